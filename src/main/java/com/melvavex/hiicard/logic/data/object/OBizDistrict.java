/*
 * Business district record: a name with its district and city ids.
 */
package com.melvavex.hiicard.logic.data.object;

public class OBizDistrict extends OObject {
	private static final long serialVersionUID = 1L;
	public String Name;
	public Long DistrictId;
	public Long CityId;
}
