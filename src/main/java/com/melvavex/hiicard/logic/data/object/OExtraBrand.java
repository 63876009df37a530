/*
 * Adds brand counts and a member flag, stored as an integer, to the passport extras; isMember
 * reads any non-zero value, such as 2, as true and null as null.
 */
package com.melvavex.hiicard.logic.data.object;

public class OExtraBrand extends OExtraPassport {
	private static final long serialVersionUID = 1L;
	public Integer IsMemberInt;
	public Long CountMem;
	public Long CountBranch;
	public Long CountCoupon;
	public Long CountTrade;
	public Long CountCard;

	/** Null when unknown. */
	public Boolean isMember() {
		return IsMemberInt == null ? null : IsMemberInt != 0;
	}
}
