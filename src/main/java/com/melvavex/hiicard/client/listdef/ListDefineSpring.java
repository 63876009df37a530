/*
 * Holds everything a list screen needs to show one server list. It travels as the single
 * Serializable extra under EXTRA_KEY in the intent that buildIntent makes, and fromIntent reads it
 * back on the screen. Setters return this, so intents are built in one chain. getConditions
 * prefers the fetcher's conditions over the stored ones, and loadPage sends them, with the data
 * class and orders, to RpcDataAccessHelper. The list screens read the callback fields around each
 * load.
 */
package com.melvavex.hiicard.client.listdef;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.listdef.callbacks.SConditionFetcher;
import com.melvavex.hiicard.client.listdef.callbacks.SMainButtonSetter;
import com.melvavex.hiicard.client.listdef.callbacks.SOnActResultCallback;
import com.melvavex.hiicard.client.listdef.callbacks.SOnCreateCallback;
import com.melvavex.hiicard.client.listdef.callbacks.SOnDataItemCallback;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A server list: data class with its conditions (or a condition fetcher) and order, whose list
 * it is (owner, host, link code), how rows show and what the screen does around them.
 */
public class ListDefineSpring extends ListDefineBase {
	private static final long serialVersionUID = 1L;

	private Class<?> mDataClass;
	private ArrayList<ICondition> mConditions;
	private ArrayList<OrderBuilder.Order> mOrders;
	private SConditionFetcher mConditionFetcher;
	private Class<?> mHostClass;
	private Long mHostId;
	private Class<?> mOwnerClass;
	private Long mOwnerId;
	/**
	 * Kept apart from the owner class and id: setOwner(Class, Long) leaves it untouched.
	 */
	private IObject mDataOwner;
	private int mLinkCode;
	private HiicardClient mUseClient;
	private int mUsePage;
	private Integer mStatus;
	private int mItemMode;
	private boolean mStartupClean;
	/**
	 * Read by SpringList when a row is tapped.
	 */
	private boolean mForResultMode;
	/**
	 * Zero means none: BaseCommonListActivity cancels a notification only for a non-zero code.
	 */
	private int mNotificationCode;
	private NoResultInfo mNoResultInfo;
	private SMainButtonSetter mMainButtonSetter;
	private SOnActResultCallback mOnResultCallback;
	private SOnCreateCallback mOnCreateCallback;
	private SOnDataItemCallback mOnDataItemCallback;

	/**
	 * The title resource is resolved once, here, so the definition carries a plain string.
	 */
	public ListDefineSpring(Context cxt, int titleRes) {
		this(cxt, cxt.getString(titleRes));
	}

	/**
	 * The context is not used; the title string is stored as given.
	 */
	public ListDefineSpring(Context cxt, String title) {
		mTitle = title;
	}

	/** The definition an intent carries, or null. */
	public static ListDefineSpring fromIntent(Intent intent) {
		// Null comes back for a null intent, for a missing extra, or for a definition of another
		// class.
		Object o = intent == null ? null : intent.getSerializableExtra(EXTRA_KEY);
		return o instanceof ListDefineSpring ? (ListDefineSpring) o : null;
	}

	public Intent buildIntent(Context cxt, Class<?> actCls) {
		// The whole definition, callbacks included, becomes the one extra under EXTRA_KEY.
		return new Intent(cxt, actCls).putExtra(EXTRA_KEY, this);
	}

	public ListDefineSpring setTitle(Context cxt, int titleRes) {
		mTitle = cxt.getString(titleRes);
		return this;
	}

	public ListDefineSpring setDataCondition(Class<?> dataCls, List<ICondition> conds, List<OrderBuilder.Order> orders) {
		mDataClass = dataCls;
		// Both lists are copied into new ArrayLists, so later changes to the caller's lists do not
		// reach the definition; a null list stays null.
		mConditions = conds == null ? null : new ArrayList<ICondition>(conds);
		mOrders = orders == null ? null : new ArrayList<OrderBuilder.Order>(orders);
		return this;
	}

	/** The conditions are made by fetcher from the screen each time the list loads. */
	public ListDefineSpring setDataConditionBuilder(Class<?> dataCls, SConditionFetcher fetcher,
			List<OrderBuilder.Order> orders) {
		// This clears any stored conditions. A later setDataCondition does not clear the fetcher,
		// which still takes precedence.
		setDataCondition(dataCls, null, orders);
		mConditionFetcher = fetcher;
		return this;
	}

	public ListDefineSpring setHost(Class<?> cls, Long id) {
		mHostClass = cls;
		mHostId = id;
		return this;
	}

	public ListDefineSpring setOwner(Class<?> cls, Long id) {
		mOwnerClass = cls;
		mOwnerId = id;
		return this;
	}

	/** The owner object itself; also handed to the main button. */
	public ListDefineSpring setOwner(IObject owner) {
		// A null owner leaves the owner class and id as they were but still clears the data owner.
		if (owner != null)
			setOwner(owner.getClass(), owner.getId());
		return setDataOwner(owner);
	}

	public ListDefineSpring setDataOwner(IObject owner) {
		mDataOwner = owner;
		return this;
	}

	public ListDefineSpring setLinkCode(int linkCode) {
		mLinkCode = linkCode;
		return this;
	}

	public ListDefineSpring setUsePage(HiicardClient client, int page) {
		mUseClient = client;
		mUsePage = page;
		return this;
	}

	public ListDefineSpring setStatus(int status) {
		mStatus = status;
		return this;
	}

	public ListDefineSpring setItemMode(int itemMode) {
		mItemMode = itemMode;
		return this;
	}

	public ListDefineSpring setStartupClean(boolean clean) {
		mStartupClean = clean;
		return this;
	}

	/** A tapped row is returned to the caller (RESULT_OK, Constants.Data extras) instead of opened. */
	public ListDefineSpring setIsForResultMode(boolean forResult) {
		mForResultMode = forResult;
		return this;
	}

	/** The list screen cancels this notification when it opens. */
	public ListDefineSpring setNotificationCode(int code) {
		mNotificationCode = code;
		return this;
	}

	public ListDefineSpring setNoResultInfo(NoResultInfo info) {
		mNoResultInfo = info;
		return this;
	}

	public ListDefineSpring setMainButtonSetter(SMainButtonSetter setter) {
		mMainButtonSetter = setter;
		return this;
	}

	public ListDefineSpring setOnResultCallback(SOnActResultCallback callback) {
		mOnResultCallback = callback;
		return this;
	}

	public ListDefineSpring setOnCreateCallback(SOnCreateCallback callback) {
		mOnCreateCallback = callback;
		return this;
	}

	public ListDefineSpring setOnDataItemClickCallback(SOnDataItemCallback callback) {
		mOnDataItemCallback = callback;
		return this;
	}

	public IObject getDataOwner() {
		return mDataOwner;
	}

	public boolean isForResultMode() {
		return mForResultMode;
	}

	public int getNotificationCode() {
		return mNotificationCode;
	}

	public NoResultInfo getNoResultInfo() {
		return mNoResultInfo;
	}

	public SMainButtonSetter getMainButtonSetter() {
		return mMainButtonSetter;
	}

	public SOnActResultCallback getOnResultCallback() {
		return mOnResultCallback;
	}

	public SOnCreateCallback getOnCreateCallback() {
		return mOnCreateCallback;
	}

	public SOnDataItemCallback getOnDataItemClickCallback() {
		return mOnDataItemCallback;
	}

	/** The conditions to load with: the fetcher's for caller when there is one. */
	public List<ICondition> getConditions(Activity caller) {
		// SpringList calls this on the main thread with its activity. loadPage(page, pageSize,
		// error) calls it with null, which a fetcher then receives as its caller.
		return mConditionFetcher != null ? mConditionFetcher.buildCondition(caller) : mConditions;
	}

	/** One page (from 0) of rows from the server; pageSize <= 0 = all. Null on failure. */
	public ArrayList<IObject> loadPage(int page, int pageSize, RpcError error) {
		return loadPage(getConditions(null), page, pageSize, error);
	}

	@SuppressWarnings("unchecked")
	public ArrayList<IObject> loadPage(List<ICondition> conds, int page, int pageSize, RpcError error) {
		// Only the data class, the given conditions, mOrders, the page and the page size reach the
		// helper. Host, owner, link code and status play no part in this request.
		return (ArrayList<IObject>) RpcDataAccessHelper.instance(BaseClientApp.getClient()).list(mDataClass, conds,
				mOrders, page, pageSize, error);
	}
}
