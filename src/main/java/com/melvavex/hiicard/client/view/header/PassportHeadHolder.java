package com.melvavex.hiicard.client.view.header;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.utils.ImageScaleMethod;

/**
 * Header of a passport page (layout passport_header, found by id in the page): portrait, name, phone,
 * intro, the attention switch and the membership switch. Subclasses fill it from the passport and
 * its extra data.
 */
public abstract class PassportHeadHolder<T extends OPassportMini, TExtra> {

	/**
	 * A button that links the observer to the target (attention, club membership). The state shown
	 * is null (hidden), false (offers to link) or true (offers to unlink).
	 */
	public static class LinkButton {
		public final Button mButton;
		private Long mTargetId;
		private Boolean mLinked;
		private int[] mTexts;

		public LinkButton(Button button) {
			mButton = button;
			setState(null);
		}

		/** Labels offering to link and to unlink, then the messages after linking and unlinking. */
		public void setupTexts(int link, int unlink, int linkDone, int unlinkDone) {
			mTexts = new int[] { link, unlink, linkDone, unlinkDone };
			setStateViaLink();
		}

		public void setBothSide(Long observerId, Long targetId) {
			mTargetId = targetId;
		}

		public Long getTargetId() {
			return mTargetId;
		}

		public void setLinked(Boolean linked) {
			mLinked = linked;
			setStateViaLink();
		}

		public boolean isLinked() {
			return Boolean.TRUE.equals(mLinked);
		}

		public void setStateViaLink() {
			setState(mLinked);
		}

		public void setState(Boolean state) {
			ViewUtils.setVisibleOrGone(mButton, state != null && mTexts != null);
			if (state != null && mTexts != null) {
				mButton.setText(mTexts[state ? 1 : 0]);
			}
		}

		/** The message after a switch that left the button linked or not. */
		public int getDoneText(boolean linked) {
			return mTexts[linked ? 2 : 3];
		}

		public void setOnClickListener(View.OnClickListener l) {
			mButton.setOnClickListener(l);
		}
	}

	private final Activity mActivity;
	private final View mView;

	public ImageView mIvPortrait;
	public TextView mTvName;
	public TextView mTvPhone;
	public TextView mTvIntro;
	public LinkButton mBtSwitchAttention;
	public LinkButton mBtSwitchMembership;

	public PassportHeadHolder(Activity act, View viewHolder, int subViewId) {
		mActivity = act;
		mView = viewHolder.findViewById(subViewId);
		fetchViews(mView);
		postInit();
	}

	public View getView() {
		return mView;
	}

	public Context getContext() {
		return mActivity;
	}

	protected void fetchViews(View view) {
		mIvPortrait = (ImageView) view.findViewById(R.id.ivPortrait);
		mTvName = (TextView) view.findViewById(R.id.tvName);
		mTvPhone = (TextView) view.findViewById(R.id.tvPhone);
		mTvIntro = (TextView) view.findViewById(R.id.tvDetail);
		mBtSwitchAttention = new LinkButton((Button) view.findViewById(R.id.btAttend));
		mBtSwitchMembership = new LinkButton((Button) view.findViewById(R.id.btJoin));
	}

	protected void postInit() {
		mBtSwitchAttention.setupTexts(R.string.add_attention, R.string.remove_attention, R.string.add_attention,
				R.string.remove_attention);
	}

	/** Name and portrait, which every passport has. */
	public void fillPassportData(T data) {
		ViewUtils.setText(mTvName, data.Name);
		ViewUtils.setImageRemote(mIvPortrait, ImageSize.getPortraitLargeSize(getContext()), ImageScaleMethod.Expand,
				data.getSnapshot(), FileType.Portrait, false, R.drawable.default_biz_portrait, true);
	}

	public abstract void fillPassportExtraData(T data, TExtra extraData);
}
