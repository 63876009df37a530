/*
 * Version checker for the consumer app: checkVersion starts this service with an "auto.check"
 * boolean extra, and getLatestVersion asks VersionCenter for the newest version of the
 * HiicardClient.ConsumerAndroidMobile client type. VersionServiceBase handles the rest.
 */
package com.melvavex.hiicard.client.consumer.service;

import android.content.Context;
import android.content.Intent;

import com.melvavex.hiicard.client.consumer.IntentActions;
import com.melvavex.hiicard.client.version.VersionCenter;
import com.melvavex.hiicard.client.version.VersionServiceBase;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.data.object.OVersionInfo;

public class VersionService extends VersionServiceBase {

	public static final String ACTION = IntentActions.VersionServiceAction;

	public static void checkVersion(Context cxt, boolean autoCheck) {
		Intent intent = new Intent().setClass(cxt, VersionService.class);
		intent.putExtra("auto.check", autoCheck);
		cxt.startService(intent);
	}

	@Override
	protected OVersionInfo getLatestVersion() {
		return VersionCenter.getLatestVersion(
				HiicardClient.ConsumerAndroidMobile, null);
	}

}
