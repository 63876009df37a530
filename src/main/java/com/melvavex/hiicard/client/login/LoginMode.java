package com.melvavex.hiicard.client.login;

/** How a login was started. */
public enum LoginMode {
	/** The user asked for it: the login screen opens. */
	MODE_TRIG_BY_USER
}
