package com.melvavex.hiicard.client.actapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;

/**
 * Intents that open the app's edit screen (BaseEditActivity) in one of its modes.
 */
public class EditActivityIntent {

	public static final String EXTRA_MODE = "edit mode";
	public static final String EXTRA_TITLE = "edit title";

	/** The text is sent to the server as the user's feedback. */
	public static final int MODE_FEEDBACK = 1;

	public static void startFeedbackActivity(Context cxt) {
		Intent i = new Intent(cxt, BaseClientApp.getVisMapping().getEditActivityClass());
		i.putExtra(EXTRA_MODE, MODE_FEEDBACK);
		i.putExtra(EXTRA_TITLE, cxt.getString(R.string.feedback));
		if (!(cxt instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		cxt.startActivity(i);
	}
}
