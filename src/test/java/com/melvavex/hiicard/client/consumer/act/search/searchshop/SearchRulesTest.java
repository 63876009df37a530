/*
 * Tests the search screens over a local store that setUp builds. Setup marks city 1 as the manual
 * city and adds districts 11 to 13, each with one business district (111, 121 and 131), and
 * categories 128 to 137, each named "N" plus its id. The tests check how the entry list caps
 * districts and categories behind More rows, and what the full lists select. They also check the
 * paths and routing of the category and district adapters, that a category pick keeps distance
 * mode, and that a distance the spinner does not list still opens the search. The chosen
 * SearchParam is read from the intent each pick starts.
 */
package com.melvavex.hiicard.client.consumer.act.search.searchshop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.act.mainframe.WelcomeActivity;
import com.melvavex.hiicard.client.consumer.act.search.entry.SearchEntryActivity;
import com.melvavex.hiicard.client.consumer.act.search.entry.SearchParamLists;
import com.melvavex.hiicard.logic.data.object.OBizDistrict;
import com.melvavex.hiicard.logic.data.object.OCate;
import com.melvavex.hiicard.logic.data.object.OCity;
import com.melvavex.hiicard.logic.data.object.ODistrict;
import com.melvavex.hiicard.logic.data.object.OObject;
import com.melvavex.hiicard.logicimp.search.SearchParam;
import com.melvavex.hiicard.server.Launch;
import com.melvavex.hiicard.server.StubServer;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.LocalCityHelper;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the search screens over a local store of city 1: 3 districts (+1), 10 top categories (+1). */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {
	private DataAccessHelper mDah;

	@Before
	public void setUp() {
		Launch.prepare();
		ClientApp.start();
		// Lets the client finish its startup work before the store is written.
		Launch.settle();
		mDah = DataAccessHelper.instance(ClientApp.getClient());
		LocalCityHelper.updateManualCityCode(mDah.getDataAccess(), 1L);
		mDah.insertOrUpdate(put(new OCity(), 1));
		for (long i = 0; i < 3; i++) {
			ODistrict d = put(new ODistrict(), 11 + i);
			d.CityId = 1L;
			mDah.insertOrUpdate(d);
			// 111 + 10 * i gives 111, 121 and 131, each under district 11 + i.
			OBizDistrict b = put(new OBizDistrict(), 111 + 10 * i);
			b.DistrictId = 11 + i;
			b.CityId = 1L;
			mDah.insertOrUpdate(b);
		}
		for (long i = 0; i < 10; i++)
			mDah.insertOrUpdate(put(new OCate(), 128 + i));
	}

	/**
	 * Sets the id and fills the public Name field by reflection, so any record type with such a
	 * field can be seeded; a type without one fails the test.
	 */
	private static <T extends OObject> T put(T o, long id) {
		o.setId(id);
		try {
			o.getClass().getField("Name").set(o, "N" + id);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return o;
	}

	@After
	public void tearDown() {
		ClientApp.stop();
		StubServer.stop();
	}

	private static SearchParam params(Intent i) {
		// The search screens pass their parameters as this Serializable extra.
		return (SearchParam) i.getSerializableExtra("rx.hiicard.client.business.extra.search.params");
	}

	@Test
	public void capsAndMoreRowsOpenFullLists() {
		SearchParamLists lists = new SearchParamLists();
		// buildUp runs before district 14 and category 138 exist, so it sees exactly 3 districts
		// and 10 categories.
		lists.buildUp(RuntimeEnvironment.getApplication());
		assertTrue(lists.isValid());
		assertEquals(3, lists.Districtes.size());
		assertEquals(10, lists.Categories.size());
		ODistrict d = put(new ODistrict(), 14);
		d.CityId = 1L;
		mDah.insertOrUpdate(d);
		mDah.insertOrUpdate(put(new OCate(), 138));
		// the search-shop entry, as Square's grid opens it: 3 districts + More, 10 categories + More
		Intent in = new Intent(RuntimeEnvironment.getApplication(), SearchEntryActivity.class)
				.putExtra("mode_key", 1).putExtra("option_key", 1);
		Activity entry = Launch.open(in);
		ListView lv = (ListView) entry.findViewById(R.id.lvEntries);
		// Seventeen rows: two leading rows, three districts plus More, and ten categories plus
		// More; the extra district and category only appear in the full lists.
		assertEquals(2 + 4 + 11, lv.getAdapter().getCount());
		// Position 16 is the last row, the categories' More, which opens all 11 categories.
		lv.performItemClick(null, 16, 0);
		Activity cates = Launch.open(Launch.nextStarted());
		ListView cl = (ListView) ((com.melvavex.hiicard.client.act.BaseActivity) cates).getBodyView();
		assertEquals(11, cl.getAdapter().getCount());
		// Row 2 of the full list is the third category, 128 + 2 = 130; picking it must close the
		// list.
		cl.performItemClick(null, 2, cl.getAdapter().getItemId(2));
		assertEquals(Long.valueOf(130), params(Launch.nextStarted()).CategoriesCode);
		assertTrue(cates.isFinishing());
		lv.performItemClick(null, 4, 0);
		Activity dists = Launch.open(Launch.nextStarted());
		ExpandableListView el = (ExpandableListView) dists.findViewById(R.id.expList);
		// The district list has one group for each of the four districts now stored.
		assertEquals(4, el.getExpandableListAdapter().getGroupCount());
		el.expandGroup(1);
		el.performItemClick(null, 2, 0); // Nanshan's "All"
		assertEquals(Long.valueOf(12), params(Launch.nextStarted()).DistrictCode);
		el.performItemClick(null, 3, 0); // 121
		SearchParam sp = params(Launch.nextStarted());
		assertEquals(Long.valueOf(121), sp.BizDistrictCode);
		// Choosing a business district sets only BizDistrictCode and leaves DistrictCode null.
		assertNull(sp.DistrictCode);
	}

	@Test
	public void pathsAndRouting() {
		// Paths are indexes from the root: null is the root alone, 130 is the root's third child,
		// and business district 121 is the first child of the second district, 12.
		assertEquals(Arrays.asList(0), CategoryAdapter.getPath(null));
		assertEquals(Arrays.asList(0, 2), CategoryAdapter.getPath(130L));
		assertEquals(Arrays.asList(0, 1, 0), DistrictAdapter.getPath(121L, null, null));
		assertEquals(Arrays.asList(0, 2), DistrictAdapter.getPath(null, 13L, null));
		assertEquals(Arrays.asList(0), DistrictAdapter.getPath(null, null, 1L));
		// codes whose records are gone from the store select the root
		assertEquals(Arrays.asList(0), CategoryAdapter.getPath(999L));
		assertEquals(Arrays.asList(0), DistrictAdapter.getPath(null, 99L, null));
		assertEquals(Arrays.asList(0), DistrictAdapter.getPath(999L, null, null));
		// rows: city, N11, N12, its 121, N13
		DistrictAdapter da = new DistrictAdapter(RuntimeEnvironment.getApplication());
		// Selecting business district 121 expands N12, placing 121 at row 3 of the 5 rows;
		// getRouting turns a row back into its path.
		assertEquals(3, da.selectPath(Arrays.asList(0, 1, 0)));
		assertEquals(5, da.getCount());
		assertEquals(Arrays.asList(0, 1, 0), da.getRouting(3));
		assertEquals(Arrays.asList(0, 2), da.getRouting(4));
		// picking N13 folds N12 and shows N13's business district under it
		assertEquals(3, da.selectPath(4));
		assertEquals(131L, (long) ((OBizDistrict) da.getItem(4).Data).getId());
	}

	@Test
	public void freeModeCategoryKeepsTheDistanceRadio() {
		Location here = new Location("gps");
		here.setLatitude(23.12);
		here.setLongitude(113.33);
		here.setTime(System.currentTimeMillis());
		// A simulated fix gives the distance option a location to search from.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(here);
		Activity welcome = Launch.open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
		welcome.findViewById(R.id.rlSearch).performClick();
		Activity entry = Launch.open(Launch.nextStarted());
		entry.findViewById(R.id.rbSearchByDistance).performClick();
		ListView lv = (ListView) entry.findViewById(R.id.lvEntries);
		int cate = 0;
		// Skips the leading rows to the first category row, 128, the first category seeded.
		while (!(lv.getAdapter().getItem(cate) instanceof OCate))
			cate++;
		lv.performItemClick(null, cate, 0);
		SearchParam sp = params(Launch.nextStarted());
		assertEquals(SearchEntryActivity.OPTION_DISTRICT_MODE, sp.ModeCode); // a distance search
		assertEquals(Long.valueOf(128), sp.CategoriesCode);
	}

	@Test
	public void unlistedDistanceOpensTheSearch() {
		SearchParam sp = new SearchParam();
		sp.ModeCode = 1;
		// 3000 m is not one of the spinner's nodes, yet the selected position must stay within the
		// spinner's range.
		sp.DistanceInMeter = 3000.0; // no such node
		Activity entry = Launch.open(new Intent(RuntimeEnvironment.getApplication(), SearchEntryActivity.class));
		ShopSearchActivity.startActivity(entry, sp);
		Activity act = Launch.open(Launch.nextStarted());
		Spinner distances = ((ShopSearchActivity) act).getSpinnerHeader().mFilter1;
		assertTrue(distances.getSelectedItemPosition() < distances.getCount());
	}
}
