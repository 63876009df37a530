/*
 * Data object for one trade of a consumer at a biz: amount, score, description, creation time and
 * the referenced biz.
 */
package com.melvavex.hiicard.logic.data.object;

import com.melvavex.hiicard.logic.datainfra.D;

public class OTrade extends OObject {
	private static final long serialVersionUID = 1L;
	public Long ConsumerId;
	public Long BizId;
	public Double Amount;
	public Long Score;
	public String Description;
	public Long CreateTime;
	public D<OBiz> Biz;
}
