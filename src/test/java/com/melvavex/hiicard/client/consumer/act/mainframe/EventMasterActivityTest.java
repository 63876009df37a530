/*
 * Robolectric test of the events master screen inside the main frame, whose three tabs list
 * nearby, followed and hot events. setUp only prepares the server; the test itself starts the app,
 * logs in and simulates a location before opening the frame. rows() reads each tab as a string of
 * ids plus any empty-list text, and a user-switch broadcast after logout must reload the lists.
 */
package com.melvavex.hiicard.client.consumer.act.mainframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.hiicard.client.Constants;
import com.melvavex.hiicard.client.boardcast.SwitchUserReceiver;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.act.biz.EventActivity;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.server.Launch;
import com.melvavex.hiicard.server.StubServer;
import com.melvavex.hiicard.utils.ConsumerLoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventMasterActivityTest {
	@Before
	public void setUp() {
		Launch.prepare();
	}

	@After
	public void tearDown() {
		ClientApp.stop();
		StubServer.stop();
	}

	/** The tab's rows as "id id ...", then its empty-list text when that shows. */
	private static String rows(EventMasterActivity ev, String tab) {
		ev.switchMode(tab);
		Launch.settle();
		ListView lv = ev.getTabView(tab).findViewById(R.id.innerListView);
		TextView empty = ev.getTabView(tab).findViewById(R.id.tvText);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getCount(); i++)
			sb.append(((IObject) lv.getItemAtPosition(i)).getId()).append(' ');
		// Each id is followed by a space, so a single row gives "501 ", while an empty tab gives
		// only its message.
		return sb + (empty.getVisibility() == View.VISIBLE ? empty.getText().toString() : "");
	}

	/** The events tab's nearby (nearest first), attention and hot lists; a user switch reloads them. */
	@Test
	public void eventsTab() {
		ClientApp.start();
		ConsumerLoginHelper.instance(null).login("alice", "alice123", new RpcError());
		Location here = new Location("gps"); // Guangzhou, by event 503
		here.setLatitude(23.12);
		here.setLongitude(113.33);
		// The fix is stamped with the current time.
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(here);
		Launch.settle();
		ActivityGroup frame = (ActivityGroup) Launch.open(new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class));
		EventMasterActivity ev = (EventMasterActivity) frame.getLocalActivityManager().getActivity(MainMode.MODE_MY_EVENTS);
		String shown = Launch.describe(frame);
		assertEquals(true, shown.contains("Nearby\n  Attention\n  Hot\n"));
		// Tab "0" orders events by distance from the fix, with 503 first.
		assertEquals("503 502 501 504 ", rows(ev, "0"));
		assertEquals("501 ", rows(ev, "1"));
		// The hot tab's "a b c d " string splits into 4 parts, because split drops the trailing
		// empty string.
		assertEquals(4, rows(ev, "2").split(" ").length);

		while (Launch.nextStarted() != null)
			;
		ListView hot = ev.getTabView("2").findViewById(R.id.innerListView);
		// Clicking the first hot row starts the event page, with that row's id in the intent.
		shadowOf(hot).performItemClick(0);
		Intent opened = Launch.nextStarted();
		assertEquals(EventActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(((IObject) hot.getItemAtPosition(0)).getId(), Constants.Data.getIntentId(opened));

		// After logout, the broadcast alone must make the attention tab reload to its empty
		// message.
		ConsumerLoginHelper.instance(null).logout();
		SwitchUserReceiver.broadcast(frame);
		Launch.settle();
		assertEquals("No events from the businesses you follow", rows(ev, "1"));
	}
}
