/*
 * Builds list definitions and intents for brand lists. The branch definition serves both the list
 * screen and the map screen by handing the same ListDefineSpring to a different activity class;
 * the hot-brand definition is offered both as a definition and as a ready intent.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OShop;

public class CBrandIntents extends _BaseIntents {

	/**
	 * Shops whose brand_id equals the brand's id, with the brand as owner and host; idOf gives
	 * null for a null brand.
	 */
	private static ListDefineSpring listDefineBranchOf(Context cxt, OBrand brand) {
		return new ListDefineSpring(cxt, R.string.branches).setOwner(brand).setHost(OBrand.class, idOf(brand))
				.setLinkCode(R.id.LINKER_BRAND_BRANCH)
				.setDataCondition(OShop.class, where("brand_id", idOf(brand)), null);
	}

	/** The shops of brand. */
	public static Intent listBranchOf(Activity act, OBrand brand) {
		return listDefineBranchOf(act, brand).buildIntent(act, getListActClass());
	}

	/** The shops of brand on the map. */
	public static Intent listBranchMapOf(Activity act, OBrand brand) {
		// Same definition as listBranchOf, opened on the map screen mapped to OShop, so marks are
		// built from the shop records.
		return listDefineBranchOf(act, brand).buildIntent(act, getMapActClass(OShop.class));
	}

	/** Brands with the most followers first. */
	public static ListDefineSpring listDefineBrandHot(Context cxt) {
		// Filters on hot equal to 1 and sorts by the hot column, largest first.
		return new ListDefineSpring(cxt, R.string.hot_brand).setLinkCode(R.id.LINKER_USER_VIEW_HOT_BRAND)
				.setDataCondition(OBrand.class, where("hot", 1), latest("hot"));
	}

	public static Intent listBrandHot(Context cxt) {
		return listDefineBrandHot(cxt).buildIntent(cxt, getListActClass());
	}
}
