package com.melvavex.hiicard.utils.dataaccess;

import com.google.gson.reflect.TypeToken;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.server.RpcInvoker;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes data objects on the server: the generic list, count, read, insert, update and
 * delete calls, keyed by the class's simple name.
 */
public class RpcDataAccessHelper {
	private final RpcInvoker mInvoker;

	private RpcDataAccessHelper(RpcInvoker invoker) {
		mInvoker = invoker;
	}

	public static RpcDataAccessHelper instance(IClient client) {
		return new RpcDataAccessHelper(client.getRpcInvoker());
	}

	/** One page (from 0) of rows; pageSize <= 0 lists all. Null on failure. */
	@SuppressWarnings("unchecked")
	public <T> ArrayList<T> list(Class<T> cls, List<ICondition> conds, List<OrderBuilder.Order> orders, int page,
			int pageSize, RpcError error) {
		return (ArrayList<T>) mInvoker.invoke("list", TypeToken.getParameterized(ArrayList.class, cls).getType(), error,
				cls.getSimpleName(), conds, orders, page, pageSize);
	}

	public <T> T read(Class<T> cls, Long id, RpcError error) {
		return mInvoker.invoke("read", cls, error, cls.getSimpleName(), id);
	}

	/** The new id (also set on obj), or null on failure. */
	public Long insert(IObject obj, Object unused, RpcError error) {
		Long id = mInvoker.invoke("insert", Long.class, error, obj.getClass().getSimpleName(), obj);
		if (id != null) {
			obj.setId(id);
		}
		return id;
	}

	/** Replaces the rows whose column equals the value with obj; the count of rows, -1 on failure. */
	public int update(IObject obj, String col, Object val, RpcError error) {
		Integer n = mInvoker.invoke("update", Integer.class, error, obj.getClass().getSimpleName(), obj, col, val);
		return n == null ? -1 : n;
	}

	/** The count of deleted rows, -1 on failure. */
	public int delete(Class<?> cls, Long id, RpcError error) {
		Integer n = mInvoker.invoke("delete", Integer.class, error, cls.getSimpleName(), id);
		return n == null ? -1 : n;
	}
}
