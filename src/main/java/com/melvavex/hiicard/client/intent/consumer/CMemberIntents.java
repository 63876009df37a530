/*
 * Builds the intent listing the OMember records of one consumer, newest first, on the common list
 * screen, with the consumer as the list's owner.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OMember;

public class CMemberIntents extends _BaseIntents {

	/** The clubs (electronic member cards) consumerId belongs to. */
	public static Intent listMemberOf(Context cxt, int titleRes, Long consumerId) {
		// The owner is given by class and id, so no consumer object is needed; consumer_id must
		// equal the same id.
		return new ListDefineSpring(cxt, titleRes).setOwner(OConsumer.class, consumerId)
				.setLinkCode(R.id.LINKER_CONSUMER_MEM_BRAND)
				.setDataCondition(OMember.class, where("consumer_id", consumerId), latest("create_time"))
				.buildIntent(cxt, getListActClass());
	}
}
