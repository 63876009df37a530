/*
 * Base for receivers of the account-switch broadcast: subclasses registered through BaseReceiver
 * listen for ACTION, and broadcast sends that action within the app.
 */
package com.melvavex.hiicard.client.boardcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melvavex.android.breceiver.BaseReceiver;

/**
 * Told when the signed-in account changes (sign in or sign out).
 */
public abstract class SwitchUserReceiver extends BaseReceiver {
	public static final String ACTION = "rx.hiicard.client.user.switch";

	@Override
	protected void setupReceiveActions(IntentFilter filter) {
		filter.addAction(ACTION);
	}

	public static void broadcast(Context cxt) {
		// setPackage limits delivery to this app's own package, so only its receivers hear of the
		// switch.
		cxt.sendBroadcast(new Intent(ACTION).setPackage(cxt.getPackageName()));
	}
}
