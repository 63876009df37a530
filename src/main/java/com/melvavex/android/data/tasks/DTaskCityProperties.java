/*
 * Download task for one city's districts and business districts. The city comes from the
 * constructor or, when only a location was given, from the stored city nearest to it. It stores
 * nothing unless that city is the active one; otherwise it first deletes the other cities' rows
 * and then fetches this city's.
 */
package com.melvavex.android.data.tasks;

import com.melvavex.android.data.DTask;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OBizDistrict;
import com.melvavex.hiicard.logic.data.object.OCity;
import com.melvavex.hiicard.logic.data.object.ODistrict;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.LocalCityHelper;
import com.melvavex.hiutils.utils.SimpleLocation;

import java.util.List;

/**
 * Downloads the districts and business districts of a city, given by id or as the local city
 * nearest a location, when it is the active city; the other cities' are dropped.
 */
public class DTaskCityProperties extends DTask {
	private static final long serialVersionUID = 1L;

	private Long mCityId;
	private double mLat, mLng;

	public DTaskCityProperties(Long cityId, SimpleLocation loc) {
		mCityId = cityId;
		if (loc != null) {
			mLat = loc.Latitude;
			mLng = loc.Longitude;
		}
	}

	@Override
	protected Object key() {
		// Tasks with a city id are keyed by it, and location tasks by "lat,lng", so the same point
		// is queued once. A null location gives "0.0,0.0".
		return mCityId != null ? mCityId : mLat + "," + mLng;
	}

	@Override
	public boolean execute(IClient client, RpcError error) {
		// A location task settles its city here. Null means no stored city has both coordinates,
		// and the task fails.
		if (mCityId == null)
			mCityId = nearestCity(client);
		if (mCityId == null)
			return false;
		// The store holds the active city's districts alone: another city's are not kept.
		if (!mCityId.equals(LocalCityHelper.getActiveCityCode(client.getDataAccess())))
			return true;
		List<ICondition> others = ConditionBuilder.createInstance().append("city_id", "<>", mCityId).getResult();
		DataAccessHelper.instance(client).delete(ODistrict.class, others);
		DataAccessHelper.instance(client).delete(OBizDistrict.class, others);
		// && skips the business-district download when the district download fails.
		return download(client, ODistrict.class,
				ConditionBuilder.createInstance().appendEqual("city_id", mCityId).getResult(), error)
				&& download(client, OBizDistrict.class,
						ConditionBuilder.createInstance().appendEqual("city_id", mCityId).getResult(), error);
	}

	private Long nearestCity(IClient client) {
		Long best = null;
		double bestDist = Double.MAX_VALUE;
		for (OCity city : DataAccessHelper.instance(client).getRecords(OCity.class, null, null)) {
			// A city missing either coordinate can never be chosen.
			if (city.Latitude == null || city.Longitude == null)
				continue;
			double dLat = city.Latitude - mLat, dLng = city.Longitude - mLng;
			// Squared difference in degrees, with no square root because only the order matters.
			// For example, offsets of 0.3 and 0.4 give 0.25. Strict < keeps the first city on a
			// tie.
			double d = dLat * dLat + dLng * dLng;
			if (d < bestDist) {
				bestDist = d;
				best = city.getId();
			}
		}
		return best;
	}
}
