package com.melvavex.android.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer while enabled and calls onShake when the device is shaken (a
 * strong acceleration, at most once a second).
 */
public class ShakeTester implements SensorEventListener {
	private static final float THRESHOLD = 2.5f * SensorManager.GRAVITY_EARTH;
	private SensorManager mSensorManager;
	private long mLastShake;

	public void enableSensor(Context cxt) {
		mSensorManager = (SensorManager) cxt.getSystemService(Context.SENSOR_SERVICE);
		Sensor s = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (s != null)
			mSensorManager.registerListener(this, s, SensorManager.SENSOR_DELAY_UI);
	}

	public void disableSensor() {
		if (mSensorManager != null)
			mSensorManager.unregisterListener(this);
		mSensorManager = null;
	}

	/** Called on a shake; override to act. */
	public void onShake() {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		long now = System.currentTimeMillis();
		if (Math.sqrt(x * x + y * y + z * z) > THRESHOLD && now - mLastShake > 1000) {
			mLastShake = now;
			onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
