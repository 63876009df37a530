/*
 * Defines a three-page translucent tip sequence for the card screen. The first two pages have
 * previous and next buttons; the last page also has OK and cancel buttons.
 */
package com.melvavex.hiicard.client.consumer.act.card;

import com.melvavex.android.hintview.TipsVisual;
import com.melvavex.android.hintview.TipsVisualSet;
import com.melvavex.hiicard.client.consumer.R;

import java.util.List;

public class HiicardActivityTips extends TipsVisualSet {

	private static final long serialVersionUID = 9045560732742276474L;
	
	public HiicardActivityTips() {
		// The set is keyed by HiicardActivity's class hash code, which ties it to that screen.
		super(HiicardActivity.class.hashCode());
		setTranslucentMode(true);
	}

	@Override
	protected void setupPages(List<TipsVisual> hintPages) {
		hintPages.add(new TipsVisual(R.layout.tip_test_1, R.id.btPre, R.id.btNext, 0));
		hintPages.add(new TipsVisual(R.layout.tip_test_2, R.id.btPre, R.id.btNext, 0));
		// Only the last page gets an OK button and, on the next line, a cancel button.
		TipsVisual lastPage = new TipsVisual(R.layout.tip_test_3, R.id.btPre, R.id.btNext, R.id.btOk);
		lastPage.setButtonCancel(R.id.btCancel);
		hintPages.add(lastPage);
	}

}
