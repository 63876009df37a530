/*
 * Preference screen loaded from R.xml.preference, plus a multi-choice dialog for notification
 * categories. Clicking the category preference shows the dialog. Each checkbox toggle is written
 * straight to shared preferences under the key that categoryKeyMapping gives for that index. When
 * the screen is destroyed, the updates scan service is reconfigured from the saved settings.
 */
package com.melvavex.hiicard.client.consumer.act.other;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.melvavex.hiicard.client.act.BasePreferencesActivity;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.service.UpdatesScanService;
import com.melvavex.hiicard.client.utils.PreferenceSetting;

public final class PreferencesActivity extends BasePreferencesActivity {
	
	/**
	 * Dialog id passed to showDialog and handled in onCreateDialog; it must not clash with ids the
	 * base class handles.
	 */
	public final static int DIALOG_ALERT_CATEGORY_REMIND = 10000;
	
	/**
	 * mPrefSetting is created in onCreate and is needed before any dialog is built.
	 * mSelectCategoryDialog holds the one category dialog that may write settings.
	 */
	private PreferenceSetting mPrefSetting;
	private Dialog mSelectCategoryDialog;
	
	@Override
	protected void addPreferences() {
		addPreferencesFromResource(R.xml.preference);	
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		mPrefSetting = new PreferenceSetting(this);
		PreferenceScreen preferences = getPreferenceScreen();
		
		// set notification category.
		Preference prefSelectCategory = preferences.findPreference(PreferenceSetting.KEY_SETTING_SET_CATEGORY);
		prefSelectCategory.setOnPreferenceClickListener(this);
	}	
	
	@Override
	protected void onDestroy() {
		// Applies whatever settings changed on this screen to the update scanning before the
		// activity is torn down.
		ClientApp clientApp = ClientApp.getClientApp();		
		UpdatesScanService updateService = clientApp.getUpdatesScanService();
		updateService.setupViaSetting();
		
		super.onDestroy();
	}	

	@Override
	public boolean onPreferenceClick(Preference preference) {		
		// The base class gets the first chance to handle the click, and if it does, this method
		// stops here.
		if (super.onPreferenceClick(preference))
			return true;
		
		final String key = preference.getKey();

		if (key.equals(PreferenceSetting.KEY_SETTING_SET_CATEGORY)) {
			showDialog(DIALOG_ALERT_CATEGORY_REMIND);
		}		
		
		// Returns false even after showing the dialog.
		return false;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result;
		switch (id) {
		case DIALOG_ALERT_CATEGORY_REMIND:			
			// The initial checked states come from readCategorySetting, so its array order must
			// match R.array.notify_categories index for index.
			final AlertDialog newDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.setting_notify_set_category)
				.setMultiChoiceItems(R.array.notify_categories, mPrefSetting.readCategorySetting(),
						new DialogInterface.OnMultiChoiceClickListener() {									
							@Override
							public void onClick(DialogInterface dialog, int which, boolean isChecked) {
								// Ignores clicks from any dialog other than the one stored below.
								if (dialog != mSelectCategoryDialog)
									return;
								SharedPreferences.Editor editor = mPrefSetting.getSharedPreference().edit();
								editor.putBoolean(
										PreferenceSetting.categoryKeyMapping(PreferencesActivity.this, which)
										, isChecked);
								// commit writes synchronously, so each toggle is saved at once,
								// even if the dialog is dismissed without pressing OK.
								editor.commit();
							}
					})
				.setNegativeButton(R.string.ok, null).create();
			// Stores the dialog so the listener can recognise it; showDialog reuses this instance
			// on later calls.
			mSelectCategoryDialog = newDialog;
			result = newDialog;
			break;
		default:
			// Any other id goes to the base class.
			result = super.onCreateDialog(id);
		}
		return result;
	}
	
}
