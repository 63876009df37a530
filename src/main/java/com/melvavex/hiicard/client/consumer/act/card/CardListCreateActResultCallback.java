package com.melvavex.hiicard.client.consumer.act.card;

import android.app.Activity;

import com.melvavex.hiicard.client.act.ActResParam;
import com.melvavex.hiicard.client.listact.BaseCommonListActivity;
import com.melvavex.hiicard.client.listdef.callbacks.SOnActResultCallback;

/**
 * Result hook for the card list. It calls doReload only when the result is RESULT_OK and the
 * request code is the card-creation key.
 */
class CardListCreateActResultCallback extends SOnActResultCallback {
	private static final long serialVersionUID = 112301562936320544L;

	@Override
	public void onResult(BaseCommonListActivity sender, ActResParam param) {
		if(param.resultCode == Activity.RESULT_OK &&
		   param.requestCode == HiicardActivity.CREATE_CARD_REQUEST_KEY) {
			sender.doReload();
		}
	}
}
