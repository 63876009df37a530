package com.melvavex.hiicard.client;

import android.content.Intent;

import java.io.Serializable;

/**
 * Keys shared by the screens.
 */
public class Constants {
	/** A data object and its id carried by an intent (extras "data.id" and "data"). */
	public static class Data {
		public static final String EXTRA_ID = "data.id";
		public static final String EXTRA_DATA = "data";

		public static void putIntentExtra(Intent intent, Long id, Serializable data) {
			intent.putExtra(EXTRA_ID, id);
			intent.putExtra(EXTRA_DATA, data);
		}

		/** The id, or null when the intent has none. */
		public static Long getIntentId(Intent intent) {
			return intent == null || !intent.hasExtra(EXTRA_ID) ? null : intent.getLongExtra(EXTRA_ID, -1L);
		}

		public static Object getIntentData(Intent intent) {
			return intent == null ? null : intent.getSerializableExtra(EXTRA_DATA);
		}
	}
}
