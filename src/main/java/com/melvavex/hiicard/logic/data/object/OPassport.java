/*
 * Extends the mini passport with a description, address, phone, coordinates, city id and creation
 * time.
 */
package com.melvavex.hiicard.logic.data.object;

public class OPassport extends OPassportMini {
	private static final long serialVersionUID = 1L;
	public String Description;
	public String Address;
	public String Phone;
	public Double Latitude;
	public Double Longitude;
	public Long CityId;
	public Long CreateTime;
}
