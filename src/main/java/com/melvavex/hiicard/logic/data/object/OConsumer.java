/*
 * Extends the passport data with mobile, email, intro and a code string.
 */
package com.melvavex.hiicard.logic.data.object;

public class OConsumer extends OPassport {
	private static final long serialVersionUID = 1L;
	public String Mobile;
	public String Email;
	public String Intro;
	public String CodeString;
}
