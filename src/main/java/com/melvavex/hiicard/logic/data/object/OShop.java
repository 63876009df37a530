/*
 * A biz that belongs to a brand, given both by id and as a referenced object.
 */
package com.melvavex.hiicard.logic.data.object;

import com.melvavex.hiicard.logic.datainfra.D;

public class OShop extends OBiz {
	private static final long serialVersionUID = 1L;
	public Long BrandId;
	public D<OBrand> Brand;
}
