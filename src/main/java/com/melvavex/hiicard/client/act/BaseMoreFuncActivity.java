/*
 * Builds the "more" page in code. The subclass fills mEnteries once in onCreate. Each group then
 * becomes a spacer followed by one tappable text row per entry, all inside a scroll view set as
 * the body.
 */
package com.melvavex.hiicard.client.act;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.hiicard.client.utils.FunctionEntries;
import com.melvavex.hiicard.client.utils.FunctionEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" page: groups of function rows, each row runs its entry's command when tapped.
 */
public abstract class BaseMoreFuncActivity extends BaseActivity {

	/**
	 * Only initEnteries fills this, during onCreate; adding to it later does not change the rows
	 * already built.
	 */
	protected List<FunctionEntries> mEnteries = new ArrayList<FunctionEntries>();

	/** Fills the groups in display order. */
	protected abstract void initEnteries(List<FunctionEntries> enteries);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.more);
		initEnteries(mEnteries);
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		for (FunctionEntries group : mEnteries) {
			View gap = new View(this);
			// A 24-pixel tall spacer goes before every group, the first one included.
			ll.addView(gap, new LinearLayout.LayoutParams(1, 24));
			for (final FunctionEntry entry : group.getEntries()) {
				TextView tv = new TextView(this);
				tv.setText(entry.getTitle());
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setPadding(16, 16, 16, 16);
				tv.setCompoundDrawablePadding(16);
				tv.setCompoundDrawablesWithIntrinsicBounds(entry.getIconRes(), 0, 0, 0);
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The command runs on the main thread when the row is tapped; each row
						// holds its own entry.
						entry.getCommand().execute();
					}
				});
				ll.addView(tv);
			}
		}
		ScrollView sv = new ScrollView(this);
		sv.addView(ll);
		// Goes through BaseActivity.setContentView, so the scroll view sits under the header bar.
		setContentView(sv);
	}
}
