package com.melvavex.hiicard.logic.error;

import android.util.Log;

/** Reports errors that were caught but not expected. */
public class ErrorManager {
	public static void fireUnExpectedError(Throwable e) {
		Log.e("ErrorManager", "unexpected error", e);
	}
}
