package com.melvavex.android.barcode.utils;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Vector;

/** Groups of barcode formats a scanner can be asked to decode. */
public class DecodeFormatManager {
	public static final Vector<BarcodeFormat> QR_CODE_FORMATS = new Vector<BarcodeFormat>(
			Arrays.asList(BarcodeFormat.QR_CODE));
	public static final Vector<BarcodeFormat> PRODUCT_FORMATS = new Vector<BarcodeFormat>(Arrays.asList(
			BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
			BarcodeFormat.RSS_14));
}
