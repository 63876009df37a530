package com.melvavex.android.widget.vholder;

import android.content.Context;
import android.view.View;

/** A list cell's view with the item it shows; the view's tag is the holder. */
public class DataItemHolder<T> {
	private View mView;
	private T mData;

	public DataItemHolder(View view) {
		setView(view);
	}

	/** For holders that make their view after construction: call setView then. */
	protected DataItemHolder() {
	}

	protected void setView(View view) {
		mView = view;
		view.setTag(this);
	}

	public View getView() {
		return mView;
	}

	public Context getContext() {
		return mView.getContext();
	}

	public T getHoldingData() {
		return mData;
	}

	public void setHoldingData(T data) {
		mData = data;
	}
}
