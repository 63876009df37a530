/*
 * Shows a loaded OComment as label and value lines: the sender and receiver names, the content and
 * the formatted creation time.
 */
package com.melvavex.hiicard.client.actapp;

import android.os.Bundle;

import com.melvavex.R;
import com.melvavex.hiicard.client.act.BaseCommonObjectActivity;
import com.melvavex.hiicard.logic.data.object.OComment;

/**
 * A comment: who wrote it to whom, its text and time.
 */
public class BaseCommentActivity extends BaseCommonObjectActivity<OComment, Void> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.comment);
	}

	@Override
	public Class<OComment> getDataType() {
		return OComment.class;
	}

	/**
	 * The base class calls this once the comment has loaded; showLines takes its arguments in
	 * pairs, a label string followed by its value.
	 */
	@Override
	protected void onLoadDataSuccess(OComment d) {
		showLines(getString(R.string.sender), nameOf(d.From),
				getString(R.string.receiver), nameOf(d.To),
				getString(R.string.content), d.Content,
				getString(R.string.time), formatTime(d.CreateTime));
	}
}
