/*
 * Construction builds the store and invoker, then restores any saved account from preferences and
 * hands its id to the invoker so requests carry it. setCurrentAccount keeps the field, the invoker
 * and the preferences in step, and getCurrentConsumer looks up the account's consumer in the local
 * store.
 */
package com.melvavex.hiicard.logicimp;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.logicimp.database.SqliteDataAccess;
import com.melvavex.hiicard.logicimp.server.RpcInvoker;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;

/**
 * The client: SQLite local store, server invoker and the signed-in account, which is kept in the
 * app's preferences so it survives restarts.
 */
public class Client implements IClient {
	private static final String PREFS = "hiicard_client";
	private static final String KEY_ACCOUNT = "current_account";

	private final SharedPreferences mPrefs;
	private final IDataAccess mDataAccess;
	private final RpcInvoker mInvoker;
	private OAccount mAccount;

	public Client(Context app) {
		mPrefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		mDataAccess = new SqliteDataAccess(app);
		mInvoker = new RpcInvoker(app);
		// The saved account is JSON written by the shared Gson in setCurrentAccount, so the same
		// Gson reads it back here.
		String json = mPrefs.getString(KEY_ACCOUNT, null);
		if (json != null) {
			mAccount = RpcInvoker.gson().fromJson(json, OAccount.class);
			mInvoker.setAccountId(mAccount.getId());
		}
	}

	@Override
	public IDataAccess getDataAccess() {
		return mDataAccess;
	}

	@Override
	public RpcInvoker getRpcInvoker() {
		return mInvoker;
	}

	/**
	 * Both account accessors lock this Client, so a read on one thread sees an account set on
	 * another.
	 */
	@Override
	public synchronized OAccount getCurrentAccount() {
		return mAccount;
	}

	@Override
	public synchronized void setCurrentAccount(OAccount acc) {
		mAccount = acc;
		// The invoker is updated in the same locked step, so the next request already carries the
		// new id, or none after sign-out.
		mInvoker.setAccountId(acc == null ? null : acc.getId());
		if (acc == null) {
			// commit writes at once, so the saved account matches memory when the method returns.
			mPrefs.edit().remove(KEY_ACCOUNT).commit();
		} else {
			mPrefs.edit().putString(KEY_ACCOUNT, RpcInvoker.gson().toJson(acc)).commit();
		}
	}

	@Override
	public OConsumer getCurrentConsumer() {
		OAccount acc = getCurrentAccount();
		// The consumer record is looked up by the account's own id.
		return acc == null ? null : DataAccessHelper.instance(this).getRecord(OConsumer.class, acc.getId());
	}
}
