/*
 * When the card list screen is created, a "new" button goes in the right header slot. Tapping it
 * starts CardEditActivity for a result with CREATE_CARD_REQUEST_KEY, the same code
 * CardListCreateActResultCallback checks before reloading the list.
 */
package com.melvavex.hiicard.client.consumer.act.card;

import android.content.Intent;

import com.melvavex.android.activity.HeaderViewHelper;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.listdef.callbacks.SOnCreateCallback;
import com.melvavex.hiutils.utils.handy.ICommand;

class CardListCreateCallback extends SOnCreateCallback {
	private static final long serialVersionUID = -6447385946516520504L;

	@Override
	public void onCreate(final BaseActivity activity) {
		HeaderViewHelper.setupButton(activity, 
				activity.getHeader().mButtonRight, 
				R.string.title_new,
				false,
				new ICommand() {
					@Override
					public void execute() {
						Intent intent = new Intent();
						intent.setClass(activity, CardEditActivity.class);
						activity.startActivityForResult(intent, 
								HiicardActivity.CREATE_CARD_REQUEST_KEY);
					}
				});
	}
}
