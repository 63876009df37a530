/*
 * Data object of counts by kind (comments, mail, coupons, trades, check-ins) with the time they
 * were requested.
 */
package com.melvavex.hiicard.logic.data.object;

public class OConsumerNotification extends OObject {
	private static final long serialVersionUID = 1L;
	public Long RequstTime;
	public Integer CommentCount;
	public Integer MailCount;
	public Integer CouponCount;
	public Integer TradeCount;
	public Integer CheckInCount;
}
