/*
 * Shows a consumer's profile page. The base passport activity calls makeLoader to fetch the
 * consumer record and makeExtraLoader to fetch the relation data, then passes each result to
 * onLoadDataSuccess or onLoadExtraSuccess. Those callbacks fill the body holder and clear the
 * attention toggle when the profile belongs to the active account. setupViews binds each row to an
 * IDataCreator that builds its target Intent only inside create(), so the builders read mId and
 * mData at that moment rather than when the rows are bound. Follow changes update the cached extra
 * data in place and re-render it instead of reloading.
 */
package com.melvavex.hiicard.client.consumer.act.passport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvavex.android.utils.ActivityUtils;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.PassportActivity;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.dataloader.ExtraConsumerLoader;
import com.melvavex.hiicard.client.intent.consumer.CCardIntents;
import com.melvavex.hiicard.client.intent.consumer.CCheckInIntents;
import com.melvavex.hiicard.client.intent.consumer.CCommentIntents;
import com.melvavex.hiicard.client.intent.consumer.CConsumerIntents;
import com.melvavex.hiicard.client.intent.consumer.CCouponIntents;
import com.melvavex.hiicard.client.intent.consumer.CMemberIntents;
import com.melvavex.hiicard.client.intent.consumer.CMessageIntents;
import com.melvavex.hiicard.client.intent.consumer.CPassportIntents;
import com.melvavex.hiicard.client.intent.consumer.CTradeIntents;
import com.melvavex.hiicard.client.listact.BaseCommonListFlipActivity;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.utils.view.ConsumerBodyHolder;
import com.melvavex.hiicard.client.view.header.ConsumerHeadHolder;
import com.melvavex.hiicard.client.view.header.PassportHeadHolder;
import com.melvavex.hiicard.logic.code.AtRelation;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OCard;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OExtraConsumer;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.utils.loader.ObjectByIdLoader;
import com.melvavex.hiutils.utils.IDataCreator;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.handy.ILoader;

public class ConsumerActivity extends PassportActivity<OConsumer, OExtraConsumer> {

	/**
	 * Assigned in createBodyView; read by setupBodyViewMode and by both load callbacks.
	 */
	protected ConsumerBodyHolder mBody;
	/**
	 * Created lazily by createHeaderView and reused afterwards; the load callbacks clear its
	 * attention button on the user's own profile.
	 */
	protected ConsumerHeadHolder mHeader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setNeedsLogin(true);
		this.setTitle(R.string.hiike);

		Intent intent = this.getIntent();
		// Row bindings and the body view mode are applied only when the activity has an Intent;
		// otherwise neither step runs.
		if (intent != null) {
			setupViews();
			setupBodyViewMode(mBody);
		}
	}

	@Override
	protected View createBodyView() {
		mBody = new ConsumerBodyHolder(this, null);
		return mBody.getView();
	}

	@Override
	protected PassportHeadHolder<OConsumer, OExtraConsumer> createHeaderView() {
		// Built once; repeat calls return the same holder, so the mHeader used in the load
		// callbacks is the one created here.
		if (mHeader == null) {
			mHeader = new ConsumerHeadHolder(this, mContentView, R.id.header);
		}
		return mHeader;
	}

	/**
	 * Binds each clickable row to the Intent builder that supplies the activity it starts, titled
	 * where a string resource is passed.
	 */
	protected void setupViews() {
		ActivityUtils.onClickStartActivity(this, R.id.llCards, makeUserMemBrandListDefine(R.string.mem_card));
		ConsumerActivity activity = this;
		// The attention row opens one flip activity with two pages, the biz list first and the
		// consumer list second, both built fresh inside create().
		ActivityUtils.onClickStartActivity(this, R.id.rlAts, new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				Intent brandAtIntent = ConsumerActivity.this.makeBizAtListDefine(R.string.business).create();
				Intent consumerAtIntent = ConsumerActivity.this.makeHiikeAtListDefine(R.string.hiike).create();
				return BaseCommonListFlipActivity.startFlipListsActivity(activity, R.string.attention, new Intent[] { brandAtIntent, consumerAtIntent });
			}
		});
		ActivityUtils.onClickStartActivity(this, R.id.rlEvent, makeFavoriteEventListDefine());
		ActivityUtils.onClickStartActivity(this, R.id.rlHiikeFans, makeHiikeFanListDefine());
		ActivityUtils.onClickStartActivity(this, R.id.rlHiikeAts, makeHiikeAtListDefine(R.string.hiike_ats));
		ActivityUtils.onClickStartActivity(this, R.id.rlComment, makeCommentListDefine());
		ActivityUtils.onClickStartActivity(this, R.id.rlCoupon, makeCouponListDefine());
		ActivityUtils.onClickStartActivity(this, R.id.rlCard, makeCardListDefine(R.string.my_card));
		ActivityUtils.onClickStartActivity(this, R.id.rlTrade, makeUserTradeListDefine());
		ActivityUtils.onClickStartActivity(this, R.id.rlCheckIn, makeUserCheckInListDefine());
		ActivityUtils.onClickStartActivity(this, R.id.rlMessage, makeMessageListDefine());
	}

	/**
	 * Applies the body's visibility setting for viewing another user; subclasses can override it
	 * to pick another mode for the same holder.
	 */
	protected void setupBodyViewMode(ConsumerBodyHolder bdy) {
		bdy.setViewVisibilityForOther();
	}

	@Override
	protected ILoader<OConsumer> makeLoader() {
		return new ObjectByIdLoader<OConsumer>(ClientApp.getClient(), OConsumer.class) {
			@Override
			protected Long fetchKeyValue() {
				// The key is read from mId each time the loader asks for it, not captured when the
				// loader is made.
				return mId;
			}
		};
	}

	@Override
	protected ILoader<OExtraConsumer> makeExtraLoader() {
		return new ExtraConsumerLoader(ClientApp.getClient(), OExtraConsumer.class) {
			@Override
			protected Long fetchUserId() {
				return AccountUtils.getActivieAccountId();
			}

			@Override
			protected Long fetchTargetId() {
				// While mData is still null the target falls back to mId; once the record is
				// loaded, its own id is used.
				return ConsumerActivity.this.mData != null ? ConsumerActivity.this.mData.getId() : ConsumerActivity.this.mId;
			}
		};
	}

	@Override
	protected void onLoadDataSuccess(OConsumer data) {
		super.onLoadDataSuccess(data);

		// The two ids are compared with Long.equals, which compares by value, so distinct boxed
		// Longs holding the same number still match.
		Long userId = AccountUtils.getActivieAccountId();
		Long consumerId = data.getId();

		// A failure while filling the body is reported to ErrorManager and not rethrown, so the
		// own-profile check below still runs.
		try {
			mBody.fillData(data);
		} catch (Exception e) {
			ErrorManager.fireUnExpectedError(e);
		}

		// Own profile: the attention button gets setLinked(null), the same step onLoadExtraSuccess
		// takes in self mode.
		if (consumerId.equals(userId)) {
			mHeader.mBtSwitchAttention.setLinked(null);
		}
	}

	@Override
	protected void onLoadExtraSuccess(OExtraConsumer extraData) {
		super.onLoadExtraSuccess(extraData);

		Long userId = AccountUtils.getActivieAccountId();
		Long consumerId = extraData.TargetId;
		// selfMode is true when PrimeTypeUtils.checkIsEqual finds the active account id equal to
		// the extra data's TargetId; it decides what fillExtraData shows and whether the attention
		// button is cleared.
		boolean selfMode = PrimeTypeUtils.checkIsEqual(userId, consumerId, false);
		mBody.fillExtraData(extraData, selfMode);

		if (selfMode) {
			mHeader.mBtSwitchAttention.setLinked(null);
		}
	}

	/**
	 * Once the follow toggle finishes, the button's new linked state is written into the cached
	 * extra data's AtRelation. onLoadExtraSuccess then re-renders the body from that data without
	 * a reload, and only then does the base class run its own handling.
	 */
	@Override
	protected void onSwitchAttentionDone() {
		OExtraConsumer extra = getExtraData();
		boolean isLinked = mPassportHeader.mBtSwitchAttention.isLinked();
		// A missing AtRelation is treated as 0 through toInt's default argument.
		int rel = PrimeTypeUtils.toInt(extra.AtRelation, 0);
		extra.AtRelation = AtRelation.setAt(rel, isLinked);
		onLoadExtraSuccess(extra);
		super.onSwitchAttentionDone();
	}

	/**
	 * Builds the typed-card list for the consumer in mId, titled by strRes.
	 */
	protected IDataCreator<Intent> makeUserMemBrandListDefine(final int strRes) {
		final ConsumerActivity activity = this;

		return new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				return CCardIntents.listUserTypedCards(activity, ConsumerActivity.this.mId, strRes);
			}
		};
	}

	protected IDataCreator<Intent> makeBizAtListDefine(final int strRes) {
		final ConsumerActivity activity = this;

		return new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				return CPassportIntents.listAtsBizOf(activity, strRes, R.id.LINKER_CONSUMER_AT_BIZ, ConsumerActivity.this.mData, null, 1);
			}
		};
	}

	protected IDataCreator<Intent> makeHiikeAtListDefine(final int strRes) {
		final ConsumerActivity activity = this;

		return new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				return CPassportIntents.listAtsConsumerOf(activity, strRes, R.id.LINKER_CONSUMER_AT_CONSUMER, ConsumerActivity.this.mData, 1, null);
			}
		};
	}

	protected IDataCreator<Intent> makeHiikeFanListDefine() {
		final ConsumerActivity activity = this;

		return new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				return CPassportIntents.listFansOf(activity, R.id.LINKER_CONSUMER_FAN_CONSUMER, ConsumerActivity.this.mData, 1);
			}
		};
	}

	/**
	 * The loaded consumer's sent and received comments open as two pages of one flip activity,
	 * with sent comments first.
	 */
	protected IDataCreator<Intent> makeCommentListDefine() {
		final ConsumerActivity activity = this;

		return new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				Intent sendIntent = CCommentIntents.listCommentsSent(activity, ConsumerActivity.this.mData, R.string.comment_sent);
				Intent receiveIntent = CCommentIntents.listCommentsReceived(activity, ConsumerActivity.this.mData, R.string.comment_received);

				return BaseCommonListFlipActivity.startFlipListsActivity(activity, R.string.comment, new Intent[] { sendIntent, receiveIntent });
			}
		};
	}

	/**
	 * Single-page variant that lists only sent comments, under the plain comment title.
	 */
	protected IDataCreator<Intent> makeCommentSentListDefine() {
		final ConsumerActivity activity = this;

		return new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				return CCommentIntents.listCommentsSent(activity, ConsumerActivity.this.mData, R.string.comment);
			}
		};
	}

	/**
	 * Member list for the consumer in mId; it passes ConsumerActivity.this directly instead of a
	 * captured local.
	 */
	protected IDataCreator<Intent> makeMemberListDefine(final int strRes) {

		return new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				return CMemberIntents.listMemberOf(ConsumerActivity.this, strRes, ConsumerActivity.this.mId);
			}
		};
	}

	protected IDataCreator<Intent> makeCardListDefine(final int strRes) {
		// Resolved once, when setupViews makes this builder, so every later click reuses the same
		// list activity class.
		Class<?> springCls = BaseClientApp.getVisMapping().getCommonListActivityClass();
		final ConsumerActivity activity = this;
		return new IDataCreator<Intent>() {
			// One request code is shared by the create callback and the result callback, so both
			// are keyed by the same value.
			final int CREATE_CARD_REQUEST_KEY = R.id.REQUEST_CODE_CREATE_CARD;

			@Override
			public Intent create() {
				// Lists OCard rows whose consumer_id equals mId, owned by the loaded consumer and
				// linked under LINKER_CONSUMER_PHYCARD. For example, mId 42 yields the condition
				// consumer_id = 42.
				return new ListDefineSpring(ConsumerActivity.this, strRes).setOwner(ConsumerActivity.this.mData).setLinkCode(R.id.LINKER_CONSUMER_PHYCARD)
						.setDataCondition(OCard.class,
								ConditionBuilder.createInstance().appendEqual("consumer_id", ConsumerActivity.this.mId).getResult(), null)
						.setOnCreateCallback(new CardListOnCreateCallback(CREATE_CARD_REQUEST_KEY)).setOnResultCallback(new CardListOnResultCallback(CREATE_CARD_REQUEST_KEY))
						.buildIntent(activity, springCls);
			}
		};
	}

	protected IDataCreator<Intent> makeCouponListDefine() {
		final ConsumerActivity activity = this;

		return new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				// ShopActivity passes the shop id and the active account id in these argument
				// positions; here they get null and the viewed consumer's id.
				return CCouponIntents.listBizCoupon(activity, null, ConsumerActivity.this.mId, R.string.my_coupon);
			}
		};
	}

	protected IDataCreator<Intent> makeMessageListDefine() {

		return new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				// Takes no consumer id, so the Intent built here does not depend on which consumer
				// is shown.
				return CMessageIntents.listMessageBriefOfMe(ConsumerActivity.this);
			}
		};
	}

	protected IDataCreator<Intent> makeFavoriteEventListDefine() {
		final ConsumerActivity activity = this;

		return new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				return CConsumerIntents.listFavoriteEvents(activity, ConsumerActivity.this.mId, null, 2, R.string.event_favorite);
			}
		};
	}

	protected IDataCreator<Intent> makeUserTradeListDefine() {
		final ConsumerActivity activity = this;

		return new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				// As with coupons, the shop slot is null and the viewed consumer's id fills the
				// user slot, where ShopActivity passes the shop id and the active account.
				return CTradeIntents.listTradeHistoryOfShop(activity, null, ConsumerActivity.this.mId, 1, R.string.trade_history);
			}
		};
	}

	protected IDataCreator<Intent> makeUserCheckInListDefine() {
		final ConsumerActivity activity = this;

		return new IDataCreator<Intent>() {
			@Override
			public Intent create() {
				// Builds a list definition first, then turns it into an Intent for the check-in
				// list activity class that CCheckInIntents supplies.
				return CCheckInIntents.listDefineCheckIns(activity, ConsumerActivity.this.mId, null, null, false).buildIntent(activity,
						CCheckInIntents.getListActClass());
			}
		};
	}

	@Override
	public Class<OConsumer> getDataType() {
		// Tells the base class which record type the page loads.
		return OConsumer.class;
	}
}
