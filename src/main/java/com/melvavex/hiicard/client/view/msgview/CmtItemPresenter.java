/*
 * Fills a comment row with the author's name and portrait around the comment text.
 */
package com.melvavex.hiicard.client.view.msgview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melvavex.hiicard.client.view.listitem.SimpleItemHolder;
import com.melvavex.hiicard.logic.data.object.OComment;

/** Row of a comment: who wrote it and the text. */
public class CmtItemPresenter extends SimpleItemHolder<OComment> {
	public CmtItemPresenter(LayoutInflater inflater, ViewGroup viewGroup) {
		super(inflater, viewGroup);
	}

	@Override
	public void fillData(OComment d) {
		super.fillData(d);
		// When From does not resolve to a passport, both name and portrait are null and the
		// default picture shows.
		show(nameOf(d.From), d.Content, portraitOf(d.From));
	}
}
