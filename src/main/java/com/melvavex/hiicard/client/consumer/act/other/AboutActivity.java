package com.melvavex.hiicard.client.consumer.act.other;

import android.os.Bundle;
import android.widget.TextView;

import com.melvavex.hiicard.client.HiicardAppInfoBase;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.consumer.R;

public class AboutActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_about);
		setTitle(R.string.about_us);

		// The page_about layout must contain tvCopyRight, or the setText call below fails.
		TextView tvCr = (TextView)findViewById(R.id.tvCopyRight);
		tvCr.setText(HiicardAppInfoBase.getCopyrightWithVersion(this));
	}

}
