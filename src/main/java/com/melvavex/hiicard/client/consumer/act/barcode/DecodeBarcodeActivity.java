/*
 * Sets up a barcode scanning screen that decodes QR codes and product barcodes; all other scanning
 * behavior, including onCreate, comes from BaseDecodeActivity.
 */
package com.melvavex.hiicard.client.consumer.act.barcode;

import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.melvavex.android.barcode.BaseDecodeActivity;
import com.melvavex.android.barcode.utils.DecodeFormatManager;

import java.util.Vector;

public class DecodeBarcodeActivity extends BaseDecodeActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void registerDecodeFormats(Vector<BarcodeFormat> decodeFormats) {
		decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
		decodeFormats.addAll(DecodeFormatManager.PRODUCT_FORMATS);
	}
}
