/*
 * Fills a passport_item row for a coupon class with its Name, its Description, and its Image; a
 * null Image shows the default picture.
 */
package com.melvavex.hiicard.client.view.listitem;

import android.view.LayoutInflater;
import android.view.ViewGroup;


import com.melvavex.hiicard.logic.data.object.OCouponCls;

/** Row of a coupon class: name, description, image. */
public class CouponClsItemHolder extends SimpleItemHolder<OCouponCls> {
	public CouponClsItemHolder(LayoutInflater inflater, ViewGroup viewGroup) {
		super(inflater, viewGroup);
	}

	@Override
	public void fillData(OCouponCls d) {
		super.fillData(d);
		show(d.Name, d.Description, d.Image);
	}
}
