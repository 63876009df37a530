/*
 * Consumer-side application object that supplies the shared client base with this app's pieces:
 * the visual mapping, login solution, app info, location solution, share interface and service
 * action names. During initialization it creates the share helper and preference settings, then
 * binds the update-scanning service. The service reference is filled in only when the connection
 * callback runs and is cleared when the service disconnects. Navigation home always opens the main
 * frame in its personal-space view.
 */
package com.melvavex.hiicard.client.consumer;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melvavex.android.GoogleMapSolution;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.HiicardAppInfoBase;
import com.melvavex.hiicard.client.ILocationSolution;
import com.melvavex.hiicard.client.IShare;
import com.melvavex.hiicard.client.IVisualManager;
import com.melvavex.hiicard.client.consumer.act.mainframe.MainFrameActivity;
import com.melvavex.hiicard.client.consumer.act.mainframe.WelcomeActivity;
import com.melvavex.hiicard.client.consumer.login.LoginSolution;
import com.melvavex.hiicard.client.consumer.service.DataDownloadService;
import com.melvavex.hiicard.client.consumer.service.LocationService;
import com.melvavex.hiicard.client.consumer.service.UpdatesScanService;
import com.melvavex.hiicard.client.consumer.service.VersionService;
import com.melvavex.hiicard.client.login.LoginSolutionBase;
import com.melvavex.hiicard.client.utils.PreferenceSetting;
import com.melvavex.hiicard.utils.WeiboShare;

public class ClientApp extends BaseClientApp {
	/**
	 * Read elsewhere to decide whether the welcome page is shown; goHomeActivity sets it false
	 * only when called from WelcomeActivity itself and true for every other caller.
	 */
	public static boolean sShouldGoWelcomePage = true;
	public static Application getApplication() {
		return getClientApp();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onInitialize() {
		super.onInitialize();
		mShare = new WeiboShare();
		// The instance is not kept; only its construction is relied on here.
		new PreferenceSetting(this);
		// setPackage limits the implicit action to this app's own package, so no other app's
		// service can answer the bind.
		Intent updateServiceIntent = new Intent(UpdatesScanService.ACTION).setPackage(getPackageName());
		// BIND_AUTO_CREATE starts the service if needed; the binding is released by the
		// unbindService call in onUnInitialize, which must use the same connection object.
		bindService(updateServiceIntent, mUpdateServCon, Context.BIND_AUTO_CREATE);

	}

	@Override
	protected void onUnInitialize() {
		super.onUnInitialize();
		unbindService(mUpdateServCon);
	}

	public static ClientApp getClientApp() {
		// Throws ClassCastException if the base instance is not a ClientApp.
		return (ClientApp)BaseClientApp.getInstance();
	}

	@Override
	protected IVisualManager createVisMapping() {
		return new VisualManager();
	}
	@Override
	protected LoginSolutionBase createLoginSolution() {
		return new LoginSolution();
	}

	@Override
	public boolean goHomeActivity(Activity caller) {
		// Exact class comparison, so a subclass of WelcomeActivity is treated like any other
		// caller and sets the flag true.
		if (caller.getClass().equals(WelcomeActivity.class)) {
			sShouldGoWelcomePage = false;
		} else {
			sShouldGoWelcomePage = true;
		}
		Intent mainTabIntent = new Intent(caller, MainFrameActivity.class)
		.setAction(IntentActions.MainFrame.ACTION_VIEW_MY_SPACE);
		caller.startActivity(mainTabIntent);
		return true;
	}

	@Override
	public String getLocationServiceAction() {
		return LocationService.ACTION;
	}

	@Override
	public String getDataDownloaderServiceAction() {
		return DataDownloadService.ACTION;
	}

	@Override
	public String getVersionServiceAction() {
		return VersionService.ACTION;
	}

	public UpdatesScanService getUpdatesScanService() {
		// Null until onServiceConnected has run and again after the service disconnects, so
		// callers must check before use.
		return mUpdatesScanService;
	}

	@Override
	public IShare getShareInterface() {
		// Null until onInitialize has created the share helper.
		return mShare;
	}

	private UpdatesScanService mUpdatesScanService;
	private ServiceConnection mUpdateServCon = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast assumes the service runs in this process and hands back its own MyBinder; a
			// binder of any other type would throw here.
			mUpdatesScanService = ((UpdatesScanService.MyBinder)service).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mUpdatesScanService = null;
		}
	};
	private WeiboShare mShare;
	@Override
	protected HiicardAppInfoBase createHiicardAppInfo(Application app) {
		return new HiicardAppInfo(app);
	}

	private ILocationSolution mILocationSolution;
	@Override
	public ILocationSolution getLocationSolution() {
		// Created on the first request and the same instance is returned afterwards.
		if (mILocationSolution == null) {
			mILocationSolution = new GoogleMapSolution();
		}
		return mILocationSolution;
	}

}
