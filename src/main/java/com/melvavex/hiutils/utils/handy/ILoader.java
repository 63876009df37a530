package com.melvavex.hiutils.utils.handy;

import com.melvavex.hiicard.logic.server.RpcError;

/** Loads one value (on a background thread); null on failure, with the cause in error. */
public interface ILoader<T> {
	T load(RpcError error);
}
