/*
 * Builds the intent that opens the common list screen on shops, described by a ListDefineSpring
 * with a title, a link code, and a filter and order made by the base class helpers.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.data.object.OShop;

public class CShopIntents extends _BaseIntents {

	/** Shops with the most followers first. */
	public static Intent listHotShops(Context cxt) {
		return new ListDefineSpring(cxt, R.string.hot_shop).setLinkCode(R.id.LINKER_USER_VIEW_HOT_SHOP)
				.setDataCondition(OShop.class, where("hot", 1), latest("hot")).buildIntent(cxt, getListActClass());
	}
}
