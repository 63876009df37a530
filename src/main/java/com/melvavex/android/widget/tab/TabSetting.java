package com.melvavex.android.widget.tab;

/**
 * One tab: its mode, what it shows (an activity class or a layout), its label and icon.
 */
public class TabSetting<T> {
	public final T mMode;
	public final Class<?> mActivityClass;
	public final int mLayoutRes;
	public final String mLabel;
	public final int mIconRes;

	public TabSetting(T mode, Class<?> activityClass, String label, int iconRes) {
		this(mode, activityClass, 0, label, iconRes);
	}

	public TabSetting(T mode, int layoutRes, String label, int iconRes) {
		this(mode, null, layoutRes, label, iconRes);
	}

	public TabSetting(T mode, int layoutRes) {
		this(mode, null, layoutRes, null, 0);
	}

	private TabSetting(T mode, Class<?> activityClass, int layoutRes, String label, int iconRes) {
		mMode = mode;
		mActivityClass = activityClass;
		mLayoutRes = layoutRes;
		mLabel = label;
		mIconRes = iconRes;
	}
}
