/*
 * Callback that makes a value of type T when create is called.
 */
package com.melvavex.hiutils.utils;

public interface IDataCreator<T> {
	T create();
}
