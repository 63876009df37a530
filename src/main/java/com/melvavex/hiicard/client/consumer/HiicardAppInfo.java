/*
 * Supplies app-specific text from string resources to the shared app-info base, and builds a
 * display alias for a passport, masking a consumer's mobile number when no name is set.
 */
package com.melvavex.hiicard.client.consumer;

import android.app.Application;

import com.melvavex.hiicard.client.HiicardAppInfoBase;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiutils.utils.facility.StringUtils;

public class HiicardAppInfo extends HiicardAppInfoBase {

	public HiicardAppInfo(Application app) {
		super(app);
	}

	@Override
	public String getAppEnglishName() {
		return getString(R.string.app_english_name);
	}

	@Override
	public String getAppName() {
		return getString(R.string.app_name);
	}

	@Override
	public String getVersionServer() {
		return getString(R.string.version_server);
	}

	@Override
	public String getAnonymousAlias(final OPassport pp) {
		String name = pp.getCompatibleName();
		if (StringUtils.isEmpty(name) && pp instanceof OConsumer) {
			OConsumer con = (OConsumer)pp;
			String mobile = "" + con.Mobile;
			// Numbers of eight or more characters keep the first three characters and everything
			// from index seven on; for 12345678901 the alias is 123****8901. Shorter numbers are
			// not used and fall through to the anonymous alias.
			if (mobile.length() > 7) {
				// Mask the middle digits of the mobile number
				String prefix = mobile.substring(0, 3);
				String suffix = mobile.substring(7, mobile.length());
				name = prefix + "****" + suffix;
			}
		}
		if (StringUtils.isEmpty(name)) {
			name = getString(R.string.anonymous_user_alias);
		}
		return name;
	}

}
