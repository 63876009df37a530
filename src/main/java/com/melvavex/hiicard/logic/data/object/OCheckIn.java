/*
 * Data object for a check-in of a consumer at a biz: both ids, text, creation time and the
 * referenced biz held in a D.
 */
package com.melvavex.hiicard.logic.data.object;

import com.melvavex.hiicard.logic.datainfra.D;

public class OCheckIn extends OObject {
	private static final long serialVersionUID = 1L;
	public Long ConsumerId;
	public Long BizId;
	public String Content;
	public Long CreateTime;
	public D<OBiz> Biz;
}
