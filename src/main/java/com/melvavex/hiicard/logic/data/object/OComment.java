/*
 * Data object for a comment from one passport to another: both ids, text, image, creation time,
 * and both referenced passports, each held in a D.
 */
package com.melvavex.hiicard.logic.data.object;

import com.melvavex.hiicard.logic.datainfra.D;

public class OComment extends OObject {
	private static final long serialVersionUID = 1L;
	public Long FromId;
	public Long ToId;
	public String Content;
	public String Image;
	public Long CreateTime;
	public D<OPassport> From;
	public D<OPassport> To;
}
