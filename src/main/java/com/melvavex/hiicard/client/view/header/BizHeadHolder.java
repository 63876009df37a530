/*
 * Fills the header views shared by business passports. It first runs the passport-level fill, then
 * loads a large portrait from the record's snapshot with a default business drawable as the
 * fallback, and sets the name. The phone text is shown only when the phone string passes a
 * phone-number match.
 */
package com.melvavex.hiicard.client.view.header;

import android.app.Activity;
import android.view.View;

import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OExtraPassport;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.facility.MatchUtils;
import com.melvavex.utils.ImageScaleMethod;

public abstract class BizHeadHolder<T extends OBiz, TExtra extends OExtraPassport> extends
		PassportHeadHolder<T, TExtra> {
	public BizHeadHolder(Activity act, View viewHolder, int subViewId) {
		super(act, viewHolder, subViewId);
	}

	@Override
	protected void fetchViews(View view) {
		super.fetchViews(view);
	}

	/**********************************************************************/
	/*
	 * Fill Data methods to initialize views values and other states
	 * 
	 **********************************************************************/
	public void fillBizData(T data) {
		// The parent passport fill runs first, and the business-specific portrait, name and phone
		// are written after it.
		super.fillPassportData(data);
		ImageSize imgSz = ImageSize.getPortraitLargeSize(this.getContext());
		ViewUtils.setImageRemote(this.mIvPortrait, imgSz,
				ImageScaleMethod.Expand, data.getSnapshot(), FileType.Portrait,
				false, R.drawable.default_biz_portrait, true);
		ViewUtils.setText(this.mTvName, data.Name);
		String phoneNum = data.Phone;
		boolean isPhone = MatchUtils.checkMatchPhoneNum(phoneNum);
		// When the number fails the match, the phone view is hidden and its text is left as it
		// was, so a value that fails the match is not written into the view.
		ViewUtils.setVisibleOrGone(mTvPhone, isPhone);
		if (isPhone) {
			ViewUtils.setText(mTvPhone, phoneNum);
		}
	}
}
