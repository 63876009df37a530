package com.melvavex.hiicard.client.view.listitem;

import android.view.LayoutInflater;
import android.view.ViewGroup;


import com.melvavex.hiicard.logic.data.object.ORequest;

/** Row of a request: who sent it and its text. */
public class RequestItemHolder extends SimpleItemHolder<ORequest> {
	public RequestItemHolder(LayoutInflater inflater, ViewGroup viewGroup) {
		super(inflater, viewGroup);
	}

	@Override
	public void fillData(ORequest d) {
		super.fillData(d);
		show(nameOf(d.From), d.Content, portraitOf(d.From));
	}
}
