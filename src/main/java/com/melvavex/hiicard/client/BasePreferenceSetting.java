package com.melvavex.hiicard.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvavex.R;

/**
 * Reads the app's default shared preferences (the ones the preference screen writes).
 */
public class BasePreferenceSetting {
	protected final SharedPreferences defaultpreference;

	public BasePreferenceSetting(Context cxt) {
		PreferenceManager.setDefaultValues(cxt, R.xml.preference, false);
		defaultpreference = PreferenceManager.getDefaultSharedPreferences(cxt);
	}

	public SharedPreferences getSharedPreference() {
		return defaultpreference;
	}
}
