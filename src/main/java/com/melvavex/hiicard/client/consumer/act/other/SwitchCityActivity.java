/*
 * Lets the user pick a city. The screen shows the active city, the city found by location, and a
 * list of all stored cities backed by a managed cursor. Picking a city stores it as the manual
 * city code, starts a download of that city's properties, and closes the screen. The content is
 * rebuilt on resume, on each city download message, and on each location fix.
 */
package com.melvavex.hiicard.client.consumer.act.other;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavex.android.data.DTask;
import com.melvavex.android.data.DataDownloadStatus;
import com.melvavex.android.data.DataDownloadTrigger;
import com.melvavex.android.data.tasks.DTaskCity;
import com.melvavex.android.location.LocationExtension;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.view.EntryView;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.adapter.DataCursorAdapter;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.logic.data.object.OCity;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.logicimp.valuecopyer.ValueCopyer;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.LocalCityHelper;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class SwitchCityActivity extends BaseActivity {

	private ListView mLvCities;
	private TextView mTvCurrentCity;
	private EntryView mEvGpsCity;
	
	@Override
	protected boolean isCitySwitcher() {
		// Marks this screen as the city switcher, so the base class's city-switch behaviour treats
		// it as special.
		return true; // This is an special activity which does not switch
		// city for itself.
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These flags are set before super.onCreate so they are already in place when the base
		// onCreate runs.
		setNeedsLocation(true);
		setListenDownloader(true);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.switch_location);
		setTitle(R.string.city_switch);
		
		// mContentView is inherited and set by setContentView above.
		View view = mContentView;
		mTvCurrentCity = (TextView)view.findViewById(R.id.tvCurrentCity);
		mEvGpsCity = (EntryView)view.findViewById(R.id.gpsCity);
		mLvCities = (ListView)view.findViewById(R.id.lvEntries);
		mLvCities.setDivider(null);
		mLvCities.setCacheColorHint(Color.TRANSPARENT);
		mEvGpsCity.setShowIcon(false);
		mEvGpsCity.setShowTriangle(false);
		mEvGpsCity.setBackgroundResource(R.drawable.entry_bar_bg);
		mEvGpsCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IDataAccess da = BaseClientApp.getClient().getDataAccess();
				DataAccessHelper dah = DataAccessHelper.instance(da);
				// If the auto city code is missing or cannot be parsed, -1 is used. Looking that
				// up finds no record, so onClickCityItem gets null and only finishes.
				long gpsCityCode = PrimeTypeUtils.toLong(LocalCityHelper.getAutoCityCode(da), -1);
				onClickCityItem(dah.getRecord(OCity.class, gpsCityCode));
			}
		});
		mLvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getItemAtPosition goes through CityCursorAdapter.getItem, which turns the row
				// into an OCity.
				Object item = mLvCities.getItemAtPosition(position);
				if (item instanceof OCity)
					onClickCityItem((OCity)item);
			}
		});
	}
	
	/**
	 * Saves the chosen city and closes the screen. With a null city the screen still closes, but
	 * no setting changes and no download starts.
	 */
	protected void onClickCityItem(OCity city) {
		if (city != null) {
			IDataAccess da = BaseClientApp.getClient().getDataAccess();
			Long cityId = city.getId();
			// The manual city code is stored before the properties download is triggered for the
			// same id.
			LocalCityHelper.updateManualCityCode(da, cityId);			
			DataDownloadTrigger.triggerDownloadCityProperties(cityId);
		}
		
		finish();
	}
	
	@Override
	protected void onResume() {
		// Asks for a fresh city list each time the screen comes to the front, then shows what is
		// stored now. A completed city download later refreshes the screen through
		// onDataDownloadMessage.
		DataDownloadTrigger.triggerDownloadCity();
		updateContent();
		super.onResume();
	}
	
	/**
	 * Refreshes the three views from stored data. The active city and the GPS city each fall back
	 * to a "locating" message when their record is not yet stored.
	 */
	private void updateContent() {
		IDataAccess da = BaseClientApp.getClient().getDataAccess();
		DataAccessHelper dah = DataAccessHelper.instance(da);
		OCity activeCity = dah.getRecord(OCity.class, LocalCityHelper.getActiveCityCode(da));
		
		if (activeCity != null) {
			ViewUtils.setText(mTvCurrentCity, activeCity.Name);
		} else {
			ViewUtils.setTextRes(mTvCurrentCity, R.string.locating_pls_wait);
		}
		long gpsCityCode = PrimeTypeUtils.toLong(LocalCityHelper.getAutoCityCode(da), -1);
		// With no auto city code, the GPS entry keeps whatever text it already had.
		if (gpsCityCode != -1) {
			OCity gpsCity = dah.getRecord(OCity.class, gpsCityCode);
			String cityString;
			if (gpsCity != null)
				cityString = gpsCity.Name;
			else
				cityString = getString(R.string.locating_pls_wait);
			mEvGpsCity.setKeyString(cityString);
		}
		
		// Each call creates a new managed cursor and adapter; startManagingCursor ties the cursor
		// to the activity lifecycle. The previous call's cursor is released first.
		if (mLvCities.getAdapter() instanceof CityCursorAdapter) {
			stopManagingCursor(((CityCursorAdapter) mLvCities.getAdapter()).getCursor());
			((CityCursorAdapter) mLvCities.getAdapter()).changeCursor(null);
		}
		// Queries every stored city with no filter or sort arguments.
		Cursor c = dah.query(OCity.class, null, null, null);		
		startManagingCursor(c);
		CityCursorAdapter adapter = new CityCursorAdapter(this, c);
		mLvCities.setAdapter(adapter);
	}

	@Override
	protected void onDataDownloadMessage(DataDownloadStatus value) {
		super.onDataDownloadMessage(value);
		// A null status is ignored.
		if (value == null)
			return;
		DTask task = value.Task;
		// Only city download tasks trigger a refresh, and other tasks leave the list alone.
		if (task instanceof DTaskCity) { 
			updateContent();
		}
	}
	
	// *******
	// GPS
	// *******

	@Override
	protected void onLocationGet(LocationExtension loc,
			int fixCounter) {
		super.onLocationGet(loc, fixCounter);
		// Each location fix may change the auto city code, so the views are rebuilt.
		updateContent();
	}
	
	// *******
	// Adapter
	// *******

	class CityCursorAdapter extends DataCursorAdapter {

		/**
		 * Turns the cursor row that the base returns into an OCity. If the base returns anything
		 * other than a Cursor, this returns null, and the item click listener then ignores the
		 * row.
		 */
		@Override
		public Object getItem(int position) {
			Object superRet = super.getItem(position);
			return superRet instanceof Cursor ? ValueCopyer.cursorToNative(
					(Cursor) superRet, OCity.class, ValueStrategy.Local(),
					null) : null;
		}

		public CityCursorAdapter(Context context, Cursor c) {
			super(context, c, OCity.class, -1);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			EntryView ev = new EntryView(context);
			ev.setShowIcon(false);
			ev.setShowTriangle(false);
			ev.setBackgroundResource(R.drawable.entry_bar_bg);
			
			return ev;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			if (view instanceof EntryView) {
				EntryView ev = (EntryView)view;
				// Reads the city from the cursor's current row, and only its Name is shown.
				OCity city = ValueCopyer.cursorToNative(
						cursor, OCity.class, ValueStrategy.Local(),
						null);				
				if (city != null)
					ev.setKeyString(city.Name);
			}
		}

	}


}
