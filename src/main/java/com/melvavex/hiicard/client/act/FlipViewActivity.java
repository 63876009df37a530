/*
 * Builds a tab screen in code: a button bar over a ViewFlipper that gets one inflated page per tab
 * of the subclass's ViewTabMaster. Pages and buttons are added in the order of getTabs, so a tab's
 * index from indexOf addresses both its page and its button. switchMode shows the page, marks the
 * selected button, records the current mode and then calls onModeSwitched.
 */
package com.melvavex.hiicard.client.act;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.melvavex.android.widget.tab.TabSetting;
import com.melvavex.android.widget.tab.ViewTabMaster;

/**
 * Tabs whose pages are layouts (ViewTabMaster): tab buttons over a flipper holding one page a
 * tab. The intent extra getFlipModeKey() names the first tab.
 */
public abstract class FlipViewActivity extends BaseActivity {
	public static class ButtonsHolder {
		/** The built-in bar for the tab buttons. */
		public final ViewGroup mEmbedBtnGroup;

		ButtonsHolder(ViewGroup group) {
			mEmbedBtnGroup = group;
		}
	}

	protected ButtonsHolder mButtonsHolder;
	protected ViewFlipper mFlipper;
	private ViewTabMaster<String> mTabMaster;
	/**
	 * switchMode assumes that child i of this group is the button of tab i.
	 */
	private ViewGroup mButtons;
	private String mCurrentMode;

	/** Where the tab buttons go; null = mButtonsHolder.mEmbedBtnGroup. */
	protected abstract ViewGroup initButtonViewGroup();

	protected abstract String getFlipModeKey();

	/** null = no tabs. */
	protected abstract ViewTabMaster<String> initTabMaster();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		root.addView(bar);
		mButtonsHolder = new ButtonsHolder(bar);
		mFlipper = new ViewFlipper(this);
		root.addView(mFlipper, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		// setContentView places root under BaseActivity's header; the bar stays in root even when
		// the buttons go elsewhere.
		setContentView(root);

		mTabMaster = initTabMaster();
		// Without a tab master the screen keeps an empty bar and flipper; switchMode then does
		// nothing and getTabView returns null.
		if (mTabMaster == null)
			return;
		ViewGroup buttons = initButtonViewGroup();
		mButtons = buttons != null ? buttons : bar;
		for (final TabSetting<String> tab : mTabMaster.getTabs()) {
			mFlipper.addView(getLayoutInflater().inflate(tab.mLayoutRes, mFlipper, false));
			Button bt = new Button(this);
			bt.setText(tab.mLabel);
			bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchMode(tab.mMode);
				}
			});
			mButtons.addView(bt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		String key = getFlipModeKey();
		String mode = key == null ? null : getIntent().getStringExtra(key);
		// An intent mode that is missing or not among the tabs falls back to the default, so a
		// stale mode name opens the default tab.
		switchMode(mode != null && mTabMaster.indexOf(mode) >= 0 ? mode : mTabMaster.getDefaultMode());
	}

	/** The page of the tab with this mode, or null. */
	public View getTabView(String mode) {
		int index = mTabMaster == null ? -1 : mTabMaster.indexOf(mode);
		return index < 0 ? null : mFlipper.getChildAt(index);
	}

	public String getCurrentMode() {
		return mCurrentMode;
	}

	public void switchMode(String mode) {
		int index = mTabMaster == null ? -1 : mTabMaster.indexOf(mode);
		// Unknown modes and the mode already shown are ignored, so onModeSwitched fires only on a
		// real change.
		if (index < 0 || mode.equals(mCurrentMode))
			return;
		mFlipper.setDisplayedChild(index);
		for (int i = 0; i < mTabMaster.getTabs().size(); i++)
			mButtons.getChildAt(i).setSelected(i == index);
		mCurrentMode = mode;
		onModeSwitched(mode);
	}

	/** Called after the shown tab changed. */
	protected void onModeSwitched(String mode) {
	}
}
