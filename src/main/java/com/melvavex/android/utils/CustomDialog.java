/*
 * Builds the AlertDialog once, in the constructor, with OK and Cancel buttons wired to two
 * commands; show then displays that same dialog, and it may be called again.
 */
package com.melvavex.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.melvavex.hiutils.utils.handy.ICommand;

/**
 * Confirm dialog: a title, a message, and OK/Cancel buttons that run the given commands.
 */
public class CustomDialog {
	private final AlertDialog mDialog;

	public CustomDialog(Context cxt, int titleRes, int msgRes, ICommand onOk, ICommand onCancel) {
		// Resolves the message resource to a string first, then delegates to the CharSequence
		// constructor.
		this(cxt, titleRes, cxt.getString(msgRes), onOk, onCancel);
	}

	public CustomDialog(Context cxt, int titleRes, CharSequence msg, final ICommand onOk,
			final ICommand onCancel) {
		mDialog = new AlertDialog.Builder(cxt).setTitle(titleRes).setMessage(msg)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// Neither command is null-checked, so both must be given or the click
						// throws; the platform dismisses the dialog after either button.
						onOk.execute();
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						onCancel.execute();
					}
				}).create();
	}

	public void show() {
		mDialog.show();
	}
}
