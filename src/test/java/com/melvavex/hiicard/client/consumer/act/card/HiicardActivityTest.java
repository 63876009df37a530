/*
 * Robolectric tests of the hiicard page, which shows the consumer's member code and switches to a
 * trade authorization code on request. setUp starts the server and app, logs in and settles;
 * tearDown stops them. The page is reached either as a main-frame tab through tap() or opened
 * directly. Its state is read by code(), which pairs the shown code with the trade button's label.
 * Timing checks sleep real time before settling.
 */
package com.melvavex.hiicard.client.consumer.act.card;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.android.hintview.TipsVisualSet;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.act.mainframe.MainFrameActivity;
import com.melvavex.hiicard.client.consumer.act.other.TipsActivity;
import com.melvavex.hiicard.client.utils.TradeAuthUtils;
import com.melvavex.hiicard.logic.data.object.OTrade;
import com.melvavex.hiicard.logic.data.object.OTradeAuth;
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
public class HiicardActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The hiicard page under test, set by tap() or opened directly; code() reads from it.
	 */
	private Activity page;

	@Before
	public void setUp() {
		Launch.prepare();
		ClientApp.start();
		ConsumerLoginHelper.instance(null).login("alice", "alice123", new RpcError());
		Launch.settle();
	}

	@After
	public void tearDown() {
		ClientApp.stop();
		StubServer.stop();
	}

	/**
	 * Depth-first search for a Button whose text equals the given text exactly, returning the
	 * first one found in child order, or null.
	 */
	private static View byText(View v, String text) {
		if (v instanceof Button && text.equals(((Button) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = byText(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Joins the code text and the trade button's label, as in "Member code ... / Hiicard trade
	 * start", so one string shows both states.
	 */
	private String code() {
		return ((TextView) page.findViewById(R.id.tvCode)).getText() + " / "
				+ ((Button) page.findViewById(R.id.btGetTradeAuth)).getText();
	}

	/**
	 * Clicks the named tab, settles, and takes the frame's current activity as the page, so it
	 * must run before code() after each switch.
	 */
	private void tap(MainFrameActivity main, String tab) {
		byText(main.getWindow().getDecorView(), tab).performClick();
		Launch.settle();
		page = main.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void hiicardTab() throws InterruptedException {
		MainFrameActivity main = (MainFrameActivity) Launch.open(new Intent(app, MainFrameActivity.class));
		while (Launch.nextStarted() != null);
		// The empty loop above drains screens started while the frame opened, so the first start
		// seen after this tab visit is the tips screen.
		tap(main, "Hiicard");
		Intent tips = Launch.nextStarted();
		assertEquals(TipsActivity.class.getName(), tips.getComponent().getClassName());
		assertTrue(tips.getSerializableExtra(TipsVisualSet.EXTRA_TIPS) instanceof HiicardActivityTips);
		assertEquals("Member code HC0000000001 / Hiicard trade start", code());
		assertNotNull(((ImageView) page.findViewById(R.id.ivHiicard)).getDrawable());

		// Asking for trade authorization replaces the member code with an auth code and relabels
		// the button to end the trade.
		page.findViewById(R.id.btGetTradeAuth).performClick();
		Launch.settle();
		String auth = "Auth code " + TradeAuthUtils.getActiveTradeAuth().AuthorizationCode + " / Hiicard trade end";
		assertEquals(auth, code());
		tap(main, "My space");
		// a trade at the till while the page is away: back in front, its updates scan (every 10 s) finds it
		assertNotNull(RpcDataAccessHelper.instance(ClientApp.getClient()).insert(new OTrade(), null, new RpcError()));
		// Back on the tab, the inserted trade is not yet seen, and no tips screen starts again.
		tap(main, "Hiicard");
		assertEquals(auth, code());
		assertNull(Launch.nextStarted()); // tips only the first time
		// Sleeps one second past the page's scan interval, which resources give in seconds; an
		// interval of 10 gives 11 000 ms, after which the page is expected back on its member
		// code.
		Thread.sleep(1000 * (app.getResources().getInteger(R.integer.values_interval_hiicard_page) + 1));
		Launch.settle();
		assertEquals("Member code HC0000000001 / Hiicard trade start", code());
		tap(main, "My space"); // away, the page's scan stops

		Activity tipsPage = Launch.open(tips);
		// The tips run over three pages: Next advances from 1/3 and 2/3, and OK closes at 3/3 with
		// result OK.
		for (String n : new String[] { "1/3", "2/3", "3/3" }) {
			assertTrue(Launch.describe(tipsPage).contains(n + ": "));
			tipsPage.findViewById(n.equals("3/3") ? R.id.btOk : R.id.btNext).performClick();
		}
		assertTrue(tipsPage.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(tipsPage).getResultCode());
	}

	@Test
	public void tradeAuthEndsOrExpires() throws InterruptedException {
		// Opens the page directly rather than as a tab.
		page = Launch.open(new Intent(app, HiicardActivity.class));
		View button = page.findViewById(R.id.btGetTradeAuth);
		button.performClick();
		Launch.settle();
		assertTrue(code().startsWith("Auth code "));
		button.performClick(); // ends it
		assertEquals("Member code HC0000000001 / Hiicard trade start", code());
		assertNull(TradeAuthUtils.getActiveTradeAuth());

		// Requests a fresh authorization.
		button.performClick();
		Launch.settle();
		String first = code();
		View pull = page.findViewById(R.id.pull_down_view); // pulled down, it is renewed
		// Touching down at y 0 and lifting at the view's full height makes a pull-down drag, which
		// renews the authorization with a different code.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, pull.getHeight(), 0));
		Launch.settle();
		assertNotEquals(first, code());
		OTradeAuth ta = TradeAuthUtils.getActiveTradeAuth();
		assertTrue(code().startsWith("Auth code " + ta.AuthorizationCode));
		// Moving the creation time back by the full life, in milliseconds, puts its end in the
		// past; a 60 s life would move it 60 000 ms earlier. The 1.1 s real sleep then lets the
		// countdown run.
		ta.CreateTime -= ta.LifeSpanInSecond * 1000; // its life is over: the countdown ends it
		Thread.sleep(1100);
		Launch.settle();
		assertEquals("Member code HC0000000001 / Hiicard trade start", code());
		assertNull(TradeAuthUtils.getActiveTradeAuth());
	}
}
