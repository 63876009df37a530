/*
 * Adapts the event detail screen from BaseEventActivity for the consumer app. It supplies a loader
 * for extra event data keyed by the active account and the shown event id. It also offers a dialog
 * that sends the user to site binding when sharing finds no bound site, and intents that list or
 * map the shops that accept the event.
 */
package com.melvavex.hiicard.client.consumer.act.biz;

import android.content.Intent;
import android.os.Bundle;

import com.melvavex.android.utils.CustomDialog;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.actapp.BaseEventActivity;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.weibos.ShareBindsActivity;
import com.melvavex.hiicard.client.dataloader.ExtraEventLoader;
import com.melvavex.hiicard.client.intent.consumer.CEventIntents;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.data.object.OExtraEvent;
import com.melvavex.hiutils.utils.handy.ICommand;
import com.melvavex.hiutils.utils.handy.ILoader;

public class EventActivity extends BaseEventActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected ILoader<OExtraEvent> makeExtraLoader() {
		// The loader reads mId each time fetchTargetId is called, so it uses whatever id the
		// activity holds at that moment rather than one fixed at construction.
		return new ExtraEventLoader(BaseClientApp.getClient(), OExtraEvent.class) {
			@Override
			protected Long fetchUserId() {
				return AccountUtils.getActivieAccountId();
			}
			@Override
			protected Long fetchTargetId() {
				return EventActivity.this.mId;
			}
		};
	}
	
	@Override
	protected void popBindShareSiteDialog() {
		// The first command opens ShareBindsActivity so the user can bind a site. The second is
		// empty, so cancelling only closes the dialog.
		CustomDialog cd = new CustomDialog(this, R.string.share_to_weibo, R.string.havnt_bind_to_any_site, new ICommand() {
			@Override
			public void execute() {
				Intent i = new Intent(EventActivity.this, ShareBindsActivity.class);
				startActivity(i);
			}
		}, new ICommand() {
			@Override
			public void execute() {}
		});
		cd.show();
	}
	
	@Override
	protected Intent makeIntentForListCapableShop(OEvent event) {
		// The intent is built from the activity's mData field.
		return CEventIntents.listCapableShop(this, mData);
	}
	
	@Override
	protected Intent makeIntentForListCapableShopMap(OEvent event) {
		return CEventIntents.listCapableShopMap(this, mData);
	}
}
