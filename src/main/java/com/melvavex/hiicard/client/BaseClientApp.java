/*
 * Stores the application in a static field during onCreate so the static getters can reach it, and
 * creates the client, visual mapping and login solution lazily on first request. start marks the
 * app started, creates the client, binds three services named by subclass actions, then calls
 * onInitialize; stop calls onUnInitialize, unbinds each connection and clears both maps. A bound
 * service enters mServices only when the platform reports the connection, so the service getters
 * return null until then.
 */
package com.melvavex.hiicard.client;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;

import com.melvavex.android.data.DataDownloadServiceBase;
import com.melvavex.hiicard.client.login.LoginSolutionBase;
import com.melvavex.hiicard.client.version.VersionServiceBase;
import com.melvavex.hiicard.logicimp.Client;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.IFileManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Application base: holds the client (local store, server link, account), the app's mappings and
 * login solution, and the services bound by the actions the subclass names.
 */
public abstract class BaseClientApp extends Application {
	/**
	 * Set in onCreate; start and the lazy getters dereference it, so they fail if called before
	 * onCreate.
	 */
	private static BaseClientApp sInstance;
	private static DisplayMetrics sDisplay;

	private IClient mClient;
	private IVisualManager mVisMapping;
	private LoginSolutionBase mLoginSolution;
	private HiicardAppInfoBase mAppInfo;
	private boolean mStarted;
	/**
	 * Keyed by intent action and filled asynchronously by onServiceConnected, so it can lag behind
	 * mConnections.
	 */
	private final Map<String, Service> mServices = new HashMap<String, Service>();
	/**
	 * One connection per bound action, kept so stop can unbind each one.
	 */
	private final Map<String, ServiceConnection> mConnections = new HashMap<String, ServiceConnection>();

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		mAppInfo = createHiicardAppInfo(this);
	}

	public static BaseClientApp getInstance() {
		return sInstance;
	}

	public static Application getApplication() {
		return sInstance;
	}

	/** Creates the client and binds the services; later calls do nothing until stop(). */
	public static void start() {
		BaseClientApp app = sInstance;
		// The flag is set before binding, so a repeated call, including one made from
		// onInitialize, returns at once.
		if (app.mStarted)
			return;
		app.mStarted = true;
		// Makes the client exist before services bind or onInitialize runs.
		getClient();
		for (String action : new String[] { app.getLocationServiceAction(), app.getDataDownloaderServiceAction(),
				app.getVersionServiceAction() })
			app.bind(action);
		app.onInitialize();
	}

	public static void stop() {
		BaseClientApp app = sInstance;
		// Unlike start, tolerates a missing instance.
		if (app == null || !app.mStarted)
			return;
		app.mStarted = false;
		// Runs before unbinding, while bound services are still in mServices.
		app.onUnInitialize();
		for (ServiceConnection con : app.mConnections.values())
			app.unbindService(con);
		app.mConnections.clear();
		app.mServices.clear();
	}

	public static IClient getClient() {
		BaseClientApp app = sInstance;
		// Created on the first call and reused afterwards; stop does not clear it.
		if (app.mClient == null)
			app.mClient = new Client(app);
		return app.mClient;
	}

	public static IVisualManager getVisMapping() {
		BaseClientApp app = sInstance;
		if (app.mVisMapping == null)
			app.mVisMapping = app.createVisMapping();
		return app.mVisMapping;
	}

	public static LoginSolutionBase getLoginSolution() {
		BaseClientApp app = sInstance;
		if (app.mLoginSolution == null)
			app.mLoginSolution = app.createLoginSolution();
		return app.mLoginSolution;
	}

	public static ILocationService getLocationService() {
		// Null until the location service connects; the cast throws if the bound service is not an
		// ILocationService.
		return (ILocationService) sInstance.getService(sInstance.getLocationServiceAction());
	}

	public static DataDownloadServiceBase getDataDownloadService() {
		return (DataDownloadServiceBase) sInstance.getService(sInstance.getDataDownloaderServiceAction());
	}

	public static VersionServiceBase getVersionService() {
		return (VersionServiceBase) sInstance.getService(sInstance.getVersionServiceAction());
	}

	/** Local files under the app's files folder, one folder a type. */
	public static IFileManager getFileManager() {
		// A new manager on each call; getFile puts each file in a folder named after its type,
		// e.g. type X and name "a" give filesDir/X/a.
		return new IFileManager() {
			@Override
			public File getFile(FileType type, String name) {
				File dir = new File(sInstance.getFilesDir(), type.name());
				// The result of mkdirs is ignored, and the returned File need not exist yet.
				dir.mkdirs();
				return new File(dir, name);
			}
		};
	}

	public static void setDisplay(Activity act) {
		// getScreenMetrics returns null until this has run once.
		sDisplay = act.getResources().getDisplayMetrics();
	}

	public static DisplayMetrics getScreenMetrics() {
		return sDisplay;
	}

	/** Uncaught errors are logged and the process ends, as the platform would do. */
	public void setupDefaultErrorHandler(Activity act) {
		final Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		// Returns early when this handler is already installed, so repeated calls do not stack
		// wrappers; act is not used.
		if (old instanceof ErrorHandler)
			return;
		Thread.setDefaultUncaughtExceptionHandler(new ErrorHandler(old));
	}

	static class ErrorHandler implements Thread.UncaughtExceptionHandler {
		private final Thread.UncaughtExceptionHandler mOld;

		ErrorHandler(Thread.UncaughtExceptionHandler old) {
			mOld = old;
		}

		@Override
		public void uncaughtException(Thread t, Throwable e) {
			Log.e("hiicard", "uncaught in " + t.getName(), e);
			// Handing over to the previous handler keeps its crash behaviour; with none, only the
			// log entry is made.
			if (mOld != null)
				mOld.uncaughtException(t, e);
		}
	}

	private void bind(final String action) {
		ServiceConnection con = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				try {
					// The binder must have a public no-argument getService method, found by
					// reflection; without one the action stays unmapped and a warning is logged.
					if (binder != null)
						mServices.put(action, (Service) binder.getClass().getMethod("getService").invoke(binder));
				} catch (Exception e) {
					Log.w("hiicard", "no service behind " + action, e);
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Removes only the service; the connection stays so stop can still unbind it.
				mServices.remove(action);
			}
		};
		mConnections.put(action, con);
		// setPackage limits the implicit intent to this app's own services, and BIND_AUTO_CREATE
		// starts the service if it is not running.
		bindService(new Intent(action).setPackage(getPackageName()), con, Context.BIND_AUTO_CREATE);
	}

	/** The bound service for the action, or null while it is not bound. */
	private Service getService(String action) {
		return mServices.get(action);
	}

	protected void onInitialize() {
	}

	protected void onUnInitialize() {
	}

	public HiicardAppInfoBase getHiicardAppInfo() {
		return mAppInfo;
	}

	/**
	 * Called once from onCreate; its result is what getHiicardAppInfo returns.
	 */
	protected abstract HiicardAppInfoBase createHiicardAppInfo(Application app);

	protected abstract IVisualManager createVisMapping();

	protected abstract LoginSolutionBase createLoginSolution();

	/** Opens the app's home screen from caller. */
	public abstract boolean goHomeActivity(Activity caller);

	public abstract String getLocationServiceAction();

	public abstract String getDataDownloaderServiceAction();

	public abstract String getVersionServiceAction();

	public abstract IShare getShareInterface();

	public abstract ILocationSolution getLocationSolution();
}
