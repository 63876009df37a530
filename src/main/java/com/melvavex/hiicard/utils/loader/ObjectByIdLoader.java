package com.melvavex.hiicard.utils.loader;

import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.HistoryHelper;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;
import com.melvavex.hiutils.utils.handy.ILoader;

/**
 * Loads one object by the id the subclass gives: from the server, kept in the local store; when
 * the server cannot be reached the local copy is returned (the error stays set). Viewed shops and
 * brands are recorded in the history.
 */
public abstract class ObjectByIdLoader<T extends IObject> implements ILoader<T> {
	protected final IClient mClient;
	protected final Class<T> mClass;

	public ObjectByIdLoader(IClient client, Class<T> cls) {
		mClient = client;
		mClass = cls;
	}

	protected abstract Long fetchKeyValue();

	@Override
	public T load(RpcError error) {
		Long id = fetchKeyValue();
		if (id == null) {
			error.setError(4, "no id");
			return null;
		}
		T obj = RpcDataAccessHelper.instance(mClient).read(mClass, id, error);
		DataAccessHelper dah = DataAccessHelper.instance(mClient);
		if (obj instanceof OBiz) {
			// a viewed shop or brand goes into the history (Recent shops)
			HistoryHelper.instance(mClient).addCache(obj);
		} else if (obj != null) {
			dah.insertOrUpdate(obj);
		} else if (error.getErrorCode() == 5) {
			obj = dah.getRecord(mClass, id);
		}
		return obj;
	}
}
