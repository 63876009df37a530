/*
 * Maps the app's data object classes to the views that show them: a list item holder per class for
 * list rows, a detail activity per class, and fixed activity classes for editing, lists, maps,
 * scanning, sharing and other common screens. ClientApp creates it through createVisMapping, and
 * the two register methods fill the mappings through registerClassItemView and
 * registerActivityView. The getters return a class or intent for the caller to launch, and a null
 * result means no screen is mapped.
 */
package com.melvavex.hiicard.client.consumer;

import android.content.Context;
import android.content.Intent;

import com.melvavex.hiicard.client.VisualManagerBase;
import com.melvavex.hiicard.client.consumer.act.adaptable.CommonListActivity;
import com.melvavex.hiicard.client.consumer.act.adaptable.CommonListFlipActivity;
import com.melvavex.hiicard.client.consumer.act.adaptable.CommonListPaleActivity;
import com.melvavex.hiicard.client.consumer.act.barcode.DecodeBarcodeActivity;
import com.melvavex.hiicard.client.consumer.act.biz.CommentActivity;
import com.melvavex.hiicard.client.consumer.act.biz.CouponActivity;
import com.melvavex.hiicard.client.consumer.act.biz.CouponClsActivity;
import com.melvavex.hiicard.client.consumer.act.biz.EventActivity;
import com.melvavex.hiicard.client.consumer.act.biz.MemberActivity;
import com.melvavex.hiicard.client.consumer.act.biz.TradeReadActivity;
import com.melvavex.hiicard.client.consumer.act.card.CardEditActivity;
import com.melvavex.hiicard.client.consumer.act.card.CardReadActivity;
import com.melvavex.hiicard.client.consumer.act.map.EventMapActivity;
import com.melvavex.hiicard.client.consumer.act.map.PassportMapActivity;
import com.melvavex.hiicard.client.consumer.act.other.EditActivity;
import com.melvavex.hiicard.client.consumer.act.other.EditTextActivity;
import com.melvavex.hiicard.client.consumer.act.other.ImageViewZoomActivity;
import com.melvavex.hiicard.client.consumer.act.other.SwitchCityActivity;
import com.melvavex.hiicard.client.consumer.act.other.TableContentActivity;
import com.melvavex.hiicard.client.consumer.act.other.TipsActivity;
import com.melvavex.hiicard.client.consumer.act.passport.BrandActivity;
import com.melvavex.hiicard.client.consumer.act.passport.ConsumerActivity;
import com.melvavex.hiicard.client.consumer.act.passport.PassportInfoActivity;
import com.melvavex.hiicard.client.consumer.act.passport.ShopActivity;
import com.melvavex.hiicard.client.consumer.weibos.ShareAuthorizeActivity;
import com.melvavex.hiicard.client.view.listitem.CardItemHolder;
import com.melvavex.hiicard.client.view.listitem.CheckInItemHolder;
import com.melvavex.hiicard.client.view.listitem.CouponClsItemHolder;
import com.melvavex.hiicard.client.view.listitem.CouponItemHolder;
import com.melvavex.hiicard.client.view.listitem.EventItemHolder;
import com.melvavex.hiicard.client.view.listitem.MemberItemHolder;
import com.melvavex.hiicard.client.view.listitem.PassportItemHolder;
import com.melvavex.hiicard.client.view.listitem.RequestItemHolder;
import com.melvavex.hiicard.client.view.listitem.TradeItemHolder;
import com.melvavex.hiicard.client.view.msgview.CmtItemPresenter;
import com.melvavex.hiicard.client.view.msgview.FeedbackItemHolder;
import com.melvavex.hiicard.client.view.msgview.MsgBriefViewHolder;
import com.melvavex.hiicard.client.view.msgview.MsgItemPresenter;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OCard;
import com.melvavex.hiicard.logic.data.object.OCheckIn;
import com.melvavex.hiicard.logic.data.object.OComment;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OCoupon;
import com.melvavex.hiicard.logic.data.object.OCouponCls;
import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.data.object.OFeedback;
import com.melvavex.hiicard.logic.data.object.OMember;
import com.melvavex.hiicard.logic.data.object.OMessage;
import com.melvavex.hiicard.logic.data.object.OMessageBrief;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.ORequest;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.data.object.OTrade;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiutils.utils.facility.DataStructureUtil;

/**
 * Package-private, so code outside this package can use it only through the IVisualManager that
 * ClientApp creates.
 */
class VisualManager extends VisualManagerBase {

	@Override
	protected void registerClassItemViewSet() {
		// Each call pairs a data class with the holder class used for its list rows, so a new data
		// type needs a line here before it can appear in lists through this mapping.
		registerClassItemView(OCard.class, CardItemHolder.class);
		registerClassItemView(OComment.class, CmtItemPresenter.class);
		registerClassItemView(OEvent.class, EventItemHolder.class);
		registerClassItemView(OMessage.class, MsgItemPresenter.class);
		registerClassItemView(OMessageBrief.class, MsgBriefViewHolder.class);
		registerClassItemView(OTrade.class, TradeItemHolder.class);
		registerClassItemView(OFeedback.class, FeedbackItemHolder.class);
		registerClassItemView(ORequest.class, RequestItemHolder.class);
		registerClassItemView(OCouponCls.class, CouponClsItemHolder.class);
		registerClassItemView(OCoupon.class, CouponItemHolder.class);
		registerClassItemView(OMember.class, MemberItemHolder.class);
		registerClassItemView(OCheckIn.class, CheckInItemHolder.class);
		// Among the passport types only OPassport is registered; OConsumer, OShop and OBrand get
		// no holder entry of their own here.
		registerClassItemView(OPassport.class, PassportItemHolder.class);
	}

	@Override
	protected void registerClassActivitySet() {
		// Pairs each data class with the activity that shows one object in detail. OMessage,
		// OMessageBrief, OFeedback, ORequest, OCheckIn and OPassport have list holders above but
		// no detail activity here.
		registerActivityView(OShop.class, ShopActivity.class);
		registerActivityView(OBrand.class, BrandActivity.class);
		registerActivityView(OConsumer.class, ConsumerActivity.class);
		registerActivityView(OCard.class, CardReadActivity.class);
		registerActivityView(OEvent.class, EventActivity.class);
		registerActivityView(OComment.class, CommentActivity.class);
		registerActivityView(OTrade.class, TradeReadActivity.class);
		registerActivityView(OCoupon.class, CouponActivity.class);
		registerActivityView(OCouponCls.class, CouponClsActivity.class);
		registerActivityView(OMember.class, MemberActivity.class);
	}


	@Override
	public Class<?> getEditActivityClass() {
		return EditActivity.class;
	}


	@Override
	public Class<?> getCommonListActivityClass() {
		return CommonListActivity.class;
	}


	@Override
	public Class<?> getPaleListActivityClass() {
		return CommonListPaleActivity.class;
	}


	@Override
	public Class<?> getMapActivityClass(Class<? extends IObject> locType) {
		Class<?> c = null;
		// A null type yields null rather than an exception.
		if (locType != null) {
			// These four classes share one map screen; OShop.class, for example, returns
			// PassportMapActivity.
			if (DataStructureUtil.equalsAny(locType
				, OPassport.class, OConsumer.class, OShop.class, OBrand.class)) {
				c = PassportMapActivity.class;
			} else if (locType.equals(OEvent.class)) {
				c = EventMapActivity.class;
			}
		}
		return c;
	}


	@Override
	public Class<?> getFlipCommonListActivityClass() {
		return CommonListFlipActivity.class;
	}

	@Override
	public Class<?> getScanCodeActivityClass() {
		// Returns the same activity as getDecodeBarcodeActivity, so both lookups open the same
		// screen.
		return DecodeBarcodeActivity.class;
	}


	@Override
	public Intent makeNewCardIntent(Context cxt, OBrand brand) {
		// Builds the intent through CardEditActivity.makeBrandCardActivity, passing on the
		// caller's context and brand unchanged.
		return CardEditActivity.makeBrandCardActivity(cxt, brand);
	}


	@Override
	public Class<?> getImageViewZoomActivity() {
		return ImageViewZoomActivity.class;
	}


	@Override
	public Class<?> getPassportInfoActivityClass() {
		return PassportInfoActivity.class;
	}


	@Override
	public Class<?> getSwitchCityActivityClass() {
		return SwitchCityActivity.class;
	}


	@Override
	public Class<?> getTableContentActivityClass() {
		return TableContentActivity.class;
	}


	@Override
	public Class<?> getTipsActivityClass() {
		return TipsActivity.class;
	}


	@Override
	public Class<?> getShareAuthorizeActivity() {
		return ShareAuthorizeActivity.class;
	}


	@Override
	public Class<?> getDecodeBarcodeActivity() {
		return DecodeBarcodeActivity.class;
	}


	@Override
	public Class<?> getEditTextActivity() {
		return EditTextActivity.class;
	}


	@Override
	public Class<?> getTradeEditActivityClass() {
		// Returns null, so callers must check before launching a trade edit screen.
		return null;
	}

}
