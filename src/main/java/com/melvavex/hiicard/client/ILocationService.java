package com.melvavex.hiicard.client;

import android.location.Location;

import com.melvavex.hiutils.utils.SimpleLocation;

/** The last position the host reported. */
public interface ILocationService {
	/** null until the first fix. */
	Location getLastKnownLocation();

	/** null until the first fix. */
	SimpleLocation getLastSimpleLocation();
}
