/*
 * Data object for a message between two passports: sender and receiver ids, text, creation time
 * and both referenced passports.
 */
package com.melvavex.hiicard.logic.data.object;

import com.melvavex.hiicard.logic.datainfra.D;

public class OMessage extends OObject {
	private static final long serialVersionUID = 1L;
	public Long FromId;
	public Long ToId;
	public String Content;
	public Long CreateTime;
	public D<OPassport> From;
	public D<OPassport> To;
}
