/*
 * Shows a short Toast, either from a string resource id or from literal text.
 */
package com.melvavex.android.utils;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user. */
public class NotificationUtils {
	public static void showToast(Context cxt, int strRes) {
		Toast.makeText(cxt, strRes, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context cxt, CharSequence text) {
		Toast.makeText(cxt, text, Toast.LENGTH_SHORT).show();
	}
}
