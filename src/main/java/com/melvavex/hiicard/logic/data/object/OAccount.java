/*
 * Account record holding a login name and a password on top of OObject.
 */
package com.melvavex.hiicard.logic.data.object;

public class OAccount extends OObject {
	private static final long serialVersionUID = 1L;
	public String AccountName;
	public String Password;
}
