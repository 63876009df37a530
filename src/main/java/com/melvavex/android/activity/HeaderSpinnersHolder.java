/*
 * Holds a list header's filter row and its two spinners (left and middle), fetched by id from the
 * given view in fetchViews so list screens can fill and read them.
 */
package com.melvavex.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.melvavex.R;
import com.melvavex.android.widget.vholder.AViewHolder;

/** The filter spinners in a list header (left, middle) and their row. */
public class HeaderSpinnersHolder extends AViewHolder {
	public LinearLayout mllFilters;
	public Spinner mFilter1;
	public Spinner mFilter2;

	public HeaderSpinnersHolder(View viewHolder, int subViewId) {
		super(viewHolder, subViewId);
	}

	@Override
	protected void fetchViews(View view) {
		// Each field stays null when the view has no such id, because findViewById returns null
		// then.
		mllFilters = (LinearLayout) view.findViewById(R.id.llFilters);
		mFilter1 = (Spinner) view.findViewById(R.id.spLeft);
		mFilter2 = (Spinner) view.findViewById(R.id.spMid);
	}
}
