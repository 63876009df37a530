/*
 * Runs as a bound Android service that requests updates from every non-passive provider, keeps the
 * newest fix in mLast and counts the fixes delivered. Each fix goes through updateAutoCity, which
 * picks the nearest stored city. When no stored city has coordinates, it starts a city download
 * instead, and the broadcast receiver reruns the choice once that download succeeds. Screens
 * register in the static listener list and get every fix with its count; other code reads the last
 * fix through ILocationService.
 */
package com.melvavex.hiicard.client.location;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import com.melvavex.android.data.DDStatus;
import com.melvavex.android.data.DataDownloadServiceBase;
import com.melvavex.android.data.DataDownloadStatus;
import com.melvavex.android.data.DataDownloadTrigger;
import com.melvavex.android.data.tasks.DTaskCity;
import com.melvavex.android.location.LocationExtension;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.ILocationService;
import com.melvavex.hiicard.logic.data.object.OCity;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.LocalCityHelper;
import com.melvavex.hiutils.utils.SimpleLocation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Takes fixes from the host's LocationManager, keeps the last one, makes the nearest local city
 * the auto city and tells the listening screens.
 */
public class LocationServiceBase extends Service implements ILocationService, LocationListener {
	public interface Listener {
		void onLocationGet(LocationExtension loc, int fixCounter);
	}

	public class MyBinder extends Binder {
		public LocationServiceBase getService() {
			return LocationServiceBase.this;
		}
	}

	/**
	 * Static and copy-on-write: the list is shared by all instances, and the loop in
	 * onLocationChanged iterates over a snapshot, so a listener may add or remove itself during
	 * its call.
	 */
	private static final List<Listener> sListeners = new CopyOnWriteArrayList<Listener>();

	private final IBinder mBinder = new MyBinder();
	private LocationManager mLocationManager;
	/**
	 * Volatile, so a read from any thread sees the latest fix written on the main looper.
	 */
	private volatile LocationExtension mLast;
	/**
	 * Counts only fixes delivered to onLocationChanged; the last-known fix seeded in onCreate is
	 * not counted.
	 */
	private int mFixCounter;
	/** Cities downloaded for a fix: the auto city comes from that fix. */
	private final BroadcastReceiver mCitiesReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			DataDownloadStatus s = DataDownloadServiceBase.getStatus(intent);
			// mayDownload is false here, so a city table that is still empty after the download
			// cannot start another download, which would loop.
			if (mLast != null && s != null && s.Task instanceof DTaskCity && s.Status == DDStatus.STATUS_SUCCESS)
				updateAutoCity(mLast, false);
		}
	};

	public static void addListener(Listener l) {
		sListeners.add(l);
	}

	public static void removeListener(Listener l) {
		sListeners.remove(l);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mLocationManager = (LocationManager) BaseClientApp.getApplication().getSystemService(Context.LOCATION_SERVICE);
		BaseClientApp.getApplication().registerReceiver(mCitiesReceiver,
				new IntentFilter(DataDownloadServiceBase.ACTION_STATUS), Context.RECEIVER_NOT_EXPORTED);
		for (String provider : mLocationManager.getAllProviders()) {
			if (LocationManager.PASSIVE_PROVIDER.equals(provider))
				continue;
			try {
				// Updates are requested with a minimum interval of 60000 ms and a minimum distance
				// of 50 m, and are delivered on the main looper.
				mLocationManager.requestLocationUpdates(provider, 60000L, 50f, this, Looper.getMainLooper());
				Location l = mLocationManager.getLastKnownLocation(provider);
				// Seeds mLast with the newest last-known fix across providers, compared by time: a
				// network fix five minutes newer than the GPS fix wins.
				if (l != null && (mLast == null || l.getTime() > mLast.getTime()))
					mLast = new LocationExtension(l);
			} catch (RuntimeException e) {
				// provider off or permission missing: no fixes from it
			}
		}
	}

	@Override
	public void onDestroy() {
		// Undoes both registrations made in onCreate.
		mLocationManager.removeUpdates(this);
		BaseClientApp.getApplication().unregisterReceiver(mCitiesReceiver);
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {
		LocationExtension loc = new LocationExtension(location);
		mLast = loc;
		mFixCounter++;
		updateAutoCity(loc, true);
		for (Listener l : sListeners)
			l.onLocationGet(loc, mFixCounter);
	}

	/** The nearest local city becomes the auto city; with no cities yet they are downloaded. */
	private void updateAutoCity(Location loc, boolean mayDownload) {
		IDataAccess da = BaseClientApp.getClient().getDataAccess();
		OCity nearest = null;
		float best = Float.MAX_VALUE;
		float[] dist = new float[1];
		for (OCity city : DataAccessHelper.instance(da).getRecords(OCity.class, null, null)) {
			if (city.Latitude == null || city.Longitude == null)
				continue;
			// dist[0] receives the distance in meters. The strict less-than keeps the first city
			// on a tie.
			Location.distanceBetween(loc.getLatitude(), loc.getLongitude(), city.Latitude, city.Longitude, dist);
			if (dist[0] < best) {
				best = dist[0];
				nearest = city;
			}
		}
		if (nearest == null) {
			if (mayDownload)
				DataDownloadTrigger.triggerDownloadCity();
		} else if (!nearest.getId().equals(LocalCityHelper.getAutoCityCode(da))) {
			LocalCityHelper.updateAutoCityCode(da, nearest.getId());
			DataDownloadTrigger.triggerDownloadCityProperties(nearest.getId());
		}
	}

	@Override
	public Location getLastKnownLocation() {
		return mLast;
	}

	@Override
	public SimpleLocation getLastSimpleLocation() {
		// Reading the field once keeps the null check and toSimple on the same fix.
		LocationExtension l = mLast;
		return l == null ? null : l.toSimple();
	}
}
