/*
 * Business passport adding category, district and business-district ids and a score.
 */
package com.melvavex.hiicard.logic.data.object;

public class OBiz extends OPassport {
	private static final long serialVersionUID = 1L;
	public Long CateId;
	public Long DistrictId;
	public Long BizDistrictId;
	public Double Score;
}
