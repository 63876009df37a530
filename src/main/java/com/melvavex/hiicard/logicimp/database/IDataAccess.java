package com.melvavex.hiicard.logicimp.database;

import java.util.List;

import android.database.Cursor;

import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.order.OrderBuilder;

/**
 * The local store: one table a data class, made on first use from its scalar fields (snake-case
 * columns), with an "_id" column equal to "id".
 */
public interface IDataAccess {
	/** Rows of c; columns null = all; limit <= 0 = no limit. */
	Cursor query(Class<?> c, String[] columns, List<ICondition> conds, List<OrderBuilder.Order> orders, int limit);

	long count(Class<?> c, List<ICondition> conds);

	/** Stores o under its id (replacing the row); an object without id gets a new one. */
	void insertOrUpdate(IObject o);

	int delete(Class<?> c, List<ICondition> conds);

	/** Plain SQL over the tables (values as ? arguments). */
	Cursor rawQuery(String sql, String[] args);

	/** The table of c, made when missing. */
	String tableOf(Class<?> c);
}
