/*
 * Robolectric tests that walk the consumer app's screens for an event. They reach event 501 from a
 * hot shop's event list and, signed out, from the welcome ad, and they reach map screens from
 * brand and event lists. In each test, setUp prepares the server, starts the app and logs in, and
 * tearDown stops both. Screens are opened with Launch.open on the intents that clicks return. Map
 * marks are found by searching the view tree for the plain map view and are tapped through their
 * OnTap handlers.
 */
package com.melvavex.hiicard.client.consumer.act.biz;

import static com.melvavex.hiicard.client.consumer.act.passport.PassportPagesTest.click;
import static com.melvavex.hiicard.client.consumer.act.passport.PassportPagesTest.find;
import static com.melvavex.hiicard.client.consumer.act.passport.PassportPagesTest.tapRow;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.melvavex.R;
import com.melvavex.android.map.PlainMapView;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.act.mainframe.WelcomeActivity;
import com.melvavex.hiicard.client.consumer.act.map.EventMapActivity;
import com.melvavex.hiicard.client.consumer.act.map.PassportMapActivity;
import com.melvavex.hiicard.client.consumer.act.passport.ShopActivity;
import com.melvavex.hiicard.client.consumer.weibos.ShareBindsActivity;
import com.melvavex.hiicard.client.intent.consumer.CBrandIntents;
import com.melvavex.hiicard.client.intent.consumer.CEventIntents;
import com.melvavex.hiicard.client.intent.consumer.CShopIntents;
import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.server.Launch;
import com.melvavex.hiicard.server.StubServer;
import com.melvavex.hiicard.utils.ConsumerLoginHelper;
import com.melvavex.weibo.Weibo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The event page from a shop's event list; the passport and event maps. */
@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {
	@Before
	public void setUp() {
		Launch.prepare();
		ClientApp.start();
		assertNotNull(ConsumerLoginHelper.instance(null).login("alice", "alice123", new RpcError()));
	}

	@After
	public void tearDown() {
		ClientApp.stop();
		StubServer.stop();
	}

	/**
	 * Finds the view showing the given string resource in the activity's window and clicks it,
	 * returning the intent the click started, or null when none was started.
	 */
	static Intent tap(Activity act, int textRes) {
		return click(find(act.getWindow().getDecorView(), act.getString(textRes)));
	}

	@Test
	public void eventPageShowsEventSharesAndListsCapableShops() {
		// Opens the hot shops list, taps the row of shop 201, then its event entry, then the row
		// of event 501.
		Activity shop = tapRow(Launch.open(CShopIntents.listHotShops(RuntimeEnvironment.getApplication())), 201);
		Activity event = tapRow(Launch.open(click(shop, R.id.rlEvent)), 501);
		View root = event.getWindow().getDecorView();
		assertNotNull(find(root, "Name: Hot pot half price week"));
		// The capable-shop and favorite counts appear as "label: number" lines, 2 and 1 for this
		// event.
		assertNotNull(find(root, event.getString(R.string.capable_shop) + ": 2"));
		assertNotNull(find(root, event.getString(R.string.favorite) + ": 1"));
		assertNotNull(find(Launch.open(tap(event, R.string.capable_shop)).getWindow().getDecorView(), "Golden Wok Nanshan"));
		// View map opens the passport map, whose 2 marks match the capable-shop count shown above.
		Activity map = Launch.open(tap(event, R.string.view_map));
		assertTrue(map instanceof PassportMapActivity);
		assertEquals(2, marks(map).getMarks().size());

		// With no weibo account bound, sharing starts nothing and shows a dialog instead; its
		// positive button leads to the share-binds screen.
		assertNull(tap(event, R.string.share_to_weibo));
		AlertDialog bind = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(ShareBindsActivity.class.getName(), click(bind.getButton(DialogInterface.BUTTON_POSITIVE)).getComponent().getClassName());
		// After an account is bound, the same tap posts exactly one new weibo whose text starts
		// with the event name.
		assertTrue(BaseClientApp.getInstance().getShareInterface().bind("sina", "alice", "pw"));
		int posts = Weibo.getPosts().size();
		tap(event, R.string.share_to_weibo);
		assertEquals(posts + 1, Weibo.getPosts().size());
		assertTrue(Weibo.getPosts().get(posts).Text.startsWith("Hot pot half price week"));
	}

	/** Signed out, Welcome's second ad opens event 501 with its counts. */
	@Test
	public void eventFromWelcomeAdSignedOutShowsCounts() {
		// Logs out after setUp's login, so the ad opens the event without a signed-in consumer.
		ConsumerLoginHelper.instance(null).logout();
		Activity welcome = Launch.open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
		Activity event = Launch.open(click(welcome, R.id.ivAdSlot1));
		assertNotNull(find(event.getWindow().getDecorView(), event.getString(R.string.capable_shop) + ": 2"));
	}

	/** The map stand-in of a map screen. */
	static PlainMapView marks(Activity act) {
		return (PlainMapView) mapIn(act.getWindow().getDecorView());
	}

	/**
	 * Depth-first search that returns the view itself when it is a plain map view, otherwise the
	 * first such view found among its children in order, or null. The loop ends at once for a map
	 * view or a non-group, and a matching child is searched twice, once to test it and once to
	 * return it.
	 */
	static View mapIn(View v) {
		for (int i = 0; !(v instanceof PlainMapView) && v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++)
			if (mapIn(((android.view.ViewGroup) v).getChildAt(i)) != null)
				return mapIn(((android.view.ViewGroup) v).getChildAt(i));
		return v instanceof PlainMapView ? v : null;
	}

	@Test
	public void mapsPlaceListedPassportsAndEvents() {
		// From the hot brands list, taps brand 104 and then its branch-map button.
		Activity brand = Launch.open(click(tapRow(Launch.open(CBrandIntents.listBrandHot(RuntimeEnvironment.getApplication())), 104), R.id.ivBranchMap));
		PlainMapView map = marks(brand);
		assertEquals(2, map.getMarks().size());
		assertEquals("Urban Threads Sanlitun", map.getMarks().get(0).Title);
		// Tapping the first mark starts the shop screen for shop 206, passed under the "data.id"
		// extra.
		map.getMarks().get(0).OnTap.onClick(map);
		Intent shop = Launch.nextStarted();
		assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(206L, shop.getLongExtra("data.id", 0));

		// The hot-events list query is rebuilt as an intent for the map activity class that the
		// visual mapping gives for events, and that class must be the event map.
		Activity events = Launch.open(CEventIntents.listHotEvent(RuntimeEnvironment.getApplication()).buildIntent(RuntimeEnvironment.getApplication(),
				BaseClientApp.getVisMapping().getMapActivityClass(OEvent.class)));
		assertTrue(events instanceof EventMapActivity);
		map = marks(events);
		assertEquals(4, map.getMarks().size());
		// Tapping a mark on the event map opens the event page.
		map.getMarks().get(0).OnTap.onClick(map);
		assertEquals(EventActivity.class.getName(), Launch.nextStarted().getComponent().getClassName());
	}
}
