/*
 * Lists local rows of one data class. newView asks VisualManagerBase for the item holder
 * registered for the class and returns its view; bindView converts the current cursor row into an
 * object of that class under local value rules and fills the holder kept in the view's tag. When
 * no holder is registered a plain TextView stands in, and bindView leaves it empty.
 */
package com.melvavex.hiicard.client.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.melvavex.hiicard.client.VisualManagerBase;
import com.melvavex.hiicard.client.view.DataViewHolder;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiicard.logicimp.valuecopyer.ValueCopyer;

/**
 * Rows of a local-store cursor (with its _id column) of one data class, each drawn by the item
 * holder registered for the class.
 */
public class DataCursorAdapter extends CursorAdapter {
	private final Class<?> mDataCls;

	public DataCursorAdapter(Context context, Cursor c, Class<?> dataCls, int itemMode) {
		// Flags 0 means the adapter registers no content observer and does no auto-requery, so new
		// data shows only when the cursor is changed or swapped.
		super(context, c, 0);
		mDataCls = dataCls;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		DataViewHolder<Object> h = VisualManagerBase.makeItemHolder(mDataCls, LayoutInflater.from(context), parent);
		return h != null ? h.getView() : new TextView(context);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		Object obj = ValueCopyer.cursorToNative(cursor, mDataCls, ValueStrategy.Local(), null);
		// Binding needs a DataViewHolder in the view's tag; the TextView fallback has none, and a
		// row that converts to null is left unbound.
		if (view.getTag() instanceof DataViewHolder && obj != null) {
			DataViewHolder<Object> h = (DataViewHolder<Object>) view.getTag();
			h.setHoldingData(obj);
			h.fillData(obj);
		}
	}
}
