/*
 * Builds intents for lists of passports related to one passport: its fans, and the businesses or
 * consumers it follows. Every one goes through list, which matches a column against who's id,
 * appends city_id and opens the common list screen.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.app.Activity;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OPassportMini;

public class CPassportIntents extends _BaseIntents {

	/**
	 * The data class and column choose the relation (fans_of or attention_of); cityId is appended
	 * as city_id as given, null included, and no order is set.
	 */
	private static Intent list(Activity act, int titleRes, int linkCode, OPassportMini who, int itemMode,
			Class<?> dataCls, String column, Long cityId) {
		return new ListDefineSpring(act, titleRes).setOwner(who).setLinkCode(linkCode).setItemMode(itemMode)
				.setDataCondition(dataCls, ConditionBuilder.createInstance().appendEqual(column, idOf(who))
						.appendEqual("city_id", cityId).getResult(), null)
				.buildIntent(act, getListActClass());
	}

	/** Consumers following target. */
	public static Intent listFansOf(Activity act, int linkCode, OPassportMini target, int itemMode) {
		// Fans are consumers whose fans_of equals target's id, with a null cityId.
		return list(act, R.string.fans, linkCode, target, itemMode, OConsumer.class, "fans_of", null);
	}

	/** Businesses (brands and shops) who follows, in cityId when not null. */
	public static Intent listAtsBizOf(Activity act, int titleRes, int linkCode, OPassportMini who, Long cityId,
			int itemMode) {
		// The same attention_of column serves businesses and consumers; only the data class
		// differs.
		return list(act, titleRes, linkCode, who, itemMode, OBiz.class, "attention_of", cityId);
	}

	/** Consumers who follows, in cityId when not null. */
	public static Intent listAtsConsumerOf(Activity act, int titleRes, int linkCode, OPassportMini who, int itemMode,
			Long cityId) {
		// Here itemMode comes before cityId, the reverse of listAtsBizOf, and both are passed to
		// list in its own order.
		return list(act, titleRes, linkCode, who, itemMode, OConsumer.class, "attention_of", cityId);
	}
}
