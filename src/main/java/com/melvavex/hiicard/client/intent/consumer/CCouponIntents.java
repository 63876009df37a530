/*
 * Builds the intent for the list of coupons a consumer holds, optionally limited to one business
 * family, latest first.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.app.Activity;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OCoupon;

public class CCouponIntents extends _BaseIntents {

	/** Coupons consumerId holds, of the business bizId (a brand or shop with its brand) when not null. */
	public static Intent listBizCoupon(Activity act, Long bizId, Long consumerId, int titleRes) {
		ConditionBuilder cb = ConditionBuilder.createInstance().appendEqual("consumer_id", consumerId);
		// biz_family is appended only for a non-null bizId, so a null bizId lists the consumer's
		// coupons of every business.
		if (bizId != null)
			cb.appendEqual("biz_family", bizId);
		return new ListDefineSpring(act, titleRes).setOwner(OConsumer.class, consumerId)
				.setLinkCode(R.id.LINKER_CONSUMER_COUPON)
				.setDataCondition(OCoupon.class, cb.getResult(), latest("create_time"))
				.buildIntent(act, getListActClass());
	}
}
