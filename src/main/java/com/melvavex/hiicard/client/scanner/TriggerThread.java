package com.melvavex.hiicard.client.scanner;

import java.util.concurrent.BlockingQueue;

/**
 * Puts a task code on a queue every interval seconds, the first after one interval (so a page that
 * starts it before it listens hears the first answer), until gracefulQuit.
 */
public class TriggerThread extends Thread {
	private final BlockingQueue<Integer> mQueue;
	private final int mCode;
	private final long mIntervalMs;
	private volatile boolean mQuit;

	public TriggerThread(BlockingQueue<Integer> queue, int code, int intervalSeconds) {
		super("trigger-" + code);
		mQueue = queue;
		mCode = code;
		mIntervalMs = Math.max(1, intervalSeconds) * 1000L;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (!mQuit) {
			try {
				Thread.sleep(mIntervalMs);
			} catch (InterruptedException e) {
				return;
			}
			mQueue.offer(mCode);
		}
	}

	/** Puts the task code on the queue now too. */
	public void triggerNow() {
		mQueue.offer(mCode);
	}

	public void gracefulQuit() {
		mQuit = true;
		interrupt();
	}
}
