package com.melvavex.android.task.pack;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Runs one ActPack at a time: doAction on a new thread, the start and finish hooks on the main
 * thread.
 */
public class ActPackProcessor {
	private static final Handler sMain = new Handler(Looper.getMainLooper());
	private final String mName;
	@SuppressWarnings("rawtypes")
	private ActPack mPack;
	private boolean mBusy;

	public ActPackProcessor(String name) {
		mName = name;
	}

	public static ActPackProcessor newInstance(ActPack<?> pack, String name) {
		return new ActPackProcessor(name).set(pack);
	}

	public ActPackProcessor set(ActPack<?> pack) {
		mPack = pack;
		return this;
	}

	/** Starts the pack unless one is running; call on the main thread. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void executeIfFree() {
		if (mBusy || mPack == null)
			return;
		mBusy = true;
		final ActPack pack = mPack;
		pack.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Object res = null;
				try {
					res = pack.doAction();
				} catch (RuntimeException e) {
					Log.e(mName, "task failed", e);
				}
				final Object data = res;
				sMain.post(new Runnable() {
					@Override
					public void run() {
						mBusy = false;
						pack.onFinish(data);
					}
				});
			}
		}, mName).start();
	}

	/** Starts the pack from the main thread's queue. */
	public void executeOnHandler() {
		sMain.post(new Runnable() {
			@Override
			public void run() {
				executeIfFree();
			}
		});
	}
}
