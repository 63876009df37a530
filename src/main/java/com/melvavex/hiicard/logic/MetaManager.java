package com.melvavex.hiicard.logic;

import com.melvavex.hiicard.logic.datainfra.IObject;

/** Names of data classes as the server sends them ("OShop"). */
public class MetaManager {
	/** The data class named type, or null. */
	public static Class<? extends IObject> getClassOf(String type) {
		try {
			return Class.forName("com.melvavex.hiicard.logic.data.object." + type).asSubclass(IObject.class);
		} catch (Exception e) {
			return null;
		}
	}
}
