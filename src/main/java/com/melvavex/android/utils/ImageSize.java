/*
 * Bundles a pixel width and height, with static factories that each read one pair of dimension
 * resources for a kind of image such as a portrait, card face, category icon or advert.
 */
package com.melvavex.android.utils;

import android.content.Context;
import android.content.res.Resources;

import com.melvavex.R;

/**
 * A target image size in pixels, read from the dimension resources.
 */
public class ImageSize {
	public final int width;
	public final int height;

	public ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * w and h are resource ids, not sizes; getDimensionPixelSize converts each dimension to pixels
	 * for the current display density, rounding so a nonzero size is at least 1 pixel, e.g. 48dp
	 * at density 2.0 gives 96.
	 */
	private static ImageSize of(Context cxt, int w, int h) {
		Resources res = cxt.getResources();
		return new ImageSize(res.getDimensionPixelSize(w), res.getDimensionPixelSize(h));
	}

	public static ImageSize getPortraitSize(Context cxt) {
		return of(cxt, R.dimen.portrait_w, R.dimen.portrait_h);
	}

	public static ImageSize getPortraitLargeSize(Context cxt) {
		return of(cxt, R.dimen.portrait_l_w, R.dimen.portrait_l_h);
	}

	public static ImageSize getCardFaceSize(Context cxt) {
		return of(cxt, R.dimen.card_face_width, R.dimen.card_face_height);
	}

	public static ImageSize getCategoryIconSize(Context cxt) {
		return of(cxt, R.dimen.cate_icon_width, R.dimen.cate_icon_height);
	}

	public static ImageSize getHiicardSize(Context cxt) {
		return of(cxt, R.dimen.hiicard_width, R.dimen.hiicard_height);
	}

	public static ImageSize getAdvSize(Context cxt) {
		return of(cxt, R.dimen.adv_face_width, R.dimen.adv_face_height);
	}

	public static ImageSize getAdvMinSize(Context cxt) {
		return of(cxt, R.dimen.adv_face_min_width, R.dimen.adv_face_min_height);
	}
}
