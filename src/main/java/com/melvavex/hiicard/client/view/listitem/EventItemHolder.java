package com.melvavex.hiicard.client.view.listitem;

import android.view.LayoutInflater;
import android.view.ViewGroup;


import com.melvavex.hiicard.logic.data.object.OEvent;

/** Row of an event: name, its business and address, image. */
public class EventItemHolder extends SimpleItemHolder<OEvent> {
	public EventItemHolder(LayoutInflater inflater, ViewGroup viewGroup) {
		super(inflater, viewGroup);
	}

	@Override
	public void fillData(OEvent d) {
		super.fillData(d);
		show(d.Name, join(nameOf(d.Biz), d.Address), d.Image);
	}
}
