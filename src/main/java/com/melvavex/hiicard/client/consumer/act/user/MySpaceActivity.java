/*
 * Shows the signed-in user's own profile on top of ConsumerActivity's loading and view setup, with
 * the consumer id always taken from the active account. A header reload button, a switch-user
 * broadcast and a confirmed return from the profile editor each lead to a reload; the switch-user
 * receiver first resets mId and mData. Tapping the shake-to-show area, or shaking the device while
 * the sensor is on between onResume and onPause, opens HiicardActivity. The receiver registered in
 * onCreate is unregistered in onDestroy.
 */
package com.melvavex.hiicard.client.consumer.act.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvavex.android.activity.HeaderViewHelper;
import com.melvavex.android.utils.ActivityUtils;
import com.melvavex.android.utils.ShakeTester;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.boardcast.SwitchUserReceiver;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.act.card.HiicardActivity;
import com.melvavex.hiicard.client.consumer.act.passport.ConsumerActivity;
import com.melvavex.hiicard.client.intent.consumer.CBusinessIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.utils.view.ConsumerBodyHolder;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OExtraConsumer;
import com.melvavex.hiicard.utils.loader.ObjectByIdLoader;
import com.melvavex.hiutils.utils.IDataCreator;
import com.melvavex.hiutils.utils.handy.ILoader;

public class MySpaceActivity extends ConsumerActivity {
	/**
	 * Points mId at the new current account, or -1 when no one is signed in, and drops the cached
	 * mData so the reload cannot keep showing the previous user's profile.
	 */
	class OnSwitchUserReceiver extends SwitchUserReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			final OAccount account = BaseClientApp.getClient()
					.getCurrentAccount();
			if (account == null) {
				mId = -1L;
				mData = null;
			} else {
				mId = account.getId();
				mData = null;
			}
			doReload();
		}

	}

	private OnSwitchUserReceiver mSwitchUserListener;
	private ShakeTester mShakeTester;

	/**
	 * Request code taken from a resource id, so onActivityResult can pick out the editor's result.
	 */
	private static final int REQUEST_CODE_CHANGE_PROFILE = R.id.REQUEST_CODE_CHANGE_PROFILE;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.my_space);
		setBackable(false);

		HeaderViewHelper.setupButton(this, getHeader().mButtonRight,
				R.string.title_reload, false, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						doReload();
					}
				});

		ActivityUtils.onClickStartActivity(this, R.id.rlHiicard,
				HiicardActivity.class);

		mPassportFooter.getView().setVisibility(View.GONE);
		mHeader.showEditButton();

		mHeader.mShowIntro =true;
		mHeader.mBtEdit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(MySpaceActivity.this,
						EditProfileActivity.class);
				OConsumer consumer = mData;
				// Before any consumer is loaded, the tap does nothing, because the editor is
				// started only with current data under the "data" extra.
				if (consumer != null) {
					intent.putExtra("data", consumer);
					startActivityForResult(intent, REQUEST_CODE_CHANGE_PROFILE);
				}
			}
		});

		mSwitchUserListener = new OnSwitchUserReceiver();
		mSwitchUserListener.register(this);

		mBody.mVgShakeToShow.setVisibility(View.VISIBLE);
		mBody.mVgShakeToShow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showHiicardActivity();
			}
		});

		// Each detected shake opens the card activity and then runs the base handler.
		mShakeTester = new ShakeTester() {

			@Override
			public void onShake() {
				showHiicardActivity();
				super.onShake();
			}

		};
	}

	private void showHiicardActivity() {
		Intent intent = new Intent();
		intent.setClass(this, HiicardActivity.class);
		startActivity(intent);
	}

	@Override
	protected void setupViews() {
		super.setupViews();

		findViewById(R.id.llCards).setVisibility(View.VISIBLE);
		ActivityUtils.onClickStartActivity(this, R.id.rlComment,
				makeCommentListDefine());
	}

	@Override
	protected void onDestroy() {
		// Matches the register call in onCreate, so the receiver does not outlive the activity.
		mSwitchUserListener.unregister();

		super.onDestroy();
	}

	@Override
	protected void setupBodyViewMode(ConsumerBodyHolder bdy) {
		// Switches the body holder to the layout used for viewing one's own profile.
		bdy.setViewVisibilityForMySelf();
	}

	@Override
	protected ILoader<OConsumer> makeLoader() {
		return new ObjectByIdLoader<OConsumer>(ClientApp.getClient(),
				OConsumer.class) {

			@Override
			protected Long fetchKeyValue() {
				// Re-reads the active account id on every fetch and stores it in mId, so both the
				// loader key and mId follow the current user.
				MySpaceActivity.this.mId = AccountUtils.getActivieAccountId();
				return MySpaceActivity.this.mId;
			}

		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a confirmed edit (RESULT_OK) triggers a reload; a cancelled edit leaves the shown
		// data unchanged.
		if (requestCode == REQUEST_CODE_CHANGE_PROFILE
				&& resultCode == RESULT_OK) {
			super.doReload();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onLoadExtraSuccess(OExtraConsumer extraData) {
		super.onLoadExtraSuccess(extraData);

		// After the base class handles the extra data, resets the header's attention switch button
		// to a null state.
		mPassportHeader.mBtSwitchAttention.setState(null);
	}

	/**
	 * True only while a current account exists.
	 */
	public boolean canReload() {
		OAccount account = BaseClientApp.getClient().getCurrentAccount();
		return account != null ? true : false;
	}

	protected void onResume() {
		mShakeTester.enableSensor(this);
		// Fills an empty page with the active consumer cached by AccountUtils before the base
		// resume runs; data that is already loaded is kept.
		if (mData == null) {
			mData = AccountUtils.getActiveConsumer();
		}
		super.onResume();
	}

	protected void onPause() {
		// Turns the shake sensor off while the activity is paused, matching enableSensor in
		// onResume.
		mShakeTester.disableSensor();
		super.onPause();
	}

	/**
	 * @see ConsumerActivity#makeUserTradeListDefine()
	 */
	protected IDataCreator<Intent> makeUserTradeListDefine() {
		// A new intent is built on each create() call: a trade list using R.string.X_new_trades,
		// titled trade_history, with item mode 1, opened in the list activity class from
		// CBusinessIntents.
		final MySpaceActivity activity = MySpaceActivity.this;
		return new IDataCreator<Intent>() {

			@Override
			public Intent create() {
				ListDefineSpring lds = CBusinessIntents.listTradeDefine(
						activity, null, R.string.X_new_trades);
				lds.setTitle(activity, R.string.trade_history);
				lds.setItemMode(1);

				return lds.buildIntent(activity, CBusinessIntents
						.getListActClass());
			}
		};
	}
}
