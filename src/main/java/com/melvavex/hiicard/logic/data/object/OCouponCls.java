/*
 * Data object for a coupon class of one biz: name, description, image, a start and end time, a
 * remaining count, creation time and the referenced biz.
 */
package com.melvavex.hiicard.logic.data.object;

import com.melvavex.hiicard.logic.datainfra.D;

public class OCouponCls extends OObject {
	private static final long serialVersionUID = 1L;
	public Long BizId;
	public String Name;
	public String Description;
	public String Image;
	public Long StartTime;
	public Long EndTime;
	public Long CountLeft;
	public Long CreateTime;
	public D<OBiz> Biz;
}
