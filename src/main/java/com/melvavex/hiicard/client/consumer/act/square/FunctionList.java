/*
 * Builds the ordered list of entries for the square's function grid. Each entry pairs a label
 * string and an icon with either an Intent or an ICommand. The constructor fills the list once.
 * Entries guarded by the constant skip flag are never added, and a further block is added only
 * when DebugHelper reports a development build.
 */
package com.melvavex.hiicard.client.consumer.act.square;

import android.content.Context;
import android.content.Intent;

import com.melvavex.debug.DebugHelper;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.actapp.EditActivityIntent;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.act.biz.RecentShopActivity;
import com.melvavex.hiicard.client.consumer.act.other.AboutActivity;
import com.melvavex.hiicard.client.consumer.act.other.PreferencesActivity;
import com.melvavex.hiicard.client.consumer.act.search.entry.SearchEntryActivity;
import com.melvavex.hiicard.client.intent.consumer.CBrandIntents;
import com.melvavex.hiicard.client.intent.consumer.CConsumerIntents;
import com.melvavex.hiicard.client.intent.consumer.CEventIntents;
import com.melvavex.hiicard.client.intent.consumer.CShopIntents;
import com.melvavex.hiicard.client.intent.general.GBrandIntents;
import com.melvavex.hiicard.client.intent.general.GEventIntents;
import com.melvavex.hiicard.client.utils.FunctionEntry;
import com.melvavex.hiutils.utils.handy.ICommand;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级菜单
 */
public class FunctionList
{

	/**
	 * Used to build every intent and label and captured by the feedback command, so it is held for
	 * the list's whole lifetime.
	 */
	private Context mCxt;

	/** 功能菜单列表 */
	private List<FunctionEntry> mFuncs;

	public FunctionList(Context cxt)
	{
		mCxt = cxt;
		mFuncs = new ArrayList<FunctionEntry>();
		setUpEnteries();
	}

	/**
	 * Returns the internal list itself, so changes made by a caller are seen by anyone else
	 * holding it.
	 */
	public List<FunctionEntry> getFuncs()
	{
		return mFuncs;
	}

	/**
	 * The order of the adds is the order the grid shows.
	 */
	private void setUpEnteries()
	{
        // skip is true and never reassigned, so the recommended brand, recommended event and
        // expert blocks never run. Outside development the list therefore has six entries: nearby,
        // search, hot shop, hot brand, hot event and recommended; in development six more make
        // twelve.
        boolean skip = true;
		// Only the hot event intent below uses this class.
		Class<?> springCls = BaseClientApp.getVisMapping().getCommonListActivityClass();
		// 周边商家
		Intent i1 = new Intent();
		i1.setClass(mCxt, SearchEntryActivity.class);
		// The nearby and search entries both open SearchEntryActivity with mode_key 1 and differ
		// in their option_key; only nearby also passes a title extra.
		i1.putExtra("mode_key", 1);
		i1.putExtra("option_key", SearchEntryActivity.OPTION_DISTANCE_MODE_BUT_HIDE);
		i1.putExtra("title", mCxt.getString(R.string.nearby_shop));
		FunctionEntry fe1 = new FunctionEntry(mCxt, R.string.nearby_shop, R.drawable.icon_space_nearby, i1);
		mFuncs.add(fe1);

		// 搜索商家
		Intent i2 = new Intent();
		i2.setClass(mCxt, SearchEntryActivity.class);
		i2.putExtra("mode_key", 1);
		i2.putExtra("option_key", SearchEntryActivity.OPTION_DISTRICT_MODE);
		FunctionEntry fe2 = new FunctionEntry(mCxt, R.string.search_shop, R.drawable.icon_space_search, i2);
		mFuncs.add(fe2);

		// 热门店铺
		Intent i3 = CShopIntents.listHotShops(mCxt);
		FunctionEntry fe3 = new FunctionEntry(mCxt, R.string.hot_shop, R.drawable.icon_space_hot_shop, i3);
		mFuncs.add(fe3);

        if (!skip) {
            // 推荐品牌
            Intent i4 = GBrandIntents.listBrandRecommended(mCxt);
            FunctionEntry fe4 = new FunctionEntry(mCxt, R.string.recommended_brand, R.drawable.icon_space_free_mode, i4);
            mFuncs.add(fe4);
        }

        // 热门品牌
        Intent i5 = CBrandIntents.listBrandHot(mCxt);
        FunctionEntry fe5 = new FunctionEntry(mCxt, R.string.hot_brand, R.drawable.icon_space_hot_brand, i5);
        mFuncs.add(fe5);

        if (!skip) {
            // 推荐活动
            Intent i6 = GEventIntents.listEventsRecommended(mCxt);
            FunctionEntry fe6 = new FunctionEntry(mCxt, R.string.recommended_event,
                    R.drawable.icon_space_guess_you_like, i6);
            mFuncs.add(fe6);
        }

        // 热门活动
        Intent i7 = CEventIntents.listHotEvent(mCxt).buildIntent(mCxt, springCls);
        FunctionEntry fe7 = new FunctionEntry(mCxt, R.string.hot_event, R.drawable.icon_space_hot_events, i7);
        mFuncs.add(fe7);

        if (!skip) {
            // hiike达人
            Intent i8 = CConsumerIntents.listConsumerHiikeExpert(mCxt);
            FunctionEntry fe8 = new FunctionEntry(mCxt, R.string.hiicard_expert, R.drawable.icon_space_hiike_master, i8);
            mFuncs.add(fe8);
        }

        // hiike推荐
         Intent i9 = CConsumerIntents.listConsumerRecommended(mCxt);
         FunctionEntry fe9 = new FunctionEntry(mCxt, R.string.hiike_recommended,
         R.drawable.icon_space_hiike_recommended, i9);
         mFuncs.add(fe9);

		// The entries from here on exist only in development builds.
		if (DebugHelper.isInDevelopement())
        {
			// 自助
			Intent a1 = new Intent();
			a1.setClass(mCxt, AboutActivity.class);
			FunctionEntry f1 = new FunctionEntry(mCxt, R.string.help_self, R.drawable.icon_space_free_mode, a1);
			mFuncs.add(f1);

			// 猜您喜欢
			Intent i10 = new Intent();
			i10.setClass(mCxt, AboutActivity.class);
			FunctionEntry fe10 = new FunctionEntry(mCxt, R.string.guess_you_like, R.drawable.icon_space_guess_you_like,
					i10);
			mFuncs.add(fe10);

			// 最近
			Intent i11 = new Intent("rx.hiicard.client.consumer.main.view.business.recent");
			// setClass fixes the target component, so RecentShopActivity opens whatever the action
			// string says; note this entry's extra key is "mode.key", not the "mode_key" used
			// above.
			i11.setClass(mCxt, RecentShopActivity.class);
			i11.putExtra("mode.key", "mode.my.space");
			FunctionEntry fe11 = new FunctionEntry(mCxt, R.string.recent, R.drawable.icon_space_free_mode, i11);
			mFuncs.add(fe11);

			// 设置
			Intent a3 = new Intent();
			a3.setClass(mCxt, PreferencesActivity.class);
			FunctionEntry f3 = new FunctionEntry(mCxt, R.string.setting, R.drawable.icon_space_free_mode, a3);
			mFuncs.add(f3);

			// 帮助
			Intent a4 = new Intent();
			a4.setClass(mCxt, AboutActivity.class);
			FunctionEntry f4 = new FunctionEntry(mCxt, R.string.help, R.drawable.icon_space_free_mode, a4);
			mFuncs.add(f4);

			// 反馈
			FunctionEntry f5 = new FunctionEntry(mCxt, R.string.feedback, R.drawable.icon_space_free_mode,
					new ICommand()
					{

						@Override
						public void execute()
						{
							EditActivityIntent.startFeedbackActivity(mCxt);
						}
					});
			mFuncs.add(f5);
		}
	}

}
