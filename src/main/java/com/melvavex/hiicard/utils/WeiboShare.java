/*
 * Keeps one Weibo token per site in private preferences named "weibo_binds", keyed by the site
 * name. bind stores the token that Weibo.authorize returns and unbind removes it; the binding
 * checks and share read it back from the preferences on every call.
 */
package com.melvavex.hiicard.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.IShare;
import com.melvavex.weibo.Weibo;

/**
 * Sharing through Weibo sites. The token of each bound site is kept in local preferences.
 */
public class WeiboShare implements IShare {

	public static final String SITE_SINA = "sina";
	public static final String SITE_TENCENT = "tencent";
	private static final String[] SITES = { SITE_SINA, SITE_TENCENT };

	private SharedPreferences prefs() {
		return BaseClientApp.getApplication().getSharedPreferences("weibo_binds", Context.MODE_PRIVATE);
	}

	@Override
	public String[] getSites() {
		return SITES;
	}

	@Override
	public boolean isBinded(String site) {
		return prefs().getString(site, null) != null;
	}

	@Override
	public boolean hasBindedSite() {
		for (String s : SITES)
			if (isBinded(s))
				return true;
		return false;
	}

	@Override
	public boolean bind(String site, String account, String password) {
		// A null token means authorization failed, so nothing is stored and the site stays
		// unbound.
		String token = Weibo.authorize(site, account, password);
		if (token == null)
			return false;
		prefs().edit().putString(site, token).commit();
		return true;
	}

	@Override
	public void unbind(String site) {
		prefs().edit().remove(site).commit();
	}

	@Override
	public int share(String content) {
		int n = 0;
		// Each site in SITES is tried, with its stored token or null when it is not bound. The
		// result counts only the posts that returned true, so 2 means both sites took the content.
		for (String s : SITES)
			if (Weibo.post(s, prefs().getString(s, null), content))
				n++;
		return n;
	}
}
