/*
 * Holds one server call's outcome as a code and a message; clear resets both so a single holder
 * can be reused across calls, and a new holder starts at code 0.
 */
package com.melvavex.hiicard.logic.server;

import java.io.Serializable;

/**
 * Error holder of one server call: code 0 means no error.
 */
public class RpcError implements Serializable {
	private static final long serialVersionUID = 1L;

	private int mCode;
	private String mMessage;

	public boolean hasError() {
		return mCode != 0;
	}

	public int getErrorCode() {
		return mCode;
	}

	public String getMessage() {
		return mMessage;
	}

	/**
	 * Setting code 0 leaves hasError false even when a message is given.
	 */
	public void setError(int code, String msg) {
		mCode = code;
		mMessage = msg;
	}

	public void clear() {
		mCode = 0;
		mMessage = null;
	}
}
