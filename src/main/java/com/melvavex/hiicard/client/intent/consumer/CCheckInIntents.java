/*
 * Builds the list definition for a consumer's check-ins, optionally at one business, ordered
 * latest first.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.content.Context;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OCheckIn;
import com.melvavex.hiicard.logic.data.object.OConsumer;

public class CCheckInIntents extends _BaseIntents {

	/**
	 * Check-ins of consumerId (at bizId when not null), latest first; titleRes null = "my
	 * check-ins"; forResult returns the tapped check-in.
	 */
	public static ListDefineSpring listDefineCheckIns(Context cxt, Long consumerId, Long bizId, Integer titleRes,
			boolean forResult) {
		// The title falls back to my_check_ins; the consumer is set as owner by class and id, and
		// equalities on consumer_id and biz_id are both appended, with bizId passed as given.
		return new ListDefineSpring(cxt, titleRes != null ? titleRes : R.string.my_check_ins)
				.setOwner(OConsumer.class, consumerId).setLinkCode(R.id.LINKER_USER_VIEW_CHECK_INS)
				.setIsForResultMode(forResult)
				.setDataCondition(OCheckIn.class, ConditionBuilder.createInstance().appendEqual("consumer_id", consumerId)
						.appendEqual("biz_id", bizId).getResult(), latest("create_time"));
	}
}
