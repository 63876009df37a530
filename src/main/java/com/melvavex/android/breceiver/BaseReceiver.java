package com.melvavex.android.breceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * A receiver that knows its own actions and registers itself on a context.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
	private Context mContext;

	protected abstract void setupReceiveActions(IntentFilter filter);

	/** Registers on cxt for the app's own broadcasts; a second call while registered does nothing. */
	public void register(Context cxt) {
		if (mContext != null)
			return;
		IntentFilter filter = new IntentFilter();
		setupReceiveActions(filter);
		cxt.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
		mContext = cxt;
	}

	public void unregister() {
		if (mContext != null) {
			mContext.unregisterReceiver(this);
			mContext = null;
		}
	}
}
