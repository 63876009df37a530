/*
 * Data object for a consumer's membership at a biz: card code, level, score, creation time and the
 * referenced brand held in a D.
 */
package com.melvavex.hiicard.logic.data.object;

import com.melvavex.hiicard.logic.datainfra.D;

public class OMember extends OObject {
	private static final long serialVersionUID = 1L;
	public Long BizId;
	public Long ConsumerId;
	public String CardCode;
	public Integer Level;
	public Long Score;
	public Long CreateTime;
	public D<OBrand> Biz;
}
