/*
 * Stand-in for the Weibo sign-in and share service (the real micro-blog sites cannot be reached here).
 * It authorizes any account with a non-empty password and records every post it takes, in memory.
 */
package com.melvavex.weibo;

import java.util.ArrayList;
import java.util.List;

public class Weibo {

	/** One post the service took. */
	public static class Post {
		public final String Text;

		Post(String text) {
			Text = text;
		}
	}

	private static final List<Post> sPosts = new ArrayList<Post>();

	/** Returns an access token for the account on the site, or null when refused. */
	public static String authorize(String site, String account, String password) {
		if (site == null || account == null || account.trim().length() == 0 || password == null
				|| password.length() == 0)
			return null;
		return site + ":" + account.trim();
	}

	/** Posts text with a token authorize gave for the same site; false when the token is not valid. */
	public static synchronized boolean post(String site, String token, String text) {
		if (token == null || !token.startsWith(site + ":") || text == null || text.length() == 0)
			return false;
		sPosts.add(new Post(text));
		return true;
	}

	public static synchronized List<Post> getPosts() {
		return new ArrayList<Post>(sPosts);
	}
}
