/*
 * Builds the intent for the signed-in consumer's message briefs, latest first, on the common list
 * screen.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.intent.utils.callbacks.LiveConditionFetcher;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.data.object.OMessageBrief;

public class CMessageIntents extends _BaseIntents {

	/** The signed-in consumer's conversations, latest first. */
	public static Intent listMessageBriefOfMe(Context cxt) {
		// No consumer id is passed in: the owner_id condition comes from a LiveConditionFetcher
		// instead of a fixed value.
		return new ListDefineSpring(cxt, R.string.my_message).setLinkCode(R.id.LINKER_CONSUMER_MESSAGE_BRIEF)
				.setDataConditionBuilder(OMessageBrief.class, new LiveConditionFetcher("owner_id", false, null),
						latest("create_time"))
				.buildIntent(cxt, getListActClass());
	}
}
