package com.melvavex.android.widget.vholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * Makes an adapter's cells through holders: reuses a recycled view when isCompatible, else makes
 * one with newView, then fills it with fillView.
 */
public abstract class DataItemAdapterHelper {
	public DataItemAdapterHelper(LayoutInflater inflater, BaseAdapter adapter) {
	}

	public abstract boolean isCompatible(Object data, View convertView);

	@SuppressWarnings("rawtypes")
	public abstract DataItemHolder newView(Object data);

	@SuppressWarnings("rawtypes")
	public abstract void fillView(Object data, DataItemHolder holder);

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public View getView(Object data, View convertView) {
		DataItemHolder holder;
		if (convertView != null && isCompatible(data, convertView))
			holder = (DataItemHolder) convertView.getTag();
		else
			holder = newView(data);
		holder.setHoldingData(data);
		fillView(data, holder);
		return holder.getView();
	}
}
