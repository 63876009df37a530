/*
 * Shows a shop's page to a consumer. makeLoader fetches the shop by mId and makeExtraLoader
 * fetches the active account's relation data for it. Both load callbacks fill the body holder
 * before passing the data to the base class. setupViews wires the detail, brand, branch, member,
 * fan, event, comment, coupon, trade, address and branch-map controls, and the brand-based targets
 * resolve mData.Brand inside create(), so they need the shop record loaded. Follow and membership
 * changes re-render the cached extra data in place, and startActivity opens the page for a given
 * shop id.
 */
package com.melvavex.hiicard.client.consumer.act.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvavex.android.IntentUtils;
import com.melvavex.android.utils.ActivityUtils;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.Constants;
import com.melvavex.hiicard.client.act.PassportActivity;
import com.melvavex.hiicard.client.actapp.BasePassportInfoActivity;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.dataloader.ExtraShopLoader;
import com.melvavex.hiicard.client.intent.consumer.CBrandIntents;
import com.melvavex.hiicard.client.intent.consumer.CCommentIntents;
import com.melvavex.hiicard.client.intent.consumer.CCouponIntents;
import com.melvavex.hiicard.client.intent.consumer.CEventIntents;
import com.melvavex.hiicard.client.intent.consumer.CPassportIntents;
import com.melvavex.hiicard.client.intent.consumer.CTradeIntents;
import com.melvavex.hiicard.client.intent.general.GBrandIntents;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.view.body.ShopBodyHolder;
import com.melvavex.hiicard.client.view.header.PassportHeadHolder;
import com.melvavex.hiicard.client.view.header.ShopHeadHolder;
import com.melvavex.hiicard.logic.code.AtRelation;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OExtraShop;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.utils.loader.ObjectByIdLoader;
import com.melvavex.hiutils.utils.IDataCreator;
import com.melvavex.hiutils.utils.handy.ICommand;
import com.melvavex.hiutils.utils.handy.ILoader;

public class ShopActivity extends PassportActivity<OShop, OExtraShop> {

	/**
	 * Assigned in createBodyView; setupViews needs it set because it reads mBody.mIvMapBranch.
	 */
	private ShopBodyHolder mBody;
	private ShopHeadHolder mHeader;

	public static void startActivity(Context cxt, Long bizId) {
		Intent intent = new Intent();
		intent.setClass(cxt, ShopActivity.class);
		// The shop id travels under the "data.id" extra key.
		intent.putExtra("data.id", bizId);
		cxt.startActivity(intent);
	}

	@Override
	protected View createBodyView() {
		mBody = new ShopBodyHolder(this, null);
		// Switches the body to its consumer-observer mode before its view is returned.
		mBody.setObserverAsConsumer();
		return mBody.getView();
	}

	@Override
	protected PassportHeadHolder<OShop, OExtraShop> createHeaderView() {
		if (mHeader == null) {
			mHeader = new ShopHeadHolder(this, mContentView, R.id.header);
		}
		return mHeader;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setTitle(R.string.shop);
		// Unlike ConsumerActivity, no login requirement is set here; the compass flag is turned on
		// instead.
		super.setNeedsCompass(true);
		// setupViews dereferences mBody, so it relies on createBodyView having assigned it during
		// super.onCreate.
		setupViews();
	}

	private void setupViews() {
		final ShopActivity activity = this;

		// Runs a command directly instead of going through an Intent builder, and opens the info
		// screen with the intro title and the shop's Description.
		ActivityUtils.onClickInvoke(this, R.id.rlDetail, new ICommand() {
			@Override
			public void execute() {
				BasePassportInfoActivity.startActivity(activity, R.string.intro, mData, mData.Description);
			}
		});
		ActivityUtils.onClickStartActivity(this, R.id.rlBrand, new IDataCreator<Intent>() {

			@Override
			public Intent create() {
				// When the row is clicked, D.getTyped converts the shop's Brand field to an
				// OBrand, and Constants.Data.putIntentExtra passes that brand's id and object to
				// the brand page.
				OBrand brand = D.getTyped(mData.Brand, OBrand.class);

				Intent intent = new Intent();
				intent.setClass(ShopActivity.this, BrandActivity.class);
				Constants.Data.putIntentExtra(intent, brand.Id, brand);

				return intent;
			}
		});
		ActivityUtils.onClickStartActivity(this, R.id.rlBranch, new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				OBrand brand = D.getTyped(mData.Brand, OBrand.class);
				return CBrandIntents.listBranchOf(activity, brand);
			}
		});
		ActivityUtils.onClickStartActivity(this, R.id.rlMem, new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				OBrand brand = D.getTyped(mData.Brand, OBrand.class);
				return GBrandIntents.listMemberOf(activity, brand);
			}
		});

		ActivityUtils.onClickStartActivity(this, R.id.rlFan, new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				return CPassportIntents.listFansOf(activity, R.id.LINKER_BIZ_HIIKE, mData, 1);
			}
		});

		ActivityUtils.onClickStartActivity(this, R.id.rlEvent, new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				return CEventIntents.listEventOfBiz(activity, mData.getId(), R.string.events);
			}
		});
		ActivityUtils.onClickStartActivity(this, R.id.rlComment, new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				return CCommentIntents.listCommentsReceived(activity, mData, R.string.comment);
			}
		});
		ActivityUtils.onClickStartActivity(this, R.id.rlCoupon, new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				// Coupons are scoped to this shop's id and the active account, both read on each
				// create(), so a later account change is picked up.
				Long userId = AccountUtils.getActivieAccountId();
				return CCouponIntents.listBizCoupon(activity, mId, userId, R.string.my_coupon);
			}
		});
		ActivityUtils.onClickStartActivity(this, R.id.rlTrade, new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				Long userId = AccountUtils.getActivieAccountId();
				return CTradeIntents.listTradeHistoryOfShop(activity, mId, userId, 1, R.string.trade_history);
			}
		});

		// The address row is wired on the content view through ViewUtils and opens the map for the
		// loaded shop.
		ViewUtils.setOnClickCallback(mContentView, R.id.rlAddress, new ICommand() {
			@Override
			public void execute() {
				onShowOnMapClick();
			}
		});

		// Bound to the body's map image view object rather than a resource id; it lists the
		// brand's branches on a map.
		ActivityUtils.onClickStartActivity(this, mBody.mIvMapBranch, new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				OBrand brand = D.getTyped(mData.Brand, OBrand.class);
				return CBrandIntents.listBranchMapOf(activity, brand);
			}
		});
	}

	@Override
	protected ILoader<OShop> makeLoader() {
		return new ObjectByIdLoader<OShop>(ClientApp.getClient(), OShop.class) {
			@Override
			protected Long fetchKeyValue() {
				return mId;
			}
		};
	}

	public void onShowOnMapClick() {
		Intent i = IntentUtils.makeShowOnMapIntent(mData);
		startActivity(i);
	}

	@Override
	protected ILoader<OExtraShop> makeExtraLoader() {
		return new ExtraShopLoader(ClientApp.getClient(), OExtraShop.class) {
			@Override
			protected Long fetchUserId() {
				return AccountUtils.getActivieAccountId();
			}

			@Override
			protected Long fetchTargetId() {
				// The target here is always mId, while ConsumerActivity prefers the loaded
				// record's id; fetchShopData hands over mData as it stands when the loader asks.
				return mId;
			}

			@Override
			protected OShop fetchShopData() {
				return mData;
			}
		};
	}

	@Override
	protected void onLoadDataSuccess(OShop data) {
		// The body is filled before the base class handles the data, the reverse of
		// ConsumerActivity's order.
		mBody.fillData(data);
		super.onLoadDataSuccess(data);
	}

	@Override
	protected void onLoadExtraSuccess(OExtraShop data) {
		mBody.fillExtraData(data);
		super.onLoadExtraSuccess(data);
	}

	/**
	 * Same update as ConsumerActivity: AtRelation.setAt folds the button's new linked state into
	 * AtRelation, then the body is re-rendered from the cached extra data before the base class
	 * runs.
	 */
	@Override
	protected void onSwitchAttentionDone() {
		OExtraShop extra = getExtraData();
		boolean isLinked = mPassportHeader.mBtSwitchAttention.isLinked();
		int rel = extra.AtRelation;
		extra.AtRelation = AtRelation.setAt(rel, isLinked);
		onLoadExtraSuccess(extra);
		super.onSwitchAttentionDone();
	}

	@Override
	protected void onSwitchMembershipDone() {
		OExtraShop extra = getExtraData();
		onLoadExtraSuccess(extra);
		super.onSwitchMembershipDone();
	}

	@Override
	public Class<OShop> getDataType() {
		return OShop.class;
	}

}
