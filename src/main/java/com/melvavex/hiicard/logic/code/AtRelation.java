package com.melvavex.hiicard.logic.code;

/** Attention relation flags between an observer and a target. */
public class AtRelation {
	/** The observer follows the target. */
	public static final int AT = 1;
	/** The target follows the observer. */
	public static final int FAN = 2;

	public static boolean isAt(int rel) {
		return (rel & AT) != 0;
	}

	public static boolean isFan(int rel) {
		return (rel & FAN) != 0;
	}

	/** rel with the AT flag set or cleared. */
	public static int setAt(int rel, boolean at) {
		return at ? rel | AT : rel & ~AT;
	}
}
