package com.melvavex.hiicard.utils;

import java.io.Serializable;
import java.util.List;

import android.content.Intent;
import android.os.Bundle;

import com.melvavex.hiicard.logic.datainfra.IObject;

/** Small helpers around data objects. */
public class IObjectHelper {
	/** The data object stored under key, or null. */
	public static IObject getData(Bundle b, String key) {
		Serializable s = b == null ? null : b.getSerializable(key);
		return s instanceof IObject ? (IObject) s : null;
	}

	public static IObject getData(Intent intent, String key) {
		return intent == null ? null : getData(intent.getExtras(), key);
	}

	/** Position of the object with this id in list, or null. */
	public static Integer getRecordPosition(Long id, List<? extends IObject> list) {
		if (id != null && list != null)
			for (int i = 0; i < list.size(); i++)
				if (id.equals(list.get(i).getId()))
					return i;
		return null;
	}

	/** A new empty c with only its id set. */
	public static <T extends IObject> T makeIdObject(Class<T> c, Long id) {
		try {
			T o = c.newInstance();
			o.setId(id);
			return o;
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
