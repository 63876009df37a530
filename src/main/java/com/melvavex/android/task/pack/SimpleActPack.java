package com.melvavex.android.task.pack;

/** A task whose result is checked by isDataValid, then handed to onExecuteSuccess or onExecuteFail. */
public abstract class SimpleActPack<T> extends ActPack<T> {
	@Override
	protected void onFinish(T data) {
		if (isDataValid(data))
			onExecuteSuccess(data);
		else
			onExecuteFail(data, null);
	}

	protected boolean isDataValid(T data) {
		return data != null;
	}

	protected void onExecuteSuccess(T data) {
	}

	/** Returns true when the failure was shown to the user. */
	protected boolean onExecuteFail(T data, Object source) {
		return false;
	}
}
