package com.melvavex.hiicard.client.actapp;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvavex.hiicard.client.act.BaseActivity;

/**
 * Shows a title and a long text, given as the extras "title key" and "detail key".
 */
public class BaseDetailActivity extends BaseActivity {

	protected TextView mTvDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title key");
		if (title != null)
			setTitle(title);
		mTvDetail = new TextView(this);
		mTvDetail.setPadding(16, 16, 16, 16);
		mTvDetail.setText(getIntent().getStringExtra("detail key"));
		ScrollView sv = new ScrollView(this);
		sv.addView(mTvDetail);
		setContentView(sv);
	}
}
