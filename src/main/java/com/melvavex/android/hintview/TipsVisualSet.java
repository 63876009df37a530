package com.melvavex.android.hintview;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tips pages shown over a screen (by the tips activity), once: showOnce remembers in the
 * preferences that this set was shown.
 */
public abstract class TipsVisualSet implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String EXTRA_TIPS = "tips.visual.set";
	private boolean mTranslucent;

	/** key is unused: showOnce keys by class name (hash codes change between runs). */
	public TipsVisualSet(int key) {
	}

	public void setTranslucentMode(boolean translucent) {
		mTranslucent = translucent;
	}

	public boolean isTranslucentMode() {
		return mTranslucent;
	}

	protected abstract void setupPages(List<TipsVisual> hintPages);

	public List<TipsVisual> getPages() {
		List<TipsVisual> pages = new ArrayList<TipsVisual>();
		setupPages(pages);
		return pages;
	}

	/** Opens the tips activity with this set unless it was shown before; true when opened. */
	public boolean showOnce(Activity act) {
		SharedPreferences sp = act.getSharedPreferences("tips", Activity.MODE_PRIVATE);
		String key = "shown." + getClass().getName();
		if (sp.getBoolean(key, false))
			return false;
		sp.edit().putBoolean(key, true).apply();
		Intent i = new Intent(act, BaseClientApp.getVisMapping().getTipsActivityClass()).putExtra(EXTRA_TIPS, this);
		act.startActivityForResult(i, R.id.REQUEST_CODE_FOR_ACTIVITY_TIPS);
		return true;
	}
}
