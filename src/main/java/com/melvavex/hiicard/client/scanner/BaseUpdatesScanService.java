package com.melvavex.hiicard.client.scanner;

import android.app.Service;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs the task codes that trigger threads put on mTaskQueue, one at a time on a worker thread.
 * The service's own trigger thread follows the settings (setupViaSetting).
 */
public abstract class BaseUpdatesScanService extends Service {
	protected final BlockingQueue<Integer> mTaskQueue = new LinkedBlockingQueue<Integer>();
	private Thread mWorker;
	private TriggerThread mTrigger;

	/** Starts a trigger thread for the current settings (interval null = the preference), or returns null. */
	public abstract TriggerThread setupTriggerThread(Integer interval);

	/** Runs one task code on the worker thread. */
	protected abstract void requestIfUpdateExistTest(Integer code);

	@Override
	public void onCreate() {
		super.onCreate();
		mWorker = new Thread("updates-scan") {
			@Override
			public void run() {
				while (true) {
					Integer code;
					try {
						code = mTaskQueue.take();
					} catch (InterruptedException e) {
						return;
					}
					try {
						requestIfUpdateExistTest(code);
					} catch (RuntimeException e) {
						Log.w("hiicard", "updates scan failed", e);
					}
				}
			}
		};
		mWorker.setDaemon(true);
		mWorker.start();
		setupViaSetting();
	}

	/** Restarts the service's own polling from the settings and the signed-in account, with a poll at once. */
	public synchronized void setupViaSetting() {
		if (mTrigger != null)
			mTrigger.gracefulQuit();
		mTrigger = setupTriggerThread(null);
		if (mTrigger != null)
			mTrigger.triggerNow();
	}

	@Override
	public void onDestroy() {
		synchronized (this) {
			if (mTrigger != null)
				mTrigger.gracefulQuit();
			mTrigger = null;
		}
		mWorker.interrupt();
		super.onDestroy();
	}
}
