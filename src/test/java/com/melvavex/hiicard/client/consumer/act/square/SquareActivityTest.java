/*
 * Drives the consumer app's Square tab under Robolectric, logged in as alice. Each test starts
 * from the main frame switched to Square, with the function grid's cells already built in setUp.
 * cell and tap click a grid cell or a list row and open the activity that click started, so
 * screens chain one into the next. text renders a screen through Launch.describe, and the asserts
 * check which shops, districts or cities it lists. fix pushes a simulated GPS location, which the
 * distance search needs before it returns shops.
 */
package com.melvavex.hiicard.client.consumer.act.square;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.act.biz.RecentShopActivity;
import com.melvavex.hiicard.client.consumer.act.mainframe.MainFrameActivity;
import com.melvavex.hiicard.client.consumer.act.mainframe.MainMode;
import com.melvavex.hiicard.client.consumer.act.search.entry.DistrictActivity;
import com.melvavex.hiicard.client.consumer.act.search.searchshop.ShopSearchActivity;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.server.Launch;
import com.melvavex.hiicard.server.StubServer;
import com.melvavex.hiicard.utils.ConsumerLoginHelper;
import com.melvavex.hiicard.utils.dataaccess.LocalCityHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Square tab, shop search, city switch and recent shops, as a person taps them. */
@RunWith(RobolectricTestRunner.class)
public class SquareActivityTest {
	private GridView mGrid;

	@Before
	public void setUp() {
		// Setup order matters: Launch.prepare, then the client, then the login as alice that every
		// Square screen here runs under. The login result is not asserted in this class.
		Launch.prepare();
		ClientApp.start();
		ConsumerLoginHelper.instance(null).login("alice", "alice123", new RpcError());
		MainFrameActivity frame = (MainFrameActivity) Launch.open(new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class));
		// Calls nextStarted until it yields null, so the first nextStarted in a test reads an
		// intent started by that test's own click and not one left from opening the frame.
		while (Launch.nextStarted() != null)
			;
		// Square runs as an embedded activity of the frame, so the grid is looked up through the
		// local activity manager's current activity, and only after the mode switch has settled.
		frame.switchMode(MainMode.MODE_SQUARE);
		Launch.settle();
		mGrid = (GridView) frame.getLocalActivityManager().getCurrentActivity().findViewById(R.id.funcs_grid);
		// populateItems builds the grid's child views from its adapter; without it, getChildAt in
		// cell and getChildCount in gridAndSearchBar would find no cells.
		shadowOf(mGrid).populateItems();
	}

	@After
	public void tearDown() {
		ClientApp.stop();
		StubServer.stop();
	}

	/**
	 * Clicks cell i with both position and id set to i, then opens the intent that click started;
	 * it relies on the click starting an activity.
	 */
	private Activity cell(int i) {
		mGrid.performItemClick(mGrid.getChildAt(i), i, i);
		return Launch.open(Launch.nextStarted());
	}

	private static Activity tap(Activity act, int listId, int pos) {
		ListView lv = (ListView) act.findViewById(listId);
		// The row view is built from the adapter, not taken from the list's children, so the click
		// works even when the list has not been laid out.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
		Intent next = Launch.nextStarted();
		// A null result means the click started nothing; nearbyShops uses this to show that a
		// distance search without a fix goes nowhere.
		return next == null ? null : Launch.open(next);
	}

	private static String text(Activity act) {
		return Launch.describe(act);
	}

	private static void fix(double lat, double lng) {
		Location loc = new Location("gps");
		loc.setLatitude(lat);
		loc.setLongitude(lng);
		// The fix is stamped with the current time, then delivered through the location manager's
		// shadow; settle lets waiting listeners react before the next step.
		loc.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(loc);
		Launch.settle();
	}

	@Test
	public void gridAndSearchBar() {
		String[] titles = { "Nearby shop", "Search shop", "Hot shop", "Hot brand", "Hot event", "Hiike recommended" };
		assertEquals(titles.length, mGrid.getChildCount());
		// Cells 0 and 1 are covered by the other tests, so the loop starts at 2 and checks that
		// each remaining cell opens a screen whose text contains its own title.
		for (int i = 2; i < titles.length; i++)
			assertTrue(titles[i], text(cell(i)).contains(titles[i]));
		// The grid's context is the Square activity itself, which also holds the search bar.
		Activity square = (Activity) mGrid.getContext();
		square.<android.widget.TextView>findViewById(R.id.search_content).setText("wok");
		square.findViewById(R.id.search_btn).performClick();
		String found = text(Launch.open(Launch.nextStarted()));
		assertTrue(found, found.contains("Golden Wok Futian") && !found.contains("Bean There"));
		// Once rbSearchHiike is checked, the same bar is expected to return the person Bob and not
		// Alice, rather than shops.
		square.<android.widget.RadioButton>findViewById(R.id.rbSearchHiike).setChecked(true);
		square.<android.widget.TextView>findViewById(R.id.search_content).setText("bob");
		square.findViewById(R.id.search_btn).performClick();
		found = text(Launch.open(Launch.nextStarted()));
		assertTrue(found, found.contains("Bob") && !found.contains("Alice"));
	}

	@Test
	public void nearbyShops() {
		// Cell 0 is Nearby shop, and row 1 of its entry list is the distance search.
		BaseActivity entry = (BaseActivity) cell(0);
		// a distance search without a location fix only asks to wait
		assertNull(tap(entry, R.id.lvEntries, 1));
		assertEquals(entry.getString(R.string.locating_pls_wait), ShadowToast.getTextOfLatestToast());
		// With a fix at 22.54, 114.06 the same row now opens ShopSearchActivity. Its default
		// radius of 500 m shows Golden Wok Futian but leaves out Urban Threads.
		fix(22.54, 114.06);
		ShopSearchActivity found = (ShopSearchActivity) tap(entry, R.id.lvEntries, 1);
		String s = text(found);
		assertTrue(s, s.contains("Within 500 m") && s.contains("Golden Wok Futian") && !s.contains("Urban Threads"));
		// wider distance and all categories: the spinners widen the search
		found.getSpinnerHeader().mFilter1.setSelection(3);
		found.getSpinnerHeader().mFilter2.setSelection(0);
		// settle runs before the text is read again, so the list reflects both new spinner
		// selections.
		Launch.settle();
		s = text(found);
		assertTrue(s, s.contains("Golden Wok Futian") && s.contains("Urban Threads Huaqiang") && !s.contains("Nanshan"));
	}

	@Test
	public void switchCityThenSearchDistrict() {
		// Here the fix is set before the entry screen opens, unlike in nearbyShops.
		fix(22.54, 114.06);
		BaseActivity entry = (BaseActivity) cell(0);
		// The entry screen's right header button opens the city list.
		entry.getHeader().mButtonRight.performClick();
		Activity cities = Launch.open(Launch.nextStarted());
		String s = text(cities);
		assertTrue(s, s.contains("Shenzhen") && s.contains("Guangzhou") && s.contains("Beijing"));
		// Row 1 of the city list is Guangzhou. Picking it finishes the city screen and stores
		// manual city code 2, which is checked next.
		tap(cities, R.id.lvEntries, 1);
		Launch.settle();
		assertTrue(cities.isFinishing());
		assertEquals(Long.valueOf(2), LocalCityHelper.getManualCityCode(ClientApp.getClient().getDataAccess()));
		// Cell 1 (Search shop) now lists the districts of the manual city, not of the located one.
		// So Tianhe shows, while Futian from the Shenzhen fix does not.
		Activity search = cell(1);
		s = text(search);
		assertTrue(s, s.contains("Tianhe") && s.contains("Yuexiu") && !s.contains("Futian"));
		s = text(tap(search, R.id.lvEntries, 1));
		assertTrue(s, s.contains("StarScreen Tianhe") && !s.contains("Golden Wok"));
		// More… (DistrictActivity, as Search shop opens it) lists Guangzhou's districts alone; Yuexiu picked is searched
		ExpandableListView el = (ExpandableListView) Launch.open(new Intent(search, DistrictActivity.class)).findViewById(R.id.expList);
		assertEquals(2, el.getExpandableListAdapter().getGroupCount());
		el.expandGroup(1);
		// With group 0 collapsed, flat position 0 is group 0, position 1 is group 1 and position 2
		// is group 1's first child, which the assert expects to be Yuexiu.
		el.performItemClick(null, 2, 0);
		s = text(Launch.open(Launch.nextStarted()));
		assertTrue(s, s.contains("Yuexiu") && !s.contains("Nanshan"));
	}

	@Test
	public void districtSearchNarrowedThenRecent() {
		fix(22.54, 114.06);
		Activity entry = cell(1);
		// The fix is in Futian, so row 1 of Search shop lists Futian's shops.
		ShopSearchActivity found = (ShopSearchActivity) tap(entry, R.id.lvEntries, 1);
		String s = text(found);
		assertTrue(s, s.contains("Futian") && s.contains("Golden Wok Futian") && s.contains("Urban Threads Huaqiang"));
		found.getSpinnerHeader().mFilter2.setSelection(3); // Shopping
		Launch.settle();
		s = text(found);
		assertTrue(s, s.contains("Urban Threads Huaqiang") && !s.contains("Golden Wok"));
		// Row 0 of the narrowed list is opened. The recent list checked next is expected to hold
		// only this shop and not Golden Wok.
		assertTrue(text(tap(found, R.id.innerListView, 0)).contains("Urban Threads Huaqiang"));
		// Square offers Recent only in development builds (FunctionList): its intent, as built there
		Activity recent = Launch.open(new Intent(found, RecentShopActivity.class));
		s = text(recent);
		assertTrue(s, s.contains("Urban Threads Huaqiang") && !s.contains("Golden Wok"));
		ListView lv = (ListView) ((BaseActivity) recent).getBodyView();
		// Row 0 is taken from the list's children, so this depends on the recent list having laid
		// out its first row.
		lv.performItemClick(lv.getChildAt(0), 0, lv.getAdapter().getItemId(0));
		assertTrue(text(Launch.open(Launch.nextStarted())).contains("Urban Threads Huaqiang"));
	}
}
