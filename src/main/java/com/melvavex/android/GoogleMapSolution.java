package com.melvavex.android;

import android.content.Context;
import android.view.View;

import com.melvavex.android.map.PlainMapView;
import com.melvavex.hiicard.client.ILocationSolution;

/** The map the app shows: the plain map view (stubs/android) with one mark a place. */
public class GoogleMapSolution implements ILocationSolution {

	@Override
	public View createMapView(Context cxt) {
		return new PlainMapView(cxt);
	}

	@Override
	public void addMark(View map, double latitude, double longitude, String title, View.OnClickListener onTap) {
		((PlainMapView) map).addMark(latitude, longitude, title, onTap);
	}
}
