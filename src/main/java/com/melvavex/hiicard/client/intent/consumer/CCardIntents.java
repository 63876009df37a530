/*
 * Builds consumer-side card lists. listCardsOf queries OCard by brand and consumer, and when a
 * brand id passes Engagements.isValid it adds show_unbinded "0". It shows a no-physical-card
 * message only when the listed consumer is the active account. When asked, it also attaches a bind
 * button and a result callback keyed by REQUST_KEY_FOR_NEW_CARD. listUserTypedCards pairs the
 * electronic member list with this physical card list in a flip activity.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.app.Activity;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.intent.utils.callbacks.BrandCardListMainButtonSetter;
import com.melvavex.hiicard.client.intent.utils.callbacks.Constants;
import com.melvavex.hiicard.client.intent.utils.callbacks.OnResultTriggerReload;
import com.melvavex.hiicard.client.listact.BaseCommonListFlipActivity;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.listdef.NoResultInfo;
import com.melvavex.hiicard.client.listdef.callbacks.SMainButtonSetter;
import com.melvavex.hiicard.client.listdef.callbacks.SOnActResultCallback;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.code.Engagements;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OCard;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class CCardIntents extends _BaseIntents {

	public static ListDefineSpring listCardsOf(Activity act, Long brandId, Long consumerId, int titleRes, boolean showBind) {
		Long activeConsumerId = AccountUtils.getActivieAccountId();
		// selfMode compares consumerId with the active account id, with false as the third
		// argument, and gates only the empty-list message.
		boolean selfMode = PrimeTypeUtils.checkIsEqual(consumerId, activeConsumerId, false);
		ConditionBuilder cb = ConditionBuilder.createInstance()
				.appendEqual("biz_id", brandId)
				.appendEqual("consumer_id", consumerId);
		// The show_unbinded filter applies only to brand-scoped lists. A null or invalid brandId
		// leaves it out.
		if(Engagements.isValid(brandId)) cb.appendEqual("show_unbinded", "0");
		ListDefineSpring lds = new ListDefineSpring(act, titleRes)
				.setHost(OBrand.class, brandId)
				.setOwner(OConsumer.class, consumerId)
				.setLinkCode(R.id.LINKER_CONSUMER_BRAND_PHYCARD)
				.setUsePage(HiicardClient.ConsumerAndroidMobile,
						58)
				.setDataCondition(OCard.class, cb.getResult(), 
									OrderBuilder.createInstance()
									.addOrder("create_time", true).getResult());
		if(selfMode) lds.setNoResultInfo(new NoResultInfo(act, R.string.no_result_no_physical_card));
		// The main button and the reload callback are set together, both driven by showBind.
		if(showBind) {
			SMainButtonSetter mainButtonSetter = new BrandCardListMainButtonSetter();
			lds.setMainButtonSetter(mainButtonSetter);
			SOnActResultCallback onResCallback = new OnResultTriggerReload(Constants.REQUST_KEY_FOR_NEW_CARD);
			lds.setOnResultCallback(onResCallback);
		}
		return lds;
	}

	public static Intent listUserTypedCards(Activity act, Long consumerId, int titleRes) {
		Long activeConsumerId = AccountUtils.getActivieAccountId();
		boolean selfMode = PrimeTypeUtils.checkIsEqual(consumerId, activeConsumerId, false);
		Intent listMember = CMemberIntents.listMemberOf(act, R.string.elec_card, consumerId);
		// brandId is null here, and showBind is passed as selfMode, so the bind button appears
		// only on the viewer's own card list.
		Intent listCard = listCardsOf(act, null, consumerId, R.string.phy_card, selfMode)
				.buildIntent(act, getListActClass());
		// The electronic member list comes first in the flip array and the physical card list
		// second.
		return BaseCommonListFlipActivity.startFlipListsActivity(act, titleRes, new Intent[] { listMember, listCard });
	}

}
