package com.melvavex.android.widget.tab;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of a tab host in order, and the mode shown first.
 */
public class ActivityTabMaster<T> {
	private final List<TabSetting<T>> mTabs = new ArrayList<TabSetting<T>>();
	private T mDefaultMode;

	public ActivityTabMaster<T> add(TabSetting<T> tab) {
		mTabs.add(tab);
		return this;
	}

	public ActivityTabMaster<T> setDefaultMode(T mode) {
		mDefaultMode = mode;
		return this;
	}

	public T getDefaultMode() {
		return mDefaultMode;
	}

	public List<TabSetting<T>> getTabs() {
		return mTabs;
	}

	/** Index of the tab with this mode, or -1. */
	public int indexOf(T mode) {
		for (int i = 0; i < mTabs.size(); i++)
			if (mTabs.get(i).mMode.equals(mode))
				return i;
		return -1;
	}
}
