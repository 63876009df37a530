package com.melvavex.hiicard.client.act;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.TwoStatePreference;

/**
 * Settings screen over the default shared preferences. Subclasses add their preference XML in
 * addPreferences; a switch on screen follows its key when other code (a dialog) writes it.
 */
@SuppressWarnings("deprecation")
public abstract class BasePreferencesActivity extends PreferenceActivity implements
		Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

	protected abstract void addPreferences();

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		addPreferences();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		Preference p = key == null ? null : findPreference(key);
		if (p instanceof TwoStatePreference)
			((TwoStatePreference) p).setChecked(prefs.getBoolean(key, true));
	}

	/** Returns true when the click is handled here; nothing is by default. */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		return false;
	}
}
