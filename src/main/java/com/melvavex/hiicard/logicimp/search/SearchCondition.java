package com.melvavex.hiicard.logicimp.search;

import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;

import java.util.List;

/**
 * Turns a SearchParam into the conditions of a shop list, as the server reads them (see rpc notes):
 * keyword, city/district/business district, category and "location near lat,lng,meters".
 */
public class SearchCondition {

	public static List<ICondition> makeCondition(SearchParam sp) {
		ConditionBuilder cb = ConditionBuilder.createInstance();
		if (sp.Keywords != null) {
			for (String k : sp.Keywords) {
				if (k != null && k.trim().length() > 0) {
					cb.append("keyword", "like", k.trim());
				}
			}
		}
		if (sp.BizDistrictCode != null) {
			cb.append("biz_district_id", "=", sp.BizDistrictCode);
		} else if (sp.DistrictCode != null) {
			cb.append("district_id", "=", sp.DistrictCode);
		} else if (sp.CityCode != null) {
			cb.append("city_id", "=", sp.CityCode);
		}
		if (sp.Location != null) {
			double meters = sp.DistanceInMeter == null || sp.DistanceInMeter <= 0 ? 0 : sp.DistanceInMeter;
			cb.append("location", "near", sp.Location.Latitude + "," + sp.Location.Longitude + "," + meters);
		}
		if (sp.CategoriesCode != null) {
			cb.append("category_id", "=", sp.CategoriesCode);
		}
		return cb.getResult();
	}
}
