package com.melvavex.hiicard.logic.data.object;

public class OTradeAuth extends OObject {
	private static final long serialVersionUID = 1L;
	public String AuthorizationCode;
	public Long LifeSpanInSecond;
	public Long ConsumerId;
	public Long CreateTime;

	/** Seconds left before the code expires (CreateTime + LifeSpanInSecond); 0 when expired or unknown. */
	public long getLeftSeconds() {
		if (CreateTime == null || LifeSpanInSecond == null)
			return 0;
		long left = (CreateTime + LifeSpanInSecond * 1000 - System.currentTimeMillis() + 999) / 1000;
		return Math.max(0, left);
	}

	public boolean isExpired() {
		return getLeftSeconds() <= 0;
	}
}
