/*
 * Builds intents for list screens of one consumer's trades. Each packs a ListDefineSpring whose
 * owner is the consumer and whose OTrade conditions come from ConditionBuilder, then targets the
 * base class's list screen class.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.app.Activity;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OTrade;

public class CTradeIntents extends _BaseIntents {

	/** Trades of userId at brand or any of its shops, latest first. */
	public static Intent listTradeHistoryOf(Activity act, OBrand brand, Long userId, int titleRes) {
		// The brand id is used twice: once as the list's host, and once as the biz_family value
		// beside consumer_id in the trade conditions.
		return new ListDefineSpring(act, titleRes).setOwner(OConsumer.class, userId).setHost(OBrand.class, idOf(brand))
				.setLinkCode(R.id.LINKER_BRAND_TRADE)
				.setDataCondition(OTrade.class, ConditionBuilder.createInstance().appendEqual("consumer_id", userId)
						.appendEqual("biz_family", idOf(brand)).getResult(), latest("create_time"))
				.buildIntent(act, getListActClass());
	}

	/** Trades of userId at shopId (any shop when null), latest first. */
	public static Intent listTradeHistoryOfShop(Activity act, Long shopId, Long userId, int itemMode, int titleRes) {
		// Unlike the brand variant, no host is set here, and itemMode is passed on to the
		// definition unchanged.
		return new ListDefineSpring(act, titleRes).setOwner(OConsumer.class, userId)
				.setLinkCode(R.id.LINKER_CONSUMER_TRADE).setItemMode(itemMode)
				.setDataCondition(OTrade.class, ConditionBuilder.createInstance().appendEqual("consumer_id", userId)
						.appendEqual("biz_id", shopId).getResult(), latest("create_time"))
				.buildIntent(act, getListActClass());
	}
}
