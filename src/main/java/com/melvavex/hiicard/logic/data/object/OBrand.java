/*
 * Brand is a business with VIP benefit text and a VIP flag.
 */
package com.melvavex.hiicard.logic.data.object;

public class OBrand extends OBiz {
	private static final long serialVersionUID = 1L;
	public String VipBenifit;
	public Boolean IsVip;

	/**
	 * A null IsVip counts as not VIP.
	 */
	public boolean getIsVip() {
		return Boolean.TRUE.equals(IsVip);
	}
}
