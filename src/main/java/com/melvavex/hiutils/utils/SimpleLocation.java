package com.melvavex.hiutils.utils;

import java.io.Serializable;

/** A position in degrees. */
public class SimpleLocation implements Serializable {
	private static final long serialVersionUID = 1L;
	public double Latitude;
	public double Longitude;

	public SimpleLocation(double latitude, double longitude) {
		Latitude = latitude;
		Longitude = longitude;
	}

	/** Within range and not the 0,0 that stands for "no fix". */
	public boolean isValid() {
		return Math.abs(Latitude) <= 90 && Math.abs(Longitude) <= 180 && (Latitude != 0 || Longitude != 0);
	}
}
