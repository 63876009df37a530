/*
 * Adds member, branch, coupon and trade counts to the passport extras of a shop.
 */
package com.melvavex.hiicard.logic.data.object;

public class OExtraShop extends OExtraPassport {
	private static final long serialVersionUID = 1L;
	public Long CountMem;
	public Long CountBranch;
	public Long CountCoupon;
	public Long CountTrade;
}
