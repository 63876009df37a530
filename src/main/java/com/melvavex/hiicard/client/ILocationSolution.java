package com.melvavex.hiicard.client;

import android.content.Context;
import android.view.View;

/** The map implementation the app uses (ClientApp.getLocationSolution). */
public interface ILocationSolution {
	/** A map view showing marks. */
	View createMapView(Context cxt);

	void addMark(View map, double latitude, double longitude, String title, View.OnClickListener onTap);
}
