/*
 * Stand-in for the map renderer (the old Google maps add-on is not served here): a plain View that
 * places each mark by its latitude and longitude inside the box around all marks, draws a dot and
 * its title, and calls the mark's listener when it is tapped. No tiles, no zoom.
 */
package com.melvavex.android.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PlainMapView extends View {

	public static class Mark {
		public final double Latitude;
		public final double Longitude;
		public final String Title;
		public final View.OnClickListener OnTap;

		Mark(double latitude, double longitude, String title, View.OnClickListener onTap) {
			Latitude = latitude;
			Longitude = longitude;
			Title = title;
			OnTap = onTap;
		}
	}

	private static final int PAD = 40;
	private final ArrayList<Mark> mMarks = new ArrayList<Mark>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PlainMapView(Context cxt) {
		super(cxt);
		setBackgroundColor(Color.rgb(232, 240, 226));
		setMinimumHeight(480);
		mPaint.setTextSize(24);
	}

	public void addMark(double latitude, double longitude, String title, View.OnClickListener onTap) {
		mMarks.add(new Mark(latitude, longitude, title, onTap));
		invalidate();
	}

	public List<Mark> getMarks() {
		return mMarks;
	}

	/** Where a mark is drawn: {x, y}. */
	public float[] positionOf(Mark m) {
		double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
		for (Mark k : mMarks) {
			minLat = Math.min(minLat, k.Latitude);
			maxLat = Math.max(maxLat, k.Latitude);
			minLng = Math.min(minLng, k.Longitude);
			maxLng = Math.max(maxLng, k.Longitude);
		}
		double w = Math.max(getWidth() - 2 * PAD, 1), h = Math.max(getHeight() - 2 * PAD, 1);
		double x = maxLng > minLng ? (m.Longitude - minLng) / (maxLng - minLng) : 0.5;
		double y = maxLat > minLat ? (maxLat - m.Latitude) / (maxLat - minLat) : 0.5;
		return new float[] { (float) (PAD + x * w), (float) (PAD + y * h) };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Mark m : mMarks) {
			float[] p = positionOf(m);
			mPaint.setColor(Color.rgb(198, 40, 40));
			canvas.drawCircle(p[0], p[1], 10, mPaint);
			mPaint.setColor(Color.BLACK);
			if (m.Title != null) {
				canvas.drawText(m.Title, p[0] + 14, p[1] + 8, mPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		for (Mark m : mMarks) {
			float[] p = positionOf(m);
			if (Math.abs(p[0] - e.getX()) < PAD && Math.abs(p[1] - e.getY()) < PAD && m.OnTap != null) {
				m.OnTap.onClick(this);
				return true;
			}
		}
		return true;
	}
}
