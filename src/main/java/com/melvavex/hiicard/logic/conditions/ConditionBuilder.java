package com.melvavex.hiicard.logic.conditions;

import java.util.ArrayList;

/** Builds the conditions of a query; all of them must hold. */
public class ConditionBuilder {
	/** Plain condition; Gson maps its fields. */
	public static class Condition implements ICondition {
		private static final long serialVersionUID = 1L;
		public String Column;
		public String Operator;
		public Object Value;

		public Condition() {
		}

		public Condition(String column, String operator, Object value) {
			Column = column;
			Operator = operator;
			Value = value;
		}

		public String getColumn() {
			return Column;
		}

		public String getOperator() {
			return Operator;
		}

		public Object getValue() {
			return Value;
		}
	}

	private final ArrayList<ICondition> mResult = new ArrayList<ICondition>();

	public static ConditionBuilder createInstance() {
		return new ConditionBuilder();
	}

	public ConditionBuilder append(String column, String operator, Object value) {
		mResult.add(new Condition(column, operator, value));
		return this;
	}

	/** column = value; a null value filters nothing (callers pass null for "any"). */
	public ConditionBuilder appendEqual(String column, Object value) {
		return append(column, "=", value);
	}

	public ConditionBuilder appendIsNull(String column, boolean isNull) {
		return append(column, isNull ? "isnull" : "notnull", null);
	}

	/** column LIKE %text% */
	public ConditionBuilder appendLike(String column, String text) {
		return append(column, "like", text);
	}

	public ArrayList<ICondition> getResult() {
		return mResult;
	}
}
