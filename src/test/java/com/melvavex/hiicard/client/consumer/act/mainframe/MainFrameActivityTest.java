/*
 * Robolectric tests that drive the consumer app's entry screens against the stub server. They
 * cover the loading screen handing off to the main frame and Welcome, Welcome's ads and rows,
 * sign-in field checks, sign-out, and mode switching with a quit prompt. Each step clicks a view,
 * lets queued work run through Launch.settle, and then opens the intent that Launch.nextStarted
 * hands back. The tests assert on toasts, broadcasts, activity results and the frame's current
 * mode. The last two tests start ClientApp and sign in through ConsumerLoginHelper themselves,
 * while the first three start without a signed-in client.
 */
package com.melvavex.hiicard.client.consumer.act.mainframe;

import static org.junit.Assert.*;
import static com.melvavex.hiicard.client.consumer.act.passport.PassportPagesTest.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.boardcast.SwitchUserReceiver;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.IntentActions;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.utils.AccountUtils;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, Welcome, sign in, manage account, main frame. */
@RunWith(RobolectricTestRunner.class)
public class MainFrameActivityTest {
	@Before
	public void setUp() {
		Launch.prepare();
	}

	@After
	public void tearDown() {
		// Stops both the client and the stub server after every test, including
		// welcomeShowsCachedAdsAndRows, which stops the server partway through.
		ClientApp.stop();
		StubServer.stop();
	}

	/**
	 * Takes the next intent an activity started and fails unless its component is cls; returning
	 * cls lets a call be written inline.
	 */
	private static String started(String cls) {
		Intent i = Launch.nextStarted();
		assertEquals(cls, i.getComponent().getClassName());
		return cls;
	}

	/**
	 * Finds the view by its exact visible text, using PassportPagesTest.find from the decor view
	 * down, then clicks it and settles so the click's queued work and any started activity are
	 * recorded before the next assertion.
	 */
	private static void click(Activity act, int res) {
		find(act.getWindow().getDecorView(), act.getString(res)).performClick();
		Launch.settle();
	}

	@Test
	public void startOpensWelcomeWithTheOffer() throws ReflectiveOperationException {
		Field first = MainFrameActivity.class.getDeclaredField("sCanCheckVersion"); // as in a new process
		// The field is static, so setBoolean takes null as its target; with it set, the frame is
		// expected to run its version check, and Welcome must then show the upgrade text for 1.1.
		first.setAccessible(true);
		first.setBoolean(null, true);
		// The chain is loading, then frame, then Welcome: each screen is opened from the intent
		// the one before it started.
		Activity loading = Launch.open(new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class));
		assertTrue(Launch.describe(loading).contains("Version 1.0"));
		Activity frame = Launch.open(Launch.nextStarted());
		assertTrue(frame instanceof MainFrameActivity);
		assertSame(frame, MainFrameActivity.getInstance());
		Activity welcome = Launch.open(Launch.nextStarted());
		assertTrue(welcome instanceof WelcomeActivity);
		// The notification string is formatted with "1.1" and an empty second argument, and must
		// appear in Welcome's described view text.
		assertTrue(Launch.describe(welcome).contains(welcome.getString(R.string.upgrade_notification_content, "1.1", "")));
	}

	@Test
	public void welcomeShowsCachedAdsAndRows() {
		// Welcome is opened with nobody signed in; getLongExtra defaults to 0, so a missing
		// data.id fails the 201 check.
		Activity w = Launch.open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
		w.findViewById(R.id.ivAdSlot0).performClick();
		assertEquals(201L, Launch.nextStarted().getLongExtra("data.id", 0));
		w.findViewById(R.id.ivAdSlot2).performClick();
		assertEquals("http://127.0.0.1/hiicard/promo", Launch.nextStarted().getDataString());
		w.findViewById(R.id.rlAboutHiicard).performClick();
		started("com.melvavex.hiicard.client.consumer.act.other.AboutActivity");
		// Nearby event and hot brand are only required to start something; their targets are not
		// checked.
		w.findViewById(R.id.rlNearbyEvent).performClick();
		assertNotNull(Launch.nextStarted());
		w.findViewById(R.id.rlHotBrand).performClick();
		assertNotNull(Launch.nextStarted());
		w.findViewById(R.id.rlHotEvent).performClick();
		Activity list = Launch.open(Launch.nextStarted());
		ListView lv = (ListView) list.findViewById(R.id.innerListView);
		// Tapping row 0 of the hot-event list while signed out must show the login-needed toast
		// and start nothing.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		assertEquals(w.getString(R.string.cannot_perform_the_action_untill_login), ShadowToast.getTextOfLatestToast());
		assertNull(Launch.nextStarted());
		click(list, R.string.sign_in);
		started("com.melvavex.hiicard.client.consumer.act.authorization.LoginActivity");
		// next visit, server gone: the cached ad still leads to its event
		StubServer.stop();
		// Welcome is reopened with the server stopped, so slot 1 can only get event 501 from what
		// the earlier visit stored.
		w = Launch.open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
		w.findViewById(R.id.ivAdSlot1).performClick();
		assertEquals(501L, Launch.nextStarted().getLongExtra("data.id", 0));
	}

	@Test
	public void signInChecksFieldsAndGoesHome() {
		Activity w = Launch.open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
		click(w, R.string.sign_in);
		// The login intent is kept so that login's result can be delivered back to Welcome against
		// it further down.
		Intent loginIntent = Launch.nextStarted();
		Activity login = Launch.open(loginIntent);
		TextView acc = (TextView) login.findViewById(R.id.etAccount), pwd = (TextView) login.findViewById(R.id.etPwd);
		acc.setText("alice");
		// Account set, password empty: login is refused with the empty-password toast before any
		// server call is checked.
		login.findViewById(R.id.btLogin).performClick();
		Launch.settle();
		assertEquals(w.getString(R.string.password_cannot_be_empty), ShadowToast.getTextOfLatestToast());
		pwd.setText("wrong");
		login.findViewById(R.id.btLogin).performClick();
		Launch.settle();
		assertEquals(w.getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// After the wrong password, -1 is the active account id, meaning nobody is signed in.
		assertEquals(-1L, (long) AccountUtils.getActivieAccountId());
		pwd.setText("alice123");
		login.findViewById(R.id.btLogin).performClick();
		Launch.settle();
		assertTrue(login.isFinishing());
		assertEquals(1L, (long) AccountUtils.getActivieAccountId());
		// The ternary yields null when no consumer is active, so the check fails as an inequality
		// with "alice" rather than throwing.
		assertEquals("alice", AccountUtils.getActiveConsumer() == null ? null : ConsumerLoginHelper.instance(null).getActiveAccount().AccountName);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> SwitchUserReceiver.ACTION.equals(i.getAction())));
		// receiveResult passes login's result intent to Welcome as onActivityResult would; Welcome
		// must then finish and start the frame, which opens in MODE_MYSPACE.
		shadowOf(w).receiveResult(loginIntent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
		assertTrue(w.isFinishing());
		MainFrameActivity frame = (MainFrameActivity) Launch.open(Launch.nextStarted());
		assertEquals(MainMode.MODE_MYSPACE, frame.getCurrentMode());
	}

	@Test
	public void signOutReturnsToWelcome() {
		ClientApp.start();
		// Signs in directly through ConsumerLoginHelper, skipping the login screen.
		ConsumerLoginHelper.instance(null).login("alice", "alice123", new RpcError());
		MainFrameActivity frame = (MainFrameActivity) Launch.open(new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class));
		click(frame, R.string.more);
		click(frame, R.string.manage_account);
		Activity edit = Launch.open(Launch.nextStarted());
		assertEquals("alice", ((TextView) edit.findViewById(R.id.tvName)).getText().toString());
		// Broadcasts from login are cleared so that get(0) below is the sign-off's user-switch
		// broadcast.
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		edit.findViewById(R.id.bnSignoff).performClick();
		assertNull(BaseClientApp.getClient().getCurrentAccount());
		assertEquals(SwitchUserReceiver.ACTION, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		// Opens the screen sign-off started; that screen in turn must start Welcome.
		Launch.open(Launch.nextStarted());
		started(WelcomeActivity.class.getName());
	}

	@Test
	public void frameSwitchesTabsAndAsksBeforeQuitting() {
		ClientApp.start();
		ConsumerLoginHelper.instance(null).login("alice", "alice123", new RpcError());
		MainFrameActivity frame = (MainFrameActivity) Launch.open(new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class));
		// The frame starts in MODE_MY_EVENTS, and each mode is then reached a different way: a tab
		// click, onNewIntent with a view action, and a switch-mode broadcast carrying MODE_KEY.
		String back = "  " + frame.getString(R.string.title_go_back) + "\n"; // tab pages show no back button
		assertEquals(MainMode.MODE_MY_EVENTS, frame.getCurrentMode());
		assertFalse(Launch.describe(frame).contains(back));
		click(frame, R.string.square);
		assertEquals(MainMode.MODE_SQUARE, frame.getCurrentMode());
		assertFalse(Launch.describe(frame).contains(back));
		frame.onNewIntent(new Intent(IntentActions.MainFrame.ACTION_VIEW_HIICARD));
		assertEquals(MainMode.MODE_HIICARD, frame.getCurrentMode());
		assertFalse(Launch.describe(frame).contains(back));
		frame.sendBroadcast(new Intent(IntentActions.MainFrame.ACTION_SWITCH_MODE).putExtra(MainMode.MODE_KEY, MainMode.MODE_MORE_FUNC));
		// The broadcast is delivered asynchronously, so settle must run before the mode is read.
		Launch.settle();
		assertEquals(MainMode.MODE_MORE_FUNC, frame.getCurrentMode());
		assertFalse(Launch.describe(frame).contains(back));
		// Back on a tab page does not finish the frame; it shows a confirm dialog, and only its
		// positive button finishes.
		frame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(frame.isFinishing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Launch.settle();
		assertTrue(frame.isFinishing());
		// rule: the action's translation
		assertEquals(MainMode.MODE_MYSPACE, MainMode.translateModeFromIntentAction("unknown", MainMode.MODE_SQUARE));
		assertEquals(MainMode.MODE_SQUARE, MainMode.translateModeFromIntentAction(IntentActions.MainFrame.ACTION_VIEW_RETURN_MAIN, MainMode.MODE_SQUARE));
	}
}
