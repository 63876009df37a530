/*
 * Opens the shared detail screen with a title and a block of content, which are passed as intent
 * extras.
 */
package com.melvavex.hiicard.client.consumer.act.other;

import android.content.Context;
import android.content.Intent;

import com.melvavex.hiicard.client.actapp.BaseDetailActivity;

public class DetailActivity extends BaseDetailActivity {
	
	/**
	 * The extra keys, spaces included, are the names the title and content travel under, so a
	 * reader of this intent must use the same strings.
	 */
	public static void startActivity(Context cxt, String title, String content) {
		Intent intent = new Intent();
		intent.putExtra("title key", title);
		intent.putExtra("detail key", content);
		intent.setClass(cxt, DetailActivity.class);
		cxt.startActivity(intent);
	}
}
