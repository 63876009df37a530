package com.melvavex.hiutils.utils.facility;

import java.util.List;

public class DataStructureUtil {
	/** Copies src into dst as far as both reach; null elements become false. */
	public static void copyList(List<Boolean> src, boolean[] dst) {
		for (int i = 0; i < dst.length && i < src.size(); i++)
			dst[i] = Boolean.TRUE.equals(src.get(i));
	}

	/** True when o equals one of candidates. */
	public static boolean equalsAny(Object o, Object... candidates) {
		for (Object c : candidates)
			if (o == null ? c == null : o.equals(c))
				return true;
		return false;
	}
}
