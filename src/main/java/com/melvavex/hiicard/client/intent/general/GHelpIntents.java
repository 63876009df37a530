/*
 * Builds the brand picker used when binding a card: a for-result list of every brand, ordered by
 * name.
 */
package com.melvavex.hiicard.client.intent.general;

import android.app.Activity;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.order.OrderBuilder;

public class GHelpIntents extends _BaseIntents {

	/** Brands to pick for a card: the tapped brand is returned (Constants.Data extras). */
	public static Intent listBrandForCardBind(Activity act) {
		// With for-result mode set, SpringList ends this screen with RESULT_OK instead of opening
		// the row, so the caller must start it with startActivityForResult.
		return new ListDefineSpring(act, R.string.select_brand).setLinkCode(R.id.LINKER_LIST_BINDABLE_BRAND)
				.setIsForResultMode(true)
				.setDataCondition(OBrand.class, null, OrderBuilder.createInstance().addOrder("name", true).getResult())
				.buildIntent(act, getListActClass());
	}
}
