/*
 * Two startActivity overloads pack the title, the OPassportMini and the content text as extras,
 * and open the class that the app's visual mapping gives for passport info. The overload taking an
 * int first resolves it as a string resource. onCreate reads the extras back into a padded,
 * scrolling column, with the passport's compatible name above the content.
 */
package com.melvavex.hiicard.client.actapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.logic.data.object.OPassportMini;

/**
 * A passport's text page (intro, VIP benefits): the passport's name above the given content.
 */
public class BasePassportInfoActivity extends BaseActivity {

	private static final String EXTRA_TITLE = "title key";
	private static final String EXTRA_PASSPORT = "passport key";
	private static final String EXTRA_CONTENT = "content key";

	public static void startActivity(Activity act, int titleRes, OPassportMini passport, String content) {
		startActivity(act, act.getString(titleRes), passport, content);
	}

	public static void startActivity(Activity act, String title, OPassportMini passport, String content) {
		Intent i = new Intent(act, BaseClientApp.getVisMapping().getPassportInfoActivityClass());
		i.putExtra(EXTRA_TITLE, title);
		// The passport goes in as a Serializable extra, matching the getSerializableExtra cast in
		// onCreate.
		i.putExtra(EXTRA_PASSPORT, passport);
		i.putExtra(EXTRA_CONTENT, content);
		act.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		String title = i.getStringExtra(EXTRA_TITLE);
		if (title != null)
			setTitle(title);
		OPassportMini p = (OPassportMini) i.getSerializableExtra(EXTRA_PASSPORT);
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(16, 16, 16, 16);
		TextView tvName = new TextView(this);
		tvName.setTextSize(18);
		// A missing passport extra leaves the name line empty.
		tvName.setText(p == null ? null : p.getCompatibleName());
		ll.addView(tvName);
		TextView tvContent = new TextView(this);
		tvContent.setText(i.getStringExtra(EXTRA_CONTENT));
		ll.addView(tvContent);
		// The scroll view wraps the whole column, so long content scrolls together with the name.
		ScrollView sv = new ScrollView(this);
		sv.addView(ll);
		setContentView(sv);
	}
}
