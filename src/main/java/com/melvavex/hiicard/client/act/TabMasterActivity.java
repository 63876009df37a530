/*
 * Builds a vertical layout with a weighted content frame above a row of equal-width tab buttons,
 * one button per TabSetting returned by the subclass's initTabMaster. Button clicks, the launch
 * intent's mode extra and the default mode all go through switchMode. switchMode starts or resumes
 * the tab's child activity in the LocalActivityManager under its mode string, then moves that
 * activity window's decor view into the frame. mCurrentMode and the selected state of the bar
 * buttons record which tab is shown.
 */
package com.melvavex.hiicard.client.act;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melvavex.android.widget.tab.ActivityTabMaster;
import com.melvavex.android.widget.tab.TabSetting;

import java.util.List;

/**
 * Hosts the activities of an ActivityTabMaster: the current tab's screen over a bar of tab
 * buttons. The intent extra getFlipModeKey() names the first tab; an intent with an action is
 * also handed to onNewIntent.
 */
public abstract class TabMasterActivity extends ActivityGroup {
	private ActivityTabMaster<String> mTabMaster;
	private FrameLayout mContent;
	private LinearLayout mTabBar;
	private String mCurrentMode;

	protected abstract ActivityTabMaster<String> initTabMaster();

	protected abstract String getFlipModeKey();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mContent = new FrameLayout(this);
		// Height 0 with weight 1 lets the content frame take all the height the tab bar leaves.
		root.addView(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		mTabBar = new LinearLayout(this);
		root.addView(mTabBar);
		setContentView(root);

		mTabMaster = initTabMaster();
		for (final TabSetting<String> tab : mTabMaster.getTabs()) {
			Button bt = new Button(this);
			bt.setText(tab.mLabel);
			bt.setCompoundDrawablesWithIntrinsicBounds(0, tab.mIconRes, 0, 0);
			bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchMode(tab.mMode);
				}
			});
			// Width 0 with weight 1 gives every tab button an equal share of the bar's width.
			mTabBar.addView(bt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		String mode = getIntent().getStringExtra(getFlipModeKey());
		// An extra that is missing or names no tab (indexOf below zero) falls back to the default
		// mode.
		switchMode(mode != null && mTabMaster.indexOf(mode) >= 0 ? mode : mTabMaster.getDefaultMode());
		// This runs after the first tab is shown, so any onNewIntent override sees mCurrentMode
		// already set.
		if (getIntent().getAction() != null)
			onNewIntent(getIntent());
	}

	public String getCurrentMode() {
		return mCurrentMode;
	}

	/** Shows the tab of this mode (its activity is made on first use and kept). */
	public void switchMode(String mode) {
		int index = mTabMaster.indexOf(mode);
		// Returns at once for unknown modes and for the mode already shown, so tapping the current
		// tab does nothing; at the first call mCurrentMode is null and equals is false.
		if (index < 0 || mode.equals(mCurrentMode))
			return;
		TabSetting<String> tab = mTabMaster.getTabs().get(index);
		View page = getLocalActivityManager().startActivity(mode, new Intent(this, tab.mActivityClass)).getDecorView();
		mContent.removeAllViews();
		// The decor view may still have a parent, and addView throws for a child that has one, so
		// it is detached first.
		if (page.getParent() != null)
			((ViewGroup) page.getParent()).removeView(page);
		mContent.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		mCurrentMode = mode;
		List<TabSetting<String>> tabs = mTabMaster.getTabs();
		// Bar children were added in getTabs() order, so child i is tab i and only the shown tab's
		// button ends up selected.
		for (int i = 0; i < tabs.size(); i++)
			mTabBar.getChildAt(i).setSelected(i == index);
	}
}
