package com.melvavex.hiicard.client.login;

import android.app.Activity;

import com.melvavex.hiutils.utils.handy.ICommand;

/**
 * Starts a login of the given solution from a screen.
 */
public class LoginExecutor {
	private final LoginSolutionBase mSolution;

	public LoginExecutor(LoginSolutionBase solution) {
		mSolution = solution;
	}

	/** onSuccess (may be null) runs after a successful login, before going home. */
	public void login(Activity caller, LoginMode mode, LoginFailBehavior failBehavior, ICommand onSuccess) {
		mSolution.setupActionByLocalData();
		mSolution.startLogin(caller, failBehavior, onSuccess);
	}
}
