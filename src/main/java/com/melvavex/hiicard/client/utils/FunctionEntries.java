package com.melvavex.hiicard.client.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of function entries, shown together.
 */
public class FunctionEntries {

	private List<FunctionEntry> mEntries = new ArrayList<FunctionEntry>();

	public FunctionEntries(String name) {
	}

	public List<FunctionEntry> getEntries() {
		return mEntries;
	}
}
