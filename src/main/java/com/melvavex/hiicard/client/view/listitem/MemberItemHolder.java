package com.melvavex.hiicard.client.view.listitem;

import android.view.LayoutInflater;
import android.view.ViewGroup;


import com.melvavex.hiicard.logic.data.object.OMember;

/** Row of a club membership (electronic card): brand, card code and score. */
public class MemberItemHolder extends SimpleItemHolder<OMember> {
	public MemberItemHolder(LayoutInflater inflater, ViewGroup viewGroup) {
		super(inflater, viewGroup);
	}

	@Override
	public void fillData(OMember d) {
		super.fillData(d);
		show(nameOf(d.Biz), join(d.CardCode, d.Score), portraitOf(d.Biz));
	}
}
