/*
 * Keeps each data class in its own SQLite table and grows the schema as it is used: columnsOf
 * creates a class's table and adds missing columns on first use, then caches the column set.
 * query, count and delete call it first, then build a WHERE clause only from conditions whose
 * columns exist, so conditions and orders on unknown columns drop out. insertOrUpdate writes
 * fields through ValueCopyer and gives new objects an id.
 */
package com.melvavex.hiicard.logicimp.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiicard.logicimp.valuecopyer.ValueCopyer;

/** IDataAccess over an SQLite file of the app. */
public class SqliteDataAccess implements IDataAccess {
	private final SQLiteDatabase mDb;
	/**
	 * Column names per class, filled on a class's first use and reused after that.
	 */
	private final Map<Class<?>, Set<String>> mTables = new HashMap<Class<?>, Set<String>>();
	private final ValueStrategy mVs = ValueStrategy.Local();

	public SqliteDataAccess(Context cxt) {
		// The create and upgrade hooks do nothing; tables and columns are made at runtime by
		// columnsOf rather than by version upgrades.
		mDb = new SQLiteOpenHelper(cxt, "hiicard.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	@Override
	public String tableOf(Class<?> c) {
		// columnsOf is called for its side effect of creating the table when missing.
		columnsOf(c);
		return table(c);
	}

	private String table(Class<?> c) {
		// E.g. OCouponCls becomes ocoupon_cls, since an underscore goes only between a lowercase
		// letter or digit and a capital.
		return mVs.toColumn(c.getSimpleName());
	}

	/** The columns of c's table, making the table (and columns added since) when missing. */
	private synchronized Set<String> columnsOf(Class<?> c) {
		// A cached set is returned as is, and later calls run no SQL here.
		Set<String> cols = mTables.get(c);
		if (cols != null)
			return cols;
		String t = table(c);
		// _id is the SQLite row key; an existing table is kept as it is.
		mDb.execSQL("CREATE TABLE IF NOT EXISTS " + t + " (_id INTEGER PRIMARY KEY)");
		cols = new java.util.HashSet<String>();
		// Index 1 of each table_info row is the column name; reading the existing names lets only
		// new fields be added.
		Cursor ci = mDb.rawQuery("PRAGMA table_info(" + t + ")", null);
		while (ci.moveToNext())
			cols.add(ci.getString(1));
		ci.close();
		// cols.add is true only for a column not yet present, so each missing field gets exactly
		// one ALTER TABLE.
		for (Field f : ValueCopyer.columnFields(c)) {
			String col = mVs.toColumn(f.getName());
			if (cols.add(col)) {
				Class<?> ft = f.getType();
				// String maps to TEXT, Double to REAL and every other field type to INTEGER.
				String type = ft == String.class ? "TEXT" : ft == Double.class ? "REAL" : "INTEGER";
				mDb.execSQL("ALTER TABLE " + t + " ADD COLUMN " + col + " " + type);
			}
		}
		// Cached only after all ALTERs have run; if one throws, nothing is cached and the next
		// call tries again.
		mTables.put(c, cols);
		return cols;
	}

	/** WHERE text (null for none) for conds, its ? values appended to args. Unknown columns and "=" null are skipped. */
	private String where(Set<String> cols, List<ICondition> conds, List<String> args) {
		StringBuilder sb = new StringBuilder();
		if (conds != null) {
			for (ICondition cd : conds) {
				String col = cd.getColumn(), op = cd.getOperator();
				Object v = cd.getValue();
				// A condition on a column the table lacks is skipped rather than failing the whole
				// statement.
				if (!cols.contains(col))
					continue;
				String part;
				// isnull and notnull are handled before the null-value check because they carry no
				// value.
				if (op.equals("isnull"))
					part = col + " IS NULL";
				else if (op.equals("notnull"))
					part = col + " IS NOT NULL";
				else if (v == null)
					continue;
				else if (op.equals("like")) {
					// like matches anywhere in the text: the value abc becomes the argument %abc%.
					part = col + " LIKE ?";
					args.add("%" + v + "%");
				} else if (op.equals("=") || op.equals("<") || op.equals("<=") || op.equals(">")
						|| op.equals(">=") || op.equals("<>")) {
					// Only these comparison operators pass through; any other, such as near, is
					// dropped.
					part = col + " " + op + " ?";
					// Values bind as strings through toString, e.g. a Long 42 becomes "42".
					args.add(v.toString());
				} else
					continue;
				// All parts are joined with AND.
				sb.append(sb.length() == 0 ? "" : " AND ").append(part);
			}
		}
		// null means no WHERE, so every row matches.
		return sb.length() == 0 ? null : sb.toString();
	}

	@Override
	public Cursor query(Class<?> c, String[] columns, List<ICondition> conds, List<OrderBuilder.Order> orders, int limit) {
		Set<String> cols = columnsOf(c);
		List<String> args = new ArrayList<String>();
		String w = where(cols, conds, args);
		StringBuilder ob = new StringBuilder();
		// Orders on columns the table lacks are skipped, like conditions.
		if (orders != null)
			for (OrderBuilder.Order o : orders)
				if (cols.contains(o.Column))
					ob.append(ob.length() == 0 ? "" : ", ").append(o.Column).append(o.Ascending ? " ASC" : " DESC");
		// With no usable order, rows come by _id ascending; a limit of 0 or less passes null, so
		// no LIMIT is applied.
		return mDb.query(table(c), columns, w, args.toArray(new String[0]), null, null,
				ob.length() == 0 ? "_id ASC" : ob.toString(), limit > 0 ? String.valueOf(limit) : null);
	}

	@Override
	public long count(Class<?> c, List<ICondition> conds) {
		Set<String> cols = columnsOf(c);
		List<String> args = new ArrayList<String>();
		String w = where(cols, conds, args);
		// Counts rows with the same WHERE text and arguments that query would use.
		return DatabaseUtils.queryNumEntries(mDb, table(c), w, args.toArray(new String[0]));
	}

	@Override
	public void insertOrUpdate(IObject o) {
		Class<?> c = o.getClass();
		// The table and every field's column must exist before the values are written.
		columnsOf(c);
		ContentValues cv = ValueCopyer.nativeToContentValues(o, mVs);
		// With an id, replace drops any row with the same _id and inserts a new one, so columns
		// not in cv get NULL, not their old values.
		if (o.getId() != null) {
			cv.put("_id", o.getId());
			mDb.replace(table(c), null, cv);
		} else {
			// Without an id, the row is inserted first to get its row id, which is then set on the
			// object and written into the row's id column, because the values were stored before
			// the id existed.
			long id = mDb.insert(table(c), null, cv);
			o.setId(id);
			cv.put("id", id);
			mDb.update(table(c), cv, "_id = ?", new String[] { String.valueOf(id) });
		}
	}

	@Override
	public int delete(Class<?> c, List<ICondition> conds) {
		Set<String> cols = columnsOf(c);
		List<String> args = new ArrayList<String>();
		String w = where(cols, conds, args);
		// With no usable conditions w is null, so delete removes every row of the table.
		return mDb.delete(table(c), w, args.toArray(new String[0]));
	}

	@Override
	public Cursor rawQuery(String sql, String[] args) {
		// The SQL goes straight to SQLite and makes no tables; call tableOf first for a class that
		// may not have been used yet.
		return mDb.rawQuery(sql, args);
	}
}
