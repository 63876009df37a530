/*
 * Maps a category id to the drawable resource for its icon through a fixed switch over ids 128 to
 * 137, falling back to a generic icon for any other id.
 */
package com.melvavex.hiicard.client.utils;

import com.melvavex.R;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

/**
 * The category id to icon map
 * 
 */
public class CateIdIconMap {

	public static int convertIdToImageRes(Long catId) {
		int imageRes;
		// A null id becomes -1 and so gets the default icon; the long is narrowed to int before
		// the switch.
		int catid = (int) PrimeTypeUtils.toLong(catId, -1L);
		
		switch (catid) {

		case 128:
			imageRes = R.drawable.ic_cate_foot;
			break;
		case 129:
			imageRes = R.drawable.ic_cate_entertaiment;
			break;
		case 130:
			imageRes = R.drawable.ic_cate_shop;
			break;
		case 131:
			imageRes = R.drawable.ic_cate_beauty;
			break;
		case 132:
			imageRes = R.drawable.ic_cate_wedding;
			break;
		case 133:
			imageRes = R.drawable.ic_cate_family;
			break;
		case 134:
			imageRes = R.drawable.ic_cate_sport;
			break;
		case 135:
			imageRes = R.drawable.ic_cate_hotel;
			break;
		case 136:
			imageRes = R.drawable.ic_cate_car;
			break;
		case 137:
			imageRes = R.drawable.ic_cate_life;
			break;
		default:
			imageRes = R.drawable.ic_cate_more;
			break;
		}
		return imageRes;
	}
}
