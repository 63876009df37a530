package com.melvavex.android.widget.vholder;

import android.view.LayoutInflater;
import android.widget.ImageView;

import com.melvavex.android.view.EntryView;

/** An entry row cell (EntryView) whose icon starts as the given default. */
public class EntryItemHolder extends DataItemHolder<Object> {
	public final EntryView mEntryBar;
	private final int mDefaultIcon;

	public EntryItemHolder(LayoutInflater inflater, int defaultIconRes) {
		super(new EntryView(inflater.getContext()));
		mEntryBar = (EntryView) getView();
		mDefaultIcon = defaultIconRes;
	}

	public ImageView getIconImageView() {
		return mEntryBar.mIvIcon;
	}

	/** Shows or hides the icon; a shown icon starts as the default one. */
	public void flushIconSetting(boolean showIcon) {
		mEntryBar.setShowIcon(showIcon);
		if (showIcon)
			mEntryBar.mIvIcon.setImageResource(mDefaultIcon);
	}
}
