/*
 * Shows the signed-in account's name and offers sign-out. The sign-out handler logs out through
 * ConsumerLoginHelper, broadcasts the account switch so listening screens update, opens the main
 * frame and closes this screen.
 */
package com.melvavex.hiicard.client.consumer.act.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.boardcast.SwitchUserReceiver;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.act.mainframe.MainFrameActivity;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.utils.ConsumerLoginHelper;

/**
 * Shows the signed-in account. Signing out forgets it, tells the screens and returns to the main
 * frame, which shows Welcome to nobody signed in.
 */
public class EditAccountActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_account_edit);
		setTitle(R.string.manage_account);
		// Marks the screen as one that needs a signed-in account.
		setNeedsLogin(true);
		// The account may be null; the name field then shows an empty string.
		OAccount acc = BaseClientApp.getClient().getCurrentAccount();
		((TextView) mContentView.findViewById(R.id.tvName)).setText(acc == null ? "" : acc.AccountName);
		mContentView.findViewById(R.id.bnSignoff).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logout runs before the broadcast so receivers see the signed-out state; the main
				// frame opens next, and finish removes this screen so back does not return to a
				// signed-out account page.
				ConsumerLoginHelper.instance(null).logout();
				SwitchUserReceiver.broadcast(EditAccountActivity.this);
				MainFrameActivity.startMainFrameActivity(EditAccountActivity.this);
				finish();
			}
		});
	}
}
