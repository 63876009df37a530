/*
 * Launcher screen that defers starting the application to the main loop, then lets the subclass
 * hand over and closes itself.
 */
package com.melvavex.hiicard.client.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Launcher screen: once shown, starts the application, then hands over and closes.
 */
public abstract class BaseLoadingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Posting runs the three steps after onCreate has returned, in the order start, hand over,
		// finish.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				startApplication();
				onPostStartApplication();
				finish();
			}
		});
	}

	protected abstract void startApplication();

	protected abstract void onPostStartApplication();
}
