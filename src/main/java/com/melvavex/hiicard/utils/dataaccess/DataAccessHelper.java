/*
 * Wraps an IDataAccess and turns its cursors into typed lists. Typed reads build equality
 * conditions with ConditionBuilder where needed and query through the wrapped access. They then
 * hand the cursor to toList, which maps each row with ValueCopyer under the local value strategy
 * and closes the cursor. Counts, deletes and writes go straight to the wrapped access.
 */
package com.melvavex.hiicard.utils.dataaccess;

import java.util.ArrayList;
import java.util.List;

import android.database.Cursor;

import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.logicimp.valuecopyer.ValueCopyer;

/** Typed reads and writes of data objects in the local store. */
public class DataAccessHelper {
	private final IDataAccess mDa;

	private DataAccessHelper(IDataAccess da) {
		mDa = da;
	}

	public static DataAccessHelper instance(IClient client) {
		return new DataAccessHelper(client.getDataAccess());
	}

	public static DataAccessHelper instance(IDataAccess da) {
		return new DataAccessHelper(da);
	}

	public IDataAccess getDataAccess() {
		return mDa;
	}

	/** The stored c with this id, or null (also for a null id). */
	public <T extends IObject> T getRecord(Class<T> c, Long id) {
		if (id == null)
			return null;
		// A limit of 1 stops after the first match; when no row matches the list is empty, which
		// gives null.
		List<T> l = getRecords(c, ConditionBuilder.createInstance().appendEqual("id", id).getResult(), 1);
		return l.isEmpty() ? null : l.get(0);
	}

	public <T extends IObject> T getRecord(Class<T> c, long id) {
		return getRecord(c, Long.valueOf(id));
	}

	public <T> ArrayList<T> getRecords(Class<T> c, List<ICondition> conds, List<OrderBuilder.Order> orders) {
		// Passes limit 0 to query, the same no-limit value the four-argument query uses.
		return toList(query(c, null, conds, orders, 0), c);
	}

	/** At most limit rows (limit <= 0: all). */
	public <T> ArrayList<T> getRecords(Class<T> c, List<ICondition> conds, int limit) {
		return toList(query(c, null, conds, null, limit), c);
	}

	/** Rows whose column equals value. */
	public <T> ArrayList<T> getRecords(Class<T> c, String column, Object value, List<OrderBuilder.Order> orders) {
		return getRecords(c, ConditionBuilder.createInstance().appendEqual(column, value).getResult(), orders);
	}

	public Cursor query(Class<?> c, String[] columns, List<ICondition> conds, List<OrderBuilder.Order> orders) {
		return query(c, columns, conds, orders, 0);
	}

	public Cursor query(Class<?> c, String[] columns, List<ICondition> conds, List<OrderBuilder.Order> orders, int limit) {
		return mDa.query(c, columns, conds, orders, limit);
	}

	public Cursor query(Class<?> c, String[] columns, String column, Object value, List<OrderBuilder.Order> orders) {
		return query(c, columns, ConditionBuilder.createInstance().appendEqual(column, value).getResult(), orders);
	}

	public long count(Class<?> c, List<ICondition> conds) {
		return mDa.count(c, conds);
	}

	public void insertOrUpdate(IObject o) {
		// A null object is dropped here instead of being passed to the store.
		if (o != null)
			mDa.insertOrUpdate(o);
	}

	public int delete(Class<?> c, List<ICondition> conds) {
		return mDa.delete(c, conds);
	}

	/** Every row of the cursor as a c; closes the cursor. */
	public static <T> ArrayList<T> toList(Cursor cur, Class<T> c) {
		ArrayList<T> ret = new ArrayList<T>();
		try {
			// moveToNext continues from the cursor's current position. A fresh cursor starts
			// before the first row and yields every row, but a cursor that was already moved
			// yields only the rows after it.
			while (cur.moveToNext()) {
				T o = ValueCopyer.cursorToNative(cur, c, ValueStrategy.Local(), null);
				// Rows that fail to map are skipped (cursorToNative returns null, for example when
				// newInstance throws), so the list can be shorter than the cursor.
				if (o != null)
					ret.add(o);
			}
		} finally {
			// The finally block closes the cursor even when mapping throws, so callers must not
			// use the cursor after this call.
			cur.close();
		}
		return ret;
	}
}
