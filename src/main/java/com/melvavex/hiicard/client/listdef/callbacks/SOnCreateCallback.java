package com.melvavex.hiicard.client.listdef.callbacks;

import com.melvavex.hiicard.client.act.BaseActivity;

import java.io.Serializable;

/** Runs when the list screen has been created. */
public abstract class SOnCreateCallback implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract void onCreate(BaseActivity activity);
}
