package com.melvavex.android.widget.tab;

/**
 * Tabs whose pages are layouts (TabSetting with a layout resource), for FlipViewActivity.
 */
public class ViewTabMaster<T> extends ActivityTabMaster<T> {
}
