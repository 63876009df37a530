package com.melvavex.android.data;

import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;

import java.io.Serializable;
import java.util.List;

/**
 * A download from the server into the local store. Tasks of the same class and key are equal, so
 * one is queued only once.
 */
public abstract class DTask implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum DTaskType {
		TYPE_TASK
	}

	public DTaskType type() {
		return DTaskType.TYPE_TASK;
	}

	/** Runs the download on a worker thread; false on failure (error filled). */
	public abstract boolean execute(IClient client, RpcError error);

	/** What tells two tasks of the same class apart (null: all are equal). */
	protected Object key() {
		return null;
	}

	/** Lists all rows of c matching conds on the server and stores them locally. */
	protected static <T extends IObject> boolean download(IClient client, Class<T> c,
			List<ICondition> conds, RpcError error) {
		List<T> rows = RpcDataAccessHelper.instance(client).list(c, conds, null, 0, 0, error);
		if (rows == null || error.hasError())
			return false;
		DataAccessHelper dah = DataAccessHelper.instance(client);
		for (T row : rows)
			dah.insertOrUpdate(row);
		return true;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass())
			return false;
		Object k = key(), ok = ((DTask) o).key();
		return k == null ? ok == null : k.equals(ok);
	}

	@Override
	public int hashCode() {
		Object k = key();
		return getClass().hashCode() + (k == null ? 0 : k.hashCode());
	}
}
