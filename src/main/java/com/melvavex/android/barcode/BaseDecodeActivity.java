package com.melvavex.android.barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.melvavex.R;
import com.melvavex.android.barcode.camera.CameraStandIn;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Scanner screen: decodes the camera's preview frames with zxing in the formats
 * registerDecodeFormats gives, and on the first hit returns RESULT_OK with the extras "format"
 * (BarcodeFormat name) and "context" (the decoded text).
 */
public class BaseDecodeActivity extends Activity implements CameraStandIn.PreviewCallback {
	private final MultiFormatReader mReader = new MultiFormatReader();
	private CameraStandIn mCamera;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		tv.setText(R.string.barcode);
		setContentView(tv);
		Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>();
		registerDecodeFormats(formats);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (!formats.isEmpty())
			hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		mReader.setHints(hints);
		mCamera = new CameraStandIn();
	}

	/** Adds the formats to decode; none means all formats. */
	protected void registerDecodeFormats(Vector<BarcodeFormat> decodeFormats) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		mCamera.startPreview(this);
	}

	@Override
	protected void onPause() {
		mCamera.stopPreview();
		super.onPause();
	}

	@Override
	public void onPreviewFrame(byte[] luminance, int width, int height) {
		PlanarYUVLuminanceSource src = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width,
				height, false);
		try {
			Result res = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(src)));
			onDecoded(res);
		} catch (ReaderException e) {
			// nothing readable in this frame: wait for the next
		} finally {
			mReader.reset();
		}
	}

	protected void onDecoded(Result res) {
		mCamera.stopPreview();
		Intent data = new Intent();
		data.putExtra("format", res.getBarcodeFormat().name());
		data.putExtra("context", res.getText());
		setResult(RESULT_OK, data);
		finish();
	}
}
