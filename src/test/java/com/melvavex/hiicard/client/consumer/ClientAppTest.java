/*
 * Robolectric tests of the consumer app's background services and one display helper. Each test
 * runs against a freshly prepared server started in setUp, and tearDown stops it along with the
 * app. The updates-scan test logs in and fires a user switch, then reads the posted notifications
 * back through shown(). It repeats polls with setupViaSetting and uses polled() to see that a poll
 * actually ran. The other tests drive the upgrade check from the main frame, feed simulated GPS
 * fixes to watch city data arrive, and check how the anonymous alias masks a mobile number.
 */
package com.melvavex.hiicard.client.consumer;

import static org.junit.Assert.*;
import static com.melvavex.hiicard.client.consumer.act.passport.PassportPagesTest.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.boardcast.SwitchUserReceiver;
import com.melvavex.hiicard.client.consumer.act.mainframe.MainFrameActivity;
import com.melvavex.hiicard.client.utils.PreferenceSetting;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.*;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.server.Launch;
import com.melvavex.hiicard.server.StubServer;
import com.melvavex.hiicard.utils.ConsumerLoginHelper;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.LocalCityHelper;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;

import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The services ClientApp binds; the anonymous alias. */
@RunWith(RobolectricTestRunner.class)
public class ClientAppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Launch.prepare();
		ClientApp.start();
	}

	@After
	public void tearDown() {
		ClientApp.stop();
		StubServer.stop();
	}

	/**
	 * Settles up to 30 times, stopping early once the condition holds, and then asserts it, so a
	 * condition that never comes true fails instead of hanging.
	 */
	private static void waitFor(BooleanSupplier cond) {
		for (int i = 0; i < 30 && !cond.getAsBoolean(); i++)
			Launch.settle();
		assertTrue(cond.getAsBoolean());
	}

	/**
	 * Joins the texts of all active notifications, sorted so the result does not depend on posting
	 * order; a notification without text shows as "null" through the string concatenation.
	 */
	private String shown() {
		return Arrays.stream(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications())
				.map(n -> "" + n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)).sorted().collect(Collectors.joining(","));
	}

	/**
	 * Reads the local consumer-notification record with key 1 and returns its request time, or 0
	 * when there is none; a rising value shows that a poll ran.
	 */
	private long polled() {
		OConsumerNotification n = DataAccessHelper.instance(BaseClientApp.getClient()).getRecord(OConsumerNotification.class, 1L);
		return n == null ? 0 : n.RequstTime;
	}

	/**
	 * Inserts one comment from consumer 2 to consumer 1 through the server, so the next poll
	 * counts one more new comment.
	 */
	private void comment() {
		OComment c = new OComment();
		c.FromId = 2L;
		c.ToId = 1L;
		c.Content = "hi";
		RpcDataAccessHelper.instance(BaseClientApp.getClient()).insert(c, null, new RpcError());
	}

	@Test
	public void updatesScanNotifiesEachKindOnChange() {
		// The coupon kind is switched off before the first scan, so only four kinds are expected
		// below.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.key_notify_coupon), false).commit();
		ConsumerLoginHelper.instance(null).login("alice", "alice123", new RpcError());
		SwitchUserReceiver.broadcast(app);
		waitFor(() -> shown().equals("1 new check-ins,1 new comments,1 new messages,1 new trades")); // coupons off
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Replays the saved content intent of the first active notification, as a tap on it would.
		Launch.open(shadowOf(nm.getActiveNotifications()[0].getNotification().contentIntent).getSavedIntent());
		assertEquals(3, nm.getActiveNotifications().length); // a tap opens its list, which clears it
		// The app must also have sent a broadcast with the trade-receive action.
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "rx.hiicard.client.user.receive.trade".equals(i.getAction())));
		com.melvavex.hiicard.client.consumer.service.UpdatesScanService service = ClientApp.getClientApp().getUpdatesScanService();
		// other counts: the kinds are posted again, the comments with their count so far
		nm.cancelAll();
		comment();
		service.setupViaSetting();
		// The comment count is now 2; because shown() sorts the texts, "2 new comments" comes
		// after every "1 new ..." entry.
		waitFor(() -> shown().equals("1 new check-ins,1 new messages,1 new trades,2 new comments"));
		// one more new comment in the next poll, as in the last: posted again
		nm.cancelAll();
		comment();
		service.setupViaSetting();
		waitFor(() -> shown().contains("3 new comments"));
		// the same counts: nothing new
		nm.cancelAll();
		// Records the poll time first, so the wait below can tell when a poll with unchanged
		// counts has finished.
		long before = polled();
		service.setupViaSetting();
		waitFor(() -> polled() > before);
		// One more settle lets any posting that follows the poll happen before the test asserts
		// that nothing was shown.
		Launch.settle();
		assertEquals("", shown());
		// master switch off: no polling, every kind off
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.key_auto_remind), false).commit();
		// Turning off the master switch alone makes the comment kind read as off, although its own
		// key was not touched.
		assertFalse(new PreferenceSetting(app).isNotifyComment());
		long last = polled();
		service.setupViaSetting();
		Launch.settle();
		// An unchanged request time shows that setupViaSetting started no poll.
		assertEquals(last, polled());
	}

	@Test
	public void newerVersionOfferedFromMoreCheck() {
		ConsumerLoginHelper.instance(null).login("alice", "alice123", new RpcError());
		MainFrameActivity frame = (MainFrameActivity) Launch.open(new Intent(app, MainFrameActivity.class));
		// Switches the frame to its more-functions mode, where the upgrade-check entry is found by
		// its text.
		frame.switchMode("mode.more.func");
		find(frame.getWindow().getDecorView(), app.getString(R.string.check_upgrade)).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog must name the newer version, and its positive button then starts a view of
		// the package file's address.
		assertTrue(shadowOf(d).getMessage().toString().contains("1.1"));
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Launch.settle();
		assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("/img/hiicard-1.1.apk"));
		// nothing newer
		RpcDataAccessHelper.instance(BaseClientApp.getClient()).delete(OVersionInfo.class, 2L, new RpcError());
		find(frame.getWindow().getDecorView(), app.getString(R.string.check_upgrade)).performClick();
		waitFor(() -> app.getString(R.string.no_upgrade_now).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void locationFixSetsAutoCityAndDownloadsIt() {
		// Feeds a GPS fix through the shadow location manager; the app then picks an auto city and
		// downloads its data.
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.54);
		fix.setLongitude(114.06);
		shadowOf(lm).simulateLocation(fix);
		DataAccessHelper dah = DataAccessHelper.instance(BaseClientApp.getClient());
		// The wait is on the business-district count; once it reaches 5, there must also be 3
		// cities, auto city 1 and its 3 districts.
		waitFor(() -> dah.count(OBizDistrict.class, null) == 5);
		assertEquals(3, dah.count(OCity.class, null));
		assertEquals(1L, (long) LocalCityHelper.getAutoCityCode(dah.getDataAccess()));
		assertEquals(3, dah.count(ODistrict.class, ConditionBuilder.createInstance().appendEqual("city_id", 1L).getResult()));
		assertEquals(22.54, BaseClientApp.getLocationService().getLastKnownLocation().getLatitude(), 1e-9);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		fix.setElapsedRealtimeNanos(61_000_000_000L); // a minute later
		// The second fix is later by 61 s of elapsed time; a drop from 5 business districts to 1
		// shows the districts were replaced for auto city 3, not added to.
		shadowOf(lm).simulateLocation(fix);
		waitFor(() -> dah.count(OBizDistrict.class, null) == 1);
		assertEquals(3L, (long) LocalCityHelper.getAutoCityCode(dah.getDataAccess()));
	}

	@Test
	public void anonymousAliasMasksMobile() {
		// An 11-digit mobile keeps its first three and last four digits around four asterisks, so
		// "13812345678" gives "138****5678". A 7-digit mobile falls back to the generic alias
		// string, and a name, once set, is returned over either.
		HiicardAppInfo info = new HiicardAppInfo(app);
		OConsumer c = new OConsumer();
		c.Mobile = "13812345678";
		assertEquals("138****5678", info.getAnonymousAlias(c));
		c.Mobile = "1234567";
		assertEquals(app.getString(R.string.anonymous_user_alias), info.getAnonymousAlias(c));
		c.Name = "Ann";
		assertEquals("Ann", info.getAnonymousAlias(c));
	}
}
