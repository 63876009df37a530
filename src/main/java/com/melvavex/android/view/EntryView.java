/*
 * Builds its row in code rather than from a layout: a horizontal, vertically centred LinearLayout
 * of an icon, a key that takes the spare width, a value and a ">" marker. The setters change the
 * texts and hide the icon or marker.
 */
package com.melvavex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A list entry row: optional icon, key text, value text and a "more" triangle. */
public class EntryView extends LinearLayout {
	public final ImageView mIvIcon;
	public final TextView mTvKey;
	public final TextView mTvValue;
	public final TextView mTvTriangle;

	public EntryView(Context cxt) {
		this(cxt, null);
	}

	public EntryView(Context cxt, AttributeSet attrs) {
		super(cxt, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Padding is 8dp in pixels, e.g. 16 at density 2.0; the icon is a square of four times
		// that (32dp), and the marker gets it as left padding.
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		mIvIcon = new ImageView(cxt);
		mTvKey = new TextView(cxt);
		mTvValue = new TextView(cxt);
		mTvTriangle = new TextView(cxt);
		mTvTriangle.setText(">");
		addView(mIvIcon, new LayoutParams(4 * pad, 4 * pad));
		// Width 0 with weight 1 makes the key fill whatever space the others leave, which pushes
		// value and marker to the right edge.
		addView(mTvKey, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(mTvValue);
		addView(mTvTriangle);
		mTvTriangle.setPadding(pad, 0, 0, 0);
	}

	public void setKeyString(CharSequence s) {
		mTvKey.setText(s);
	}

	public void setValueString(CharSequence s) {
		mTvValue.setText(s);
	}

	/**
	 * GONE, unlike INVISIBLE, frees the icon's space so the key moves left.
	 */
	public void setShowIcon(boolean show) {
		mIvIcon.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setShowTriangle(boolean show) {
		mTvTriangle.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
