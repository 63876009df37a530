package com.melvavex.hiicard.client.utils;

import android.content.Context;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.BasePreferenceSetting;
import com.melvavex.hiutils.utils.facility.DataStructureUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * All keys are read from string resources, so code that writes these preferences must use the same
 * resource strings.
 */
public class PreferenceSetting extends BasePreferenceSetting {
	// auto notify flag
	public static final String KEY_SETTING_AUTO_NOTIFY;

	// category setting
	public static final String KEY_SETTING_SET_CATEGORY;
	// interval
	public static final String KEY_SETTING_SET_NOTIFY_INTERVAL;
	// audio
	public static final String KEY_SETTING_SET_USE_ALARM;
	// vibrator
	public static final String KEY_SETTING_SET_USE_VIBRATOR;

	// comment news
	public static final String KEY_SETTING_SEL_NOTIFY_COMMENT;
	// socialize message news
	public static final String KEY_SETTING_SEL_NOTIFY_MESSAGE;
	// discount coupon news
	public static final String KEY_SETTING_SEL_NOTIFY_COUPON;
	// trade mode news
	public static final String KEY_SETTING_SEL_NOTIFY_TRADE;
	// check in news
	public static final String KEY_SETTING_SEL_NOTIFY_CHECK_IN;

	// interval value 1
	public static final String VALUE_SETTING_INTERVAL_1;

	// interval value 2
	public static final String VALUE_SETTING_INTERVAL_2;

	// interval value 3
	public static final String VALUE_SETTING_INTERVAL_3;

	static {
		// Runs when the class is first loaded, so the application context must already exist by
		// then.
		Context cxt = BaseClientApp.getApplication();
		KEY_SETTING_AUTO_NOTIFY = cxt.getString(R.string.key_auto_remind);
		KEY_SETTING_SET_CATEGORY = cxt.getString(R.string.key_remind_category);
		KEY_SETTING_SET_NOTIFY_INTERVAL = cxt
				.getString(R.string.key_remind_interval);
		KEY_SETTING_SET_USE_ALARM = cxt.getString(R.string.key_remind_audio);
		KEY_SETTING_SET_USE_VIBRATOR = cxt
				.getString(R.string.key_remind_vibrator);
		KEY_SETTING_SEL_NOTIFY_COMMENT = cxt
				.getString(R.string.key_notify_comment);
		KEY_SETTING_SEL_NOTIFY_MESSAGE = cxt
				.getString(R.string.key_notify_message);
		KEY_SETTING_SEL_NOTIFY_COUPON = cxt
				.getString(R.string.key_notify_coupon);
		KEY_SETTING_SEL_NOTIFY_TRADE = cxt.getString(R.string.key_notify_trade);
		KEY_SETTING_SEL_NOTIFY_CHECK_IN = cxt
				.getString(R.string.key_notify_check_in);

		VALUE_SETTING_INTERVAL_1 = cxt.getString(R.string.values_interval_1);
		VALUE_SETTING_INTERVAL_2 = cxt.getString(R.string.values_interval_2);
		VALUE_SETTING_INTERVAL_3 = cxt.getString(R.string.values_interval_3);
	}

	public PreferenceSetting(Context cxt) {
		super(cxt);
	}

	/**
	 * get the interval between the news polling
	 * 
	 * @return, the interval that polling news
	 */
	public int getInterval() {
		// The interval is stored as a string and parsed here. A stored value that is not a number
		// throws NumberFormatException. If nothing is stored, VALUE_SETTING_INTERVAL_2 is used.
		return Integer.parseInt(defaultpreference.getString(
				KEY_SETTING_SET_NOTIFY_INTERVAL, VALUE_SETTING_INTERVAL_2));
	}

	/***
	 * should notify news or not
	 * 
	 * @return yes or no
	 */
	public boolean isAutoNotify() {
		// Every flag in this class defaults to true, so until the user changes a setting, all
		// notifications are on.
		return defaultpreference.getBoolean(KEY_SETTING_AUTO_NOTIFY, true);
	}

	/**
	 * user wants to be notified of {new comments}
	 * 
	 * @return {true} if wants
	 */
	public boolean isNotifyComment() {
		// This is the master switch. When auto notify is off, each per-type check returns false
		// whatever its own flag says.
		return isAutoNotify() ? internalIsNotifyComment() : false;
	}

	/**
	 * user wants to be notified when someone {send a message to me}
	 * 
	 * @return {true} if wants
	 */
	public boolean isNotifyMessage() {
		return isAutoNotify() ? internalIsNotifyMessage() : false;
	}

	/**
	 * user wants to be notified when has {new coupon}
	 * 
	 * @return {true} if wants
	 */
	public boolean isNotifyNewCoupon() {
		return isAutoNotify() ? internalIsNotifyNewCoupon() : false;
	}

	/**
	 * user wants to be notified whter {trade activity}
	 * 
	 * @return {true} if wants
	 */
	public boolean isNotifyTrade() {
		return isAutoNotify() ? internalIsNotifyTrade() : false;
	}

	/**
	 * user wants to be notified whter {check in information}
	 * 
	 * @return {true} if wants
	 */
	public boolean isNotifyCheckIn() {
		return isAutoNotify() ? internalIsNotifyCheckIn() : false;
	}

	/**
	 * read the category setting
	 * 
	 * @return {boolean[]}, true for enabled, false for disabled
	 */
	public boolean[] readCategorySetting() {
		// The result has one entry per key in keys_notify_categories, in array order, and a key
		// that was never set counts as enabled. Index i matches categoryKeyMapping(cxt, i).
		List<Boolean> cates = new ArrayList<Boolean>();
		Context cxt = BaseClientApp.getInstance();
		String[] keys = cxt.getResources().getStringArray(
				R.array.keys_notify_categories);
		for (String key : keys) {
			cates.add(defaultpreference.getBoolean(key, true));
		}
		boolean[] bbs = new boolean[cates.size()];
		DataStructureUtil.copyList(cates, bbs);
		return bbs;
	}

	/**
	 * check with is alarm or not
	 * 
	 * @return {true} if need play an alarm voice when reminder service
	 *         activated
	 */
	public boolean isAlarmOn() {
		// Alarm and vibrator are not gated by isAutoNotify, unlike the per-type checks.
		return defaultpreference.getBoolean(KEY_SETTING_SET_USE_ALARM, true);
	}

	/**
	 * check with is vibrator work or not
	 * 
	 * @return {true} if need let {cell phone} vibrator when reminder service
	 *         activated
	 */
	public boolean isVibratorOn() {
		return defaultpreference.getBoolean(KEY_SETTING_SET_USE_VIBRATOR, true);
	}

	/**
	 * convert the {category index} to {category key}
	 * 
	 * @param cxt
	 * @param index
	 * @return <code>String</code> the category key
	 */
	public static String categoryKeyMapping(Context cxt, int index) {
		String[] keys = cxt.getResources().getStringArray(
				R.array.keys_notify_categories);
		// index must be from 0 to keys.length - 1, otherwise this throws
		// ArrayIndexOutOfBoundsException.
		return keys[index];
	}

	// /////////////////////////////////////////////////////////////////
	// internal methods

	private boolean internalIsNotifyComment() {
		// The internal checks read only the raw per-type flag; the public wrappers add the master
		// switch.
		return defaultpreference.getBoolean(KEY_SETTING_SEL_NOTIFY_COMMENT,
				true);
	}

	private boolean internalIsNotifyMessage() {
		return defaultpreference.getBoolean(KEY_SETTING_SEL_NOTIFY_MESSAGE,
				true);
	}

	private boolean internalIsNotifyNewCoupon() {
		return defaultpreference
				.getBoolean(KEY_SETTING_SEL_NOTIFY_COUPON, true);
	}

	private boolean internalIsNotifyTrade() {
		return defaultpreference.getBoolean(KEY_SETTING_SEL_NOTIFY_TRADE, true);
	}

	private boolean internalIsNotifyCheckIn() {
		return defaultpreference.getBoolean(KEY_SETTING_SEL_NOTIFY_CHECK_IN,
				true);
	}
}
