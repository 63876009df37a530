/*
 * Adds counts seen from a consumer's side to the passport extras: memberships, cards, check-ins,
 * comments sent, coupons held, messages, trades, blacklist entries, fans and more, with a getter
 * for the fan count.
 */
package com.melvavex.hiicard.logic.data.object;

public class OExtraConsumer extends OExtraPassport {
	private static final long serialVersionUID = 1L;
	public Long CountMem;
	public Long CountBrandAt;
	public Long CountFavoriteEvent;
	public Long CountCheckIn;
	public Long CountCommentSent;
	public Long CountCouponHeld;
	public Long CountCard;
	public Long CountMsgReceive;
	public Long CountMsg;
	public Long CountTradeTimes;
	public Long CountBlacklist;
	public Long CountConsumerFan;

	public Long getCountConsumerFan() {
		return CountConsumerFan;
	}
}
