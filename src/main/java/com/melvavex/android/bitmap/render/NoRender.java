package com.melvavex.android.bitmap.render;

import android.graphics.Bitmap;

/** Shows the bitmap as loaded. */
public class NoRender implements IRender {
	@Override
	public Bitmap render(Bitmap src) {
		return src;
	}
}
