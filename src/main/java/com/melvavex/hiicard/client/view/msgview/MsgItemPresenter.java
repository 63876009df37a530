/*
 * Fills a private-message row with the sender's name and portrait above the message text.
 */
package com.melvavex.hiicard.client.view.msgview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melvavex.hiicard.client.view.listitem.SimpleItemHolder;
import com.melvavex.hiicard.logic.data.object.OMessage;

/** Row of a private message: sender and text. */
public class MsgItemPresenter extends SimpleItemHolder<OMessage> {
	public MsgItemPresenter(LayoutInflater inflater, ViewGroup viewGroup) {
		super(inflater, viewGroup);
	}

	@Override
	public void fillData(OMessage d) {
		super.fillData(d);
		// If From does not resolve to a passport, the default picture is shown.
		show(nameOf(d.From), d.Content, portraitOf(d.From));
	}
}
