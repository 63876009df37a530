/*
 * Fills a row for a held coupon from its coupon class when that resolves, otherwise from the
 * coupon's own code.
 */
package com.melvavex.hiicard.client.view.listitem;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melvavex.hiicard.logic.data.object.OCouponCls;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.data.object.OCoupon;

/** Row of a held coupon: its class, business and code. */
public class CouponItemHolder extends SimpleItemHolder<OCoupon> {
	public CouponItemHolder(LayoutInflater inflater, ViewGroup viewGroup) {
		super(inflater, viewGroup);
	}

	@Override
	public void fillData(OCoupon d) {
		super.fillData(d);
		OCouponCls cls = D.getTyped(d.CouponCls, OCouponCls.class);
		// Without a class, the code becomes the title and no image is shown. For example, class
		// "Tea" from "Shop A" with code "X1" reads "Tea" over "Shop A · X1".
		show(cls != null ? cls.Name : d.Code, join(nameOf(d.Biz), d.Code), cls != null ? cls.Image : null);
	}
}
