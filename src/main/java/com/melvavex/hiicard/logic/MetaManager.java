package com.melvavex.hiicard.logic;

import com.melvavex.hiicard.logic.datainfra.IObject;

/** Names of data classes as the server sends them ("OShop" or "shop"). */
public class MetaManager {
	/** The data class named type, or null. */
	@SuppressWarnings("unchecked")
	public static Class<? extends IObject> getClassOf(String type) {
		if (type == null || type.length() == 0)
			return null;
		String pkg = "com.melvavex.hiicard.logic.data.object.";
		for (String n : new String[] { type, "O" + Character.toUpperCase(type.charAt(0)) + type.substring(1) }) {
			try {
				Class<?> c = Class.forName(pkg + n);
				if (IObject.class.isAssignableFrom(c))
					return (Class<? extends IObject>) c;
			} catch (ClassNotFoundException e) {
			}
		}
		return null;
	}
}
