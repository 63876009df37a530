package com.melvavex.hiicard.client.listdef;

import android.content.Context;

import java.io.Serializable;

/** The text a list shows when it has no rows. */
public class NoResultInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String mText;

	public NoResultInfo(Context cxt, int textRes) {
		mText = cxt.getString(textRes);
	}

	public String getText() {
		return mText;
	}
}
