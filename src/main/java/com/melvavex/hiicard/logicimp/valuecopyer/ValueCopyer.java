package com.melvavex.hiicard.logicimp.valuecopyer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;

/** Copies between data objects (public scalar fields) and cursor rows / ContentValues. */
public class ValueCopyer {
	private static final Map<Class<?>, List<Field>> CACHE = new ConcurrentHashMap<Class<?>, List<Field>>();

	/**
	 * The public non-static fields of c that map to a column (String, Long, Integer, Double, Boolean), superclass
	 * first, each class in declaration order (so "id" then e.g. "name" come first).
	 */
	public static List<Field> columnFields(Class<?> c) {
		List<Field> ret = CACHE.get(c);
		if (ret != null)
			return ret;
		ret = new ArrayList<Field>();
		if (c.getSuperclass() != null)
			ret.addAll(columnFields(c.getSuperclass()));
		for (Field f : c.getDeclaredFields()) {
			Class<?> t = f.getType();
			int m = f.getModifiers();
			if (Modifier.isPublic(m) && !Modifier.isStatic(m) && (t == String.class
					|| Number.class.isAssignableFrom(t) || t == Boolean.class))
				ret.add(f);
		}
		CACHE.put(c, ret);
		return ret;
	}

	/**
	 * The cursor's current row as a c (filled into target when given); columns the row lacks stay unset.
	 * Null when the cursor is null or not on a row.
	 */
	public static <T> T cursorToNative(Cursor cursor, Class<T> c, ValueStrategy vs, T target) {
		if (cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast())
			return null;
		try {
			T o = target != null ? target : c.newInstance();
			for (Field f : columnFields(c)) {
				int i = cursor.getColumnIndex(vs.toColumn(f.getName()));
				if (i < 0)
					continue;
				Class<?> t = f.getType();
				if (cursor.isNull(i))
					f.set(o, null);
				else if (t == String.class)
					f.set(o, cursor.getString(i));
				else if (t == Long.class)
					f.set(o, cursor.getLong(i));
				else if (t == Integer.class)
					f.set(o, cursor.getInt(i));
				else if (t == Double.class)
					f.set(o, cursor.getDouble(i));
				else if (t == Boolean.class)
					f.set(o, cursor.getInt(i) != 0);
			}
			return o;
		} catch (Exception e) {
			return null;
		}
	}

	/** The scalar fields of o as column values (nulls included). */
	public static ContentValues nativeToContentValues(Object o, ValueStrategy vs) {
		ContentValues cv = new ContentValues();
		try {
			for (Field f : columnFields(o.getClass())) {
				String col = vs.toColumn(f.getName());
				Object v = f.get(o);
				if (v == null)
					cv.putNull(col);
				else if (v instanceof Boolean)
					cv.put(col, ((Boolean) v) ? 1 : 0);
				else if (v instanceof Double)
					cv.put(col, (Double) v);
				else if (v instanceof Number)
					cv.put(col, ((Number) v).longValue());
				else
					cv.put(col, v.toString());
			}
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(e);
		}
		return cv;
	}
}
