/*
 * Builds a horizontal title bar in code: a left button, a centred title that takes the spare
 * width, a progress spinner and a right button. makeIInformer returns an informer that counts
 * running tasks, so the spinner stays visible until the last one ends.
 */
package com.melvavex.android.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvavex.android.task.reaction.IInformer;

/**
 * A screen's title bar: left button, title, busy indicator and right button. The buttons stay
 * gone until set up (HeaderViewHelper).
 */
public class HeaderView extends LinearLayout {
	public final Button mButtonLeft;
	public final TextView mTvTitle;
	public final ProgressBar mProgress;
	public final Button mButtonRight;

	public HeaderView(Context cxt) {
		super(cxt);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		mButtonLeft = new Button(cxt);
		mTvTitle = new TextView(cxt);
		mTvTitle.setGravity(Gravity.CENTER);
		mTvTitle.setTextSize(18);
		mProgress = new ProgressBar(cxt);
		mButtonRight = new Button(cxt);
		mButtonLeft.setVisibility(View.GONE);
		mProgress.setVisibility(View.GONE);
		mButtonRight.setVisibility(View.GONE);
		addView(mButtonLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Width 0 with weight 1 makes the title fill whatever the buttons and spinner leave,
		// keeping its text centred between them.
		addView(mTvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(mButtonRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setTitle(CharSequence title) {
		mTvTitle.setText(title);
	}

	/** An informer that shows the busy indicator while tasks run. */
	public IInformer makeIInformer() {
		return new IInformer() {
			private int mRunning;

			@Override
			public void onBegin(CharSequence text) {
				mRunning++;
				mProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onEnd() {
				// Counts nested tasks: two onBegin then one onEnd leaves the spinner shown. An
				// extra onEnd is clamped back to 0, so the next onBegin starts again from 1.
				if (--mRunning <= 0) {
					mRunning = 0;
					mProgress.setVisibility(View.GONE);
				}
			}
		};
	}
}
