package com.melvavex.hiicard.client.intent.consumer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.intent.utils.callbacks.LiveConditionFetcher;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.listdef.NoResultInfo;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.order.OrderBuilder;

public class CEventIntents extends _BaseIntents {

	/** Events within meters (null = any) of the last known position, nearest first. */
	public static ListDefineSpring listDefineEventsNearBy(Context cxt, OConsumer user, Double meters) {
		return new ListDefineSpring(cxt, R.string.nearby_event).setOwner(OConsumer.class, idOf(user))
				.setLinkCode(R.id.LINKER_CONSUMER__EVENTS_NEARBY)
				.setDataConditionBuilder(OEvent.class, new LiveConditionFetcher(null, true, meters),
						OrderBuilder.createInstance().addOrderSmalliestAtTop("distance").getResult());
	}

	/** Events of the businesses the signed-in consumer follows, as of each load. */
	public static Intent listFavoriteBrandEventsOfCurrentUser(Context cxt) {
		return new ListDefineSpring(cxt, R.string.attention).setLinkCode(R.id.LINKER_CONSUMER__EVENTS_ATS)
				.setNoResultInfo(new NoResultInfo(cxt, R.string.no_result_no_attention_events))
				.setDataConditionBuilder(OEvent.class, new LiveConditionFetcher("attention_of", false, null),
						latest("create_time"))
				.buildIntent(cxt, getListActClass());
	}

	/** Events favoured most first. */
	public static ListDefineSpring listHotEvent(Context cxt) {
		return new ListDefineSpring(cxt, R.string.hot_event).setLinkCode(R.id.LINKER_CONSUMER__EVENTS_HOT)
				.setDataCondition(OEvent.class, where("hot", 1), latest("hot"));
	}

	/** Events of the business bizId (for a shop also its brand's, for a brand also its shops'). */
	public static Intent listEventOfBiz(Activity act, Long bizId, int titleRes) {
		return new ListDefineSpring(act, titleRes).setLinkCode(R.id.LINKER_BIZ_EVENT)
				.setDataCondition(OEvent.class, where("biz_family", bizId), latest("create_time"))
				.buildIntent(act, getListActClass());
	}

	/** The shops where event is held: its shop, or every shop of its brand. */
	private static ListDefineSpring listDefineCapableShop(Context cxt, OEvent event) {
		String column = D.getTyped(event.Biz, OBrand.class) != null ? "brand_id" : "id";
		return new ListDefineSpring(cxt, R.string.capable_shop).setOwner(event).setLinkCode(R.id.LINKER_EVENT_BRANCHES)
				.setDataCondition(OShop.class, where(column, event.BizId), null);
	}

	public static Intent listCapableShop(Activity act, OEvent event) {
		return listDefineCapableShop(act, event).buildIntent(act, getListActClass());
	}

	public static Intent listCapableShopMap(Activity act, OEvent event) {
		return listDefineCapableShop(act, event).buildIntent(act, getMapActClass(OShop.class));
	}
}
