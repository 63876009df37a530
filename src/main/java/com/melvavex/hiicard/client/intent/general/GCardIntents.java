/*
 * Builds a general card list definition for a brand and consumer pair. The query always filters on
 * both biz_id and consumer_id and sorts with addOrder on create_time with true. Unlike the
 * consumer variant, it sets no page number and never adds a show_unbinded filter.
 */
package com.melvavex.hiicard.client.intent.general;

import android.app.Activity;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.intent.utils.callbacks.BrandCardListMainButtonSetter;
import com.melvavex.hiicard.client.intent.utils.callbacks.Constants;
import com.melvavex.hiicard.client.intent.utils.callbacks.OnResultTriggerReload;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.listdef.NoResultInfo;
import com.melvavex.hiicard.client.listdef.callbacks.SMainButtonSetter;
import com.melvavex.hiicard.client.listdef.callbacks.SOnActResultCallback;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OCard;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class GCardIntents extends _BaseIntents {

	public static ListDefineSpring listCardsOf(Activity act, Long brandId, Long consumerId, int titleRes, boolean showBind) {
		Long activeConsumerId = AccountUtils.getActivieAccountId();
		// selfMode is true only when consumerId matches the active account, checked with false as
		// the third argument. It gates the empty-list message.
		boolean selfMode = PrimeTypeUtils.checkIsEqual(consumerId, activeConsumerId, false);
		ListDefineSpring lds = new ListDefineSpring(act, titleRes)
				.setHost(OBrand.class, brandId)
				.setOwner(OConsumer.class, consumerId)
				.setLinkCode(R.id.LINKER_CONSUMER_BRAND_PHYCARD)
				.setDataCondition(OCard.class, 
									ConditionBuilder.createInstance()
									.appendEqual("biz_id", brandId)
									.appendEqual("consumer_id", consumerId)
									.getResult(), 
									OrderBuilder.createInstance()
									.addOrder("create_time", true).getResult());
		if(selfMode) lds.setNoResultInfo(new NoResultInfo(act, R.string.no_result_no_physical_card));
		// When showBind is set, a BrandCardListMainButtonSetter supplies the main button. An
		// OnResultTriggerReload keyed by REQUST_KEY_FOR_NEW_CARD becomes the result callback.
		if(showBind) {
			SMainButtonSetter mainButtonSetter = new BrandCardListMainButtonSetter();
			lds.setMainButtonSetter(mainButtonSetter);
			SOnActResultCallback onResCallback = new OnResultTriggerReload(Constants.REQUST_KEY_FOR_NEW_CARD);
			lds.setOnResultCallback(onResCallback);
		}
		return lds;
	}

}
