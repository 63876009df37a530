package com.melvavex.hiicard.client.consumer.act.mainframe;

import android.os.Bundle;
import android.widget.TextView;

import com.melvavex.hiicard.client.HiicardAppInfoBase;
import com.melvavex.hiicard.client.act.BaseLoadingActivity;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.R;

public class LoadingActivity extends BaseLoadingActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_loading);
		TextView tvCr = (TextView) findViewById(R.id.tvCopyRight);
		tvCr.setText(HiicardAppInfoBase.getCopyrightWithVersion(this));
	}
	
	@Override
	protected void startApplication(){
		ClientApp.start();
	}
	
	@Override
	protected void onPostStartApplication(){
		ClientApp.getClientApp().setupDefaultErrorHandler(this);
		MainFrameActivity.startMainFrameActivity(this);
	}

}
