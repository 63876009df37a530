package com.melvavex.hiicard.client.scanner;

import java.util.concurrent.BlockingQueue;

/**
 * Puts a task code on a queue at once and then every interval seconds, until gracefulQuit.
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
			mQueue.offer(mCode);
			try {
				Thread.sleep(mIntervalMs);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void gracefulQuit() {
		mQuit = true;
		interrupt();
	}
}
