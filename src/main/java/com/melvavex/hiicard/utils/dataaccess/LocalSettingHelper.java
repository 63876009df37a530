package com.melvavex.hiicard.utils.dataaccess;

import com.melvavex.hiicard.logic.data.object.OLocalSetting;
import com.melvavex.hiicard.logicimp.database.IDataAccess;

/** The one row of local settings (id 1): manual and GPS city. */
public class LocalSettingHelper {
	private final DataAccessHelper mDah;

	private LocalSettingHelper(IDataAccess da) {
		mDah = DataAccessHelper.instance(da);
	}

	public static LocalSettingHelper newInstance(IDataAccess da) {
		return new LocalSettingHelper(da);
	}

	/** The stored settings, or fresh empty ones with id 1. */
	public OLocalSetting getLocalSetting() {
		OLocalSetting s = mDah.getRecord(OLocalSetting.class, 1L);
		if (s == null) {
			s = new OLocalSetting();
			s.setId(1L);
		}
		return s;
	}

	public void save(OLocalSetting s) {
		mDah.insertOrUpdate(s);
	}
}
