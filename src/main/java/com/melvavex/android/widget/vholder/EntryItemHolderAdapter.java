package com.melvavex.android.widget.vholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** Adapter over a list of items whose cells come from the helper createHelper makes. */
public abstract class EntryItemHolderAdapter<T> extends BaseAdapter {
	private final DataItemAdapterHelper mHelper;
	private List<T> mData = new ArrayList<T>();

	public EntryItemHolderAdapter(Context cxt) {
		mHelper = createHelper(cxt, this);
	}

	protected abstract DataItemAdapterHelper createHelper(Context cxt, BaseAdapter adapter);

	/** The list shown; it is read live, so changes show after notifyDataSetChanged. */
	public void setDataSource(List<T> data) {
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mHelper.getView(getItem(position), convertView);
	}
}
