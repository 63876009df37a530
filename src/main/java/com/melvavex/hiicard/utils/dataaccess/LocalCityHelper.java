/*
 * Reads and writes the manual and auto city codes on the single OLocalSetting row through
 * LocalSettingHelper, making a new helper for each call.
 */
package com.melvavex.hiicard.utils.dataaccess;

import com.melvavex.hiicard.logic.data.object.OLocalSetting;
import com.melvavex.hiicard.logicimp.database.IDataAccess;

/** The city the user picked (manual) and the one found from location (auto); the manual one wins. */
public class LocalCityHelper {
	public static Long getActiveCityCode(IDataAccess da) {
		OLocalSetting s = LocalSettingHelper.newInstance(da).getLocalSetting();
		// With manual 101 and auto 202 the result is 101. With manual null it falls back to 202,
		// and when both are null the result is null.
		return s.ManualCityCode != null ? s.ManualCityCode : s.AutoCityCode;
	}

	public static Long getAutoCityCode(IDataAccess da) {
		return LocalSettingHelper.newInstance(da).getLocalSetting().AutoCityCode;
	}

	public static Long getManualCityCode(IDataAccess da) {
		return LocalSettingHelper.newInstance(da).getLocalSetting().ManualCityCode;
	}

	/**
	 * These methods are synchronized on the class, so the read-modify-save of one update cannot
	 * interleave with the other and overwrite its field with a stale copy.
	 */
	public static synchronized void updateManualCityCode(IDataAccess da, Long cityId) {
		LocalSettingHelper h = LocalSettingHelper.newInstance(da);
		OLocalSetting s = h.getLocalSetting();
		s.ManualCityCode = cityId;
		h.save(s);
	}

	public static synchronized void updateAutoCityCode(IDataAccess da, Long cityId) {
		LocalSettingHelper h = LocalSettingHelper.newInstance(da);
		OLocalSetting s = h.getLocalSetting();
		s.AutoCityCode = cityId;
		h.save(s);
	}
}
