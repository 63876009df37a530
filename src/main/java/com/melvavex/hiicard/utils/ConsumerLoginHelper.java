package com.melvavex.hiicard.utils;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.server.SpecifiedLoader;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;

/**
 * Signs a consumer in and out: the server checks account and password, the account and its
 * consumer are kept locally.
 */
public class ConsumerLoginHelper {
	private final IClient mClient;

	private ConsumerLoginHelper(IClient client) {
		mClient = client;
	}

	/** A null client means the app's client. */
	public static ConsumerLoginHelper instance(IClient client) {
		return new ConsumerLoginHelper(client != null ? client : BaseClientApp.getClient());
	}

	public OAccount getActiveAccount() {
		return mClient.getCurrentAccount();
	}

	/**
	 * Checks the account on the server; on success stores it with its consumer and makes it the
	 * current account. Empty fields are refused (error 4). Null on failure.
	 */
	public OAccount login(String account, String password, RpcError error) {
		if (account == null || account.trim().length() == 0 || password == null || password.length() == 0) {
			error.setError(4, "account and password are required");
			return null;
		}
		OAccount acc = SpecifiedLoader.instance(mClient.getRpcInvoker()).login(account.trim(), password, error);
		if (acc == null) {
			return null;
		}
		mClient.setCurrentAccount(acc);
		OConsumer con = RpcDataAccessHelper.instance(mClient).read(OConsumer.class, acc.getId(), error);
		if (con != null) {
			DataAccessHelper.instance(mClient).insertOrUpdate(con);
		}
		error.clear();
		return acc;
	}

	/** Forgets the current account. */
	public void logout() {
		mClient.setCurrentAccount(null);
	}
}
