package com.melvavex.hiicard.client.view.body;

import java.io.Serializable;

/** Local image files picked for a card's faces while editing (empty = none). */
public class CardSetting implements Serializable {
	private static final long serialVersionUID = 1L;
	public String FrontPage;
	public String BackPage;
}
