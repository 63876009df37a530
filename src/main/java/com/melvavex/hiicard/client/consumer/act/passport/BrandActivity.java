/*
 * Shows a brand's profile page to a signed-in consumer. Two loaders fetch the brand record and a
 * per-user extra record, both keyed on mId, and each success fills the body holder before the
 * parent class handles it. The header holder is built once and reused. setupViews wires each row
 * of the body to an intent or command that reads mData, mId or the active account when tapped.
 * When the follow or membership switch finishes, the cached extra record is patched from the
 * button's linked state and replayed through onLoadExtraSuccess, so the body redraws without
 * loading again.
 */
package com.melvavex.hiicard.client.consumer.act.passport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvavex.android.utils.ActivityUtils;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.PassportActivity;
import com.melvavex.hiicard.client.actapp.BaseMemberActivity;
import com.melvavex.hiicard.client.actapp.BasePassportInfoActivity;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.dataloader.ExtraBrandLoader;
import com.melvavex.hiicard.client.intent.consumer.CBrandIntents;
import com.melvavex.hiicard.client.intent.consumer.CCardIntents;
import com.melvavex.hiicard.client.intent.consumer.CCommentIntents;
import com.melvavex.hiicard.client.intent.consumer.CCouponIntents;
import com.melvavex.hiicard.client.intent.consumer.CEventIntents;
import com.melvavex.hiicard.client.intent.consumer.CPassportIntents;
import com.melvavex.hiicard.client.intent.consumer.CTradeIntents;
import com.melvavex.hiicard.client.intent.general.GBrandIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.view.body.BrandBodyHolder;
import com.melvavex.hiicard.client.view.header.BrandHeadHolder;
import com.melvavex.hiicard.client.view.header.PassportHeadHolder;
import com.melvavex.hiicard.logic.code.AtRelation;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OExtraBrand;
import com.melvavex.hiicard.utils.loader.ObjectByIdLoader;
import com.melvavex.hiutils.utils.IDataCreator;
import com.melvavex.hiutils.utils.handy.ICommand;
import com.melvavex.hiutils.utils.handy.ILoader;

/**
 * 页面：品牌
 */
public class BrandActivity extends PassportActivity<OBrand, OExtraBrand> {

    @Override
    public Class<OBrand> getDataType() {
        return OBrand.class;
    }

    /**
     * 主体View
     */
    private BrandBodyHolder mBody;

    @Override
    protected View createBodyView() {
        // mBody is assigned only here, and setupViews and both load callbacks read it later, so
        // they depend on this method having already run.
        mBody = new BrandBodyHolder(this, null);

        mBody.setObserverAsConsumer();
        return mBody.getView();
    }

    /**
     * 顶部View
     */
    private BrandHeadHolder mHeader;

    @Override
    protected PassportHeadHolder<OBrand, OExtraBrand> createHeaderView() {
        // The header is created lazily and cached, so repeated calls return the same instance
        // bound to R.id.header inside mContentView.
        if (this.mHeader == null) {
            this.mHeader = new BrandHeadHolder(this, this.mContentView, R.id.header);
        }
        return this.mHeader;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setupViews reads mBody.mIvMapBranch, so it runs only after super.onCreate, which this
        // class relies on to have called createBodyView.
        super.onCreate(savedInstanceState);
        this.setNeedsLogin(true);
        this.setTitle(R.string.brand);
        this.setupViews();
    }

    private void setupViews() {
        // The class is resolved once at setup and captured by the card row's intent builder below.
        final Class<?> springCls = BaseClientApp.getVisMapping().getCommonListActivityClass();

        final Activity activity = this;
        // Each handler below reads mData, mId or the account id when it is tapped, not when it is
        // registered, so it uses whatever brand data has loaded by then.
        ActivityUtils.onClickInvoke(this, R.id.rlDetail, new ICommand() {
            @Override
            public void execute() {
                BasePassportInfoActivity.startActivity(activity, R.string.intro, BrandActivity.this.mData,
                        BrandActivity.this.mData.Description);
            }
        });

        ActivityUtils.onClickStartActivity(this, R.id.rlBranch, new IDataCreator<Intent>() {
            @Override
            public Intent create() {
                return CBrandIntents.listBranchOf(activity, BrandActivity.this.mData);
            }
        });

        // Unlike the other rows, the map button is bound through the body holder's view reference
        // rather than by id.
        ActivityUtils.onClickStartActivity(this, this.mBody.mIvMapBranch, new IDataCreator<Intent>() {
            @Override
            public Intent create() {
                return CBrandIntents.listBranchMapOf(activity, BrandActivity.this.mData);
            }
        });

        ActivityUtils.onClickStartActivity(this, R.id.rlMem, new IDataCreator<Intent>() {
            @Override
            public Intent create() {
                return GBrandIntents.listMemberOf(activity, BrandActivity.this.mData);
            }
        });

        ActivityUtils.onClickStartActivity(this, R.id.rlFan, new IDataCreator<Intent>() {
            @Override
            public Intent create() {
                return CPassportIntents.listFansOf(activity, R.id.LINKER_BIZ_HIIKE,
                        BrandActivity.this.mData, 1);
            }
        });

        ActivityUtils.onClickStartActivity(this, R.id.rlEvent, new IDataCreator<Intent>() {
            @Override
            public Intent create() {
                return CEventIntents.listEventOfBiz(activity, BrandActivity.this.mId, R.string.events);
            }
        });

        ActivityUtils.onClickStartActivity(this, R.id.rlComment, new IDataCreator<Intent>() {
            @Override
            public Intent create() {
                return CCommentIntents.listCommentsReceived(activity, BrandActivity.this.mData,
                        R.string.comment);
            }
        });

        ActivityUtils.onClickInvoke(this, R.id.rlLoyalty, new ICommand() {
            @Override
            public void execute() {
                // The consumer id is taken from the active account at tap time and paired with
                // this brand's id for the member page.
                Long consumerId = AccountUtils.getActivieAccountId();
                BaseMemberActivity.startActivity(activity, BrandActivity.this.mId, consumerId);
            }
        });

        ActivityUtils.onClickStartActivity(this, R.id.rlCard, new IDataCreator<Intent>() {
            @Override
            public Intent create() {
                Long userId = AccountUtils.getActivieAccountId();

                // Unlike the other rows, the card list is built as a list definition. It is given
                // the brand as data owner and then turned into an intent for the common list
                // activity class resolved at setup.
                ListDefineSpring listDef = CCardIntents.listCardsOf(activity, BrandActivity.this.mData.getId(), userId,
                        R.string.phy_card, true);
                listDef.setDataOwner(BrandActivity.this.mData);
                return listDef.buildIntent(activity, springCls);
            }
        });

        ActivityUtils.onClickStartActivity(this, R.id.rlTrade, new IDataCreator<Intent>() {
            @Override
            public Intent create() {
                Long userId = AccountUtils.getActivieAccountId();
                return CTradeIntents.listTradeHistoryOf(activity, BrandActivity.this.mData, userId, R.string.trade_history);
            }
        });

        ActivityUtils.onClickStartActivity(this, R.id.rlCoupon, new IDataCreator<Intent>() {
            @Override
            public Intent create() {
                Long userId = AccountUtils.getActivieAccountId();
                return CCouponIntents.listBizCoupon(activity, BrandActivity.this.mId, userId, R.string.my_coupon);
            }
        });

        ActivityUtils.onClickInvoke(this, R.id.llVipBenifit, new ICommand() {
            @Override
            public void execute() {
                // Only a VIP brand opens the benefits text. For any other brand a toast is shown
                // instead.
                if (BrandActivity.this.mData.getIsVip()) {
                    String title = BrandActivity.this.getString(R.string.member_benifits);
                    PassportInfoActivity.startActivity(activity, title, BrandActivity.this.mData,
                            BrandActivity.this.mData.VipBenifit);
                } else {
                    NotificationUtils.showToast(activity, R.string.member_benefit_needs_hiicard);
                }
            }
        });
    }

    @Override
    protected ILoader<OBrand> makeLoader() {
        // The brand record is fetched by id, and fetchKeyValue reads mId when the loader asks for
        // it, not when the loader is built.
        return new ObjectByIdLoader<OBrand>(ClientApp.getClient(), OBrand.class) {
            @Override
            protected Long fetchKeyValue() {
                return BrandActivity.this.mId;
            }
        };
    }

    @Override
    protected ILoader<OExtraBrand> makeExtraLoader() {
        // The extra record is specific to one user and one brand: the active account id and mId
        // are both read when the loader calls for them.
        return new ExtraBrandLoader(ClientApp.getClient(), OExtraBrand.class) {
            @Override
            protected Long fetchUserId() {
                return AccountUtils.getActivieAccountId();
            }

            @Override
            protected Long fetchTargetId() {
                return BrandActivity.this.mId;
            }
        };
    }

    @Override
    protected void onLoadDataSuccess(OBrand data) {
        // The body is filled before the parent handles the data, so the body already shows this
        // brand when super runs.
        this.mBody.fillData(data);
        super.onLoadDataSuccess(data);
    }

    @Override
    protected void onLoadExtraSuccess(OExtraBrand data) {
        this.mBody.fillExtraData(data);
        super.onLoadExtraSuccess(data);
    }

    @Override
    protected void onSwitchAttentionDone() {
        OExtraBrand extra = this.getExtraData();
        // The button's linked state after the switch is taken as the new follow state, and
        // AtRelation.setAt writes it into the stored relation value, which then replaces
        // extra.AtRelation in place.
        boolean isLinked = this.mPassportHeader.mBtSwitchAttention.isLinked();
        int rel = extra.AtRelation;
        rel = AtRelation.setAt(rel, isLinked);
        extra.AtRelation = rel;
        // Replaying the patched record through onLoadExtraSuccess redraws the body and passes the
        // record to the parent without running the extra loader again.
        this.onLoadExtraSuccess(extra);
        super.onSwitchAttentionDone();
    }

    @Override
    protected void onSwitchMembershipDone() {
        OExtraBrand extra = this.getExtraData();
        // Membership is stored as an int flag: 1 when the membership button is linked and 0
        // otherwise. The record is then replayed the same way as in the follow case.
        extra.IsMemberInt = this.mPassportHeader.mBtSwitchMembership.isLinked() ? 1 : 0;
        this.onLoadExtraSuccess(extra);
        super.onSwitchMembershipDone();
    }

}
