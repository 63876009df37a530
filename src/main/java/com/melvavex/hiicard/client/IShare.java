package com.melvavex.hiicard.client;

/** Sharing to social sites (ClientApp.getShareInterface). */
public interface IShare {
	/** Site keys. */
	String[] getSites();

	boolean isBinded(String site);

	boolean hasBindedSite();

	/** false when the site refuses the account. */
	boolean bind(String site, String account, String password);

	void unbind(String site);

	/** Posts to every bound site; returns how many took it. */
	int share(String content);
}
