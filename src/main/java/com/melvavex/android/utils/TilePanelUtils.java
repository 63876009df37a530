package com.melvavex.android.utils;

import android.view.View;

import java.util.ArrayList;

/**
 * Collects tiles of a panel with their shown state, then flush applies it: shown tiles become
 * visible, the others gone.
 */
public class TilePanelUtils {
	private final View mRoot;
	private final ArrayList<View> mViews = new ArrayList<View>();
	private final ArrayList<Boolean> mShown = new ArrayList<Boolean>();

	private TilePanelUtils(View root) {
		mRoot = root;
	}

	public static TilePanelUtils instance() {
		return new TilePanelUtils(null);
	}

	/** Tiles added by id are looked up under root. */
	public static TilePanelUtils instance(View root) {
		return new TilePanelUtils(root);
	}

	public TilePanelUtils addView(View v, boolean shown) {
		mViews.add(v);
		mShown.add(shown);
		return this;
	}

	public TilePanelUtils addView(int id, boolean shown) {
		return addView(mRoot.findViewById(id), shown);
	}

	public void flush() {
		for (int i = 0; i < mViews.size(); i++) {
			ViewUtils.setVisibleOrGone(mViews.get(i), mShown.get(i));
		}
	}
}
