/*
 * Shop list screen driven by a SearchParam. createIntent turns the parameters into a list
 * definition (title, ordering, item mode) and puts the SearchParam into the launching Intent.
 * onCreate restores it from saved state or from that Intent and hands it to a SearchFilterSetter.
 * onResume then syncs the spinners, reloads, and enables filter-driven searches. Every search goes
 * through doReload, which does nothing until the first onResume.
 */
package com.melvavex.hiicard.client.consumer.act.search.searchshop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melvavex.android.activity.HeaderSpinnersHolder;
import com.melvavex.debug.DebugHelper;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.act.search.utils.ShopSearchConditionFetcher;
import com.melvavex.hiicard.client.listact.BaseCommonListActivity;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.search.SearchParam;
import com.melvavex.hiicard.utils.dataaccess.LocalSettingHelper;

/***
 * 找店：店子列表
 */
public class ShopSearchActivity extends BaseCommonListActivity{
	/**筛选条件*/
	protected SearchParam mSearchParam;

	private SearchFilterSetter mFilterSetter;

	private HeaderSpinnersHolder mSpinnerHeader;

	/**
	 * Set true in onResume. Any doReload call before then is dropped without loading.
	 */
	private boolean mStandBy = false;

	public SearchParam getSearchParam() {
		return mSearchParam;
	}

	private static Intent createIntent(Context c, SearchParam sp, boolean forResultMode) {
		if (null == sp) {
			sp = new SearchParam();
		}

		// Only the first keyword is used, and only in the title. A non-empty keyword list
		// overrides the mode-based titles.
		boolean isKeywords = false;
		String keywords = "";
		if (null != sp.Keywords && sp.Keywords.size() != 0) {
			keywords = sp.Keywords.get(0);
			isKeywords = true;
		}

		OrderBuilder ob = OrderBuilder.createInstance();
		String title = c.getString(R.string.search);
		if (isKeywords) {
			title = c.getString(R.string.search_X, keywords);
		} else if (1 == sp.ModeCode) {
			title = c.getString(R.string.search_nearby);
			ob.addOrderSmalliestAtTop("distance");
		} else if (sp.ModeCode == 0) {
			title = c.getString(R.string.search_shop);
		}

		IClient client = BaseClientApp.getClient();
		LocalSettingHelper lsh = LocalSettingHelper.newInstance(client.getDataAccess());
		ListDefineSpring lds = new ListDefineSpring(c, title)
				.setOwner(lsh.getLocalSetting())
				.setLinkCode(R.id.LINKER_SEARCH_BIZ)
				.setStartupClean(true)
				.setDataConditionBuilder(OShop.class,
						new ShopSearchConditionFetcher(),
						ob.getResult());
		lds.setUsePage(HiicardClient.ConsumerAndroidMobile, 26);
		if (forResultMode) {
			lds.setIsForResultMode(true);
		}
		if (1 == sp.ModeCode) {
			lds.setItemMode(1);
		} else {
			lds.setItemMode(-1);
		}
		Intent intent = lds.buildIntent(c, ShopSearchActivity.class);
		// The same key is read back in onCreate and in onRestoreInstanceState, and written in
		// onSaveInstanceState.
		intent.putExtra("rx.hiicard.client.business.extra.search.params", sp);
		return intent;
	}

	public static void startActivity(Activity act, SearchParam sp) {
		Intent intent = createIntent(act, sp, false);
		act.startActivity(intent);
	}

	public static void startActivityForResult(Activity act,
			int requestCode, SearchParam sp) {
		Intent i = createIntent(act, sp, true);
		act.startActivityForResult(i, requestCode);
	}

	public HeaderSpinnersHolder getSpinnerHeader() {
		return mSpinnerHeader;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DebugHelper.printCurrentCall(null, "enter");
		super.setBackable(true);
		super.setHomeable(true);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		boolean isLoaded = false;
		// Saved state takes priority over the Intent. A missing parameter object from either
		// source is replaced by a fresh SearchParam, so SearchFilterSetter never receives null.
		if (savedInstanceState != null) {
			isLoaded = true;
		}
		if (false == isLoaded) {
			mSearchParam = (SearchParam) intent
					.getSerializableExtra("rx.hiicard.client.business.extra.search.params");
		} else {
			mSearchParam = (SearchParam) savedInstanceState
					.getSerializable("rx.hiicard.client.business.extra.search.params");
		}
		if (null == mSearchParam) {
			mSearchParam = new SearchParam();
		}

		// The setter reads getSpinnerHeader() right away and calls mllFilters on it.
		// mSpinnerHeader must therefore already be set by inflateSpringableContentView at this
		// point.
		mFilterSetter = new SearchFilterSetter(this, mSearchParam);
	}

	@Override
	protected void inflateSpringableContentView() {
		super.setContentView(R.layout.general_list_with_spinner_header);
		mSpinnerHeader = new HeaderSpinnersHolder(mContentView, R.id.spinner_header);
	}

	void search() {
		DebugHelper.printCurrentCall(null, "enter");
		doReload();
	}

	@Override
	protected boolean canLoaderRun() {
		return true;
	}

	@Override
	protected void onResume() {
		DebugHelper.printCurrentCall(null, "enter");
		super.onResume();
		// The order matters. Standing by first lets doReload run. updateSelection restores the
		// spinners while listeners are not yet attached or mInitialized is still false. Only after
		// the reload are searches enabled and the listeners attached, so later user choices
		// trigger a search.
		this.mStandBy = true;
		/*恢复之前的地点、分类等筛选选择*/
		mFilterSetter.updateSelection();
		doReload();
		mFilterSetter.setReady4Select();
		mFilterSetter.setupSelectionListener();
	}

	@Override
	public void doReload() {
		DebugHelper.printCurrentCall(null, "enter");
		if (mStandBy) {
			super.doReload();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle instance) {
		DebugHelper.printCurrentCall(null, "enter");
		instance.putSerializable("rx.hiicard.client.business.extra.search.params", mSearchParam);
		super.onSaveInstanceState(instance);
	}

	@Override
	protected void onRestoreInstanceState(Bundle instance) {
		DebugHelper.printCurrentCall(null, "enter");
		mSearchParam = (SearchParam) instance
				.getSerializable("rx.hiicard.client.business.extra.search.params");
		super.onRestoreInstanceState(instance);
	}
}
