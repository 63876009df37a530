/*
 * Builds intents for the comment lists of one passport, received or sent; both go through list,
 * which differ only in the column matched against the passport's id, the link code and the title.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.app.Activity;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.data.object.OComment;
import com.melvavex.hiicard.logic.data.object.OPassportMini;

public class CCommentIntents extends _BaseIntents {

	/**
	 * Comments whose column equals who's id, owned by who, sorted by create_time latest first,
	 * opened on the common list screen.
	 */
	private static Intent list(Activity act, OPassportMini who, String column, int linkCode, int titleRes) {
		return new ListDefineSpring(act, titleRes).setOwner(who)
				.setLinkCode(linkCode).setDataCondition(OComment.class, where(column, idOf(who)), latest("create_time"))
				.buildIntent(act, getListActClass());
	}

	/** Comments written to who, latest first. */
	public static Intent listCommentsReceived(Activity act, OPassportMini who, int titleRes) {
		return list(act, who, "to_id", R.id.LINK_COMMENT_RECEIVED, titleRes);
	}

	/** Comments who wrote, latest first. */
	public static Intent listCommentsSent(Activity act, OPassportMini who, int titleRes) {
		return list(act, who, "from_id", R.id.LINK_COMMENT_SENT, titleRes);
	}
}
