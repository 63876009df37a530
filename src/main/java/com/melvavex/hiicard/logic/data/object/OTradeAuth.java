/*
 * Holds a consumer's authorization code with its creation time and lifetime.
 */
package com.melvavex.hiicard.logic.data.object;

public class OTradeAuth extends OObject {
	private static final long serialVersionUID = 1L;
	public String AuthorizationCode;
	public Long LifeSpanInSecond;
	public Long ConsumerId;
	public Long CreateTime;

	/** Whether CreateTime + LifeSpanInSecond has passed (or either is unknown). */
	public boolean isExpired() {
		// CreateTime is read as epoch milliseconds and the lifespan as seconds: CreateTime 5000
		// with LifeSpanInSecond 60 expires at 65000.
		return CreateTime == null || LifeSpanInSecond == null
				|| System.currentTimeMillis() >= CreateTime + LifeSpanInSecond * 1000;
	}
}
