/*
 * Data object for a district: its name and the id of its city.
 */
package com.melvavex.hiicard.logic.data.object;

public class ODistrict extends OObject {
	private static final long serialVersionUID = 1L;
	public String Name;
	public Long CityId;
}
