/*
 * Builds the list-screen intents that notifications open, covering received comments, private
 * messages, coupons, trades and check-ins. Each builder first reads the active account id and
 * returns null when there is none. Otherwise it configures a ListDefineSpring with a title, host,
 * owner, link code, page number, query condition and sort order. It then stores the caller's
 * notification id and turns the definition into an intent for the list activity class supplied by
 * _BaseIntents. listTrade splits this work with listTradeDefine, and listCheckIns takes its
 * definition from CCheckInIntents.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OComment;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OCoupon;
import com.melvavex.hiicard.logic.data.object.OMessage;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.data.object.OTrade;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class CBusinessIntents extends _BaseIntents {

	public static Intent listCommentsReceived(Context cxt, int notfyId) {
		// A missing active account turns into the -1L default. Comparing the Long with the long
		// literal -1L unboxes it, so the test compares values rather than references.
		Long accountId = PrimeTypeUtils.toLong(AccountUtils.getActivieAccountId(), -1L);
		if(accountId == -1L) {
			return null;
		}
		// Both host and owner are the signed-in passport. The query keeps comments whose to_id is
		// that account and puts the largest create_time at the top.
		ListDefineSpring lds = new ListDefineSpring(cxt, com.melvavex.share.R.string.comment)
				.setHost(OPassport.class, accountId)
				.setOwner(OPassport.class, accountId)
				.setLinkCode(R.id.LINK_NOTIFICATION_COMMENT_RECEIVED)
				.setUsePage(HiicardClient.ConsumerAndroidMobile, 52)
				.setDataCondition(OComment.class, 
						ConditionBuilder.createInstance()
						.appendEqual("to_id", accountId)
						.getResult(), 
						OrderBuilder.createInstance()
						.addOrderLargestAtTop("create_time")
						.getResult());
		// The notification id is stored on the definition before buildIntent turns the definition
		// into the returned intent.
		lds.setNotificationCode(notfyId);
		return lds.buildIntent(cxt, getListActClass());
	}

	public static Intent listMessagesReceived(Context cxt, int notfyId) {
		Long accountId = PrimeTypeUtils.toLong(AccountUtils.getActivieAccountId(), -1L);
		if(accountId == -1L) {
			return null;
		}
		
		// Same shape as listCommentsReceived, but it queries OMessage on page 51 instead of
		// OComment on page 52.
		ListDefineSpring lds = new ListDefineSpring(cxt, com.melvavex.share.R.string.private_message)
				.setHost(OPassport.class, accountId)
				.setOwner(OPassport.class, accountId)
				.setLinkCode(R.id.LINK_NOTIFICATION_MESSAGE_RECEIVED)
				.setUsePage(HiicardClient.ConsumerAndroidMobile, 51)
				.setDataCondition(OMessage.class, 
						ConditionBuilder.createInstance()
						.appendEqual("to_id", accountId)
						.getResult(), 
						OrderBuilder.createInstance()
						.addOrderLargestAtTop("create_time")
						.getResult());
		
		lds.setNotificationCode(notfyId);
		return lds.buildIntent(cxt, getListActClass());
	}

	public static Intent listCoupon(Context cxt, Long brandId, int notfyId) {
		Long consumerId = PrimeTypeUtils.toLong(AccountUtils.getActivieAccountId(), -1L);
		if(consumerId == -1L) {
			return null;
		}
		// Coupons always need consumer_id equal to the active account and status equal to 2. The
		// setStatus(2) call below carries the same value.
		ConditionBuilder cb = ConditionBuilder.createInstance()
				.appendEqual("consumer_id", consumerId)
				.appendEqual("status", 2);
		// A null brandId lists coupons across all brands. A non-null brandId adds a biz_id filter.
		if(brandId != null)
			cb.appendEqual("biz_id", brandId);
		ListDefineSpring lds = new ListDefineSpring(cxt, com.melvavex.share.R.string.coupon)
				.setHost(OShop.class, -1L)
				.setOwner(OConsumer.class, consumerId)
				.setLinkCode(R.id.LINK_NOTIFICATION_NEW_COUPON)
				.setStatus(2)
				.setUsePage(HiicardClient.ConsumerAndroidMobile, 53)
				.setDataCondition(OCoupon.class, 
						cb.getResult(), 
						OrderBuilder.createInstance()
						.addOrderLatestAtTop("create_time")
						.getResult());
		lds.setNotificationCode(notfyId);
		return lds.buildIntent(cxt, getListActClass());
	}

	public static Intent listTrade(Context cxt, Long shopId, int notfyId) {
		ListDefineSpring lds = listTradeDefine(cxt, shopId, notfyId);
		// No active account: nothing to list
		if(lds == null) {
			return null;
		}
		return lds.buildIntent(cxt, getListActClass());
	}

	/**
	 * Returns the trade list definition without building an intent, or null when there is no
	 * active account. shopId is passed to appendEqual as given, including null.
	 */
	public static ListDefineSpring listTradeDefine(Context cxt,
			Long shopId, int notfyId) {
		Long consumerId = PrimeTypeUtils.toLong(AccountUtils.getActivieAccountId(), -1L);
		if(consumerId == -1L) {
			return null;
		}
		ConditionBuilder cb = ConditionBuilder.createInstance()
				.appendEqual("consumer_id", consumerId)
				.appendEqual("biz_id", shopId);
		ListDefineSpring lds = new ListDefineSpring(cxt, com.melvavex.share.R.string.trade)
				.setHost(OConsumer.class, consumerId)
				.setOwner(OConsumer.class, consumerId)
				.setLinkCode(R.id.LINK_NOTIFICATION_NEW_TRADE)
				.setUsePage(HiicardClient.ConsumerAndroidMobile,
						54)
				.setDataCondition(OTrade.class, cb.getResult(), 
									OrderBuilder.createInstance()
									.addOrderLatestAtTop("create_time").getResult());
		// Item mode 1 is set only on the trade list among the builders here.
		lds.setItemMode(1);
		lds.setNotificationCode(notfyId);
		
		return lds;
	}
	
	public static Intent listCheckIns(Context cxt, int notfyId) {
		Long consumerId = PrimeTypeUtils.toLong(AccountUtils.getActivieAccountId(), -1L);
		if(consumerId == -1L) {
			return null;
		}
		
		// The check-in definition comes from CCheckInIntents with two nulls and false as its last
		// three arguments.
		ListDefineSpring lds = CCheckInIntents.listDefineCheckIns(cxt, consumerId, null, null, false);
		// The link code is applied after the shared definition is built, so it takes precedence
		// over any value set there.
		lds.setLinkCode(R.id.LINK_NOTIFICATION_NEW_CHECK_IN);
		lds.setNotificationCode(notfyId);
		return lds.buildIntent(cxt, getListActClass());
	}
	

}
