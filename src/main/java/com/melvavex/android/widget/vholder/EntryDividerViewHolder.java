/*
 * Uses a bare bold TextView as its cell view, which DataItemHolder tags with this holder; parent
 * is not used.
 */
package com.melvavex.android.widget.vholder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

/** A section title cell in an entry list. */
public class EntryDividerViewHolder extends DataItemHolder<Object> {
	public final TextView mTitleView;

	public EntryDividerViewHolder(LayoutInflater inflater, ViewGroup parent) {
		super(new TextView(inflater.getContext()));
		mTitleView = (TextView) getView();
		mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
		// These values are raw pixels, not dp.
		mTitleView.setPadding(16, 12, 16, 4);
	}
}
