/*
 * Stand-in for the device camera that feeds preview frames to the barcode scanner (no camera
 * here). Frames are luminance (Y-plane) byte arrays, as a camera's NV21 preview starts with. They
 * come from offer(); while started, one frame is handed on every FRAME_MS on the main thread.
 */
package com.melvavex.android.barcode.camera;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;

public class CameraStandIn {
	public static final long FRAME_MS = 200;

	/** Receives preview frames. */
	public interface PreviewCallback {
		void onPreviewFrame(byte[] luminance, int width, int height);
	}

	private static final class Frame {
		final byte[] data;
		final int width, height;

		Frame(byte[] data, int width, int height) {
			this.data = data;
			this.width = width;
			this.height = height;
		}
	}

	private static final ArrayDeque<Frame> sFrames = new ArrayDeque<Frame>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private PreviewCallback mCallback;
	private Frame mLast;

	/** Queues a luminance frame for the next started camera. */
	public static synchronized void offer(byte[] luminance, int width, int height) {
		sFrames.add(new Frame(luminance, width, height));
	}

	private static synchronized Frame next() {
		return sFrames.poll();
	}

	private final Runnable mPump = new Runnable() {
		@Override
		public void run() {
			Frame f = next();
			if (f != null)
				mLast = f;
			if (mCallback != null && mLast != null)
				mCallback.onPreviewFrame(mLast.data, mLast.width, mLast.height);
			if (mCallback != null)
				mHandler.postDelayed(this, FRAME_MS);
		}
	};

	public void startPreview(PreviewCallback cb) {
		mCallback = cb;
		mHandler.removeCallbacks(mPump);
		mHandler.post(mPump);
	}

	public void stopPreview() {
		mCallback = null;
		mHandler.removeCallbacks(mPump);
	}
}
