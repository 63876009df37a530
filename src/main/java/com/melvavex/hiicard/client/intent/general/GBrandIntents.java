/*
 * Builds list intents around brands: the consumers belonging to one brand, and a ranking of all
 * brands. Each is a ListDefineSpring aimed at the base class's list screen.
 */
package com.melvavex.hiicard.client.intent.general;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OConsumer;

public class GBrandIntents extends _BaseIntents {

	/** Consumers who are members of brand's club. */
	public static Intent listMemberOf(Activity act, OBrand brand) {
		// setOwner(brand) records the brand's class and id and also keeps the brand as data owner,
		// which the list screen hands to a main button setter. No order is given, so the rows come
		// in whatever order the server returns.
		return new ListDefineSpring(act, R.string.member).setOwner(brand).setLinkCode(R.id.LINKER_BIZ_MEMBER)
				.setDataCondition(OConsumer.class, where("member_of", idOf(brand)), null)
				.buildIntent(act, getListActClass());
	}

	/** Best scored brands first. */
	public static Intent listBrandRecommended(Context cxt) {
		return new ListDefineSpring(cxt, R.string.recommended_brand).setLinkCode(R.id.LINKER_BRAND_RECOMMENDED)
				.setDataCondition(OBrand.class, null, latest("score")).buildIntent(cxt, getListActClass());
	}
}
