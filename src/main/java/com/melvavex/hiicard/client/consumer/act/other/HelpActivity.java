/*
 * Shows help content in a WebView that loads a URL taken from a string resource. In one run mode
 * the title is also replaced with an "about <app name>" headline.
 */
package com.melvavex.hiicard.client.consumer.act.other;

import android.os.Bundle;
import android.webkit.WebView;

import com.melvavex.hiicard.client.HiicardAppInfoBase;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.consumer.R;

public class HelpActivity extends BaseActivity {
	
	public static final int MODE_HELP_CONSUMER = 1;
	public static final int MODE_ABOUT_HIICARD = 2;

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_help);
		
		// Set the headline.
		if (mRunMode == MODE_ABOUT_HIICARD) {
			String aboutStr = getString(R.string.about_XX,
					HiicardAppInfoBase.getInstance().getAppName());
			setTitle(aboutStr);
		}

		// Load help page
		mWebView = (WebView) findViewById(R.id.webView);
		// The address comes from resources, so it can vary with resource configuration without
		// changing the code.
		String url = getString(R.string.help_page);
		mWebView.loadUrl(url);
	}

}
