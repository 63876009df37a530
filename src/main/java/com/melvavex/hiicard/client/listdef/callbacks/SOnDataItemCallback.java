package com.melvavex.hiicard.client.listdef.callbacks;

import android.view.View;

import com.melvavex.hiicard.logic.datainfra.IObject;

import java.io.Serializable;

/**
 * Sees a row tap first: onClick, then onClickData when canHandleData; true from either means the
 * tap is handled and the list does not open the row's screen.
 */
public abstract class SOnDataItemCallback implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract boolean onClick(View view, long pos);

	public abstract boolean onClickData(View view, IObject obj);

	public abstract boolean canHandleData();
}
