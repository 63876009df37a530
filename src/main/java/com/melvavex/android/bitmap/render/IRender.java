package com.melvavex.android.bitmap.render;

import android.graphics.Bitmap;

/** Turns a loaded bitmap into the one shown. */
public interface IRender {
	Bitmap render(Bitmap src);
}
