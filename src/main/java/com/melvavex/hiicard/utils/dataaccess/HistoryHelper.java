package com.melvavex.hiicard.utils.dataaccess;

import android.database.Cursor;

import com.melvavex.hiicard.logic.data.object.OHistory;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.database.IDataAccess;

/** Objects the user viewed: each is kept in its own table, with a visit time in the history table. */
public class HistoryHelper {
	private static final int MAX_ROWS = 50;
	private final IDataAccess mDa;

	private HistoryHelper(IDataAccess da) {
		mDa = da;
	}

	public static HistoryHelper instance(IClient client) {
		return new HistoryHelper(client.getDataAccess());
	}

	/** Stores o and records that it was viewed now. */
	public void addCache(IObject o) {
		if (o == null || o.getId() == null)
			return;
		DataAccessHelper dah = DataAccessHelper.instance(mDa);
		dah.insertOrUpdate(o);
		OHistory h = new OHistory();
		h.ClassName = o.getClass().getSimpleName();
		h.ObjectId = o.getId();
		// one history row per object: its id packs class and object id
		h.setId((long) h.ClassName.hashCode() * 1000003L + o.getId());
		h.VisitTime = System.currentTimeMillis();
		dah.insertOrUpdate(h);
	}

	/**
	 * A cursor over the stored rows of c (all their columns, "_id" = id).
	 * @param allCached also rows never viewed (after the viewed ones)
	 * @param latestAtTop latest visit first, else earliest first
	 * @param limited at most 50 rows
	 */
	public Cursor queryCaches(Class<?> c, boolean allCached, boolean latestAtTop, boolean limited) {
		String t = mDa.tableOf(c), h = mDa.tableOf(OHistory.class);
		String sql = "SELECT t.* FROM " + t + " t " + (allCached ? "LEFT " : "") + "JOIN " + h
				+ " h ON h.object_id = t.id AND h.class_name = ? ORDER BY h.visit_time IS NULL, h.visit_time "
				+ (latestAtTop ? "DESC" : "ASC") + (limited ? " LIMIT " + MAX_ROWS : "");
		return mDa.rawQuery(sql, new String[] { c.getSimpleName() });
	}
}
