package com.melvavex.hiicard.logic.code;

/** Kinds of client program that talk to the server. */
public enum HiicardClient {
	ConsumerAndroidMobile
}
