package com.melvavex.hiicard.logicimp.search;

import com.melvavex.hiutils.utils.SimpleLocation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a shop search looks for: keywords, a place (location and distance, or city, district or
 * business district) and a category. ModeCode: 0 by place, 1 nearby.
 */
public class SearchParam implements Serializable {
	private static final long serialVersionUID = 1L;

	public ArrayList<String> Keywords = new ArrayList<String>();
	public int ModeCode;
	public SimpleLocation Location;
	public Double DistanceInMeter;
	public Long CityCode;
	public Long DistrictCode;
	public Long BizDistrictCode;
	public Long CategoriesCode;

	/** Clears the place: location, distance, city, district and business district. */
	public void resetJurisdiction() {
		Location = null;
		DistanceInMeter = null;
		CityCode = null;
		DistrictCode = null;
		BizDistrictCode = null;
	}
}
