/*
 * Pairs a distance value with a localized description built from it, and toString returns that
 * description for display.
 */
package com.melvavex.hiicard.client.utils;

import android.content.Context;

import com.melvavex.R;

public class DistanceNode {
	public Integer Distance;
	public String Description;

	public DistanceNode(Context cxt, Integer dis) {
		Distance = dis;
		Description = cxt.getString(R.string.nearby_in_XX_m, Distance);
	}

	@Override
	public String toString() {
		return Description;
	}
}
