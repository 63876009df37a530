package com.melvavex.hiicard.logic.conditions;

import java.io.Serializable;

/** One "column operator value" test of a query. Operators: "=", "isnull", "notnull", "like", "<", "<=", ">", ">=", "<>". */
public interface ICondition extends Serializable {
	String getColumn();

	String getOperator();

	Object getValue();
}
