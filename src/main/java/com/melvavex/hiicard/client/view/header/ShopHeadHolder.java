/*
 * Sets up the shop header. The basic fill goes through the shared business fill, and the extra
 * data drives only the attention button, which is given its ids, marked linked or not, and then
 * set from that link.
 */
package com.melvavex.hiicard.client.view.header;

import android.app.Activity;
import android.view.View;

import com.melvavex.hiicard.logic.code.AtRelation;
import com.melvavex.hiicard.logic.data.object.OExtraShop;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class ShopHeadHolder extends BizHeadHolder<OShop, OExtraShop> {

	public ShopHeadHolder(Activity act, View viewHolder, int subViewId) {
		super(act, viewHolder, subViewId);
	}

	@Override
	protected void fetchViews(View view) {
		super.fetchViews(view);
	}

	@Override
	protected void postInit() {
		super.postInit();
	}

	@Override
	public void fillPassportData(OShop data) {
		super.fillBizData(data);
	}

	@Override
	public void fillPassportExtraData(OShop data, OExtraShop extraData) {
		// The attention target is the shop's own id taken from data, not a target id from
		// extraData.
		Long attentionTarget = data.getId();
		this.mBtSwitchAttention.setBothSide(extraData.ObserverId,
				attentionTarget);
		// AtRelation is converted with PrimeTypeUtils.toInt before the isAt check, whereas the
		// brand header reads it as an int directly.
		int atRel = PrimeTypeUtils.toInt(extraData.AtRelation);
		boolean linked = AtRelation.isAt(atRel);
		this.mBtSwitchAttention.setLinked(linked);
		this.mBtSwitchAttention.setStateViaLink();
	}// end fillPassportExtraData(...)

}
