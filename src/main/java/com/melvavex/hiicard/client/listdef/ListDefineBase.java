package com.melvavex.hiicard.client.listdef;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/** A list screen's title; the definition travels in the intent that opens the screen. */
public class ListDefineBase implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String EXTRA_KEY = "list.define";

	protected String mTitle;

	public String getTitle() {
		return mTitle;
	}

	/** Gives the list definition that intent carries a new title. */
	public static void changeTitle(Intent intent, Context cxt, int titleRes) {
		ListDefineBase def = (ListDefineBase) intent.getSerializableExtra(EXTRA_KEY);
		if (def != null) {
			def.mTitle = cxt.getString(titleRes);
			intent.putExtra(EXTRA_KEY, def);
		}
	}
}
