/*
 * Fills a feedback row with the sent text as title and the reply beneath it.
 */
package com.melvavex.hiicard.client.view.msgview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melvavex.hiicard.client.view.listitem.SimpleItemHolder;
import com.melvavex.hiicard.logic.data.object.OFeedback;

/** Row of a feedback sent: its text and the reply. */
public class FeedbackItemHolder extends SimpleItemHolder<OFeedback> {
	public FeedbackItemHolder(LayoutInflater inflater, ViewGroup viewGroup) {
		super(inflater, viewGroup);
	}

	@Override
	public void fillData(OFeedback d) {
		super.fillData(d);
		// There is no image, so the row always shows the default picture; a null Reply leaves the
		// line empty.
		show(d.Content, d.Reply, null);
	}
}
