/*
 * Builds the intent of the recommended events list: every OEvent, since no conditions are passed,
 * ordered on create_time by the base class helper.
 */
package com.melvavex.hiicard.client.intent.general;

import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.data.object.OEvent;

public class GEventIntents extends _BaseIntents {

	/** The newest events first. */
	public static Intent listEventsRecommended(Context cxt) {
		return new ListDefineSpring(cxt, R.string.recommended_event).setLinkCode(R.id.LINKER_EVENT_RECOMMENED)
				.setDataCondition(OEvent.class, null, latest("create_time")).buildIntent(cxt, getListActClass());
	}
}
