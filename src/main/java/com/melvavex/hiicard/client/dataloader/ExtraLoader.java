package com.melvavex.hiicard.client.dataloader;

import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.server.SpecifiedLoader;
import com.melvavex.hiutils.utils.handy.ILoader;

/**
 * Loads the extra data (counts, relations) of a target as seen by a user, from the server.
 */
public abstract class ExtraLoader<T> implements ILoader<T> {
	protected final IClient mClient;
	protected final Class<T> mClass;

	public ExtraLoader(IClient client, Class<T> cls) {
		mClient = client;
		mClass = cls;
	}

	/** The viewing user (null when signed out). */
	protected abstract Long fetchUserId();

	protected abstract Long fetchTargetId();

	/** The target asked for; subclasses may fall back on other data. */
	protected Long targetId() {
		return fetchTargetId();
	}

	@Override
	public T load(RpcError error) {
		Long target = targetId();
		if (target == null) {
			error.setError(4, "no target");
			return null;
		}
		return SpecifiedLoader.instance(mClient.getRpcInvoker()).readExtra(mClass, fetchUserId(), target, error);
	}
}
