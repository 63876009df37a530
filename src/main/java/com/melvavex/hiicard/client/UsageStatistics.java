package com.melvavex.hiicard.client;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;

/**
 * Stand-in for the analytics service: counts app starts in the default preferences
 * ("usage_starts") instead of reporting them anywhere.
 */
public class UsageStatistics {
	public static void doStatisticsInit(Activity act) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(act);
		sp.edit().putInt("usage_starts", sp.getInt("usage_starts", 0) + 1).apply();
	}
}
