package com.melvavex.hiicard.logic.code;

public class Engagements {
	/** Whether id names a stored object (ids start at 1; null, -1 and 0 name none). */
	public static boolean isValid(Long id) {
		return id != null && id > 0;
	}
}
