package com.melvavex.hiicard.client.actapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.IShare;
import com.melvavex.hiicard.client.act.BaseActivity;

/**
 * Lists the Weibo sites with their binding: tapping an unbound site opens the authorize screen,
 * tapping a bound one unbinds it.
 */
public abstract class BaseShareBindsActivity extends BaseActivity {

	/** Site keys of IShare, in the order of the site buttons. */
	private static final String[] SITES = { "sina", "tencent" };
	private static final int[] SITE_BUTTONS = { R.id.weSina, R.id.weTencent };
	private static final int[] SITE_NAMES = { R.string.weibo_share_to_sina, R.string.weibo_share_to_tencent };

	/** Sets the content view holding the site buttons. */
	protected abstract void doLayout();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		doLayout();
		setTitle(R.string.share_via_weibo);
		for (int i = 0; i < SITES.length; i++) {
			final String site = SITES[i];
			findViewById(SITE_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IShare share = BaseClientApp.getInstance().getShareInterface();
					if (share.isBinded(site)) {
						share.unbind(site);
						updateViews();
					} else {
						startActivity(new Intent(BaseShareBindsActivity.this, BaseClientApp.getVisMapping()
								.getShareAuthorizeActivity()).putExtra(BaseShareAuthorizeActivity.EXTRA_SITE, site));
					}
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateViews();
	}

	protected void updateViews() {
		IShare share = BaseClientApp.getInstance().getShareInterface();
		for (int i = 0; i < SITES.length; i++) {
			int action = share.isBinded(SITES[i]) ? R.string.unbind_weibo : R.string.bind_weibo;
			((Button) findViewById(SITE_BUTTONS[i])).setText(getString(SITE_NAMES[i]) + ": " + getString(action));
		}
	}
}
