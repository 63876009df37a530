/*
 * Subclass of BaseShareBindsActivity whose only change is to supply the weibo_page layout from
 * doLayout.
 */
package com.melvavex.hiicard.client.consumer.weibos;

import com.melvavex.hiicard.client.actapp.BaseShareBindsActivity;
import com.melvavex.hiicard.client.consumer.R;

public class ShareBindsActivity extends BaseShareBindsActivity {
	@Override
	protected void doLayout() {
		setContentView(R.layout.weibo_page);
	}
}
