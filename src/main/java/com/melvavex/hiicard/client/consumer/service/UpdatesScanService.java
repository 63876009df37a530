/*
 * Polls the server for the active user's notification counts and raises a system notification for
 * each category with new items. setupTriggerThread starts a TriggerThread with the task queue,
 * code 1 and an interval. requestIfUpdateExistTest handles code 1 by reading the counts over RPC
 * and passing them to onGotUpdates, which saves them locally, compares them with the previous poll
 * and notifies per category. A switch-user broadcast calls the base class's setupViaSetting again,
 * and onDestroy cancels all posted notifications.
 */
package com.melvavex.hiicard.client.consumer.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.boardcast.SwitchUserReceiver;
import com.melvavex.hiicard.client.consumer.IntentActions;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.intent.consumer.CBusinessIntents;
import com.melvavex.hiicard.client.scanner.BaseUpdatesScanService;
import com.melvavex.hiicard.client.scanner.TriggerThread;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.utils.PreferenceSetting;
import com.melvavex.hiicard.logic.data.object.OConsumerNotification;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.server.SpecifiedLoader;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class UpdatesScanService extends BaseUpdatesScanService {
	class OnSwitchUserReceiver extends SwitchUserReceiver {

		public void onReceive(Context context, Intent intent) {
			setupViaSetting();
		}

	}

	/**
	 * Returned by onBind, so a client in the same process can get this service instance directly.
	 */
	public class MyBinder extends Binder {
		public UpdatesScanService getService() {
			return UpdatesScanService.this;
		}
	}

	public static final String ACTION = IntentActions.UpdatesScanServiceAction;

	private PreferenceSetting mPrefSetting;

	private OnSwitchUserReceiver mSwitchUserListener;

	/**
	 * Counts from the previous poll; onGotUpdates notifies only when the new counts differ or
	 * belong to another user.
	 */
	private OConsumerNotification mLastUpdates;

	@Override
	public IBinder onBind(Intent intent) {
		return this.mBinder;
	}

	@Override
	public void onCreate() {
		mPrefSetting = new PreferenceSetting(this);
		mNtfMgr = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mSwitchUserListener = new OnSwitchUserReceiver();
		mSwitchUserListener.register(this);

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		mSwitchUserListener.unregister();
		// Cancels every notification this service posted before the base teardown.
		this.delNotify();

		super.onDestroy();
	}

	private NotificationManager mNtfMgr;

	private final IBinder mBinder = new MyBinder();

	/**
	 * A second call does nothing, because the manager is set to null after cancelAll.
	 */
	private void delNotify() {
		if (mNtfMgr != null) {
			mNtfMgr.cancelAll();
			mNtfMgr = null;
		}
	}

	/**
	 * Returns null without starting a thread when no account is active (a null id maps to -1) or
	 * auto-notify is off. The interval is _interval when given, otherwise the stored preference;
	 * for example, null with a preference of 60 gives 60.
	 */
	public TriggerThread setupTriggerThread(Integer _interval) {
		TriggerThread ret = null;
		long userId = PrimeTypeUtils.toLong(AccountUtils.getActivieAccountId(),
				-1L);
		if (userId != -1L) {
			boolean autoNotify = mPrefSetting.isAutoNotify();
			if (autoNotify) {
				final int interval = PrimeTypeUtils.toInt(_interval,
						mPrefSetting.getInterval());
				// task code 1 triggers the notification request
				ret = new TriggerThread(mTaskQueue, 1, interval);
				ret.start();
			}
		}
		return ret;
	}

	protected void requestIfUpdateExistTest(Integer code) {
		// Only code 1 triggers a fetch; null and other codes are ignored.
		if (code != null && code.equals(1)) {
			final SpecifiedLoader sl = SpecifiedLoader
					.instance(BaseClientApp.getClient().getRpcInvoker());
			final RpcError error = new RpcError();
			// A null result makes onGotUpdates do nothing, so the stored state stays as it was.
			final OConsumerNotification updates = sl.consumerReadNotification(
					null, error);
			this.onGotUpdates(updates);
		}
	}

	private void onGotUpdates(OConsumerNotification updates) {
		if (updates != null) {
			DataAccessHelper dah = DataAccessHelper.instance(BaseClientApp
					.getClient());
			Long userId = AccountUtils.getActivieAccountId();
			// Tags the record with the active account id before saving it.
			updates.setId(userId);
			dah.insertOrUpdate(updates);

			final boolean different;
			if (mLastUpdates == null) {
				different = true;
			} else {// compare with last
				// Counts for a different user than last time always count as a change.
				if (PrimeTypeUtils.toLong(mLastUpdates.getId()) != userId) {
					different = true;
				} else {
					// Request time is cleared on both objects before diff, so a new request time
					// alone is not a change; any nonzero diff result is.
					updates.RequstTime = null;
					mLastUpdates.RequstTime = null;
					final int difference = mLastUpdates.diff(updates, null);
					if (difference != 0) {
						different = true;
					} else {
						different = false;
					}
				}
			}

			// Stored even when unchanged, so the next poll compares against the latest counts.
			mLastUpdates = updates;
			if (different) {
				// Null counts are read as zero; for example, 2 comments with every other count
				// null sums to 2, which is above zero, so notifications follow.
				final int commentCnt = PrimeTypeUtils.toInt(
						updates.CommentCount, 0);
				final int messageCnt = PrimeTypeUtils.toInt(updates.MailCount,
						0);
				final int couponCnt = PrimeTypeUtils.toInt(updates.CouponCount,
						0);
				final int tradeCnt = PrimeTypeUtils
						.toInt(updates.TradeCount, 0);
				final int checkInCnt = PrimeTypeUtils.toInt(
						updates.CheckInCount, 0);
				final boolean containsUpdates = commentCnt + messageCnt
						+ couponCnt + tradeCnt + checkInCnt > 0 ? true : false;
				if (containsUpdates) {
					// Sound plus vibration gives DEFAULT_ALL, one of them gives only that default,
					// and neither leaves null, so handleNotification keeps the builder's defaults.
					Integer notificationDefault = null;
					final boolean useAlarm = mPrefSetting.isAlarmOn();
					final boolean useVibrat = mPrefSetting.isVibratorOn();
					if (useAlarm && useVibrat) {
						notificationDefault = Notification.DEFAULT_ALL;
					} else if (useAlarm) {
						notificationDefault = Notification.DEFAULT_SOUND;
					} else if (useVibrat) {
						notificationDefault = Notification.DEFAULT_VIBRATE;
					}

					// A category posts only when its count is nonzero and its own preference is
					// enabled.
					if (commentCnt != 0 && mPrefSetting.isNotifyComment()) {
						Intent commentIntent = CBusinessIntents
								.listCommentsReceived(this,
										R.string.X_new_comments);
						handleNotification(commentCnt,
								R.string.X_new_comments, commentIntent,
								notificationDefault);
					}
					if (messageCnt != 0 && mPrefSetting.isNotifyMessage()) {
						Intent msgIntent = CBusinessIntents
								.listMessagesReceived(this,
										R.string.X_new_messages);
						handleNotification(messageCnt,
								R.string.X_new_messages, msgIntent,
								notificationDefault);
					}
					if (couponCnt != 0 && mPrefSetting.isNotifyNewCoupon()) {
						Intent couponIntent = CBusinessIntents.listCoupon(
								this, null, R.string.X_new_coupons);
						handleNotification(couponCnt,
								R.string.X_new_coupons, couponIntent,
								notificationDefault);
					}
					if (tradeCnt != 0 && mPrefSetting.isNotifyTrade()) {
						Intent tradeIntent = CBusinessIntents.listTrade(this,
								null, R.string.X_new_trades);
						// broadcast
						Intent intent = new Intent(
								"rx.hiicard.client.user.receive.trade");
						this.sendBroadcast(intent);
						// notice
						handleNotification(tradeCnt, R.string.X_new_trades,
								tradeIntent, notificationDefault);
					}
					if (checkInCnt != 0 && mPrefSetting.isNotifyCheckIn()) {
						Intent checkInIntent = CBusinessIntents.listCheckIns(
								this, R.string.X_new_check_ins);
						handleNotification(checkInCnt,
								R.string.X_new_check_ins, checkInIntent,
								notificationDefault);
					}
				}
			}
		}
	}

	/**
	 * Uses msgRes both as the PendingIntent request code and as the notification id, so each
	 * category keeps one notification that a later poll replaces, and FLAG_UPDATE_CURRENT
	 * refreshes the existing pending intent's extras. The message is the msgRes string formatted
	 * with count, and FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
	 * context.
	 */
	private void handleNotification(final int count, final int msgRes,
			Intent intent, Integer notificationDefault) {
		final String title = this.getString(R.string.hiicard);
		final String message = this.getString(msgRes, count);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		final PendingIntent messageIntent = PendingIntent.getActivity(this,
				msgRes, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		final Notification notif = new Notification.Builder(this).setSmallIcon(R.drawable.app_icon)
				.setTicker(message).setWhen(System.currentTimeMillis())
				.setContentTitle(title).setContentText(message).setContentIntent(messageIntent).build();
		// Sets the sound and vibration defaults only when preferences chose some.
		if (notificationDefault != null) {
			notif.defaults = notificationDefault;
		}
		mNtfMgr.notify(msgRes, notif);
	}
}
