package com.melvavex.hiicard.logic.valuecopyer;

/** How field names map to column names. Local: snake case (ParentId -> parent_id). */
public class ValueStrategy {
	private static final ValueStrategy LOCAL = new ValueStrategy();

	public static ValueStrategy Local() {
		return LOCAL;
	}

	public String toColumn(String fieldName) {
		return fieldName.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
	}
}
