/*
 * Data object for a city: its name and a latitude and longitude.
 */
package com.melvavex.hiicard.logic.data.object;

public class OCity extends OObject {
	private static final long serialVersionUID = 1L;
	public String Name;
	public Double Latitude;
	public Double Longitude;
}
