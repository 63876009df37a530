package com.melvavex.hiicard.client.intent.utils.callbacks;

import android.app.Activity;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.ILocationService;
import com.melvavex.hiicard.client.listdef.callbacks.SConditionFetcher;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiutils.utils.SimpleLocation;

import java.util.List;

/**
 * Conditions that depend on the moment a list loads: the signed-in account in userColumn, and/or
 * rows near the last known position (within meters; null = any distance; no fix = no filter).
 */
public class LiveConditionFetcher extends SConditionFetcher {
	private static final long serialVersionUID = 1L;
	private final String mUserColumn;
	private final boolean mNearby;
	private final Double mMeters;

	public LiveConditionFetcher(String userColumn, boolean nearby, Double meters) {
		mUserColumn = userColumn;
		mNearby = nearby;
		mMeters = meters;
	}

	@Override
	public List<ICondition> buildCondition(Activity caller) {
		ConditionBuilder cb = ConditionBuilder.createInstance();
		if (mUserColumn != null)
			cb.appendEqual(mUserColumn, AccountUtils.getActivieAccountId());
		ILocationService ls = mNearby ? BaseClientApp.getLocationService() : null;
		SimpleLocation loc = ls == null ? null : ls.getLastSimpleLocation();
		if (loc != null)
			cb.append("location", "near", loc.Latitude + "," + loc.Longitude + "," + (mMeters == null ? 0 : mMeters));
		return cb.getResult();
	}
}
