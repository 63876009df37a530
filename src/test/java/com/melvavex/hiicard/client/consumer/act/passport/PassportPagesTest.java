/*
 * Tests for the shop, brand and consumer pages, each reached by tapping a list row as the app
 * does, with alice (account 1) signed in against the stub server. They check the text each page
 * shows, the intent each row starts, and that the follow and join buttons follow the server's
 * stored relation. server() reads those relations straight from the stub server through the
 * client's RPC invoker, for comparison with what the page shows. The public static helpers are
 * also used by other tests; MainFrameActivityTest imports find.
 */
package com.melvavex.hiicard.client.consumer.act.passport;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.act.biz.MemberActivity;
import com.melvavex.hiicard.client.intent.consumer.CBrandIntents;
import com.melvavex.hiicard.client.intent.consumer.CShopIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.data.object.OExtraBrand;
import com.melvavex.hiicard.logic.data.object.OExtraShop;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.server.SpecifiedLoader;
import com.melvavex.hiicard.server.Launch;
import com.melvavex.hiicard.server.StubServer;
import com.melvavex.hiicard.utils.ConsumerLoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shop, brand and consumer pages, opened from list rows as the program does. */
@RunWith(RobolectricTestRunner.class)
public class PassportPagesTest {
	@Before
	public void setUp() {
		Launch.prepare();
		ClientApp.start();
		// Asserting the login result makes a failed sign-in stop the test here rather than later
		// on a page.
		assertNotNull(ConsumerLoginHelper.instance(null).login("alice", "alice123", new RpcError()));
	}

	@After
	public void tearDown() {
		ClientApp.stop();
		StubServer.stop();
	}

	/** Taps the list row of the record with this id and opens what it starts. */
	public static Activity tapRow(Activity list, long id) {
		// Rows are matched by adapter item id rather than position; the item click passes a null
		// view. An id that is not listed fails with AssertionError naming it.
		ListView lv = (ListView) list.findViewById(R.id.innerListView);
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItemId(i) == id) {
				lv.performItemClick(null, i, id);
				return Launch.open(Launch.nextStarted());
			}
		throw new AssertionError("no row " + id);
	}

	/** Clicks the view and returns the intent it started (null if none). */
	public static Intent click(View v) {
		// Asserting first turns a missing view id into an assertion failure rather than an
		// exception from performClick.
		assertNotNull(v);
		v.performClick();
		Launch.settle();
		return Launch.nextStarted();
	}

	public static Intent click(Activity act, int id) {
		return click(act.findViewById(id));
	}

	public static View find(View v, String text) {
		// Requires the whole text to be equal, with no check for a click listener, and returns the
		// first depth-first match.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null)
				return f;
		}
		return null;
	}

	public static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	static Activity shop201() {
		// Shop 201 is found by id in the hot-shops list, so the row order does not matter.
		return tapRow(Launch.open(CShopIntents.listHotShops(RuntimeEnvironment.getApplication())), 201);
	}

	static SpecifiedLoader server() {
		return SpecifiedLoader.instance(ClientApp.getClient().getRpcInvoker());
	}

	@Test
	public void shopPageShowsShopAndOpensItsRows() {
		Activity shop = shop201();
		assertEquals("Golden Wok Futian", text(shop, R.id.tvName));
		assertEquals("Golden Wok", text(shop, R.id.tvBrand));
		assertEquals("1", text(shop, R.id.tvBizCoupon_count));
		assertEquals("1", text(shop, R.id.tvTrade_count));
		// Alice already follows shop 201, so the button offers to remove the attention.
		assertEquals(shop.getString(R.string.remove_attention), text(shop, R.id.btAttend));
		Intent brand = click(shop, R.id.rlBrand);
		assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
		assertEquals(101L, brand.getLongExtra("data.id", 0));
		String[] titles = { "Branches", "Member", "Fans", "Events", "Comment", "My coupon", "Trade history" };
		int[] rows = { R.id.rlBranch, R.id.rlMem, R.id.rlFan, R.id.rlEvent, R.id.rlComment, R.id.rlCoupon, R.id.rlTrade };
		for (int i = 0; i < rows.length; i++)
			assertEquals(titles[i], ListDefineSpring.fromIntent(click(shop, rows[i])).getTitle());
		assertNotNull(find(Launch.open(click(shop, R.id.rlCoupon)).getWindow().getDecorView(), "20% off hot pot"));
		Intent map = click(shop, R.id.rlAddress);
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// The address row starts ACTION_VIEW with a geo URI whose latitude begins 22.5.
		assertTrue(map.getDataString().startsWith("geo:22.5"));
	}

	@Test
	public void brandPageJoinsClubAndOpensBenefitsLoyaltyCards() {
		Activity brand = Launch.open(click(shop201(), R.id.rlBrand));
		assertEquals("Golden Wok", text(brand, R.id.tvName));
		Intent vip = click(brand, R.id.llVipBenifit);
		assertEquals(PassportInfoActivity.class.getName(), vip.getComponent().getClassName());
		assertNotNull(find(Launch.open(vip).getWindow().getDecorView(), "Members get 10% off every bill and a free dessert on their birthday."));
		Intent loyalty = click(brand, R.id.rlLoyalty);
		assertEquals(MemberActivity.class.getName(), loyalty.getComponent().getClassName());
		assertNotNull(find(Launch.open(loyalty).getWindow().getDecorView(), "Score: 340"));
		Activity cards = Launch.open(click(brand, R.id.rlCard));
		assertNotNull(find(cards.getWindow().getDecorView(), "Gold member"));

		// Brand 104 has no member benefit, so its benefit row starts nothing and shows the
		// needs-hiicard toast instead.
		Activity plain = tapRow(Launch.open(CBrandIntents.listBrandHot(RuntimeEnvironment.getApplication())), 104);
		assertNull(click(plain, R.id.llVipBenifit));
		assertEquals(plain.getString(R.string.member_benefit_needs_hiicard), ShadowToast.getTextOfLatestToast());
	}

	/** Attention and club switches: button state follows the server, a failed call leaves it. */
	@Test
	public void linkSwitchesToggleOnServer() {
		Activity shop = shop201();
		// Each click flips the label, and the server's AtRelation for account 1 and shop 201 must
		// flip with it, from 1 to 0 and back.
		click(shop, R.id.btAttend);
		assertEquals(shop.getString(R.string.add_attention), text(shop, R.id.btAttend));
		assertEquals(0, (int) server().readExtra(OExtraShop.class, 1L, 201L, new RpcError()).AtRelation);
		click(shop, R.id.btAttend);
		assertEquals(shop.getString(R.string.remove_attention), text(shop, R.id.btAttend));
		assertEquals(1, (int) server().readExtra(OExtraShop.class, 1L, 201L, new RpcError()).AtRelation);

		Activity brand = tapRow(Launch.open(CBrandIntents.listBrandHot(RuntimeEnvironment.getApplication())), 104);
		assertEquals(brand.getString(R.string.join_club), text(brand, R.id.btJoin));
		click(brand, R.id.btJoin);
		assertEquals(brand.getString(R.string.quit_club), text(brand, R.id.btJoin));
		assertEquals(1, (int) server().readExtra(OExtraBrand.class, 1L, 104L, new RpcError()).IsMemberInt);
		click(brand, R.id.btJoin);
		assertEquals(brand.getString(R.string.join_club), text(brand, R.id.btJoin));
		assertEquals(0, (int) server().readExtra(OExtraBrand.class, 1L, 104L, new RpcError()).IsMemberInt);

		// With the server stopped, the join call fails: the label stays join_club, the button
		// stays enabled, and some toast is shown.
		StubServer.stop();
		click(brand, R.id.btJoin);
		assertEquals(brand.getString(R.string.join_club), text(brand, R.id.btJoin));
		assertTrue(brand.findViewById(R.id.btJoin).isEnabled());
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ownConsumerPageOffersNoFollow() {
		// Account 1 is alice, listed among shop 201's fans; her own page must not show a follow
		// button.
		Activity me = tapRow(Launch.open(click(shop201(), R.id.rlFan)), 1);
		assertEquals("Alice", text(me, R.id.tvName));
		assertFalse(me.findViewById(R.id.btAttend).isShown());
	}

	/** A brand counts the events its Events row lists: Bean There's are held at its shop 203. */
	@Test
	public void brandCountsEventsAsItsRowLists() {
		Activity brand = tapRow(Launch.open(CBrandIntents.listBrandHot(RuntimeEnvironment.getApplication())), 102);
		assertEquals("1", text(brand, R.id.tvEvent_count));
	}

	@Test
	public void consumerPageShowsOthersProfileAndOpensItsRows() {
		// Carol, account 3, is another user: her page offers follow and hides the private section,
		// and each of her rows starts an intent with a component.
		Activity con = tapRow(Launch.open(click(shop201(), R.id.rlFan)), 3);
		assertEquals("Carol", text(con, R.id.tvName));
		assertEquals("Weekend shopper", text(con, com.melvavex.share.R.id.tvIntro));
		assertEquals("2", text(con, com.melvavex.share.R.id.tvComment_count));
		assertEquals(con.getString(R.string.add_attention), text(con, R.id.btAttend));
		assertFalse(con.findViewById(R.id.llPrivate).isShown());
		int[] rows = { R.id.llCards, R.id.rlAts, R.id.rlEvent, R.id.rlHiikeFans, R.id.rlHiikeAts, R.id.rlComment, R.id.rlCoupon,
				R.id.rlCard, R.id.rlTrade, R.id.rlCheckIn, R.id.rlMessage };
		for (int r : rows)
			assertNotNull(click(con, r).getComponent());
		Activity ats = Launch.open(click(con, R.id.rlHiikeAts));
		assertNotNull(find(ats.getWindow().getDecorView(), "Alice"));
	}
}
