package com.melvavex.android.task.pack;

/**
 * A task run by ActPackProcessor: onStart and onFinish on the main thread, doAction on a
 * background thread.
 */
public abstract class ActPack<T> {
	protected void onStart() {
	}

	protected abstract T doAction();

	protected abstract void onFinish(T data);
}
