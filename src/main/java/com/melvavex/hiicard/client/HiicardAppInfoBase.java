package com.melvavex.hiicard.client;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.melvavex.R;
import com.melvavex.hiicard.logic.data.object.OPassport;

/**
 * Names and version of the app, made by the application (createHiicardAppInfo).
 */
public abstract class HiicardAppInfoBase {
	private final Application mApp;

	public HiicardAppInfoBase(Application app) {
		mApp = app;
	}

	public static HiicardAppInfoBase getInstance() {
		return BaseClientApp.getInstance().getHiicardAppInfo();
	}

	protected String getString(int resId) {
		return mApp.getString(resId);
	}

	/** The package's version name, or "" when unknown. */
	public static String getVersionName(Context cxt) {
		try {
			return cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The copyright line followed by the version, e.g. "... Version 1.0". */
	public static String getCopyrightWithVersion(Context cxt) {
		return cxt.getString(R.string.copy_right_append_version, getVersionName(cxt));
	}

	public abstract String getAppEnglishName();

	public abstract String getAppName();

	public abstract String getVersionServer();

	public abstract String getAnonymousAlias(OPassport pp);
}
