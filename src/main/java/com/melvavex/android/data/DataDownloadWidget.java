/*
 * Checks whether cities and categories are already stored locally by counting their rows with no
 * condition. Any count above zero counts as downloaded, even a single row.
 */
package com.melvavex.android.data;

import com.melvavex.hiicard.logic.data.object.OCate;
import com.melvavex.hiicard.logic.data.object.OCity;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;

/**
 * Tells whether the base data is already in the local store.
 */
public class DataDownloadWidget {
	public static boolean citiesDownloaded(IDataAccess da) {
		return DataAccessHelper.instance(da).count(OCity.class, null) > 0;
	}

	public static boolean categoryDownloaded(IDataAccess da) {
		return DataAccessHelper.instance(da).count(OCate.class, null) > 0;
	}
}
