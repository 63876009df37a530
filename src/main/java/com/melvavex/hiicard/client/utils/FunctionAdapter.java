/*
 * Supplies a GridView with one TextView cell per FunctionEntry: setupDataList swaps in a list and
 * notifies the grid, which then calls getCount and getView, and recycled cells reuse the holder
 * found in their tag.
 */
package com.melvavex.hiicard.client.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.melvavex.android.widget.vholder.DataItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of function entries: each cell is the icon above the title. Every cell view is
 * tagged with a DataItemHolder holding its entry.
 */
public class FunctionAdapter extends BaseAdapter {

	private Context mCxt;
	private List<FunctionEntry> mData = new ArrayList<FunctionEntry>();

	public FunctionAdapter(Context cxt, GridView grid) {
		mCxt = cxt;
	}

	/**
	 * The list is kept by reference, not copied, so changes made to it later reach the grid only
	 * after a notify.
	 */
	public void setupDataList(List<FunctionEntry> data) {
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id stays tied to an entry only while the list is unchanged.
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataItemHolder<FunctionEntry> holder;
		// New cells get their holder as tag, and recycled cells hand it back, so the unchecked
		// cast relies on every cell being built here.
		if (convertView == null) {
			TextView tv = new TextView(mCxt);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(4, 12, 4, 12);
			holder = new DataItemHolder<FunctionEntry>(tv);
			tv.setTag(holder);
		} else {
			holder = (DataItemHolder<FunctionEntry>) convertView.getTag();
		}
		FunctionEntry entry = mData.get(position);
		holder.setHoldingData(entry);
		TextView tv = (TextView) holder.getView();
		tv.setText(entry.getTitle());
		// Puts the icon above the title, with 0 leaving the other sides empty.
		tv.setCompoundDrawablesWithIntrinsicBounds(0, entry.getIconRes(), 0, 0);
		return tv;
	}
}
