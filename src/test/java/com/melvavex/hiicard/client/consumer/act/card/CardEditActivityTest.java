/*
 * Robolectric tests for the consumer's card screens: the card list, editing, reading, updating and
 * deleting a card, code validation and barcode scanning. Screens that start each other for a
 * result are chained by two helpers. started() clicks a view and records the request, and answer()
 * hands the started screen's result code and intent back to the caller. scan() paints a barcode as
 * a camera frame and runs the decode screen on it, so a scanned code reaches the editor through
 * the same result path. setUp starts the server and app and logs in; tearDown stops both.
 */
package com.melvavex.hiicard.client.consumer.act.card;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.melvavex.android.barcode.camera.CameraStandIn;
import com.melvavex.hiicard.client.CardCheckUtils;
import com.melvavex.hiicard.client.Constants;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.act.adaptable.CommonListActivity;
import com.melvavex.hiicard.client.consumer.act.barcode.DecodeBarcodeActivity;
import com.melvavex.hiicard.client.consumer.act.mainframe.MainFrameActivity;
import com.melvavex.hiicard.client.consumer.act.mainframe.MainMode;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OCard;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.server.Launch;
import com.melvavex.hiicard.server.StubServer;
import com.melvavex.hiicard.utils.ConsumerLoginHelper;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardEditActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();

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

	/** Starts what the view's click starts for a result, answered by the started screen's result. */
	private IntentForResult started(Activity act, int viewId, int dialogItem) {
		act.findViewById(viewId).performClick();
		if (dialogItem >= 0)
			shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(dialogItem);
		Launch.nextStarted();
		return shadowOf(act).getNextStartedActivityForResult();
	}

	private static void answer(Activity caller, IntentForResult req, Activity callee) {
		// Passes the callee's result code and data to the caller as the answer to that request,
		// then settles so the caller's follow-up work finishes.
		shadowOf(caller).receiveResult(req.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
		Launch.settle();
	}

	/** What the camera sees of a barcode: its luminance, black bars on white. */
	private static Activity scan(Intent intent, String text, BarcodeFormat format) throws Exception {
		// The writer is asked for 240 by 120, and the loops below use the matrix's own width and
		// height.
		BitMatrix m = new MultiFormatWriter().encode(text, format, 240, 120);
		byte[] y = new byte[m.getWidth() * m.getHeight()];
		// Fills one luminance byte per pixel in row order: index i is column i % width and row i /
		// width, so with width 240, byte 481 is column 1 of row 2. Set bits become 0 (black) and
		// clear ones 255 (white).
		for (int i = 0; i < y.length; i++)
			y[i] = (byte) (m.get(i % m.getWidth(), i / m.getWidth()) ? 0 : 255);
		CameraStandIn.offer(y, m.getWidth(), m.getHeight());
		Activity act = Robolectric.buildActivity(DecodeBarcodeActivity.class, intent).setup().get();
		// Advances the main looper by two frame periods so the decode screen receives frames of
		// the offered image.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * CameraStandIn.FRAME_MS));
		return act;
	}

	@Test
	public void myCards() throws Exception {
		MainFrameActivity main = (MainFrameActivity) Launch.open(new Intent(app, MainFrameActivity.class));
		main.switchMode(MainMode.MODE_MYSPACE);
		Launch.settle();
		while (Launch.nextStarted() != null);
		// The empty loop above drains screens started on the way, so the next started intent after
		// this click is the card list.
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.rlCard).performClick();
		// The card list is built through a controller that is kept, because its lifecycle is
		// replayed at the end of the test.
		ActivityController<CommonListActivity> cards = Robolectric.buildActivity(CommonListActivity.class, Launch.nextStarted()).setup();
		BaseActivity list = cards.get();
		Launch.settle();
		assertTrue(Launch.describe(list).contains("Golden Wok\n  Gold member\n  City library card\n  Typed by hand\n  My card"));

		list.getHeader().mButtonRight.performClick(); // New
		// The new-card editor is started for a result, so its saved card goes back to the list
		// through answer() later.
		IntentForResult newCard = shadowOf(list).getNextStartedActivityForResult();
		Activity edit = Launch.open(newCard.intent);
		// Header chooser item 1 opens a screen to type the brand by hand; its text field is filled
		// and its OK button clicked before answering.
		IntentForResult req = started(edit, R.id.header, 1); // type the brand
		Activity typed = Launch.open(req.intent);
		for (View v : ((ViewGroup) typed.findViewById(android.R.id.content)).getTouchables())
			if (v instanceof EditText)
				((EditText) v).setText("Gym card");
			else if (v instanceof Button && "OK".contentEquals(((Button) v).getText()))
				v.performClick();
		answer(edit, req, typed);
		// Scanning answers the editor with the decoded EAN-13 code and its format.
		req = started(edit, R.id.ibScan, -1);
		answer(edit, req, scan(req.intent, "6901234567892", BarcodeFormat.EAN_13));
		// A four-byte file in the cache directory is returned as the gallery pick for the front
		// face.
		File png = new File(app.getCacheDir(), "face.png");
		try (FileOutputStream o = new FileOutputStream(png)) {
			o.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		}
		req = started(edit, R.id.vgAddFront, 1); // from the gallery
		shadowOf(edit).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// With brand, code and front face set, the editor still offers to select the card back.
		assertTrue(Launch.describe(edit).contains("Gym card\n  6901234567892\n  Select card back\n  Save"));
		edit.findViewById(R.id.btSave).performClick();
		Launch.settle();
		assertTrue(edit.isFinishing());
		// The finished editor's result goes back to the list, which then shows the new card among
		// the others.
		answer(list, newCard, edit);
		assertTrue(Launch.describe(list).contains("Typed by hand\n  Gym card\n  My card"));

		((ListView) list.findViewById(R.id.innerListView)).performItemClick(null, 2, 0);
		// Item 2 of the list opens the new card; its data holds the scanned format and a front
		// face stored under an "img/" path.
		Intent open = Launch.nextStarted();
		OCard card = (OCard) Constants.Data.getIntentData(open);
		assertEquals("EAN_13", card.Format);
		assertTrue(card.FrontFace.startsWith("img/"));
		Activity read = Launch.open(open);
		// Update is started for a result from the read screen, and the new comment shows there
		// once the editor's result is answered.
		req = started(read, R.id.btUpdate, -1);
		Activity update = Launch.open(req.intent);
		((TextView) update.findViewById(R.id.etComments)).setText("Gold now");
		update.findViewById(R.id.btSave).performClick();
		Launch.settle();
		answer(read, req, update);
		assertTrue(Launch.describe(read).contains("Gym card\n  6901234567892\n  Gold now\n  Update\n  Delete"));

		// Delete asks for confirmation; after the positive button, the read screen finishes and
		// the server no longer returns the card.
		read.findViewById(R.id.btDelete).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Launch.settle();
		assertTrue(read.isFinishing());
		RpcError err = new RpcError();
		assertNull(RpcDataAccessHelper.instance(ClientApp.getClient()).read(OCard.class, card.getId(), err));
		// Replaying pause through resume on the kept list controller makes the list reload without
		// the deleted card.
		cards.pause().stop().restart().resume(); // back on the list, the card is gone
		Launch.settle();
		assertTrue(Launch.describe(list).contains("Typed by hand\n  My card"));
	}

	@Test
	public void brandIsCheckedBeforeCode() {
		Activity edit = Launch.open(new Intent(app, CardEditActivity.class));
		TextView code = edit.findViewById(R.id.etCardNum_content);
		code.setText("Caf\u00e9"); // not CODE_128, the blank card's format
		// Saving with no brand reports the missing brand first, even though the code is also
		// invalid.
		edit.findViewById(R.id.btSave).performClick();
		assertEquals(app.getString(R.string.you_havent_selected_brand), ShadowToast.getTextOfLatestToast());
		IntentForResult req = started(edit, R.id.header, 0); // pick the brand from the list
		Activity brands = Launch.open(req.intent);
		((ListView) brands.findViewById(R.id.innerListView)).performItemClick(null, 0, 0);
		answer(edit, req, brands);
		// Picking list item 0 sets the brand, so the next save reaches the code check: the
		// accented text fails it, and then an empty code gives its own message.
		assertTrue(Launch.describe(edit).contains("Bean There Cafe"));
		edit.findViewById(R.id.btSave).performClick();
		assertEquals(app.getString(R.string.code_content_error), ShadowToast.getTextOfLatestToast());
		code.setText("");
		edit.findViewById(R.id.btSave).performClick();
		assertEquals(app.getString(R.string.code_cannot_be_empty), ShadowToast.getTextOfLatestToast());
		// None of the failed saves finishes the editor.
		assertFalse(edit.isFinishing());
	}

	@Test
	public void deletedFaceIsNotSaved() throws Exception {
		Activity edit = Launch.open(new Intent(app, CardEditActivity.class));
		IntentForResult req = started(edit, R.id.header, 0); // pick the brand from the list
		Activity brands = Launch.open(req.intent);
		((ListView) brands.findViewById(R.id.innerListView)).performItemClick(null, 0, 0);
		answer(edit, req, brands);
		((TextView) edit.findViewById(R.id.etCardNum_content)).setText("LIB-77");
		File png = new File(app.getCacheDir(), "face.png");
		try (FileOutputStream o = new FileOutputStream(png)) {
			o.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		}
		req = started(edit, R.id.vgAddFront, 1); // from the gallery, then deleted again
		shadowOf(edit).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// Deleting the front face after picking it must leave the saved card with no front face;
		// the card is read back below by its code.
		edit.findViewById(R.id.vgFrontFace).findViewById(R.id.ibDelete).performClick();
		edit.findViewById(R.id.btSave).performClick();
		Launch.settle();
		assertTrue(edit.isFinishing());
		OCard saved = RpcDataAccessHelper.instance(ClientApp.getClient()).list(OCard.class,
				ConditionBuilder.createInstance().appendEqual("code", "LIB-77").getResult(), null, 0, 0, new RpcError()).get(0);
		assertTrue(saved.FrontFace == null || saved.FrontFace.isEmpty());
	}

	@Test
	public void codeChecksAndScans() throws Exception {
		// Each row pairs a valid and an invalid code for one format, and most invalid codes differ
		// by length or character set. For 6901234567892, the first twelve digits weighted
		// 1,3,1,3... sum to 128, so the EAN-13 check digit is (10 - 8) % 10 = 2 and a code ending
		// in 3 fails.
		String[][] cases = { // format, valid code, invalid code
				{ "EAN_13", "6901234567892", "690123456789" }, { "EAN_8", "96385074", "9638507A" },
				{ "EAN_13", "6901234567892", "6901234567893" }, // a wrong check digit
				{ "UPC_A", "036000291452", "03600029145" }, { "UPC_E", "01234565", "0123456" },
				{ "ITF", "00123456", "0012345" }, { "CODE_39", "AB-12 $/+%.", "ab12" },
				{ "CODE_128", "LIB-000042 x", "LIB\u00e9" }, { "QR_CODE", "any text: \u00e9", "" } };
		for (String[] c : cases) {
			assertTrue(c[0], CardCheckUtils.isCodeStringValid(app, c[1], c[0]));
			assertFalse(c[0], CardCheckUtils.isCodeStringValid(app, c[2], c[0]));
		}

		Intent intent = new Intent(app, DecodeBarcodeActivity.class);
		// The decode screen returns the format and the decoded text under the "format" and
		// "context" extras.
		Activity act = scan(intent, "HC0000000002", BarcodeFormat.QR_CODE);
		assertEquals("QR_CODE", shadowOf(act).getResultIntent().getStringExtra("format"));
		assertEquals("HC0000000002", shadowOf(act).getResultIntent().getStringExtra("context"));
		act = scan(intent, "LIB-000042", BarcodeFormat.CODE_128); // not a QR or product code
		// A CODE_128 frame leaves the decode screen open instead of returning a result.
		assertFalse(act.isFinishing());
	}
}
