/*
 * Binds the shared login flow to the consumer app by supplying its login activity class, a
 * verification string and one lazily created LoginCallConsumer that holds the credentials.
 * setupActionByLocalData reads the active account from ConsumerLoginHelper and passes its name and
 * password to setup, or empty strings when there is no account.
 */
package com.melvavex.hiicard.client.consumer.login;

import com.melvavex.hiicard.client.consumer.act.authorization.LoginActivity;
import com.melvavex.hiicard.client.login.LoginBaseActivity;
import com.melvavex.hiicard.client.login.LoginCallConsumer;
import com.melvavex.hiicard.client.login.LoginSolutionBase;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.utils.ConsumerLoginHelper;

public class LoginSolution extends LoginSolutionBase {
	
	@Override
	protected String getLoginActivitySourceVerfiyString() {
		return "5D0EDE58-8F86-4738-A14D-3171652BEF2D";
	}

	@Override
	protected Class<? extends LoginBaseActivity> getLoginActivityClass() {
		return LoginActivity.class;
	}
	
	private LoginCallConsumer mLoginAction;
	
	public void setup(String account,String password){
		this.getLoginCall().setup(account, password);
	}
	
	@Override
	public void setupActionByLocalData() {
		final ConsumerLoginHelper dataHelper = ConsumerLoginHelper.instance(null);
		OAccount oAccount = dataHelper.getActiveAccount();
		String userName = "";
		String password = "";
		if (oAccount != null) {
			userName = oAccount.AccountName;
			password = oAccount.Password;
		}
		this.setup(userName,password);
	}
	
	@Override
	public LoginCallConsumer getLoginCall() {
		// Created on first use and then reused, so credentials given to setup and the later login
		// call reach the same object.
		if (mLoginAction == null) {
			mLoginAction = new LoginCallConsumer();
		}
		
		return mLoginAction;
	}

}
