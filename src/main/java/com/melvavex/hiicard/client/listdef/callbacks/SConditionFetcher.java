package com.melvavex.hiicard.client.listdef.callbacks;

import android.app.Activity;

import com.melvavex.hiicard.logic.conditions.ICondition;

import java.io.Serializable;
import java.util.List;

/** Makes a list's conditions each time it loads, from the screen showing it. */
public abstract class SConditionFetcher implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract List<ICondition> buildCondition(Activity caller);
}
