/*
 * Data object for a consumer's feedback text, the reply to it and its creation time.
 */
package com.melvavex.hiicard.logic.data.object;

public class OFeedback extends OObject {
	private static final long serialVersionUID = 1L;
	public Long ConsumerId;
	public String Content;
	public String Reply;
	public Long CreateTime;
}
