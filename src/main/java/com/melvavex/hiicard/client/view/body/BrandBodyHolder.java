/*
 * Specialises the shared business body for brands. After the base looks up its views, it hides the
 * brand and address rows. After the base fills the fan, event and comment counts, it adds the
 * brand's member, branch, coupon, trade and card counts.
 */
package com.melvavex.hiicard.client.view.body;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melvavex.R;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OExtraBrand;

/** Body of a brand page: branches, members, loyalty, cards and VIP benefits. */
public class BrandBodyHolder extends BizBodyHolder<OBrand, OExtraBrand> {

	public BrandBodyHolder(Context cxt, ViewGroup root) {
		super(cxt, root);
	}

	@Override
	protected void fetchViews(View view) {
		super.fetchViews(view);
		// Must follow super.fetchViews, because show() looks rows up in the mView set there.
		show(R.id.rlBrand, false);
		show(R.id.rlAddress, false);
	}

	@Override
	public void fillExtraData(OExtraBrand data) {
		super.fillExtraData(data);
		setCount(R.id.tvMem_count, data.CountMem);
		setCount(R.id.tvBranch_count, data.CountBranch);
		setCount(R.id.tvBizCoupon_count, data.CountCoupon);
		setCount(R.id.tvTrade_count, data.CountTrade);
		setCount(R.id.tvCard_count, data.CountCard);
	}
}
