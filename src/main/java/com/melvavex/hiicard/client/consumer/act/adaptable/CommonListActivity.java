package com.melvavex.hiicard.client.consumer.act.adaptable;

import com.melvavex.hiicard.client.listact.BaseCommonListActivity;

/** The consumer client's common list screen. */
public class CommonListActivity extends BaseCommonListActivity {
	/** Back from a screen opened from it (a card deleted there, say), the list shows what the server holds. */
	@Override
	protected void onRestart() {
		super.onRestart();
		doReload();
	}
}
