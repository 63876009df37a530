/*
 * Binds the shop search screen's spinner header to a SearchParam shared with the activity that
 * passes it in. ModeCode picks the first spinner's role: distances for mode 1, a district tree for
 * mode 0. The second spinner always lists categories. The constructor fills the adapters.
 * updateSelection then moves each spinner to match the stored parameters, and
 * setupSelectionListener attaches listeners that write each user choice back into the SearchParam
 * and call the activity's search. Searches only start after setReady4Select, and each listener
 * skips its spinner's first selection event.
 */
package com.melvavex.hiicard.client.consumer.act.search.searchshop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvavex.android.activity.HeaderSpinnersHolder;
import com.melvavex.debug.DebugHelper;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.act.search.entry.SearchParamLists;
import com.melvavex.hiicard.client.utils.DistanceNode;
import com.melvavex.hiicard.logic.data.object.OBizDistrict;
import com.melvavex.hiicard.logic.data.object.OCate;
import com.melvavex.hiicard.logic.data.object.OCity;
import com.melvavex.hiicard.logic.data.object.ODistrict;
import com.melvavex.hiicard.logicimp.search.SearchParam;
import com.melvavex.hiutils.utils.SimpleLocation;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.faketree.RunningNode;

import java.util.List;

class SearchFilterSetter {

	protected static final String TAG = SearchFilterSetter.class.getSimpleName();

	private CategoryAdapter mCategoryAdapter;

	/**
	 * Built on first use from SearchParamLists and then shared by every instance for the life of
	 * the process. selectDistance reads it and relies on it existing; that holds because
	 * mDistanceFilter is non-null only when setupDistanceFilter has run.
	 */
	private static List<DistanceNode> sDistanceNodes;

	ShopSearchActivity mHolder;

	/**筛选条件*/
	private SearchParam mSearchParam = new SearchParam();

	/**
	 * Gates every mHolder.search() call in the listeners. It stays false until setReady4Select, so
	 * selections made while restoring state change the parameters but do not trigger a search.
	 */
	private boolean mInitialized = false;

	private DistrictAdapter mDistrictAdapter;

	private HeaderSpinnersHolder mSpinnersHolder;

	private Spinner mCategoryFilter;

	private Spinner mDistanceFilter;

	private Spinner mDistrictFilter;

	public SearchFilterSetter(ShopSearchActivity holder, SearchParam sp) {
		DebugHelper.printCurrentCall(TAG, "enter");
		mInitialized = false;
		this.mHolder = holder;
		this.mDistrictAdapter = new DistrictAdapter(holder);
		this.mCategoryAdapter = new CategoryAdapter(holder);
		this.mSearchParam = sp;
		// District and business-district codes both feed updateDistrictSelection. Clearing the
		// business code when a district is present leaves a single jurisdiction level in the
		// parameters.
		if (mSearchParam.DistrictCode != null) {
			mSearchParam.BizDistrictCode = null;
		}
		this.mSpinnersHolder = holder.getSpinnerHeader();
		mSpinnersHolder.mllFilters.setVisibility(View.VISIBLE);
		// Must run before the three setup calls, because it decides which spinner fields are
		// non-null and therefore which adapters get attached.
		setupFilters();
		setupDistanceFilter( mDistanceFilter);
		setupDistrictFilter( mDistrictFilter);
		setupCategoryFilter(mCategoryFilter);
	}

	/***
	 * 查找摆放“行政区”和“距离”的第一个筛选器
	 */
	private void setupFilters() {
		// With a null SearchParam, or a ModeCode other than 0 or 1, both fields stay null. The
		// first spinner then gets no adapter, no listener and no selection updates.
		mDistrictFilter = null;
		mDistanceFilter = null;
		mCategoryFilter = this.mSpinnersHolder.mFilter2;
		if (null != mSearchParam) {
			if (1 == mSearchParam.ModeCode) {
				mDistanceFilter = this.mSpinnersHolder.mFilter1;
			} else if (mSearchParam.ModeCode == 0) {
				mDistrictFilter = this.mSpinnersHolder.mFilter1;
			}
		}
	}

	public void setReady4Select() {
		this.mInitialized = true;
	}

	private void setupDistanceFilter( Spinner filter) {
		if (null != filter) {
			if (null == sDistanceNodes) {
				sDistanceNodes = SearchParamLists.buildDistances(mHolder);
			}
			// Both overrides only recolour the text1 view of each row, in the closed and the
			// drop-down layouts, with spinner_textcolor.
			ArrayAdapter<DistanceNode> adapter = new ArrayAdapter<DistanceNode>(
					mHolder, android.R.layout.simple_spinner_item, sDistanceNodes) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View view = super.getView(position, convertView, parent);
					TextView tv = (TextView) view.findViewById(android.R.id.text1);
					int textColor = tv.getResources().getColor(R.color.spinner_textcolor);
					float textSize = tv.getResources().getDimension(R.dimen.spinner_textsize);
					tv.setTextColor(textColor);
					return view;
				}

				@Override
				public View getDropDownView(int position, View convertView, ViewGroup parent) {
					View view = super.getDropDownView(position, convertView, parent);
					TextView tv = (TextView) view.findViewById(android.R.id.text1);
					int textColor = tv.getResources().getColor(R.color.spinner_textcolor);
					float textSize = tv.getResources().getDimension(R.dimen.spinner_textsize);
					tv.setTextColor(textColor);
					return view;
				}
			};
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			filter.setAdapter(adapter);
		}
	}

	/***
	 * 为“行政区”筛选器设置适配器
	 */
	private void setupDistrictFilter(Spinner filter) {
		if (null != filter) {
			filter.setAdapter(this.mDistrictAdapter);
		}
	}

	protected void setupCategoryFilter( Spinner filter) {
		if (null != filter) {
			filter.setAdapter(mCategoryAdapter);
		}
	}

	public void setupSelectionListener() {
		///行政区
		if (null != mDistrictFilter) {
			mDistrictFilter.setOnItemSelectedListener(new OnDistrictItemSelectedListener(
					mDistrictFilter, mDistrictAdapter));
		}
		///分类
		if (null != this.mCategoryFilter) {
			this.mCategoryFilter.setOnItemSelectedListener(new OnCategoryItemSelectedListener(
					mCategoryFilter, mCategoryAdapter));
		}
		///距离
		if (null != this.mDistanceFilter) {
			mDistanceFilter.setOnItemSelectedListener(new OnDistanceItemSelectedListener(
					mDistanceFilter));
		}
	}

	/**
	 * Reads mSearchParam. The district code is checked first, and a business-district code is used
	 * only when no district is set. For example, DistrictCode "12" gives districtId 12 and
	 * bizDistrictId -1. A path is then looked up with -1 for the third level, and the spinner
	 * moves to the position selectPath returns. When neither code converts to anything other than
	 * -1, the spinner is left as it is.
	 */
	private void updateDistrictSelection(SearchParam sp) {
		long bizDistrictId = -1;
		long districtId = -1;
		if (null != mSearchParam) {
			if (mSearchParam.DistrictCode != null) {
				districtId = PrimeTypeUtils.toLong(mSearchParam.DistrictCode, -1);
			} else if (mSearchParam.BizDistrictCode != null) {
				bizDistrictId = PrimeTypeUtils.toLong(mSearchParam.BizDistrictCode, -1);
			}
		}
		if (bizDistrictId != -1 || districtId != -1) {
			List<Integer> apath = DistrictAdapter.getPath(bizDistrictId, districtId, -1L);
			int selectedChild = mDistrictAdapter.selectPath(apath);
			mDistrictFilter.setSelection(selectedChild);
		}
	}

	private void updateCategorySelection(SearchParam sp) {
		Long categoryCode = null;
		if (null != mSearchParam && null != mSearchParam.CategoriesCode) {
			categoryCode = mSearchParam.CategoriesCode;
		}
		// A null CategoriesCode leaves the category spinner where it is. Otherwise the adapter's
		// path for that code decides the selected position.
		if (null != categoryCode) {
			List<Integer> apath;
			apath = CategoryAdapter.getPath(categoryCode);
			int selectedChild = this.mCategoryAdapter.selectPath(apath);
			this.mCategoryFilter.setSelection(selectedChild);
		}
	}

	private void selectDistance() {
		if (null != mDistanceFilter) {
			double distance = mSearchParam.DistanceInMeter;
			int selectedChild = 0;
			// Matching uses the node's integer distance within 0.00001, so a stored 500.0 selects
			// the node whose Distance is 500. A distance that matches no node keeps the selection.
			for (; selectedChild < sDistanceNodes.size(); selectedChild++) {
				if (Math.abs(distance - sDistanceNodes
						.get(selectedChild).Distance.intValue()) < 0.00001)
					break;
			}
			if (selectedChild < sDistanceNodes.size())
				mDistanceFilter.setSelection(selectedChild);
		}
	}

	private void selectDistrict() {
		if (null != mDistrictFilter) {
			updateDistrictSelection(mSearchParam);
		}
	}

	private void selectCategory() {
		if (null != mCategoryFilter) {
			updateCategorySelection(mSearchParam);
		}
	}

	/**
	 * Each step is a no-op when its spinner was not set up for the current ModeCode.
	 */
	public void updateSelection()
	{
		selectDistance();
		selectDistrict();
		selectCategory();
	}

	abstract class BaseOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		protected final Spinner mFilter;

		BaseOnItemSelectedListener(Spinner filter) {
			this.mFilter = filter;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

		/** 首次触发时在筛选器上打标记并返回 true，之后返回 false */
		protected boolean isFilterFirstSelect(View filter) {
			// The tag lives on the spinner view, not on the listener, so only its non-null state
			// matters. A later listener attached to the same spinner sees the tag and treats every
			// event as a real selection.
			if (null == filter.getTag()) {
				filter.setTag(new Boolean(false));
				return true;
			}
			return false;
		}
	}

	class OnDistanceItemSelectedListener extends BaseOnItemSelectedListener {

		OnDistanceItemSelectedListener(Spinner filter) {
			super(filter);
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (!isFilterFirstSelect(mFilter)) {
				DistanceNode distanceNode = (DistanceNode) ((Adapter) parent
						.getAdapter()).getItem(position);

				SimpleLocation location = BaseClientApp.getLocationService()
						.getLastSimpleLocation();
				// A node with a distance of 0 or less, or no last known location, leaves the
				// parameters untouched and starts no search.
				if (distanceNode.Distance.intValue() > 0 && null != location) {
					mSearchParam.resetJurisdiction();
					mSearchParam.Location = location;
					// Stored as a double, so 1000 becomes 1000.0. selectDistance later matches
					// that value back to the node with Distance 1000.
					mSearchParam.DistanceInMeter = distanceNode.Distance.intValue() + 0.0;
					if (mInitialized) {
						mHolder.search();
					}
				}
			}
		}
	}

	class OnDistrictItemSelectedListener extends BaseOnItemSelectedListener {
		private static final String TAG = "district select";

		private final DistrictAdapter mAdapter;

		OnDistrictItemSelectedListener(Spinner filter, DistrictAdapter adapter) {
			super(filter);
			this.mAdapter = adapter;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			DebugHelper.printCurrentCall(TAG, "enter");
			RunningNode selectNode = mAdapter.getItem(position);
			// selectPath returns the position the adapter settles on after the tap, which can
			// differ from the tapped one. When it differs, the spinner is moved and this event
			// changes nothing. Because of short-circuiting, isFilterFirstSelect is consulted, and
			// the first-event tag set, only when the two positions agree.
			int selectedChild = mAdapter.selectPath(position);
			if (selectedChild != mFilter.getSelectedItemPosition())
				mFilter.setSelection(selectedChild);
			if (position == selectedChild && !isFilterFirstSelect(mFilter)) {
				mSearchParam.resetJurisdiction();

				Object o = selectNode.Data;
				// The three checks are independent. After the reset, the node's Data type decides
				// whether the city, district or business-district code is set.
				if (o instanceof OCity) {
					OCity city = (OCity) o;
					mSearchParam.CityCode = city.getId();
				}
				if (o instanceof ODistrict) {
					ODistrict district = (ODistrict) o;
					mSearchParam.DistrictCode = district.getId();
				}
				if (o instanceof OBizDistrict) {
					OBizDistrict bizDis = (OBizDistrict) o;
					mSearchParam.BizDistrictCode = bizDis.getId();
				}
				if (mInitialized) {
					mHolder.search();
				}
				DebugHelper.printCurrentCall(TAG, "leave");
			}
		}
	}

	class OnCategoryItemSelectedListener extends BaseOnItemSelectedListener {
		private static final String TAG = "category select";
		private final CategoryAdapter mAdapter;

		OnCategoryItemSelectedListener(Spinner filter, CategoryAdapter adapter) {
			super(filter);
			this.mAdapter = adapter;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			DebugHelper.printCurrentCall(OnCategoryItemSelectedListener.TAG, "enter");
			RunningNode selectNode = mAdapter.getItem(position);
			// The position selectPath returns is not used here; the spinner is kept on the tapped
			// position.
			mAdapter.selectPath(position);
			// Robolectric's spinner calls the listener on every setSelection, Android only on a
			// change: a selection already in place is not set again.
			if (position != mFilter.getSelectedItemPosition())
				mFilter.setSelection(position);
			if (!isFilterFirstSelect(mFilter)) {
				Object o = selectNode.Data;
				{
					OCate selectCate = null;
					if (o instanceof OCate) {
						selectCate = (OCate) o;
					}
					// A node whose Data is not an OCate leaves CategoriesCode unchanged and starts
					// no search.
					if (null != selectCate) {
						mSearchParam.CategoriesCode = null;

						// If the id converts to -1, CategoriesCode stays null after the reset
						// above. In that case the search runs without a category code.
						long cateId = PrimeTypeUtils.toLong(selectCate.getId(), -1);
						if(-1 != cateId){
							mSearchParam.CategoriesCode = cateId;
						}
						if (mInitialized) {
							mHolder.search();
						}
						DebugHelper.printCurrentCall(OnCategoryItemSelectedListener.TAG,
								"leave");
					}
				}
			}
		}
	}
}
