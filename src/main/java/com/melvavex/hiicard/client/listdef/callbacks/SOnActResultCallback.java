package com.melvavex.hiicard.client.listdef.callbacks;

import com.melvavex.hiicard.client.act.ActResParam;
import com.melvavex.hiicard.client.listact.BaseCommonListActivity;

import java.io.Serializable;

/** Gets the results of the screens the list screen started. */
public abstract class SOnActResultCallback implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract void onResult(BaseCommonListActivity sender, ActResParam param);
}
