package com.melvavex.android.widget.vholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds a view tree and its child views. The tree is inflated (inflate) into a parent, taken from
 * a child of a view by id, or given; fetchViews then looks up the children.
 */
public abstract class AViewHolder {
	private final View mView;

	public AViewHolder(Context cxt, ViewGroup root) {
		this(LayoutInflater.from(cxt), root);
	}

	public AViewHolder(LayoutInflater inflater, ViewGroup root) {
		mView = inflate(inflater, root);
		fetchViews(mView);
	}

	public AViewHolder(View viewHolder, int subViewId) {
		this(viewHolder.findViewById(subViewId));
	}

	public AViewHolder(View view) {
		mView = view;
		fetchViews(mView);
	}

	/** Makes the view tree; override where the holder inflates its own layout. */
	protected View inflate(LayoutInflater inflater, ViewGroup root) {
		return null;
	}

	protected abstract void fetchViews(View view);

	public View getView() {
		return mView;
	}

	public Context getContext() {
		return mView.getContext();
	}
}
