package com.melvavex.android.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.melvavex.hiutils.utils.handy.ICommand;

/** Shows a header button with a label and its click action (callers pass isImage false). */
public class HeaderViewHelper {

	public static void setupButton(Activity act, Button bt, int res, boolean isImage, View.OnClickListener l) {
		bt.setText(res);
		bt.setOnClickListener(l);
		bt.setVisibility(View.VISIBLE);
	}

	public static void setupButton(Activity act, Button bt, int res, boolean isImage, final ICommand cmd) {
		setupButton(act, bt, res, isImage, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cmd.execute();
			}
		});
	}

	/** With finishOnClick the button closes the activity. */
	public static void setupButton(final Activity act, Button bt, int res, boolean isImage, boolean finishOnClick) {
		setupButton(act, bt, res, isImage, finishOnClick ? new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				act.finish();
			}
		} : null);
	}
}
