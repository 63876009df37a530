/*
 * Builds intents for consumer-related lists, each a ListDefineSpring with a title, link code and
 * condition opened on the common list screen: a consumer's favourite events, hot consumers, newest
 * consumers and a keyword search.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OEvent;

public class CConsumerIntents extends _BaseIntents {

	/** Events consumerId marked as favourite (of bizId when not null), latest first. */
	public static Intent listFavoriteEvents(Activity act, Long consumerId, Long bizId, int itemMode, int titleRes) {
		// favorite_of must equal consumerId and biz_id is appended with bizId as given; itemMode
		// passes through to the list definition.
		return new ListDefineSpring(act, titleRes).setOwner(OConsumer.class, consumerId)
				.setLinkCode(R.id.LINKER_CONSUMER_FAVORITE_EVENT).setItemMode(itemMode)
				.setDataCondition(OEvent.class, ConditionBuilder.createInstance().appendEqual("favorite_of", consumerId)
						.appendEqual("biz_id", bizId).getResult(), latest("create_time"))
				.buildIntent(act, getListActClass());
	}

	/** Consumers with the most followers first. */
	public static Intent listConsumerHiikeExpert(Context cxt) {
		// Filters on hot equal to 1 and sorts by the hot column, largest first.
		return new ListDefineSpring(cxt, R.string.hiicard_expert).setLinkCode(R.id.LINKER_USER_VIEW_HIIKE_EXPERT)
				.setDataCondition(OConsumer.class, where("hot", 1), latest("hot")).buildIntent(cxt, getListActClass());
	}

	/** The newest consumers first. */
	public static Intent listConsumerRecommended(Context cxt) {
		// A null condition lists every consumer, sorted by create_time latest first.
		return new ListDefineSpring(cxt, R.string.hiike_recommended)
				.setLinkCode(R.id.LINKER_USER_VIEW_HIIKE_RECOMMENDED)
				.setDataCondition(OConsumer.class, null, latest("create_time")).buildIntent(cxt, getListActClass());
	}

	/** Consumers whose name (or other text) contains keyword. */
	public static Intent searchConsumer(Activity act, int titleRes, String keyword) {
		// The keyword goes in unchanged as the value of a like condition on the keyword column; no
		// order is set.
		return new ListDefineSpring(act, titleRes).setLinkCode(R.id.LINKER_SEARCH_HIIKE)
				.setDataCondition(OConsumer.class,
						ConditionBuilder.createInstance().append("keyword", "like", keyword).getResult(), null)
				.buildIntent(act, getListActClass());
	}
}
