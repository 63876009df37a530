/*
 * Fills a conversation row with the peer's name and portrait and the last message as its line.
 */
package com.melvavex.hiicard.client.view.msgview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melvavex.hiicard.client.view.listitem.SimpleItemHolder;
import com.melvavex.hiicard.logic.data.object.OMessageBrief;

/** Row of a conversation: the peer and the last message. */
public class MsgBriefViewHolder extends SimpleItemHolder<OMessageBrief> {
	public MsgBriefViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
		super(inflater, viewGroup);
	}

	@Override
	public void fillData(OMessageBrief d) {
		super.fillData(d);
		// If Peer does not resolve to a passport, the title is null and the default picture shows.
		show(nameOf(d.Peer), d.LastContent, portraitOf(d.Peer));
	}
}
