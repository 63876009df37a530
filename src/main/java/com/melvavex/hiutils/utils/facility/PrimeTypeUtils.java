package com.melvavex.hiutils.utils.facility;

/** Lenient conversions of boxed values, numbers and strings to primitives. */
public class PrimeTypeUtils {
	public static long toLong(Object o) {
		return toLong(o, 0L);
	}

	/** The value as a long, or def when o is null or not a number. */
	public static long toLong(Object o, long def) {
		if (o instanceof Number)
			return ((Number) o).longValue();
		if (o instanceof String) {
			try {
				return Long.parseLong(((String) o).trim());
			} catch (NumberFormatException e) {
			}
		}
		return def;
	}

	public static int toInt(Object o) {
		return toInt(o, 0);
	}

	public static int toInt(Object o, int def) {
		return (int) toLong(o, def);
	}

	/** Boolean as is, numbers non-zero, strings "true"/"1"; null and others false. */
	public static boolean toBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		if (o instanceof Number)
			return ((Number) o).longValue() != 0;
		return o instanceof String && ("true".equalsIgnoreCase((String) o) || "1".equals(o));
	}

	/** a equals b; when either is null, ifNull. */
	public static boolean checkIsEqual(Object a, Object b, boolean ifNull) {
		if (a == null || b == null)
			return ifNull;
		if (a instanceof Number && b instanceof Number)
			return ((Number) a).longValue() == ((Number) b).longValue();
		return a.equals(b);
	}
}
