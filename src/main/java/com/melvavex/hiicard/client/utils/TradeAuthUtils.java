package com.melvavex.hiicard.client.utils;

import com.melvavex.hiicard.logic.data.object.OTradeAuth;

/** Keeps the trade authorisation in force, so the member code page shows it again on return. */
public class TradeAuthUtils {
	private static OTradeAuth sActive;

	/** Makes ta the active authorisation (null ends it) and returns the active one. */
	public static synchronized OTradeAuth flushActiveTradeAuth(OTradeAuth ta) {
		sActive = ta;
		return getActiveTradeAuth();
	}

	/** The active authorisation of the signed-in consumer, or null when none or expired. */
	public static synchronized OTradeAuth getActiveTradeAuth() {
		if (sActive != null && (sActive.isExpired() || (sActive.ConsumerId != null
				&& !sActive.ConsumerId.equals(AccountUtils.getActivieAccountId()))))
			sActive = null;
		return sActive;
	}
}
