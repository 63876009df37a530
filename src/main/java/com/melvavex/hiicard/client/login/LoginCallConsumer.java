package com.melvavex.hiicard.client.login;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.utils.ConsumerLoginHelper;

/**
 * The consumer login call: the server checks account and password; on success the account and its
 * consumer are stored locally and become current.
 */
public class LoginCallConsumer {
	private String mAccount;
	private String mPassword;

	public void setup(String account, String password) {
		mAccount = account;
		mPassword = password;
	}

	public String getAccount() {
		return mAccount;
	}

	/** The signed-in account, or null with error filled. Runs the network call: not on the main thread. */
	public OAccount call(RpcError error) {
		return ConsumerLoginHelper.instance(BaseClientApp.getClient()).login(mAccount, mPassword, error);
	}
}
