/*
 * Builds a multi-line text box and a submit button. submit trims the text, disables the button and
 * calls SpecifiedLoader.consumerSendFeedback on a new thread. The result is posted back to the
 * main looper and handled by onSent, which re-enables the button and either toasts the feedback
 * message and finishes, or toasts the error.
 */
package com.melvavex.hiicard.client.actapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.server.SpecifiedLoader;

/**
 * Edits a text and sends it to the server (feedback mode: SpecifiedLoader.consumerSendFeedback).
 * An empty text is refused; on success the screen closes.
 */
public class BaseEditActivity extends BaseActivity {

	protected EditText mEtContent;
	protected Button mBtSubmit;
	protected int mMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The mode falls back to feedback when the launch intent has no mode extra.
		mMode = getIntent().getIntExtra(EditActivityIntent.EXTRA_MODE, EditActivityIntent.MODE_FEEDBACK);
		String title = getIntent().getStringExtra(EditActivityIntent.EXTRA_TITLE);
		if (title != null)
			setTitle(title);
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		mEtContent = new EditText(this);
		mEtContent.setHint(R.string.pls_input_feedback);
		mEtContent.setMinLines(5);
		ll.addView(mEtContent);
		mBtSubmit = new Button(this);
		mBtSubmit.setText(R.string.submit);
		mBtSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		ll.addView(mBtSubmit);
		setContentView(ll);
	}

	protected void submit() {
		final String text = mEtContent.getText().toString().trim();
		if (text.length() == 0) {
			Toast.makeText(this, R.string.you_havent_input_anything, Toast.LENGTH_SHORT).show();
			return;
		}
		// The button stays disabled until onSent runs, so a second tap cannot start another
		// request while one is in flight.
		mBtSubmit.setEnabled(false);
		// Views may only be touched on the main thread, so the worker posts its result through a
		// Handler bound to the main looper.
		final Handler h = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				// Passed to the loader so it can record a failure; onSent reads its message.
				final RpcError err = new RpcError();
				final Boolean ok = SpecifiedLoader.instance(BaseClientApp.getClient().getRpcInvoker())
						.consumerSendFeedback(text, err);
				h.post(new Runnable() {
					@Override
					public void run() {
						// A null result counts as a failure, the same as false.
						onSent(ok != null && ok, err);
					}
				});
			}
		}.start();
	}

	protected void onSent(boolean ok, RpcError err) {
		mBtSubmit.setEnabled(true);
		if (ok) {
			Toast.makeText(this, R.string.feedback_info, Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
		} else {
			String msg = err.getMessage();
			// Falls back to the generic fail string when the error carries no message.
			Toast.makeText(this, msg != null ? msg : getString(R.string.fail), Toast.LENGTH_SHORT).show();
		}
	}
}
