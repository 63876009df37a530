package com.melvavex.hiicard.logic.data.object;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import com.melvavex.hiicard.logic.datainfra.IObject;

/** Base of every data object: public capitalised fields and an id. */
public abstract class OObject implements IObject {
	private static final long serialVersionUID = 1L;
	public Long Id;

	@Override
	public Long getId() {
		return Id;
	}

	@Override
	public void setId(Long id) {
		Id = id;
	}

	/** Copies every public field this object's class has into target (same class or subclass). */
	public void copyTo(OObject target) {
		try {
			for (Field f : getClass().getFields())
				if (!Modifier.isStatic(f.getModifiers()))
					f.set(target, f.get(this));
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Number of public fields whose values differ from other's; fields named in ignore are skipped. */
	public int diff(OObject other, String[] ignore) {
		int n = 0;
		try {
			for (Field f : getClass().getFields()) {
				if (Modifier.isStatic(f.getModifiers()) || (ignore != null && Arrays.asList(ignore).contains(f.getName())))
					continue;
				Object a = f.get(this), b = other == null ? null : f.get(other);
				if (a == null ? b != null : !a.equals(b))
					n++;
			}
		} catch (Exception e) {
			return -1;
		}
		return n;
	}
}
