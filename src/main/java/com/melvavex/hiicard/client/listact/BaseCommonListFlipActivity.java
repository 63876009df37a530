package com.melvavex.hiicard.client.listact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.melvavex.R;
import com.melvavex.android.widget.tab.TabSetting;
import com.melvavex.android.widget.tab.ViewTabMaster;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.FlipViewActivity;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;

/**
 * Several lists under tabs, one tab a list intent (its ListDefineSpring); a tab's list loads when
 * the tab is first shown, and the header's main button is the shown list's.
 */
public abstract class BaseCommonListFlipActivity extends FlipViewActivity {
	private static final String EXTRA_LISTS = "flip.lists";
	private static final String EXTRA_TITLE = "flip.title";

	private ListDefineSpring[] mDefs;
	private SpringList[] mLists;

	/** The intent of the flip list screen showing the lists of intents under tabs. */
	public static Intent startFlipListsActivity(Context cxt, int titleRes, Intent[] intents) {
		return new Intent(cxt, BaseClientApp.getVisMapping().getFlipCommonListActivityClass())
				.putExtra(EXTRA_TITLE, cxt.getString(titleRes)).putExtra(EXTRA_LISTS, intents);
	}

	@Override
	protected ViewTabMaster<String> initTabMaster() {
		Parcelable[] intents = getIntent().getParcelableArrayExtra(EXTRA_LISTS);
		mDefs = new ListDefineSpring[intents == null ? 0 : intents.length];
		ViewTabMaster<String> master = new ViewTabMaster<String>();
		for (int i = 0; i < mDefs.length; i++) {
			mDefs[i] = ListDefineSpring.fromIntent((Intent) intents[i]);
			master.add(new TabSetting<String>(String.valueOf(i), R.layout.spring_list_view, mDefs[i].getTitle(), 0));
		}
		master.setDefaultMode("0");
		return master;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		if (title != null)
			setTitle(title);
		mLists = new SpringList[mDefs.length];
		for (int i = 0; i < mDefs.length; i++)
			mLists[i] = new SpringList(this, getTabView(String.valueOf(i)), mDefs[i]);
		onModeSwitched(getCurrentMode());
	}

	private int current() {
		return getCurrentMode() == null ? -1 : Integer.parseInt(getCurrentMode());
	}

	@Override
	protected void onModeSwitched(String mode) {
		int i = current();
		if (mLists == null || i < 0)
			return;
		if (!mLists[i].isStarted())
			mLists[i].reload();
		if (mDefs[i].getMainButtonSetter() != null)
			mDefs[i].getMainButtonSetter().setup(this, mDefs[i].getDataOwner());
		else
			getHeader().mButtonRight.setVisibility(View.GONE);
	}

	/** Reloads every list. */
	public void triggerReload() {
		if (mLists != null)
			for (SpringList l : mLists)
				l.reload();
	}

	@Override
	public void doReload() {
		if (mLists != null && current() >= 0)
			mLists[current()].reload();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mLists != null && current() >= 0 && mDefs[current()].getMainButtonSetter() != null)
			mDefs[current()].getMainButtonSetter().onResumeUpdate(this);
	}

	/** A screen started from a list that returns OK (e.g. a new card) reloads the shown list. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK)
			doReload();
	}
}
