package com.melvavex.hiicard.client.actapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.melvavex.android.hintview.TipsVisual;
import com.melvavex.android.hintview.TipsVisualSet;

import java.util.List;

/**
 * Shows the pages of the TipsVisualSet in the intent one at a time: previous/next move between
 * pages, OK ends with RESULT_OK, cancel or back ends without.
 */
public class BaseTipsActivity extends Activity {
	private List<TipsVisual> mPages;
	private int mIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TipsVisualSet set = (TipsVisualSet) getIntent().getSerializableExtra(TipsVisualSet.EXTRA_TIPS);
		if (set.isTranslucentMode())
			setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
		mPages = set.getPages();
		showPage(savedInstanceState == null ? 0 : savedInstanceState.getInt("page"));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("page", mIndex);
		super.onSaveInstanceState(outState);
	}

	private void showPage(int index) {
		mIndex = index;
		TipsVisual page = mPages.get(index);
		setContentView(page.mLayoutRes);
		button(page.mBtPre, index > 0, index - 1);
		button(page.mBtNext, index < mPages.size() - 1, index + 1);
		button(page.mBtOk, true, RESULT_OK);
		button(page.mBtCancel, true, RESULT_CANCELED);
	}

	/** Wires a button: to page target, or (OK/cancel) to finishing with a result. */
	private void button(final int id, boolean shown, final int target) {
		View v = id == 0 ? null : findViewById(id);
		if (v == null)
			return;
		v.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TipsVisual page = mPages.get(mIndex);
				if (id == page.mBtOk || id == page.mBtCancel) {
					setResult(target);
					finish();
				} else {
					showPage(target);
				}
			}
		});
	}
}
