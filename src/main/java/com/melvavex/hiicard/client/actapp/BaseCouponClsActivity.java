package com.melvavex.hiicard.client.actapp;

import android.os.Bundle;

import com.melvavex.R;
import com.melvavex.hiicard.client.act.BaseCommonObjectActivity;
import com.melvavex.hiicard.logic.data.object.OCouponCls;

/**
 * A coupon class of a shop or brand: what it gives, when it is valid, how many are left.
 */
public class BaseCouponClsActivity extends BaseCommonObjectActivity<OCouponCls, Void> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.coupon);
	}

	@Override
	public Class<OCouponCls> getDataType() {
		return OCouponCls.class;
	}

	@Override
	protected void onLoadDataSuccess(OCouponCls d) {
		showLines(getString(R.string.name), d.Name,
				getString(R.string.shop), nameOf(d.Biz),
				getString(R.string.detail), d.Description,
				getString(R.string.valid_peroid), formatTime(d.StartTime) + " - " + formatTime(d.EndTime),
				getString(R.string.total), d.CountLeft == null ? null : String.valueOf(d.CountLeft));
	}
}
