/*
 * A serializable result callback that a list definition can carry; the list screen passes each
 * activity result to it.
 */
package com.melvavex.hiicard.client.intent.utils.callbacks;

import android.app.Activity;

import com.melvavex.hiicard.client.act.ActResParam;
import com.melvavex.hiicard.client.listact.BaseCommonListActivity;
import com.melvavex.hiicard.client.listdef.callbacks.SOnActResultCallback;

/** Reloads the list when the screen started with the request key returns OK. */
public class OnResultTriggerReload extends SOnActResultCallback {
	private static final long serialVersionUID = 1L;
	private final int mRequestKey;

	public OnResultTriggerReload(int requestKey) {
		mRequestKey = requestKey;
	}

	@Override
	public void onResult(BaseCommonListActivity sender, ActResParam param) {
		// Both checks must pass: a cancelled screen, or an OK from a different request code,
		// leaves the list as it is.
		if (param.requestCode == mRequestKey && param.resultCode == Activity.RESULT_OK)
			sender.doReload();
	}
}
