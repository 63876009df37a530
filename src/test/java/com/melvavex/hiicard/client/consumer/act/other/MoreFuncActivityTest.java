/*
 * Tests the More tab of the main frame with "alice" signed in over the stub server: each row's
 * screen or intent, upgrade checks with and without the server and after a rotation, preference
 * writes and the background scan they restart, feedback, weibo binding, and several small screens
 * opened directly. more opens the frame once per test and taps a row by its title. tap empties the
 * queue of started intents first, so the intent it returns was caused by that tap alone, and then
 * clicks the nearest ancestor that has a listener. start asserts that an intent targets the
 * expected class and builds the activity through an ActivityController, which lets tests drive
 * pause, destroy and configuration changes.
 */
package com.melvavex.hiicard.client.consumer.act.other;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.actapp.BaseEditTextActivity;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.act.mainframe.MainFrameActivity;
import com.melvavex.hiicard.client.consumer.act.passport.PassportInfoActivity;
import com.melvavex.hiicard.client.consumer.act.passport.ShopActivity;
import com.melvavex.hiicard.client.consumer.act.user.EditAccountActivity;
import com.melvavex.hiicard.client.consumer.weibos.ShareAuthorizeActivity;
import com.melvavex.hiicard.client.consumer.weibos.ShareBindsActivity;
import com.melvavex.hiicard.client.utils.PreferenceSetting;
import com.melvavex.hiicard.logic.data.object.OFeedback;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.server.Launch;
import com.melvavex.hiicard.server.StubServer;
import com.melvavex.hiicard.utils.ConsumerLoginHelper;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The More tab and the screens it and the small screens open. */
@RunWith(RobolectricTestRunner.class)
public class MoreFuncActivityTest {
	/**
	 * JUnit creates a new instance for every test, so this is null at the start of each; more()
	 * fills it lazily, while two tests set it themselves.
	 */
	private MainFrameActivity mFrame;

	@Before
	public void setUp() {
		Launch.prepare();
		ClientApp.start();
		// Every test runs with alice signed in through the helper rather than the login screen.
		ConsumerLoginHelper.instance(null).login("alice", "alice123", new RpcError());
	}

	@After
	public void tearDown() {
		ClientApp.stop();
		StubServer.stop();
	}

	/** Opens the main frame and taps its More tab; returns the intent the row titled res starts. */
	private Intent more(int res) {
		// The frame is opened and switched to More only on the first call, so later rows are
		// tapped on the same frame without tapping More again.
		if (mFrame == null) {
			mFrame = (MainFrameActivity) Launch.open(new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class));
			tap(mFrame, R.string.more);
		}
		return tap(mFrame, res);
	}

	private static Intent tap(Activity act, int res) {
		View v = find(act.getWindow().getDecorView(), act.getString(res));
		assertNotNull(act.getString(res), v);
		// Empties the queue of starts so that an intent started earlier is not returned as this
		// tap's result.
		while (Launch.nextStarted() != null)
			;
		// The matched text view may have no listener of its own; climbing to the ancestor that has
		// one clicks the whole row. The loop ends because find only returns views for which
		// tappable holds.
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
		Launch.settle();
		// Null when the tap starts nothing, for example when Check upgrade shows a dialog instead.
		return Launch.nextStarted();
	}

	/**
	 * A depth-first search that returns the first view in child order. It matches by prefix, so a
	 * row shown as "<site>: <action>" is found by its site title alone. It skips views that
	 * neither have a click listener nor have an ancestor with one, so static labels with the same
	 * text are passed over.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && (((TextView) v).getText() + "").startsWith(text) && tappable(v))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null)
				return f;
		}
		return null;
	}

	private static boolean tappable(View v) {
		// Walks up the parents until one has a click listener; the walk ends at the first parent
		// that is not a View.
		return v.hasOnClickListeners() || v.getParent() instanceof View && tappable((View) v.getParent());
	}

	/**
	 * Collects every view of cls depth-first from the decor view and returns the one at index, so
	 * index 0 is the first such view in layout order.
	 */
	private static <T extends View> T first(Activity act, Class<T> cls, int index) {
		List<View> l = new java.util.ArrayList<View>();
		collect(act.getWindow().getDecorView(), cls, l);
		return cls.cast(l.get(index));
	}

	private static void collect(View v, Class<?> cls, List<View> l) {
		if (cls.isInstance(v))
			l.add(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			collect(((ViewGroup) v).getChildAt(i), cls, l);
	}

	private static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent i) {
		assertEquals(cls.getName(), i.getComponent().getClassName());
		// setup() takes the activity to resumed and visible; the settle afterwards lets the work
		// posted during startup finish before the test inspects it.
		ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
		Launch.settle();
		return c;
	}

	private static String shown(Activity act) {
		return Launch.describe(act);
	}

	@Test
	public void moreRowsOpenTheirScreens() {
		// Each start call also asserts that the More row targets the named class.
		assertTrue(shown(start(EditAccountActivity.class, more(R.string.manage_account)).get()).contains("alice"));
		Activity about = start(AboutActivity.class, more(R.string.about_us)).get();
		// The help activity is reused below only as a Context for reading strings.
		assertTrue(shown(about).contains(about.getString(R.string.about_us)));
		assertTrue(shown(about).contains("1.0"));
		Activity help = start(HelpActivity.class, more(R.string.help)).get();
		assertEquals(help.getString(R.string.help_page),
				shadowOf((android.webkit.WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
		assertNotNull(start(PreferencesActivity.class, more(R.string.setting)).get());
		// Share is a chooser wrapping an ACTION_SEND whose text must include the download URL.
		Intent chooser = more(R.string.share_hiicard);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(help.getString(R.string.download_url)));
		// Resetting first makes the latest dialog the one this tap opens; Check upgrade starts no
		// activity.
		ShadowAlertDialog.reset();
		assertNull(more(R.string.check_upgrade));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(help.getString(R.string.upgrade_notification), shadowOf(dialog).getTitle());
	}

	/** The rule: a check that cannot reach the server says so. */
	@Test
	public void checkWithoutServerSaysSo() {
		StubServer.stop();
		assertNull(more(R.string.check_upgrade));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.SERVER_CONNECTION_ERROR), ShadowToast.getTextOfLatestToast());
	}

	/** A turned device keeps the frame and its client: Check upgrade still offers the new version. */
	@Test
	public void turnedFrameStillChecks() {
		ActivityController<MainFrameActivity> c = start(MainFrameActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class));
		// The frame is started through a controller so that a landscape configuration change can
		// be applied to it; get() then returns the frame after the change.
		RuntimeEnvironment.setQualifiers("+land");
		mFrame = c.windowFocusChanged(true).configurationChange().get();
		// mFrame is already set here, so more() will not tap More itself and the tab is tapped
		// explicitly.
		tap(mFrame, R.string.more);
		ShadowAlertDialog.reset();
		assertNull(more(R.string.check_upgrade));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** The category dialog writes categoryKeyMapping(i), readCategorySetting reads it back. */
	@Test
	public void preferencesWriteCategoriesAndClosingReappliesTheScan() throws InterruptedException {
		PreferenceSetting ps = new PreferenceSetting(RuntimeEnvironment.getApplication());
		// With nothing written, all five categories read as enabled.
		assertArrayEquals(new boolean[] { true, true, true, true, true }, ps.readCategorySetting());
		ActivityController<PreferencesActivity> c = start(PreferencesActivity.class, more(R.string.setting));
		clickPreference(c.get(), PreferenceSetting.KEY_SETTING_SET_CATEGORY);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView lv = dialog.getListView();
		// Unchecking item 1 in the category dialog writes the key that categoryKeyMapping(1)
		// gives, the notify-message key, so both readCategorySetting and that checkbox show it
		// off.
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		assertEquals(PreferenceSetting.KEY_SETTING_SEL_NOTIFY_MESSAGE, PreferenceSetting.categoryKeyMapping(c.get(), 1));
		assertArrayEquals(new boolean[] { true, false, true, true, true }, ps.readCategorySetting());
		assertFalse(ps.isNotifyMessage());
		assertFalse(((CheckBoxPreference) c.get().findPreference(PreferenceSetting.KEY_SETTING_SEL_NOTIFY_MESSAGE)).isChecked());

		// Closing applies the settings to the updates scan of the signed-in account.
		List<Thread> before = triggers();
		c.pause().stop().destroy();
		List<Thread> started = triggers();
		started.removeAll(before);
		// Closing with auto notify on starts exactly one new scan thread.
		assertEquals(1, started.size());
		c = start(PreferencesActivity.class, more(R.string.setting));
		clickPreference(c.get(), PreferenceSetting.KEY_SETTING_AUTO_NOTIFY);
		assertFalse(ps.isAutoNotify());
		c.pause().stop().destroy();
		// Once auto notify is off, the first scan thread is waited for, up to 5 seconds. After
		// that, closing again must leave no new live trigger thread.
		started.get(0).join(5000);
		assertFalse(started.get(0).isAlive());
		started = triggers();
		started.removeAll(before);
		assertTrue(started.isEmpty());
	}

	private static void clickPreference(PreferenceActivity act, String key) {
		ListView lv = act.getListView();
		// Matches the adapter row whose item is the same Preference object, then clicks with that
		// index as both position and id; an unknown key clicks nothing.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItem(i) == act.findPreference(key))
				lv.performItemClick(null, i, i);
		Launch.settle();
	}

	private static List<Thread> triggers() {
		List<Thread> l = new java.util.ArrayList<Thread>();
		// Thread.getAllStackTraces lists every live thread, and only the ones named "trigger-1"
		// that are still alive are kept.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("trigger-1") && t.isAlive())
				l.add(t);
		return l;
	}

	/** An empty feedback is refused, a written one reaches the server. */
	@Test
	public void feedbackIsSentAndEmptyRefused() {
		Activity edit = start(EditActivity.class, more(R.string.feedback)).get();
		assertTrue(shown(edit).contains(edit.getString(R.string.feedback)));
		// Submitting with nothing typed must keep the screen open and send nothing to the server.
		tap(edit, R.string.submit);
		assertEquals(edit.getString(R.string.you_havent_input_anything), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		assertTrue(feedbacks().isEmpty());
		// The surrounding spaces are typed on purpose: the stored content must come back trimmed.
		first(edit, EditText.class, 0).setText("  More shops please ");
		tap(edit, R.string.submit);
		assertTrue(edit.isFinishing());
		assertEquals(edit.getString(R.string.feedback_info), ShadowToast.getTextOfLatestToast());
		assertEquals("More shops please", feedbacks().get(0).Content);
	}

	private static List<OFeedback> feedbacks() {
		// Reads the feedback records back from the server through the signed-in client.
		return RpcDataAccessHelper.instance(BaseClientApp.getClient()).list(OFeedback.class, null, null, 0, 0, new RpcError());
	}

	/** A site is bound through the authorize screen (refused without a password) and unbound by a tap. */
	@Test
	public void weiboSitesBindAndUnbind() {
		ActivityController<ShareBindsActivity> c = start(ShareBindsActivity.class, more(R.string.share_via_weibo));
		Activity binds = c.get();
		Activity auth = start(ShareAuthorizeActivity.class, tap(binds, R.string.weibo_share_to_sina)).get();
		first(auth, EditText.class, 0).setText("alice@weibo");
		// An account without a password is refused with the fail toast.
		tap(auth, R.string.bind_weibo);
		assertEquals(auth.getString(R.string.fail), ShadowToast.getTextOfLatestToast());
		first(auth, EditText.class, 1).setText("secret");
		tap(auth, R.string.bind_weibo);
		assertTrue(auth.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
		// Pausing and resuming the binds screen makes it show the new binding.
		c.pause().resume();
		String sina = binds.getString(R.string.weibo_share_to_sina) + ": ";
		assertTrue(shown(binds).contains(sina + binds.getString(R.string.unbind_weibo)));
		assertTrue(BaseClientApp.getInstance().getShareInterface().hasBindedSite());
		// Tapping a bound site unbinds it in place and starts nothing; its row then offers bind
		// again.
		assertNull(tap(binds, R.string.weibo_share_to_sina));
		assertTrue(shown(binds).contains(sina + binds.getString(R.string.bind_weibo)));
		assertFalse(BaseClientApp.getInstance().getShareInterface().hasBindedSite());
	}

	/** The small screens, opened as the pages open them. */
	@Test
	public void smallScreensShowWhatTheyAreGiven() {
		mFrame = (MainFrameActivity) Launch.open(new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class));
		// Opens the screens as the pages open them, each from the intent the one before it
		// started.
		ShopActivity.startActivity(mFrame, 201L);
		Activity shop = start(ShopActivity.class, Launch.nextStarted()).get();
		Activity info = start(PassportInfoActivity.class, tap(shop, R.string.intro)).get();
		assertTrue(shown(info).contains("Golden Wok Futian\n  Flagship hot pot restaurant"));

		DetailActivity.startActivity(info, "Terms", "Be kind to the staff.");
		assertTrue(shown(start(DetailActivity.class, Launch.nextStarted()).get()).contains("Terms\n  Be kind to the staff."));

		// The classes come from the app's vis mapping, and start asserts that each resolves to
		// this module's activity.
		Intent table = new Intent(info, BaseClientApp.getVisMapping().getTableContentActivityClass());
		Activity tableAct = start(TableContentActivity.class, table).get();
		// Picking the second spinner entry and settling must fill the table with a row that starts
		// "Alice | ".
		first(tableAct, android.widget.Spinner.class, 0).setSelection(1);
		Launch.settle();
		assertTrue(shown(tableAct).contains("Alice | "));

		Intent zoom = new Intent(info, BaseClientApp.getVisMapping().getImageViewZoomActivity())
				.putExtra(com.melvavex.hiicard.client.actapp.BaseImageViewZoomActivity.EXTRA_IMAGE, "img/shop201.png");
		Activity zoomAct = start(ImageViewZoomActivity.class, zoom).get();
		assertNotNull(first(zoomAct, android.widget.ImageView.class, 0).getDrawable());

		Intent edit = BaseEditTextActivity.startActvityIntent(info, R.string.name, "Cafe",
				BaseClientApp.getVisMapping().getEditTextActivity());
		Activity editAct = start(EditTextActivity.class, edit).get();
		assertEquals("Cafe", first(editAct, EditText.class, 0).getText().toString());
		// The trailing space must be trimmed from the result that parseResultData reads back.
		first(editAct, EditText.class, 0).setText("Cafe Nero ");
		tap(editAct, R.string.ok);
		assertEquals("Cafe Nero", BaseEditTextActivity.parseResultData(shadowOf(editAct).getResultIntent()));

		// The first visit to the hiicard tab shows its tips, page by page, until OK.
		Activity tips = start(TipsActivity.class, tap(mFrame, R.string.hiicard)).get();
		tips.findViewById(R.id.btNext).performClick();
		tips.findViewById(R.id.btNext).performClick();
		tips.findViewById(R.id.btOk).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(tips).getResultCode());
		assertTrue(tips.isFinishing());
	}
}
