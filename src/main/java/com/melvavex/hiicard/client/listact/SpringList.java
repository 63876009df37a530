/*
 * Binds one ListView to a ListDefineSpring and fills it page by page. Each load bumps a serial,
 * builds the conditions on the calling thread, fetches the page on a new thread and posts the
 * answer to the main looper. There onLoaded applies the answer only if no newer load has started
 * since. The shown rows live in mItems, which only the main thread changes. Taps go to the
 * definition's item callback first, then either return the row or open its screen.
 */
package com.melvavex.hiicard.client.listact;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.Constants;
import com.melvavex.hiicard.client.VisualManagerBase;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.listdef.callbacks.SOnDataItemCallback;
import com.melvavex.hiicard.client.view.DataViewHolder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.server.RpcError;

import java.util.ArrayList;
import java.util.List;

/**
 * One list on a screen (a spring_list_view layout): the rows of a ListDefineSpring, loaded page by
 * page from the server, drawn by the item holder registered for their class; a tap opens the
 * row's screen, or returns the row in for-result mode.
 */
public class SpringList extends BaseAdapter implements AdapterView.OnItemClickListener {
	/**
	 * Rows asked per page; a page that returns this many rows counts as a sign that more may
	 * follow.
	 */
	public static final int PAGE_SIZE = 20;

	private final Activity mAct;
	private final ListDefineSpring mDef;
	private final ListView mListView;
	private final TextView mTvEmpty;
	private final Button mBtMore;
	private final ArrayList<IObject> mItems = new ArrayList<IObject>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * The page that loadMore asks for. It advances only after a successful load, so a failed page
	 * is asked for again.
	 */
	private int mNextPage;
	/** Number of the latest load; answers of older loads are dropped. */
	private int mSerial;
	/**
	 * Only loadMore checks this flag, so reload can start over a running load and still win
	 * through the serial.
	 */
	private boolean mLoading;

	public SpringList(Activity act, View root, ListDefineSpring def) {
		mAct = act;
		mDef = def;
		mListView = (ListView) root.findViewById(R.id.innerListView);
		mTvEmpty = (TextView) root.findViewById(R.id.tvText);
		mBtMore = new Button(act);
		mBtMore.setText(R.string.more);
		mBtMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		mListView.setAdapter(this);
		mListView.setOnItemClickListener(this);
	}

	/** True once a load has been started. */
	public boolean isStarted() {
		// load increments mSerial before anything else, so this turns true with the first call and
		// stays true.
		return mSerial > 0;
	}

	/** Loads the first page again. */
	public void reload() {
		load(0, true);
	}

	/** Loads the next page below the rows shown. */
	public void loadMore() {
		if (!mLoading)
			load(mNextPage, false);
	}

	private void load(final int page, final boolean clear) {
		// The serial is captured here and compared on the main thread to drop late answers.
		// Example: a reload (serial 3) started while page 1 (serial 2) is loading makes page 1's
		// rows be discarded.
		final int serial = ++mSerial;
		mLoading = true;
		mBtMore.setText(R.string.loading);
		if (clear) {
			mTvEmpty.setText(R.string.loading);
			mTvEmpty.setVisibility(View.VISIBLE);
		}
		// The conditions are built before the worker starts, on this thread, because a fetcher is
		// handed the activity.
		final List<ICondition> conds = mDef.getConditions(mAct);
		new Thread() {
			@Override
			public void run() {
				final RpcError error = new RpcError();
				final ArrayList<IObject> rows = mDef.loadPage(conds, page, PAGE_SIZE, error);
				// The worker thread touches no view and not mItems; its results reach them only
				// through this main-looper post.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (serial == mSerial)
							onLoaded(page, clear, rows, error);
					}
				});
			}
		}.start();
	}

	private void onLoaded(int page, boolean clear, ArrayList<IObject> rows, RpcError error) {
		mLoading = false;
		if (clear)
			mItems.clear();
		if (rows != null) {
			mItems.addAll(rows);
			// On failure rows is null: the items stay (unless clear already emptied them) and
			// mNextPage does not move.
			mNextPage = page + 1;
		}
		// Removing the footer first keeps at most one of it. It comes back only for a full page:
		// 20 rows show More, 7 rows do not.
		mListView.removeFooterView(mBtMore);
		mBtMore.setText(R.string.more);
		if (rows != null && rows.size() >= PAGE_SIZE)
			mListView.addFooterView(mBtMore);
		notifyDataSetChanged();
		String empty = mDef.getNoResultInfo() != null ? mDef.getNoResultInfo().getText()
				: mAct.getString(R.string.no_result_found_info);
		// A failed load shows the server's error message instead, or the network error string when
		// there is none.
		if (rows == null)
			empty = error.getMessage() != null ? error.getMessage() : mAct.getString(R.string.network_error);
		mTvEmpty.setText(empty);
		mTvEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public IObject getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		Long id = mItems.get(position).getId();
		return id == null ? -1 : id;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IObject obj = mItems.get(position);
		Object tag = convertView == null ? null : convertView.getTag();
		// A recycled view's holder is reused only if its class is the item view class mapped for
		// this row's class; otherwise a new holder is made, so rows of mixed classes never share a
		// holder.
		DataViewHolder<Object> h = tag != null
				&& tag.getClass() == BaseClientApp.getVisMapping().getItemViewClass(obj.getClass())
						? (DataViewHolder<Object>) tag
						: VisualManagerBase.makeItemHolder(obj.getClass(), LayoutInflater.from(mAct), parent);
		h.setHoldingData(obj);
		h.fillData(obj);
		return h.getView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the item count, such as the More footer, are ignored.
		if (position >= mItems.size())
			return;
		IObject obj = mItems.get(position);
		SOnDataItemCallback cb = mDef.getOnDataItemClickCallback();
		// onClick is asked first; onClickData runs only when onClick returns false and
		// canHandleData is true.
		if (cb != null && (cb.onClick(view, position) || cb.canHandleData() && cb.onClickData(view, obj)))
			return;
		if (mDef.isForResultMode()) {
			Intent data = new Intent();
			Constants.Data.putIntentExtra(data, obj.getId(), obj);
			mAct.setResult(Activity.RESULT_OK, data);
			mAct.finish();
			return;
		}
		// If no activity is mapped for the row's class, the tap does nothing.
		Class<?> actCls = BaseClientApp.getVisMapping().getActivityClass(obj.getClass());
		if (actCls != null) {
			Intent intent = new Intent(mAct, actCls);
			Constants.Data.putIntentExtra(intent, obj.getId(), obj);
			mAct.startActivity(intent);
		}
	}
}
