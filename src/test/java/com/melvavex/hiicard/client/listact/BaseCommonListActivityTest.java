/*
 * Tests the shared list screens under Robolectric, logged in as alice. Passport pages open list
 * and flip screens, and rows open detail screens. Brand and shop lists page and show an empty
 * text, and list intents still work after being parcelled. page opens a screen for a passport id;
 * tap and row drain pending intents, click a view or a list row and open what that started. rows
 * renders a list as the ids of its IObject rows followed by any visible empty text.
 */
package com.melvavex.hiicard.client.listact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.Constants;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.act.FlipViewActivity;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.act.map.EventMapActivity;
import com.melvavex.hiicard.client.consumer.act.map.PassportMapActivity;
import com.melvavex.hiicard.client.consumer.act.passport.BrandActivity;
import com.melvavex.hiicard.client.consumer.act.passport.ConsumerActivity;
import com.melvavex.hiicard.client.consumer.act.passport.ShopActivity;
import com.melvavex.hiicard.client.intent.consumer.CBusinessIntents;
import com.melvavex.hiicard.client.intent.general.GHelpIntents;
import com.melvavex.hiicard.client.view.listitem.PassportItemHolder;
import com.melvavex.hiicard.logic.code.AtRelation;
import com.melvavex.hiicard.logic.data.object.*;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.server.Launch;
import com.melvavex.hiicard.server.StubServer;
import com.melvavex.hiicard.utils.ConsumerLoginHelper;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseCommonListActivityTest {
	@Before
	public void setUp() {
		Launch.prepare();
		ClientApp.start();
		ConsumerLoginHelper.instance(null).login("alice", "alice123", new RpcError());
	}

	@After
	public void tearDown() {
		ClientApp.stop();
		StubServer.stop();
	}

	/** The page screen of passport id. */
	private static Activity page(Class<?> cls, long id) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
		// The id goes into the intent through Constants.Data, the same helper
		// definitionSurvivesItsIntent uses to read a chosen id back.
		Constants.Data.putIntentExtra(i, id, null);
		return Launch.open(i);
	}

	/** Clicks the view and opens the screen it starts. */
	private static Activity tap(View v) {
		// Drains intents left from earlier steps, so the intent read after the click is the one
		// the click started.
		while (Launch.nextStarted() != null)
			;
		v.performClick();
		return Launch.open(Launch.nextStarted());
	}

	private static ListView list(View root) {
		// The root may be a flip tab or an activity's decor view; either way the rows are expected
		// in innerListView.
		return root.findViewById(R.id.innerListView);
	}

	/** The rows' ids, then the empty-list text when it shows. */
	private static String rows(View root) {
		StringBuilder sb = new StringBuilder();
		// Positions whose item is not an IObject add nothing. Each id is followed by a space, so
		// two rows read "101 201 " with a trailing space.
		for (int i = 0; i < list(root).getCount(); i++)
			if (list(root).getItemAtPosition(i) instanceof IObject)
				sb.append(((IObject) list(root).getItemAtPosition(i)).getId()).append(' ');
		TextView empty = root.findViewById(R.id.tvText);
		// The empty text is appended only while tvText is VISIBLE, so an empty list reads just
		// "Nothing found".
		return sb + (empty.getVisibility() == View.VISIBLE ? empty.getText().toString() : "");
	}

	/** Taps row pos and opens the screen it starts. */
	private static Activity row(View root, int pos) {
		while (Launch.nextStarted() != null)
			;
		// The shadow's performItemClick clicks by position, without a row view.
		shadowOf(list(root)).performItemClick(pos);
		return Launch.open(Launch.nextStarted());
	}

	/** A consumer page opens list screens and flip screens; rows come from the server, taps open them. */
	@Test
	public void listsFromPages() {
		Activity me = page(ConsumerActivity.class, 1);
		FlipViewActivity ats = (FlipViewActivity) tap(me.findViewById(R.id.rlAts));
		assertEquals("101 201 ", rows(ats.getTabView("0"))); // brands and shops followed
		// Flip tabs are keyed "0" and "1"; after switching, settle runs before the new tab's rows
		// are read.
		ats.switchMode("1");
		Launch.settle();
		assertEquals("2 ", rows(ats.getTabView("1")));
		assertEquals(ConsumerActivity.class, row(ats.getTabView("1"), 0).getClass());

		FlipViewActivity cards = (FlipViewActivity) tap(me.findViewById(R.id.llCards));
		assertEquals("703 701 ", rows(cards.getTabView("0")));
		// The right header button follows the current tab: hidden on card tab "0", it reads "Bind
		// card" on tab "1".
		View mainButton = cards.getHeader().mButtonRight;
		assertEquals(View.GONE, mainButton.getVisibility());
		cards.switchMode("1");
		Launch.settle();
		assertEquals("601 602 ", rows(cards.getTabView("1")));
		assertEquals("Bind card", ((TextView) mainButton).getText().toString());

		// create and result callbacks: "New" opens the card editor; a card made there shows on return
		BaseActivity mine = (BaseActivity) tap(me.findViewById(R.id.rlCard));
		mine.getHeader().mButtonRight.performClick();
		// The New button starts the card editor for a result. The test skips the editor, inserts a
		// card directly, then returns RESULT_OK, after which the list is expected to reload to
		// three rows.
		Intent edit = shadowOf(mine).getNextStartedActivityForResult().intent;
		OCard card = new OCard();
		card.Name = "Gym";
		card.Code = "123";
		RpcDataAccessHelper.instance(BaseClientApp.getClient()).insert(card, null, new RpcError());
		shadowOf(mine).receiveResult(edit, Activity.RESULT_OK, null);
		Launch.settle();
		assertEquals(3, list(mine.getWindow().getDecorView()).getCount());
	}

	/** Comment, coupon, member, trade and coupon class screens show their object. */
	@Test
	public void detailScreens() {
		Activity me = page(ConsumerActivity.class, 1);
		FlipViewActivity comments = (FlipViewActivity) tap(me.findViewById(R.id.rlComment));
		// Each detail screen is reached through row 0 of its list, and its described text is
		// matched as "Label: value" lines.
		assertTrue(Launch.describe(row(comments.getTabView("0"), 0)).contains("Content: Tasty broth, quick service."));
		Activity coupons = tap(me.findViewById(R.id.rlCoupon));
		assertTrue(Launch.describe(row(coupons.getWindow().getDecorView(), 0)).contains("Code: CP-951-GW\n  Status: Valid"));
		FlipViewActivity cards = (FlipViewActivity) tap(me.findViewById(R.id.llCards));
		assertTrue(Launch.describe(row(cards.getTabView("0"), 0)).contains("Brand: StarScreen Cinemas\n  Card number: M0103000001"));
		Activity trades = tap(me.findViewById(R.id.rlTrade));
		assertTrue(Launch.describe(row(trades.getWindow().getDecorView(), 0)).contains("Shop: Golden Wok Futian\n  Amount: 128.5"));
		// The coupon class screen is found through the class mapping rather than named, and opened
		// for id 901.
		assertTrue(Launch.describe(page(BaseClientApp.getVisMapping().getActivityClass(OCouponCls.class), 901))
				.contains("Name: 20% off hot pot"));
	}

	/** A brand's or shop's lists keep to its family (server biz_family); a full page offers more, the page after the last adds none. */
	@Test
	public void bizListsPagingAndEmptyText() {
		// Brand 102's events, brand 101's trades and shop 203's coupons each hold one row of their
		// own. Shop 204 has no comments, so only the empty text shows.
		assertEquals("502 ", rows(tap(page(BrandActivity.class, 102).findViewById(R.id.rlEvent)).getWindow().getDecorView()));
		assertEquals("1101 ", rows(tap(page(BrandActivity.class, 101).findViewById(R.id.rlTrade)).getWindow().getDecorView()));
		assertEquals("953 ", rows(tap(page(ShopActivity.class, 203).findViewById(R.id.rlCoupon)).getWindow().getDecorView()));
		assertEquals("Nothing found", rows(tap(page(ShopActivity.class, 204).findViewById(R.id.rlComment)).getWindow().getDecorView()));

		for (int i = 0; i < SpringList.PAGE_SIZE - 2; i++) { // shop 201 has 2 comments: make a full page
			OComment c = new OComment();
			c.ToId = 201L;
			c.Content = "c" + i;
			RpcDataAccessHelper.instance(BaseClientApp.getClient()).insert(c, null, new RpcError());
		}
		View comments = tap(page(ShopActivity.class, 201).findViewById(R.id.rlComment)).getWindow().getDecorView();
		ListView lv = list(comments);
		// Trace with PAGE_SIZE as N: the first page shows N rows plus the more button, so N + 1
		// items. Clicking the button at position N asks for the next page. That page is empty, so
		// the button goes and the count falls to N.
		assertEquals(SpringList.PAGE_SIZE + 1, lv.getCount()); // rows and the "more" button
		((TextView) lv.getAdapter().getView(SpringList.PAGE_SIZE, null, lv)).performClick();
		Launch.settle();
		assertEquals(SpringList.PAGE_SIZE, lv.getCount());
		// Splitting on spaces drops the trailing empty token, so exactly N ids and no empty text
		// remain.
		assertEquals(SpringList.PAGE_SIZE, rows(comments).split(" ").length);
	}

	/** A definition works after its intent is parcelled: notification code, rows; for-result mode returns the tapped row. */
	@Test
	public void definitionSurvivesItsIntent() {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted under R.string.X_new_coupons, the same id the list intent
		// carries; opening the list is expected to cancel it, leaving the manager with none.
		nm.notify(R.string.X_new_coupons, new Notification.Builder(app).setSmallIcon(R.drawable.app_icon).build());
		Parcel p = Parcel.obtain();
		CBusinessIntents.listCoupon(app, null, R.string.X_new_coupons).writeToParcel(p, 0);
		// The Parcel is rewound to position 0 before reading, so the screen opens from an intent
		// rebuilt from the bytes just written.
		p.setDataPosition(0);
		Activity coupons = Launch.open(Intent.CREATOR.createFromParcel(p));
		assertEquals("951 ", rows(coupons.getWindow().getDecorView()));
		assertEquals(0, shadowOf(nm).size());

		// listBrandForCardBind opens the brand list in for-result mode. Tapping row 1 finishes it
		// with RESULT_OK and puts the tapped brand's id in the result intent.
		Activity brands = Launch.open(GHelpIntents.listBrandForCardBind(coupons));
		shadowOf(list(brands.getWindow().getDecorView())).performItemClick(1); // brands by name: 102, 101, ...
		assertTrue(brands.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(brands).getResultCode());
		assertEquals(Long.valueOf(101), Constants.Data.getIntentId(shadowOf(brands).getResultIntent()));
	}

	/** AtRelation's bits; VisualManager's map screens and class lookups (a subclass takes its superclass's entry). */
	@Test
	public void rules() {
		// setAt adds or removes the AT bit and leaves FAN as it is.
		assertEquals(AtRelation.AT | AtRelation.FAN, AtRelation.setAt(AtRelation.FAN, true));
		assertEquals(AtRelation.FAN, AtRelation.setAt(AtRelation.AT | AtRelation.FAN, false));
		assertTrue(AtRelation.isFan(3) && !AtRelation.isAt(2));
		assertEquals(PassportMapActivity.class, BaseClientApp.getVisMapping().getMapActivityClass(OShop.class));
		assertEquals(PassportMapActivity.class, BaseClientApp.getVisMapping().getMapActivityClass(OConsumer.class));
		assertEquals(EventMapActivity.class, BaseClientApp.getVisMapping().getMapActivityClass(OEvent.class));
		assertNull(BaseClientApp.getVisMapping().getMapActivityClass(OCard.class));
		// getMapActivityClass returns null both for a class without a map screen and for null
		// itself.
		assertNull(BaseClientApp.getVisMapping().getMapActivityClass(null));
		assertEquals(PassportItemHolder.class, BaseClientApp.getVisMapping().getItemViewClass(OShop.class));
		// OBiz has no page activity of its own in the mapping.
		assertNull(BaseClientApp.getVisMapping().getActivityClass(OBiz.class));
	}
}
