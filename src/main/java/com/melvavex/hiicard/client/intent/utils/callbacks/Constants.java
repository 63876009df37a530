package com.melvavex.hiicard.client.intent.utils.callbacks;

/** Request codes shared by the list callbacks and the screens they start. */
public class Constants {
	/** The new-card screen started from a card list's main button. */
	public static final int REQUST_KEY_FOR_NEW_CARD = 0x4e43;
}
