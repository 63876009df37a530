/*
 * Data object for one coupon held by a consumer at a biz: class id, status, code and creation
 * time, with the referenced coupon class and biz, each wrapped in a D.
 */
package com.melvavex.hiicard.logic.data.object;

import com.melvavex.hiicard.logic.datainfra.D;

public class OCoupon extends OObject {
	private static final long serialVersionUID = 1L;
	public Long CouponClsId;
	public Long ConsumerId;
	public Long BizId;
	public Integer Status;
	public String Code;
	public Long CreateTime;
	public D<OCouponCls> CouponCls;
	public D<OBiz> Biz;
}
