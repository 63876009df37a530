package com.melvavex.hiicard.client.act;

import android.content.Intent;

/** The arguments of an onActivityResult call, handed to list result callbacks. */
public class ActResParam {
	public final int requestCode;
	public final int resultCode;
	public final Intent data;

	public ActResParam(int requestCode, int resultCode, Intent data) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}
}
