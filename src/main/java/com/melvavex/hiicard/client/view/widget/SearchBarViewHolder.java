package com.melvavex.hiicard.client.view.widget;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.melvavex.R;

/**
 * The keyword bar (layout search_bar): a keyword field and a search button. The button, or the
 * keyboard's search key, hands the trimmed keyword to performSearch; an empty one is ignored.
 */
public abstract class SearchBarViewHolder {
	public final View mView;
	public final AutoCompleteTextView mActvKeyword;

	public SearchBarViewHolder(View parent, int viewId) {
		mView = parent.findViewById(viewId);
		mActvKeyword = (AutoCompleteTextView) mView.findViewById(R.id.search_content);
		mView.findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		mActvKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId != EditorInfo.IME_ACTION_SEARCH)
					return false;
				search();
				return true;
			}
		});
	}

	private void search() {
		String keyword = mActvKeyword.getText().toString().trim();
		if (keyword.length() > 0)
			performSearch(keyword);
	}

	public abstract void performSearch(String keyword);
}
