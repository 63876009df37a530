package com.melvavex.android.location;

import android.location.Location;

import com.melvavex.hiutils.utils.SimpleLocation;

/**
 * A fix from the host with its plain form.
 */
public class LocationExtension extends Location {
	public LocationExtension(Location l) {
		super(l);
	}

	public SimpleLocation toSimple() {
		return new SimpleLocation(getLatitude(), getLongitude());
	}
}
