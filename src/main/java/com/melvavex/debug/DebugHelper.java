package com.melvavex.debug;

import android.util.Log;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.consumer.BuildConfig;

/** Development switches (build type and integer resources) and call tracing. */
public class DebugHelper {
	/** True in a debug build: development-only entries are shown. */
	public static boolean isInDevelopement() {
		return BuildConfig.DEBUG;
	}

	/** Lists show record ids in development. */
	public static boolean shouldShowId() {
		return isInDevelopement();
	}

	/** Weibo sharing is offered when the enable_weibo_share resource is not 0. */
	public static boolean weiboShareEnabled() {
		return BaseClientApp.getInstance().getResources().getInteger(R.integer.enable_weibo_share) != 0;
	}

	/** Logs the calling method with a note. */
	public static void printCurrentCall(String tag, String msg) {
		StackTraceElement e = new Throwable().getStackTrace()[1];
		Log.d(tag == null ? "DebugHelper" : tag, e.getClassName() + "." + e.getMethodName() + ": " + msg);
	}
}
