package com.melvavex.hiicard.client.utils;

import android.content.Context;
import android.content.Intent;

import com.melvavex.hiutils.utils.handy.ICommand;

/**
 * One function of a menu: a title, an icon and what a tap does (start an activity or run a command).
 */
public class FunctionEntry {

	private String mTitle;
	private int mIconRes;
	private ICommand mCommand;

	public FunctionEntry(Context cxt, int titleRes, int iconRes, ICommand command) {
		mTitle = cxt.getString(titleRes);
		mIconRes = iconRes;
		mCommand = command;
	}

	public FunctionEntry(final Context cxt, int titleRes, int iconRes, final Intent intent) {
		this(cxt, titleRes, iconRes, new ICommand() {
			@Override
			public void execute() {
				cxt.startActivity(intent);
			}
		});
	}

	public FunctionEntry(Context cxt, int titleRes, int iconRes, Class<?> actCls) {
		this(cxt, titleRes, iconRes, new Intent(cxt, actCls));
	}

	public String getTitle() {
		return mTitle;
	}

	public int getIconRes() {
		return mIconRes;
	}

	public ICommand getCommand() {
		return mCommand;
	}
}
