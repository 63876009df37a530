package com.melvavex.hiicard.client.view.body;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OExtraPassport;

/**
 * Body of a shop or brand page (layout biz_body): intro, address and one row a related list, each
 * with its count. The rows of the observer's own coupons and trades show for a consumer observer.
 */
public abstract class BizBodyHolder<T extends OBiz, E extends OExtraPassport> extends AViewHolder {

	/** The branches-on-map button of the branch row. */
	public ImageView mIvMapBranch;
	protected View mView;

	public BizBodyHolder(Context cxt, ViewGroup root) {
		super(cxt, root);
	}

	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root) {
		return inflater.inflate(R.layout.biz_body, root);
	}

	@Override
	protected void fetchViews(View view) {
		mView = view;
		mIvMapBranch = (ImageView) view.findViewById(R.id.ivBranchMap);
	}

	public void setObserverAsConsumer() {
		show(R.id.rlCoupon, true);
		show(R.id.rlTrade, true);
	}

	protected void show(int id, boolean visible) {
		ViewUtils.setVisibleOrGone(mView, id, visible);
	}

	protected void setText(int id, CharSequence text) {
		ViewUtils.setText((TextView) mView.findViewById(id), text);
	}

	protected void setCount(int id, Number n) {
		ViewUtils.setNumberText((TextView) mView.findViewById(id), n);
	}

	public void fillData(T data) {
		setText(R.id.tvDetail_content, data.Description);
		setText(R.id.tvAddress, data.Address);
	}

	public void fillExtraData(E data) {
		setCount(R.id.tvFan_count, data.CountFan);
		setCount(R.id.tvEvent_count, data.CountEvent);
		setCount(R.id.tvComment_count, data.CountComment);
	}
}
