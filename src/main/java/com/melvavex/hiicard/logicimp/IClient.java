package com.melvavex.hiicard.logicimp;

import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.logicimp.server.RpcInvoker;

/**
 * The client's local store, its server link and the signed-in account.
 */
public interface IClient {
	IDataAccess getDataAccess();

	RpcInvoker getRpcInvoker();

	/** The signed-in account, or null. */
	OAccount getCurrentAccount();

	/** Stores the account locally (it survives restarts); null signs out. */
	void setCurrentAccount(OAccount acc);

	/** The local copy of the signed-in account's consumer, or null. */
	OConsumer getCurrentConsumer();
}
