/*
 * Sets up the brand header. The basic fill goes through the shared business fill, and the extra
 * data drives two toggle buttons, attention and membership. Each button is given the observer and
 * target ids, marked linked or not, and then asked to set its state from that link. postInit also
 * gives the membership button its join and quit club texts.
 */
package com.melvavex.hiicard.client.view.header;

import android.app.Activity;
import android.view.View;

import com.melvavex.R;
import com.melvavex.hiicard.logic.code.AtRelation;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OExtraBrand;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class BrandHeadHolder extends BizHeadHolder<OBrand, OExtraBrand> {

	public BrandHeadHolder(Activity act, View viewHolder, int subViewId) {
		super(act, viewHolder, subViewId);
	}

	@Override
	protected void fetchViews(View view) {
		super.fetchViews(view);
	}

	@Override
	protected void postInit() {
		super.postInit();
		mBtSwitchMembership.setupTexts(R.string.join_club,
				R.string.quit_club,
				R.string.join_club, R.string.quit_club);
	}

	@Override
	public void fillPassportData(OBrand data) {
		// There is no recursion here, because fillBizData calls PassportHeadHolder's
		// fillPassportData through super, not this override.
		super.fillBizData(data);
	}

	@Override
	public void fillPassportExtraData(OBrand data,
			OExtraBrand extraData) {
		this.mBtSwitchAttention.setBothSide(extraData.ObserverId,
				extraData.TargetId);
		// The relation code is read here as a plain int and reduced to linked or unlinked by
		// AtRelation.isAt.
		int atRel = extraData.AtRelation;
		boolean linked = AtRelation.isAt(atRel);
		this.mBtSwitchAttention.setLinked(linked);
		// setStateViaLink comes after setLinked so the button state follows the value just set;
		// the membership button below repeats the same order.
		this.mBtSwitchAttention.setStateViaLink();
// 注入状态
		this.mBtSwitchMembership
				.setBothSide(extraData.ObserverId, extraData.TargetId);
		boolean isMem = PrimeTypeUtils.toBoolean(extraData.isMember());
		this.mBtSwitchMembership.setLinked(isMem);
// 填写会员状态
		this.mBtSwitchMembership.setStateViaLink();
	}// end fillPassportExtraData(...)

}
