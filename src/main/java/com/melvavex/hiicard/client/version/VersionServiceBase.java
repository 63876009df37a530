package com.melvavex.hiicard.client.version;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.data.object.OVersionInfo;

/**
 * Asks the server for the latest version on a background thread and broadcasts the answer
 * (ACTION_CHECK_FINISHED) to VersionReceiver. Started with "auto.check" true it checks once;
 * checkVersion() is the user's own check.
 */
public abstract class VersionServiceBase extends Service {
	public static final String ACTION_CHECK_FINISHED = "com.melvavex.hiicard.check.version.finished";
	public static final String EXTRA_VERSION = "version";
	public static final String EXTRA_NEWER = "newer";
	public static final String EXTRA_MANUAL = "manual";
	public static final String EXTRA_STAMP = "stamp";

	public class MyBinder extends Binder {
		public VersionServiceBase getService() {
			return VersionServiceBase.this;
		}
	}

	private final IBinder mBinder = new MyBinder();

	/** The latest version the server knows, or null when it cannot be read. */
	protected abstract OVersionInfo getLatestVersion();

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getBooleanExtra("auto.check", false))
			check(false);
		return START_NOT_STICKY;
	}

	/** The user's check: the receiver also says when there is nothing newer. */
	public void checkVersion() {
		check(true);
	}

	private void check(final boolean manual) {
		new Thread("version-check") {
			@Override
			public void run() {
				Application app = BaseClientApp.getApplication();
				OVersionInfo info = getLatestVersion();
				long current = 0;
				try {
					current = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
				} catch (PackageManager.NameNotFoundException e) {
					// unknown: any server version counts as newer
				}
				boolean newer = info != null && info.VersionCode != null && info.VersionCode > current;
				Intent intent = new Intent(ACTION_CHECK_FINISHED).setPackage(app.getPackageName())
						.putExtra(EXTRA_VERSION, info).putExtra(EXTRA_NEWER, newer).putExtra(EXTRA_MANUAL, manual)
						.putExtra(EXTRA_STAMP, System.nanoTime());
				app.sendBroadcast(intent);
			}
		}.start();
	}
}
