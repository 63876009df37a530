/*
 * Shows a full-screen list of cached shops taken from HistoryHelper and opens the shop page for a
 * tapped row. The list view is created once in onCreate. Every onResume queries again, releases
 * the previous cursor, installs a new adapter and click listener, and so shows history changes
 * made while the activity was away.
 */
package com.melvavex.hiicard.client.consumer.act.biz;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.adapter.DataCursorAdapter;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.act.passport.ShopActivity;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.dataaccess.HistoryHelper;

public class RecentShopActivity extends BaseActivity {

	private ListView mListView;
	/**
	 * Only ever holds a DataCursorAdapter; onResume casts it back to reach the cursor.
	 */
	private BaseAdapter mBizAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mListView = new ListView(this);
		setContentView(mListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		IClient client = ClientApp.getClient();
		Cursor c = HistoryHelper.instance(client).queryCaches(OShop.class, false, true, true);
		// The activity manages the cursor, so its deactivation and closing follow the activity
		// lifecycle. The previous resume's cursor is released first.
		if (mBizAdapter != null) {
			stopManagingCursor(((DataCursorAdapter) mBizAdapter).getCursor());
			((DataCursorAdapter) mBizAdapter).changeCursor(null);
		}
		startManagingCursor(c);
		// A new adapter is built on every resume around the freshly queried cursor.
		mBizAdapter = new DataCursorAdapter(this, c, OShop.class, -1);
		mListView.setAdapter(mBizAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row id supplied by the cursor adapter is what ShopActivity receives for the
				// shop.
				ShopActivity.startActivity(RecentShopActivity.this, id);
			}
		});
	}
}
