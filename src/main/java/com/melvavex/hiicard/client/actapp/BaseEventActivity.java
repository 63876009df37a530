/*
 * Shows an OEvent and, once it arrives, its OExtraEvent counts. Both load callbacks call show,
 * which calls showLines with mData and getExtraData and then appends three buttons. Subclasses
 * supply the intents for the shop list and the map, and the dialog for binding a site. share goes
 * through the app's IShare, runs the post with runCall and toasts success or failure.
 */
package com.melvavex.hiicard.client.actapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melvavex.R;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.IShare;
import com.melvavex.hiicard.client.act.BaseCommonObjectActivity;
import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.data.object.OExtraEvent;
import com.melvavex.hiicard.logic.server.RpcError;

/**
 * An event and its extra data (shops taking part, favourites, comments), with buttons to list the
 * shops taking part, show them on the map, and share the event to the bound Weibo sites.
 */
public abstract class BaseEventActivity extends BaseCommonObjectActivity<OEvent, OExtraEvent> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.events);
	}

	@Override
	public Class<OEvent> getDataType() {
		return OEvent.class;
	}

	/** Asks to bind a share site first; called when none is bound. */
	protected abstract void popBindShareSiteDialog();

	protected abstract Intent makeIntentForListCapableShop(OEvent event);

	protected abstract Intent makeIntentForListCapableShopMap(OEvent event);

	@Override
	protected void onLoadDataSuccess(OEvent data) {
		show();
	}

	@Override
	protected void onLoadExtraSuccess(OExtraEvent data) {
		show();
	}

	private void show() {
		OEvent e = mData;
		// The extra data is null until onLoadExtraSuccess, so before then each of the three count
		// lines gets null instead of a number.
		OExtraEvent x = getExtraData();
		LinearLayout ll = showLines(getString(R.string.name), e.Name,
				getString(R.string.shop), nameOf(e.Biz),
				getString(R.string.time), formatTime(e.StartTime) + " - " + formatTime(e.EndTime),
				getString(R.string.address), e.Address,
				getString(R.string.detail), e.Description,
				getString(R.string.capable_shop), x == null ? null : String.valueOf(x.CountShop),
				getString(R.string.favorite), x == null ? null : String.valueOf(x.CountFavorite),
				getString(R.string.comment), x == null ? null : String.valueOf(x.CountComment));
		// The listeners read mData when clicked, not when show runs, so they use whatever event is
		// loaded at that moment.
		addButton(ll, R.string.capable_shop, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(makeIntentForListCapableShop(mData));
			}
		});
		addButton(ll, R.string.view_map, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(makeIntentForListCapableShopMap(mData));
			}
		});
		addButton(ll, R.string.share_to_weibo, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
	}

	/**
	 * Appends to the layout returned by showLines, so the buttons sit below the event's lines.
	 */
	private void addButton(LinearLayout ll, int textRes, View.OnClickListener l) {
		Button bt = new Button(this);
		bt.setText(textRes);
		bt.setOnClickListener(l);
		ll.addView(bt);
	}

	/** Posts the event to every bound site, or offers to bind one when none is. */
	protected void share() {
		final IShare share = BaseClientApp.getInstance().getShareInterface();
		if (!share.hasBindedSite()) {
			popBindShareSiteDialog();
			return;
		}
		// The share text is the name, plus ": " and the description when there is one; for example
		// "Sale" and "Half off" give "Sale: Half off".
		final String text = mData.Name + (mData.Description == null ? "" : ": " + mData.Description);
		runCall(new Call<Integer>() {
			@Override
			protected Integer run(RpcError err) {
				return share.share(text);
			}

			@Override
			protected void done(Integer count, RpcError err) {
				// The Integer from share.share decides the toast: more than zero is success, while
				// null or zero is failure.
				NotificationUtils.showToast(BaseEventActivity.this, getString(
						count != null && count > 0 ? R.string.action_X_success : R.string.action_X_fail,
						getString(R.string.share)));
			}
		});
	}
}
