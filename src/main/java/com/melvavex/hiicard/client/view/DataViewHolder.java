package com.melvavex.hiicard.client.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvavex.android.widget.vholder.DataItemHolder;
import com.melvavex.hiicard.logic.datainfra.IObject;

/**
 * A list row for one data object: inflates getLayoutResouceId, looks up its views (fetchViews)
 * and shows an object with fillData.
 */
public abstract class DataViewHolder<T> extends DataItemHolder<T> {
	private Long mId;

	public DataViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
		setView(inflater.inflate(getLayoutResouceId(), viewGroup, false));
		fetchViews(getView());
	}

	protected abstract int getLayoutResouceId();

	protected abstract void fetchViews(View view);

	public abstract void fillData(T data);

	/** Remembers the id of the object shown. */
	protected void fillId(IObject data) {
		mId = data == null ? null : data.getId();
	}

	public Long getId() {
		return mId;
	}
}
