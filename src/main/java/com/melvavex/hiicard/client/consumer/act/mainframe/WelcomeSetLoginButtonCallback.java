/*
 * Main header button setter labelled sign_in for welcome-related pages. A click starts a
 * user-triggered login with the fail behavior given at construction. On resume, once an account id
 * is active, it relabels the right header button as go-home.
 */
package com.melvavex.hiicard.client.consumer.act.mainframe;

import android.widget.Button;

import com.melvavex.android.activity.HeaderView;
import com.melvavex.android.activity.HeaderViewHelper;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.login.LoginSolution;
import com.melvavex.hiicard.client.listdef.callbacks.SMainButtonSetter;
import com.melvavex.hiicard.client.login.LoginExecutor;
import com.melvavex.hiicard.client.login.LoginFailBehavior;
import com.melvavex.hiicard.client.login.LoginMode;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.datainfra.IObject;

public class WelcomeSetLoginButtonCallback extends SMainButtonSetter
{

	private static final long serialVersionUID = 6142130700684805273L;
	/**
	 * Fixed per instance; WelcomeActivity creates one with DO_NOTHING and one with CLOSE_CALLER.
	 */
	private final LoginFailBehavior mLoginFailBehavior;

	public WelcomeSetLoginButtonCallback(LoginFailBehavior failBehavior)
	{
		super(R.string.sign_in);

		this.mLoginFailBehavior = failBehavior;
	}

	@Override
	public void onMainButtonClick(BaseActivity act, IObject owner)
	{
		// The app-wide login solution is cast to this module's LoginSolution before a
		// LoginExecutor is built on it.
		LoginSolution ls = (LoginSolution) BaseClientApp.getLoginSolution();
		LoginExecutor le = new LoginExecutor(ls);
		le.login(act, LoginMode.MODE_TRIG_BY_USER, mLoginFailBehavior, null);
	}
	
	@Override
	public void onResumeUpdate(BaseActivity activity)
	{
		// 登录了则改变按钮
		if(AccountUtils.getActivieAccountId() != -1L)
		{
			// Only the right header button is reconfigured, using the title_go_home label.
			HeaderView header = activity.getHeader();
			Button mainBtn = header.mButtonRight;
			HeaderViewHelper.setupButton(activity, mainBtn, R.string.title_go_home, false, true);	
		}

		
		// Runs after the relabel, whether or not an account is active.
		super.onResumeUpdate(activity);
	}
	
}
