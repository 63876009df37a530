package com.melvavex.hiicard.client.consumer.act.adaptable;

import android.view.ViewGroup;

import com.melvavex.hiicard.client.listact.BaseCommonListFlipActivity;

/** The consumer client's screen of several lists under tabs. */
public class CommonListFlipActivity extends BaseCommonListFlipActivity {
	@Override
	protected ViewGroup initButtonViewGroup() {
		return null;
	}

	@Override
	protected String getFlipModeKey() {
		return "flip.list.mode";
	}

	/** Back from a screen opened from it (a card deleted there, say), the shown list shows what the server holds. */
	@Override
	protected void onRestart() {
		super.onRestart();
		doReload();
	}
}
