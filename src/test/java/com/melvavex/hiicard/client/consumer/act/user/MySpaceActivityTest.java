/*
 * Checks the My Space tab of the consumer app and the ConsumerBodyHolder view under Robolectric,
 * logged in as alice. The first test opens the main frame, switches to My Space and follows its
 * buttons: shake to show, trades, profile edit and reload. It uses click, find and text borrowed
 * from PassportPagesTest. The second test fills a bare ConsumerBodyHolder with fixed counts and
 * reads back view visibilities and count texts through shown.
 */
package com.melvavex.hiicard.client.consumer.act.user;

import static com.melvavex.hiicard.client.consumer.act.passport.PassportPagesTest.click;
import static com.melvavex.hiicard.client.consumer.act.passport.PassportPagesTest.find;
import static com.melvavex.hiicard.client.consumer.act.passport.PassportPagesTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.act.card.HiicardActivity;
import com.melvavex.hiicard.client.consumer.act.mainframe.MainFrameActivity;
import com.melvavex.hiicard.client.utils.view.ConsumerBodyHolder;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OExtraConsumer;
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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** My Space in its tab; and the self and other layouts of ConsumerBodyHolder. */
@RunWith(RobolectricTestRunner.class)
public class MySpaceActivityTest {
	@Before
	public void setUp() {
		Launch.prepare();
		ClientApp.start();
		// Unlike the Square tests, the login result is asserted non-null, so a failed login stops
		// the test in setUp.
		assertNotNull(ConsumerLoginHelper.instance(null).login("alice", "alice123", new RpcError()));
	}

	@After
	public void tearDown() {
		ClientApp.stop();
		StubServer.stop();
	}

	@Test
	public void mySpaceShowsOwnProfileEditsAndOpensHiicard() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is registered with the shadow sensor manager before the frame opens,
		// so a sensor already exists when My Space looks for one; the shake step below depends on
		// it.
		shadowOf(sm).addSensor(acc);
		MainFrameActivity frame = (MainFrameActivity) Launch.open(new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class));
		while (Launch.nextStarted() != null);
		click(find(frame.getWindow().getDecorView(), frame.getString(R.string.my_space)));
		Activity me = frame.getLocalActivityManager().getCurrentActivity();
		assertTrue(me instanceof MySpaceActivity);
		assertEquals("Alice", text(me, R.id.tvName));
		// The trade count and some other ids live in com.melvavex.share.R, while the rest come
		// from com.melvavex.R.
		assertEquals("2", text(me, com.melvavex.share.R.id.tvTrade_count));
		assertTrue(me.findViewById(R.id.llPrivate).isShown());
		assertFalse(me.findViewById(R.id.btAttend).isShown());

		// click returns the intent the view started; llShakeToShow is expected to start
		// HiicardActivity directly.
		assertEquals(HiicardActivity.class.getName(), click(me, R.id.llShakeToShow).getComponent().getClassName());
		// A reading of 30 on all three axes is sent to the listeners, and after settle the shake
		// is expected to start HiicardActivity again.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] { 30, 30, 30 }).build());
		Launch.settle();
		assertEquals(HiicardActivity.class.getName(), Launch.nextStarted().getComponent().getClassName());
		Activity trades = Launch.open(click(me, com.melvavex.share.R.id.rlTrade));
		assertNotNull(find(trades.getWindow().getDecorView(), "32.0 · Two lattes"));

		Intent edit = click(me, R.id.btEdit);
		Activity editor = Launch.open(edit);
		((EditText) find(editor.getWindow().getDecorView(), "Alice")).setText("Alicia");
		click(find(editor.getWindow().getDecorView(), editor.getString(R.string.save)));
		assertTrue(editor.isFinishing());
		// Saving writes the name before the editor finishes, so consumer 1 read from the data
		// access helper already has Alicia.
		assertEquals("Alicia", RpcDataAccessHelper.instance(ClientApp.getClient()).read(OConsumer.class, 1L, new RpcError()).Name);
		// The editor's result code is handed to My Space by hand through its shadow; the new name
		// shows only after that and settle.
		shadowOf(me).receiveResult(edit, shadowOf(editor).getResultCode(), null);
		Launch.settle();
		assertEquals("Alicia", text(me, R.id.tvName));

		// The name is changed through the data access helper without touching the screen, so only
		// the frame's reload button brings Ally into the view.
		OConsumer c = RpcDataAccessHelper.instance(ClientApp.getClient()).read(OConsumer.class, 1L, new RpcError());
		c.Name = "Ally";
		RpcDataAccessHelper.instance(ClientApp.getClient()).update(c, "id", 1L, new RpcError());
		click(find(frame.getWindow().getDecorView(), frame.getString(R.string.title_reload)));
		assertEquals("Ally", text(me, R.id.tvName));
	}

	/** Own profile: cards and private rows, own comment and message counts; others: intro, no private rows. */
	@Test
	public void consumerBodyLayoutsForSelfAndOthers() {
		ConsumerBodyHolder body = new ConsumerBodyHolder(RuntimeEnvironment.getApplication(), null);
		OExtraConsumer x = new OExtraConsumer();
		x.CountComment = 5L;
		x.CountCommentSent = 2L;
		x.CountMsg = 7L;
		x.CountMsgReceive = 3L;
		// In the other-person layout with isSelf false, the counts shown are CountCommentSent 2
		// and CountMsgReceive 3, so the expected tail is "2 3".
		body.setViewVisibilityForOther();
		body.fillExtraData(x, false);
		assertEquals("GONE GONE VISIBLE 2 3", shown(body, R.id.llPrivate, com.melvavex.share.R.id.llCards, com.melvavex.share.R.id.rlDetail));
		body.setViewVisibilityForMySelf();
		// In the own layout with isSelf true, the counts switch to CountComment 5 and CountMsg 7.
		body.fillExtraData(x, true);
		assertEquals("VISIBLE VISIBLE GONE 5 7", shown(body, R.id.llPrivate, com.melvavex.share.R.id.llCards, com.melvavex.share.R.id.rlDetail));
		// Within the own layout, rlCard is hidden while rlCoupon shows and rlBlacklist is hidden.
		assertEquals("GONE VISIBLE GONE 5 7", shown(body, com.melvavex.share.R.id.rlCard, com.melvavex.share.R.id.rlCoupon, R.id.rlBlacklist));
	}

	/** Visibility of the three views, then the comment and message counts. */
	static String shown(ConsumerBodyHolder body, int... ids) {
		// Any visibility other than VISIBLE, including INVISIBLE, is written as GONE. Each word is
		// followed by a space, then come the comment count and the message count, for example
		// "GONE GONE VISIBLE 2 3".
		StringBuilder sb = new StringBuilder();
		for (int id : ids)
			sb.append(body.getView().findViewById(id).getVisibility() == View.VISIBLE ? "VISIBLE " : "GONE ");
		return sb.append(((TextView) body.getView().findViewById(com.melvavex.share.R.id.tvComment_count)).getText()).append(' ')
				.append(((TextView) body.getView().findViewById(R.id.tvMessage_count)).getText()).toString();
	}
}
