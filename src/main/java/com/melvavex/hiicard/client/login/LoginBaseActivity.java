package com.melvavex.hiicard.client.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.boardcast.SwitchUserReceiver;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.server.RpcError;

/**
 * Login screen base: only the app's login solution may open it. login(account, password) refuses
 * empty fields, has the server check the account, shows the error and stays on failure, and on
 * success broadcasts the user switch and closes with RESULT_OK.
 */
public class LoginBaseActivity extends BaseActivity {
	private boolean mBusy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!BaseClientApp.getLoginSolution().isVerifiedSource(getIntent()))
			finish();
		setResult(RESULT_CANCELED);
	}

	/** The account last used, to fill the form. */
	protected String getStoredAccount() {
		return BaseClientApp.getLoginSolution().getLoginCall().getAccount();
	}

	protected void login(String account, String password) {
		if (account == null || account.trim().length() == 0) {
			Toast.makeText(this, R.string.account_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (password == null || password.length() == 0) {
			Toast.makeText(this, R.string.password_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (mBusy)
			return;
		mBusy = true;
		final LoginCallConsumer call = BaseClientApp.getLoginSolution().getLoginCall();
		call.setup(account.trim(), password);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread("login") {
			@Override
			public void run() {
				final RpcError error = new RpcError();
				final OAccount acc = call.call(error);
				handler.post(new Runnable() {
					@Override
					public void run() {
						mBusy = false;
						if (acc != null)
							onLoginSuccess();
						else
							onLoginFail(error);
					}
				});
			}
		}.start();
	}

	protected void onLoginSuccess() {
		SwitchUserReceiver.broadcast(this);
		setResult(RESULT_OK);
		finish();
	}

	protected void onLoginFail(RpcError error) {
		String msg = error.getErrorCode() == 2 ? getString(R.string.incorrect_password) : error.getMessage();
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
}
