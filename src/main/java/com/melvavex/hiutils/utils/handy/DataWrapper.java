package com.melvavex.hiutils.utils.handy;

/** A box for an out value. */
public class DataWrapper<T> {
	private T mData;

	public T getData() {
		return mData;
	}

	public void setData(T data) {
		mData = data;
	}
}
