/*
 * Provides district cursors from one shared instance: either all districts or the business
 * districts whose district_id matches a given district, with each cursor handed to the calling
 * activity to manage.
 */
package com.melvavex.hiicard.client.utils;

import android.app.Activity;
import android.database.Cursor;

import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.logic.data.object.OBizDistrict;
import com.melvavex.hiicard.logic.data.object.ODistrict;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;

/**
 * Cursor loader related to {district}
 * 
 */
public class DistrictGetter {

	private static DistrictGetter mGetter;
	private DataAccessHelper mDah;

	/** create instance */
	private DistrictGetter() {
		if (mDah == null)
			mDah = DataAccessHelper.instance(ClientApp.getClient());
	}

	public static DistrictGetter getInstance() {
		if (mGetter == null)
			mGetter = new DistrictGetter();
		return mGetter;
	}

	/** get districts */
	public Cursor getDistricts(Activity owner) {
		Cursor cursor = mDah.query(ODistrict.class, null, null, null);
		// startManagingCursor ties the cursor to the activity, which deactivates and closes it
		// along with its own lifecycle, so callers should not close it themselves.
		owner.startManagingCursor(cursor);
		return cursor;
	}

	/** get business districts of a district */
	public Cursor getDistrictChildren(Activity owner, long districtID) {
		Cursor cc = mDah.query(OBizDistrict.class,
				null, "district_id", districtID, null);
		owner.startManagingCursor(cc);
		return cc;
	}
}
