/*
 * Turns an Android platform location into a plain latitude and longitude pair, mapping a null
 * location to null.
 */
package com.melvavex.utils;

import android.location.Location;

import com.melvavex.hiutils.utils.SimpleLocation;

/**
 * Conversions between platform and plain locations.
 */
public class LocationUtils {
	public static SimpleLocation convertToSimple(Location loc) {
		return loc == null ? null : new SimpleLocation(loc.getLatitude(), loc.getLongitude());
	}
}
