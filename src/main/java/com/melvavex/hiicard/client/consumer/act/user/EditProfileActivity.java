/*
 * Builds a scrolling form in code from the OConsumer in the intent's "data" extra, one label and
 * text field per editable value. save checks the nickname, builds a new OConsumer from the
 * original plus the field values, and updates it on the server from a worker thread. Only when the
 * server reports changed rows is that object written to the local store. The outcome is posted
 * back to the main thread, which re-enables the button and either finishes with RESULT_OK or shows
 * the error.
 */
package com.melvavex.hiicard.client.consumer.act.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;

/**
 * Edits the own profile (the OConsumer in extra "data"): name, intro, mobile, email, address. Save
 * writes it on the server, then locally, and finishes with RESULT_OK.
 */
public class EditProfileActivity extends BaseActivity {

	private OConsumer mConsumer;
	private EditText mEtName, mEtIntro, mEtMobile, mEtEmail, mEtAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.profile);
		// The result is canceled up front so leaving by back reports no change; only a successful
		// save sets RESULT_OK.
		setResult(RESULT_CANCELED);
		// The screen requires this extra: the fields below read its values directly.
		mConsumer = (OConsumer) getIntent().getSerializableExtra("data");
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		// setPadding takes raw pixels, not density-independent units.
		ll.setPadding(16, 16, 16, 16);
		mEtName = addField(ll, R.string.nickname, mConsumer.Name);
		mEtIntro = addField(ll, R.string.self_intro, mConsumer.Intro);
		mEtMobile = addField(ll, R.string.mobile, mConsumer.Mobile);
		mEtEmail = addField(ll, R.string.email, mConsumer.Email);
		mEtAddress = addField(ll, R.string.address, mConsumer.Address);
		Button save = new Button(this);
		save.setText(R.string.save);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save(v);
			}
		});
		ll.addView(save);
		ScrollView sv = new ScrollView(this);
		sv.addView(ll);
		setContentView(sv);
	}

	/**
	 * Adds a label and an editable field under it to ll and returns the field so save can read it
	 * later.
	 */
	private EditText addField(LinearLayout ll, int labelRes, String value) {
		TextView tv = new TextView(this);
		tv.setText(labelRes);
		ll.addView(tv);
		EditText et = new EditText(this);
		et.setText(value);
		ll.addView(et);
		return et;
	}

	private void save(final View button) {
		// Only the nickname is required; a name of only spaces counts as empty. The other fields
		// may be saved empty.
		if (mEtName.getText().toString().trim().length() == 0) {
			NotificationUtils.showToast(this, R.string.nickname_cannot_be_empty);
			return;
		}
		final OConsumer c = new OConsumer();
		// The new object starts from mConsumer's values via copyTo and then takes the edited
		// fields; mConsumer itself is not assigned here, so a failed save leaves it as loaded.
		mConsumer.copyTo(c);
		// Only the name is trimmed; the other fields are saved as typed.
		c.Name = mEtName.getText().toString().trim();
		c.Intro = mEtIntro.getText().toString();
		c.Mobile = mEtMobile.getText().toString();
		c.Email = mEtEmail.getText().toString();
		c.Address = mEtAddress.getText().toString();
		// Disabling the button stops a second save from starting while the first is still running.
		button.setEnabled(false);
		new Thread() {
			@Override
			public void run() {
				final RpcError err = new RpcError();
				// Update keyed on column "id" equal to c.Id; rows is the count the server reports
				// changed, and err is filled on failure.
				final int rows = RpcDataAccessHelper.instance(ClientApp.getClient()).update(c, "id", c.Id, err);
				if (rows > 0) {
					// The local store is written only after the server accepted the update, so it
					// does not hold edits the server lacks.
					DataAccessHelper.instance(ClientApp.getClient()).insertOrUpdate(c);
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						button.setEnabled(true);
						if (rows > 0) {
							setResult(RESULT_OK);
							finish();
						} else {
							// Zero rows without an error gets the generic not-updated message
							// instead of an empty one.
							NotificationUtils.showToast(EditProfileActivity.this, err.hasError() ? err.getMessage()
									: getString(R.string.DB_NOT_UPDATED));
						}
					}
				});
			}
		}.start();
	}
}
