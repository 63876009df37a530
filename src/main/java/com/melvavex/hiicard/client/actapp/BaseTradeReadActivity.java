/*
 * Shows one loaded trade as labelled lines: the base screen loads the OTrade of the type given by
 * getDataType and passes it to onLoadDataSuccess, which pairs each label string with its value.
 */
package com.melvavex.hiicard.client.actapp;

import android.os.Bundle;

import com.melvavex.R;
import com.melvavex.hiicard.client.act.BaseCommonObjectActivity;
import com.melvavex.hiicard.logic.data.object.OTrade;

/**
 * A trade of a consumer at a shop: amount, score gained, note and time.
 */
public class BaseTradeReadActivity extends BaseCommonObjectActivity<OTrade, Void> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.trade);
	}

	@Override
	public Class<OTrade> getDataType() {
		return OTrade.class;
	}

	@Override
	protected void onLoadDataSuccess(OTrade d) {
		// Amount and Score are boxed and may be null; the checks keep a missing value null instead
		// of turning it into text, and CreateTime goes through formatTime.
		showLines(getString(R.string.shop), nameOf(d.Biz),
				getString(R.string.amount), d.Amount == null ? null : String.valueOf(d.Amount),
				getString(R.string.score), d.Score == null ? null : String.valueOf(d.Score),
				getString(R.string.detail), d.Description,
				getString(R.string.time), formatTime(d.CreateTime));
	}
}
