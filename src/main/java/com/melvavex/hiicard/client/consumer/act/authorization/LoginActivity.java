/*
 * Consumer sign-in screen: it fills the account field with the stored account and, when the login
 * button is tapped, passes the typed account and password to LoginBaseActivity.login.
 */
package com.melvavex.hiicard.client.consumer.act.authorization;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.login.LoginBaseActivity;

/**
 * Consumer sign-in screen: account and password.
 */
public class LoginActivity extends LoginBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		setTitle(R.string.sign_in);
		final EditText etAccount = (EditText) mContentView.findViewById(R.id.etAccount);
		final EditText etPwd = (EditText) mContentView.findViewById(R.id.etPwd);
		// Prefills the account with getStoredAccount's value so usually only the password needs
		// typing.
		etAccount.setText(getStoredAccount());
		mContentView.findViewById(R.id.btLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are read at tap time, so edits made after opening are sent exactly
				// as typed, untrimmed.
				login(etAccount.getText().toString(), etPwd.getText().toString());
			}
		});
	}
}
