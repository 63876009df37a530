package com.melvavex.android.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.melvavex.android.bitmap.render.IRender;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.utils.ImageScaleMethod;

/** Bitmap decoding, scaling and clipping. */
public class BitmapUtils {

	/**
	 * Render that scales the bitmap to sz and clips it to a rounded rect; the flags say which
	 * sides (top, bottom) get rounded corners and whether the edge is anti-aliased.
	 */
	public static IRender makeRenderClipToRoundRect(final ImageSize sz, final boolean antiAlias,
			final boolean roundTop, final boolean roundBottom) {
		return new IRender() {
			@Override
			public Bitmap render(Bitmap src) {
				Bitmap s = scale(src, sz, ImageScaleMethod.Expand);
				int w = s.getWidth(), h = s.getHeight();
				float r = Math.min(w, h) / 8f;
				Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(out);
				Paint p = new Paint();
				p.setAntiAlias(antiAlias);
				c.drawRoundRect(new RectF(0, 0, w, h), r, r, p);
				if (!roundTop)
					c.drawRect(0, 0, w, h / 2f, p);
				if (!roundBottom)
					c.drawRect(0, h / 2f, w, h, p);
				p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				c.drawBitmap(s, 0, 0, p);
				return out;
			}
		};
	}

	/** Decodes bytes, sampled down near sz. */
	public static Bitmap decode(byte[] data, ImageSize sz) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, o);
		o.inSampleSize = sampleSize(o, sz);
		o.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, o);
	}

	/** Decodes a file, sampled down near sz. */
	public static Bitmap decode(String path, ImageSize sz) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		o.inSampleSize = sampleSize(o, sz);
		o.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, o);
	}

	private static int sampleSize(BitmapFactory.Options o, ImageSize sz) {
		int n = 1;
		while (o.outWidth / (n * 2) >= sz.width && o.outHeight / (n * 2) >= sz.height)
			n *= 2;
		return n;
	}

	/** Scales src to sz: Expand fills sz and crops the centre, Shrink fits inside sz. */
	public static Bitmap scale(Bitmap src, ImageSize sz, ImageScaleMethod method) {
		if (src == null)
			return null;
		float fx = (float) sz.width / src.getWidth(), fy = (float) sz.height / src.getHeight();
		if (method == ImageScaleMethod.Shrink) {
			float f = Math.min(fx, fy);
			return Bitmap.createScaledBitmap(src, Math.max(1, (int) (src.getWidth() * f)),
					Math.max(1, (int) (src.getHeight() * f)), true);
		}
		float f = Math.max(fx, fy);
		int w = (int) (sz.width / f), h = (int) (sz.height / f);
		int x = (src.getWidth() - w) / 2, y = (src.getHeight() - h) / 2;
		Bitmap out = Bitmap.createBitmap(sz.width, sz.height, Bitmap.Config.ARGB_8888);
		new Canvas(out).drawBitmap(src, new Rect(x, y, x + w, y + h), new Rect(0, 0, sz.width, sz.height),
				new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}
}
