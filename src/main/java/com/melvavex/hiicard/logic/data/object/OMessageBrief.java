/*
 * Summary of a conversation for one owner: the peer's id and passport, the last content and its
 * time.
 */
package com.melvavex.hiicard.logic.data.object;

import com.melvavex.hiicard.logic.datainfra.D;

public class OMessageBrief extends OObject {
	private static final long serialVersionUID = 1L;
	public Long OwnerId;
	public Long PeerId;
	public String LastContent;
	public Long CreateTime;
	public D<OPassport> Peer;
}
