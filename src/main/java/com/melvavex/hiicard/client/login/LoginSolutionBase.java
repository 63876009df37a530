package com.melvavex.hiicard.client.login;

import android.app.Activity;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiutils.utils.handy.ICommand;

/**
 * The app's login: which screen asks for the account, the call that checks it, and what follows
 * (home on success, the fail behaviour otherwise).
 */
public abstract class LoginSolutionBase {
	public static final int REQUEST_CODE_LOGIN = R.id.REQUEST_CODE_LOGIN_ACTIVITY;
	static final String EXTRA_SOURCE = "login.source";

	private LoginFailBehavior mFailBehavior = LoginFailBehavior.DO_NOTHING;
	private ICommand mOnSuccess;

	/** Shared by this solution and its login screen, so nothing else can open the screen. */
	protected abstract String getLoginActivitySourceVerfiyString();

	protected abstract Class<? extends LoginBaseActivity> getLoginActivityClass();

	/** Fills the login call from the locally stored account. */
	public abstract void setupActionByLocalData();

	public abstract LoginCallConsumer getLoginCall();

	boolean isVerifiedSource(Intent intent) {
		return getLoginActivitySourceVerfiyString().equals(intent.getStringExtra(EXTRA_SOURCE));
	}

	/** Opens the login screen for caller's result (see handleLoginActivityResult). */
	void startLogin(Activity caller, LoginFailBehavior failBehavior, ICommand onSuccess) {
		mFailBehavior = failBehavior;
		mOnSuccess = onSuccess;
		Intent intent = new Intent(caller, getLoginActivityClass()).putExtra(EXTRA_SOURCE,
				getLoginActivitySourceVerfiyString());
		caller.startActivityForResult(intent, REQUEST_CODE_LOGIN);
	}

	/**
	 * Call from onActivityResult. A login result sends the caller home (closing it) on success and
	 * applies the fail behaviour otherwise; returns false for other results.
	 */
	public static boolean handleLoginActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_LOGIN)
			return false;
		LoginSolutionBase ls = BaseClientApp.getLoginSolution();
		if (resultCode == Activity.RESULT_OK) {
			if (ls.mOnSuccess != null)
				ls.mOnSuccess.execute();
			BaseClientApp.getInstance().goHomeActivity(act);
			act.finish();
		} else if (ls.mFailBehavior == LoginFailBehavior.CLOSE_CALLER) {
			act.finish();
		}
		ls.mOnSuccess = null;
		return true;
	}
}
