/*
 * Data object for a request from one passport to another: type and status codes, text, creation
 * time and the sender's passport.
 */
package com.melvavex.hiicard.logic.data.object;

import com.melvavex.hiicard.logic.datainfra.D;

public class ORequest extends OObject {
	private static final long serialVersionUID = 1L;
	public Long FromId;
	public Long ToId;
	public Integer Type;
	public String Content;
	public Integer Status;
	public Long CreateTime;
	public D<OPassport> From;
}
