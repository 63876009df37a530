/*
 * Specializes the passport header for consumer pages. fetchViews adds the edit button to the base
 * views. fillPassportData keeps the base name and portrait, always hides the phone, and shows the
 * intro only when mShowIntro is true. fillPassportExtraData drives the attention switch from the
 * extra data's relation flags.
 */
package com.melvavex.hiicard.client.view.header;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.logic.code.AtRelation;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OExtraConsumer;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

/**
 * Header of a consumer page: name, portrait, the attention switch, and on one's own page the edit
 * button and the intro.
 */
public class ConsumerHeadHolder extends PassportHeadHolder<OConsumer, OExtraConsumer> {

	public Button mBtEdit;
	/** Whether the intro shows under the name. */
	public boolean mShowIntro;

	public ConsumerHeadHolder(Activity act, View viewHolder, int subViewId) {
		super(act, viewHolder, subViewId);
	}

	@Override
	protected void fetchViews(View view) {
		super.fetchViews(view);
		mBtEdit = (Button) view.findViewById(R.id.btEdit);
	}

	public void showEditButton() {
		mBtEdit.setVisibility(View.VISIBLE);
	}

	@Override
	public void fillPassportData(OConsumer data) {
		super.fillPassportData(data);
		ViewUtils.setVisibleOrGone(mTvPhone, false);
		// mShowIntro is read at fill time, so set it before filling; changing it later needs
		// another fill.
		ViewUtils.setVisibleOrGone(mTvIntro, mShowIntro);
		ViewUtils.setText(mTvIntro, data.Intro);
	}

	@Override
	public void fillPassportExtraData(OConsumer data, OExtraConsumer extraData) {
		mBtSwitchAttention.setBothSide(extraData.ObserverId, data.getId());
		// A null AtRelation counts as 0, meaning not followed. For example, 1 or 3 (AT plus FAN)
		// show the button as linked, offering to remove attention. A value of 2 (fan only) shows
		// it as unlinked.
		mBtSwitchAttention.setLinked(AtRelation.isAt(PrimeTypeUtils.toInt(extraData.AtRelation, 0)));
		mBtSwitchAttention.setStateViaLink();
	}
}
