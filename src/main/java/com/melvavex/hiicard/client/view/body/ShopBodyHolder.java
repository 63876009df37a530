/*
 * Fills the shared business body for a shop. fetchViews hides the loyalty, card and VIP-benefit
 * rows, which shops do not use. fillData shows the brand, branch and member rows only when the
 * shop's Brand resolves to an OBrand. fillExtraData adds the member, branch, coupon and trade
 * counts from OExtraShop.
 */
package com.melvavex.hiicard.client.view.body;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melvavex.R;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OExtraShop;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.datainfra.D;

/** Body of a shop page: its brand row, address and the brand's branches, members. */
public class ShopBodyHolder extends BizBodyHolder<OShop, OExtraShop> {

	public ShopBodyHolder(Context cxt, ViewGroup root) {
		super(cxt, root);
	}

	@Override
	protected void fetchViews(View view) {
		// The base class finds its views first, so the rows exist before they are hidden.
		super.fetchViews(view);
		show(R.id.rlLoyalty, false);
		show(R.id.rlCard, false);
		show(R.id.llVipBenifit, false);
	}

	@Override
	public void fillData(OShop data) {
		super.fillData(data);
		// When this yields null, the three brand rows are hidden and the brand text is set to
		// null.
		OBrand brand = D.getTyped(data.Brand, OBrand.class);
		show(R.id.rlBrand, brand != null);
		show(R.id.rlBranch, brand != null);
		show(R.id.rlMem, brand != null);
		setText(R.id.tvBrand, brand == null ? null : brand.Name);
	}

	@Override
	public void fillExtraData(OExtraShop data) {
		super.fillExtraData(data);
		setCount(R.id.tvMem_count, data.CountMem);
		setCount(R.id.tvBranch_count, data.CountBranch);
		setCount(R.id.tvBizCoupon_count, data.CountCoupon);
		setCount(R.id.tvTrade_count, data.CountTrade);
	}
}
