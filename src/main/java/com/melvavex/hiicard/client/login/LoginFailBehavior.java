package com.melvavex.hiicard.client.login;

/** What happens to the calling screen when the login is given up. */
public enum LoginFailBehavior {
	DO_NOTHING, CLOSE_CALLER
}
