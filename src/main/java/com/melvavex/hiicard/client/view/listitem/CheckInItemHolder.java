package com.melvavex.hiicard.client.view.listitem;

import android.view.LayoutInflater;
import android.view.ViewGroup;


import com.melvavex.hiicard.logic.data.object.OCheckIn;

/** Row of a check-in: the business and what was said. */
public class CheckInItemHolder extends SimpleItemHolder<OCheckIn> {
	public CheckInItemHolder(LayoutInflater inflater, ViewGroup viewGroup) {
		super(inflater, viewGroup);
	}

	@Override
	public void fillData(OCheckIn d) {
		super.fillData(d);
		show(nameOf(d.Biz), d.Content, portraitOf(d.Biz));
	}
}
