/*
 * Holds the views of a consumer profile body inflated from one layout, and fills them from a
 * consumer and its extra counters. fetchViews looks up every field and hides the cards, detail,
 * address and shake panels. fillData writes the profile text and fillExtraData writes the counts.
 * One of the two visibility methods then lays out the panels for viewing another user or oneself
 * through TilePanelUtils batches, which take effect on flush.
 */
package com.melvavex.hiicard.client.utils.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.TilePanelUtils;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OExtraConsumer;
import com.melvavex.hiutils.utils.facility.StringUtils;

public class ConsumerBodyHolder extends AViewHolder {

	private TextView mTvAddress;
	private TextView mTvIntro;
	private TextView mTvMobile;
	private TextView mTvEmail;

	private View mVgCards;
	private View mVgDetail;
	private View mVgAddress;

	private View mVgAccount;

	private TextView mTvMemBrand;
	private TextView mTvCntBrandAt;
	private TextView mTvCntEvent;

	private View mVgPublic;
	private TextView mTvCountFan;

	private TextView mTvCountAt;
	private TextView mTvCntComment;

	private View mVgPrivate;

	/**
	 * This field is public and hidden after fetchViews, so other code can show it later.
	 */
	public View	 mVgShakeToShow;

	private TextView mTvCountMyCoupon;
	private TextView mTvCntPhysicalCard;
	private TextView mTvCntMessage;
	private TextView mTvCntTrade;
	private TextView mTvCntCheckIns;
	private TextView mTvCountBlackList;

	/**
	 * Set only by the two visibility methods; fillExtraData takes its own selfMode argument and
	 * does not read this field.
	 */
	private boolean mSelfMode = false;

	public ConsumerBodyHolder(Context cxt, ViewGroup root) {
		super(cxt, root);
	}

	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root) {
		return inflater.inflate(R.layout.user_body, root);
	}

	@Override
	protected void fetchViews(View view) {
		mTvMobile = (TextView) view.findViewById(R.id.tvMobile_content);
		mTvEmail = (TextView) view.findViewById(R.id.tvEmail_info_content);
		mTvAddress = (TextView) view.findViewById(com.melvavex.share.R.id.tvAddress);
		mTvIntro = (TextView) view.findViewById(com.melvavex.share.R.id.tvIntro);

		mVgCards = view.findViewById(com.melvavex.share.R.id.llCards);
		mVgDetail = view.findViewById(com.melvavex.share.R.id.rlDetail);
		mVgAddress = view.findViewById(R.id.llAddress);
		
		// Hidden right after lookup; the visibility methods later pass these panels to
		// TilePanelUtils.
		mVgCards.setVisibility(View.GONE);
		mVgDetail.setVisibility(View.GONE);
		mVgAddress.setVisibility(View.GONE);
		
		mVgShakeToShow = view.findViewById(R.id.llShakeToShow);
		mVgShakeToShow.setVisibility(View.GONE);

		mTvMemBrand = (TextView) view.findViewById(R.id.tvMemBrand_count);
		mTvCntBrandAt = (TextView) view.findViewById(R.id.tvBrandAts_count);
		mTvCntEvent = (TextView) view.findViewById(com.melvavex.share.R.id.tvEvent_count);

		mTvCountFan = (TextView) view.findViewById(com.melvavex.share.R.id.tvFan_count);
		mTvCountAt = (TextView) view.findViewById(R.id.tvAt_count);
		mTvCntComment = (TextView) view.findViewById(com.melvavex.share.R.id.tvComment_count);
		mTvCountMyCoupon = (TextView) view.findViewById(com.melvavex.share.R.id.tvConCoupon_count);
		mTvCntPhysicalCard = (TextView) view.findViewById(com.melvavex.share.R.id.tvCard_count);
		mTvCntMessage = (TextView) view.findViewById(R.id.tvMessage_count);
		mTvCntTrade = (TextView) view.findViewById(com.melvavex.share.R.id.tvTrade_count);
		mTvCntCheckIns = (TextView) view.findViewById(R.id.tvCheckIn_count);
		mTvCountBlackList = (TextView) view.findViewById(R.id.tvBlacklist_count);

		mVgAccount = view.findViewById(R.id.llAccount);
		mVgPublic = view.findViewById(com.melvavex.share.R.id.llPublic);
		mVgPrivate = view.findViewById(R.id.llPrivate);

	}

	public void fillData(OConsumer data) {
		ViewUtils.setText(mTvAddress, data.Address);

		String intro = data.Intro;

		// An empty intro is replaced by the none string so the field is not left blank.
		if (StringUtils.isEmpty(intro)) {
			intro = getView().getResources().getString(R.string.none);
		}

		ViewUtils.setText(mTvIntro, intro);
		ViewUtils.setText(mTvMobile, data.Mobile);
		ViewUtils.setText(mTvEmail, data.Email);
	}

	/**
	 * Writes each counter through ViewUtils.setNumberText; the comment and message fields first
	 * get the sent and received counts.
	 */
	public void fillExtraData(OExtraConsumer data, boolean selfMode) {

		ViewUtils.setNumberText(mTvMemBrand, data.CountMem);

		ViewUtils.setNumberText(mTvCntBrandAt, data.CountBrandAt);
		ViewUtils.setNumberText(mTvCntEvent, data.CountFavoriteEvent);

		ViewUtils.setNumberText(mTvCntCheckIns, data.CountCheckIn);

		ViewUtils.setNumberText(mTvCountFan, data.getCountConsumerFan());
		ViewUtils.setNumberText(mTvCountAt, data.CountAt);
		ViewUtils.setNumberText(mTvCntComment, data.CountCommentSent);

		ViewUtils.setNumberText(mTvCountMyCoupon, data.CountCouponHeld);
		ViewUtils.setNumberText(mTvCntPhysicalCard, data.CountCard);
		ViewUtils.setNumberText(mTvCntMessage, data.CountMsgReceive);
		ViewUtils.setNumberText(mTvCntTrade, data.CountTradeTimes);
		ViewUtils.setNumberText(mTvCountBlackList, data.CountBlacklist);

		// In self mode the comment and message fields are overwritten with CountComment and
		// CountMsg, so these writes must stay after the earlier ones; when selfMode is false the
		// sent and received counts remain.
		if (selfMode) {
			ViewUtils.setNumberText(mTvCntComment, data.CountComment);
			ViewUtils.setNumberText(mTvCntMessage, data.CountMsg);
		}
	}

	public void setViewVisibilityForOther() {
		this.mSelfMode = false;
		
		View view = getView();

		// mSelfMode was just set to false, so the cards panel is added with false and the detail
		// panel with true, the reverse of the self view.
		TilePanelUtils.instance().addView(mVgCards, mSelfMode).addView(mVgDetail, !mSelfMode).addView(mVgAddress, false)
				.flush();
		
		mVgAccount.setVisibility(View.GONE);

		// These look up the same ids as mVgDetail and mVgAddress again for a second TilePanelUtils
		// batch, with detail true and address false.
		View introView = view.findViewById(com.melvavex.share.R.id.rlDetail);
		View addressView = view.findViewById(R.id.llAddress);
		
		TilePanelUtils.instance().addView(introView, true).addView(addressView, false).flush();

		mVgPublic.setVisibility(View.VISIBLE);
		mVgPrivate.setVisibility(View.GONE);

	}

	public void setViewVisibilityForMySelf() {
		this.mSelfMode = true;
		
		View view = getView();
		
		// The account panel is hidden in both modes.
		mVgAccount.setVisibility(View.GONE);
	
		// The self view flips the first batch: cards get true and detail gets false.
		TilePanelUtils.instance().addView(mVgCards, true).addView(mVgDetail, false).addView(mVgAddress, false).flush();

		View introView = view.findViewById(com.melvavex.share.R.id.rlDetail);
		View addressView = view.findViewById(R.id.llAddress);
		
		TilePanelUtils.instance().addView(introView, false).addView(addressView, false).flush();
		
		// Only the self view shows the private panel; the other-user view hides it.
		mVgPublic.setVisibility(View.VISIBLE);
		mVgPrivate.setVisibility(View.VISIBLE);
		
		// This batch works inside mVgPrivate by child id: coupon, event, trade and message get
		// true, while card and blacklist get false.
		TilePanelUtils.instance(mVgPrivate).addView(com.melvavex.share.R.id.rlCoupon, true).addView(com.melvavex.share.R.id.rlCard, false).addView(R.id.rlEvent, true)
				.addView(com.melvavex.share.R.id.rlTrade, true).addView(R.id.rlMessage, true).addView(R.id.rlBlacklist, false).flush();

	}

}
