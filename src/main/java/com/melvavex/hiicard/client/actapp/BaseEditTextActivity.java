/*
 * Wraps one screen in a launch helper and a result parser. startActvityIntent packs the title and
 * initial text as extras for any activity class. onCreate shows the text in a single-line box, and
 * OK returns the trimmed text under the same key, which parseResultData reads from the result
 * data.
 */
package com.melvavex.hiicard.client.actapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvavex.R;
import com.melvavex.hiicard.client.act.BaseActivity;

/**
 * Asks for one line of text; OK returns it to the caller (parseResultData reads it).
 */
public class BaseEditTextActivity extends BaseActivity {

	private static final String EXTRA_TITLE = "title key";
	private static final String EXTRA_TEXT = "text key";

	protected EditText mEtText;

	/**
	 * actCls lets a subclass be launched; titleRes is resolved to a string now, so the extra holds
	 * text and not a resource id.
	 */
	public static Intent startActvityIntent(Context cxt, int titleRes, String initText, Class<?> actCls) {
		Intent i = new Intent(cxt, actCls);
		i.putExtra(EXTRA_TITLE, cxt.getString(titleRes));
		i.putExtra(EXTRA_TEXT, initText);
		return i;
	}

	public static String parseResultData(Intent data) {
		// Null data, as when the screen is left with back and no result intent is set, gives null.
		return data == null ? null : data.getStringExtra(EXTRA_TEXT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		if (title != null)
			setTitle(title);
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		mEtText = new EditText(this);
		mEtText.setSingleLine();
		mEtText.setText(getIntent().getStringExtra(EXTRA_TEXT));
		ll.addView(mEtText);
		Button bt = new Button(this);
		bt.setText(R.string.ok);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so "  ab " comes back as "ab"; an empty box returns an empty string
				// with RESULT_OK.
				setResult(RESULT_OK, new Intent().putExtra(EXTRA_TEXT, mEtText.getText().toString().trim()));
				finish();
			}
		});
		ll.addView(bt);
		setContentView(ll);
	}
}
