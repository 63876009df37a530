/*
 * Shows a loaded OCoupon as label and value lines, taking the name and description from its coupon
 * class, which D.getTyped resolves.
 */
package com.melvavex.hiicard.client.actapp;

import android.os.Bundle;

import com.melvavex.R;
import com.melvavex.hiicard.client.act.BaseCommonObjectActivity;
import com.melvavex.hiicard.logic.data.object.OCoupon;
import com.melvavex.hiicard.logic.data.object.OCouponCls;
import com.melvavex.hiicard.logic.datainfra.D;

/**
 * A coupon the consumer holds: its class, shop, code and status.
 */
public class BaseCouponActivity extends BaseCommonObjectActivity<OCoupon, Void> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.coupon);
	}

	@Override
	public Class<OCoupon> getDataType() {
		return OCoupon.class;
	}

	@Override
	protected void onLoadDataSuccess(OCoupon d) {
		// The coupon class may not resolve, and then both name and detail are passed as null.
		OCouponCls cls = D.getTyped(d.CouponCls, OCouponCls.class);
		// Only status 2 shows as valid; any other value, null included, shows as used, because
		// Integer.valueOf(2).equals(null) is false.
		showLines(getString(R.string.name), cls == null ? null : cls.Name,
				getString(R.string.shop), nameOf(d.Biz),
				getString(R.string.code), d.Code,
				getString(R.string.status), getString(Integer.valueOf(2).equals(d.Status) ? R.string.status_valid : R.string.status_used),
				getString(R.string.detail), cls == null ? null : cls.Description,
				getString(R.string.time), formatTime(d.CreateTime));
	}
}
