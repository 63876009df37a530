package com.melvavex.hiicard.logic.datainfra;

import java.io.Serializable;

/** Holds a referenced object (a shop's brand, a card's owner). */
public class D<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	public T Data;

	public D() {
	}

	public D(T data) {
		Data = data;
	}

	/** The object itself or the one a D holds, when it is a c; else null. */
	public static <T> T getTyped(Object o, Class<T> c) {
		if (o instanceof D)
			o = ((D<?>) o).Data;
		return c.isInstance(o) ? c.cast(o) : null;
	}
}
