/*
 * Collects sort orders into a list in the order of the calls, each a column name and a direction;
 * callers chain the add methods and read the list at the end, where later orders only break ties
 * left by earlier ones.
 */
package com.melvavex.hiicard.logic.order;

import java.io.Serializable;
import java.util.ArrayList;

/** Builds the sort order of a query, first order first. */
public class OrderBuilder {
	public static class Order implements Serializable {
		private static final long serialVersionUID = 1L;
		public String Column;
		public boolean Ascending;

		public Order() {
		}

		public Order(String column, boolean ascending) {
			Column = column;
			Ascending = ascending;
		}
	}

	private final ArrayList<Order> mResult = new ArrayList<Order>();

	public static OrderBuilder createInstance() {
		return new OrderBuilder();
	}

	public OrderBuilder addOrder(String column, boolean ascending) {
		mResult.add(new Order(column, ascending));
		return this;
	}

	public OrderBuilder addOrderLargestAtTop(String column) {
		return addOrder(column, false);
	}

	public OrderBuilder addOrderLatestAtTop(String column) {
		// Same as largest-at-top: descending, so a time of 200 comes before 100.
		return addOrder(column, false);
	}

	public OrderBuilder addOrderSmalliestAtTop(String column) {
		return addOrder(column, true);
	}

	/**
	 * Returns the builder's own list, not a copy, so orders added later also show up in a list
	 * already handed out.
	 */
	public ArrayList<Order> getResult() {
		return mResult;
	}
}
