/*
 * Finds the two add-face buttons inside the given sub-view. Each updateVisual shows a button only
 * while that face has neither a setting page nor a card face.
 */
package com.melvavex.hiicard.client.view.body;

import android.view.View;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.logic.data.object.OCard;
import com.melvavex.hiutils.utils.facility.StringUtils;

/** The "add front" and "add back" buttons of the card editor, shown while a face is missing. */
public class CardEditFaceSet extends AViewHolder {
	public View mVAddFront;
	public View mVAddBack;

	public CardEditFaceSet(View viewHolder, int subViewId) {
		super(viewHolder, subViewId);
	}

	@Override
	protected void fetchViews(View view) {
		mVAddFront = view.findViewById(R.id.vgAddFront);
		mVAddBack = view.findViewById(R.id.vgAddBack);
	}

	public void updateVisual(OCard card, CardSetting setting) {
		// For example, if FrontPage and FrontFace are both empty, the front button shows. If
		// either is set, it is hidden.
		ViewUtils.setVisibleOrGone(mVAddFront,
				StringUtils.isEmpty(setting.FrontPage) && StringUtils.isEmpty(card.FrontFace));
		ViewUtils.setVisibleOrGone(mVAddBack,
				StringUtils.isEmpty(setting.BackPage) && StringUtils.isEmpty(card.BackFace));
	}
}
