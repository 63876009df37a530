/*
 * Builds account and password fields and a bind button. Tapping the button passes the site key
 * from the launch intent and both typed texts to the app's IShare.bind. If bind returns true the
 * screen finishes with RESULT_OK; if it returns false a fail toast is shown and the fields stay
 * for another try.
 */
package com.melvavex.hiicard.client.actapp;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;

/**
 * Signs in to one Weibo site (extra EXTRA_SITE) and binds it; closes with RESULT_OK when bound.
 */
public class BaseShareAuthorizeActivity extends BaseActivity {

	public static final String EXTRA_SITE = "site key";

	protected EditText mEtAccount;
	protected EditText mEtPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.bind_weibo);
		// Read once and captured by the click listener; it is null if the launch intent had no
		// site extra.
		final String site = getIntent().getStringExtra(EXTRA_SITE);
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		mEtAccount = new EditText(this);
		mEtAccount.setHint(R.string.account);
		ll.addView(mEtAccount);
		mEtPassword = new EditText(this);
		mEtPassword.setHint(R.string.password);
		// Text class with the password variation masks the typed characters.
		mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		ll.addView(mEtPassword);
		Button bt = new Button(this);
		bt.setText(R.string.bind_weibo);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// bind is called directly in the click handler on the main thread, with the
				// account and password passed untrimmed.
				if (BaseClientApp.getInstance().getShareInterface().bind(site, mEtAccount.getText().toString(),
						mEtPassword.getText().toString())) {
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(BaseShareAuthorizeActivity.this, R.string.fail, Toast.LENGTH_SHORT).show();
				}
			}
		});
		ll.addView(bt);
		setContentView(ll);
	}
}
