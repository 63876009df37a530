/*
 * Main card screen. Each time it resumes, it shows the one-time tips and starts an update-scan
 * trigger thread at the interval given by values_interval_hiicard_page. onPause quits that thread
 * and drops the reference, so each visible period runs its own thread.
 */
package com.melvavex.hiicard.client.consumer.act.card;

import com.melvavex.hiicard.client.actapp.BaseHiicardActivity;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.service.UpdatesScanService;
import com.melvavex.hiicard.client.scanner.TriggerThread;

public class HiicardActivity extends BaseHiicardActivity {
	
	private TriggerThread mScanUpdateThread;

	@Override
	protected void onResume() {
		new HiicardActivityTips().showOnce(this);
		UpdatesScanService uss = ClientApp.getClientApp().getUpdatesScanService();
		int interval = getResources().getInteger(R.integer.values_interval_hiicard_page);
		mScanUpdateThread = uss.setupTriggerThread(interval);
		
		super.onResume();
	}

	@Override
	protected void onPause() {
		// The null check covers a pause when no thread is held.
		if(mScanUpdateThread != null) {
			mScanUpdateThread.gracefulQuit();
			mScanUpdateThread = null;
		}
		super.onPause();
	}
	
}
