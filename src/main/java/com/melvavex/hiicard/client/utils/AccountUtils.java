package com.melvavex.hiicard.client.utils;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;

/**
 * The signed-in account.
 */
public class AccountUtils {
	/** The signed-in account's id (= its consumer's id), or -1 when nobody is signed in. */
	public static Long getActivieAccountId() {
		OAccount acc = BaseClientApp.getClient().getCurrentAccount();
		return acc == null || acc.getId() == null ? -1L : acc.getId();
	}

	/** The local copy of the signed-in consumer, or null. */
	public static OConsumer getActiveConsumer() {
		return BaseClientApp.getClient().getCurrentConsumer();
	}
}
