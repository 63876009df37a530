/*
 * Builds the search entry screen, which has a keyword bar, a district/distance radio and a list of
 * tappable entries that each start a shop search. The option mode read from the intent fixes which
 * entry lists may show. mSearchParams.ModeCode, changed by the radio, picks between them in free
 * option mode. updateVisualByMode refills the shared mEntryNodes list from SearchParamLists. Each
 * tap becomes a SearchParam passed to goSearch, which adds the current location and a default
 * radius for distance searches. City and category data are queued for download on resume, and the
 * list is built once that data makes SearchParamLists valid.
 */
package com.melvavex.hiicard.client.consumer.act.search.entry;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.melvavex.android.data.DDStatus;
import com.melvavex.android.data.DTask;
import com.melvavex.android.data.DTasks;
import com.melvavex.android.data.DataDownloadServiceBase;
import com.melvavex.android.data.DataDownloadStatus;
import com.melvavex.android.data.DataDownloadTrigger;
import com.melvavex.android.data.DataDownloadWidget;
import com.melvavex.android.data.tasks.DTaskCategory;
import com.melvavex.android.data.tasks.DTaskCity;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.ILocationService;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.act.search.searchshop.ShopSearchActivity;
import com.melvavex.hiicard.client.consumer.act.search.utils.SearchRadioView;
import com.melvavex.hiicard.client.utils.DistanceNode;
import com.melvavex.hiicard.client.view.widget.SearchBarViewHolder;
import com.melvavex.hiicard.logic.data.object.OCate;
import com.melvavex.hiicard.logic.data.object.OCity;
import com.melvavex.hiicard.logic.data.object.ODistrict;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.logicimp.search.SearchParam;
import com.melvavex.hiutils.utils.SimpleLocation;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchEntryActivity extends BaseActivity
{
	/**
	 * Intent extra holding the starting ModeCode, which defaults to OPTION_FREE_MODE when absent.
	 */
	public static final String MODE_KEY_FOR_SEARCH = "mode_key";
	public static final String EXTRA_KEY_TITLE = "title";
	/**
	 * Intent extra holding one of the OPTION_* values below, which limits the entry lists shown
	 * and whether the radio is visible.
	 */
	public static final String MODE_KEY_FOR_OPTION = "option_key";

	/**
	 * As a ModeCode, OPTION_FREE_MODE marks a district search and OPTION_DISTRICT_MODE marks a
	 * distance search that needs a location and radius, as the radio listener and goSearch treat
	 * them.
	 */
	public static final int OPTION_FREE_MODE = 0;

	public static final int OPTION_DISTRICT_MODE = 1;

	public static final int OPTION_DISTANCE_MODE = 2;

	/**
	 * Shows only the category list, hides the radio, and searches by distance.
	 */
	public static final int OPTION_DISTANCE_MODE_BUT_HIDE = 3;

	private SearchBarViewHolder mSearchBarHolder;

	private SearchRadioView mSearchRadio;

	private ListView mLvEntries;

	private SearchEntryAdapter mAdapter;
	/**
	 * Shared with the adapter through setDataSource and indexed by click positions.
	 * updateVisualByMode refills it in place, so it must never be swapped for a new list.
	 */
	private List<Object> mEntryNodes = new ArrayList<Object>();

	private SearchParam mSearchParams = new SearchParam();

	private int mOptionMode;

	private SearchParamLists mParaLists = new SearchParamLists();

	/**
	 * Always true, so the keep-screen-on flag in onCreate is set for every option mode.
	 */
	private boolean containsDistanceMode()
	{
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Intent intent = this.getIntent();
		this.setListenDownloader(true);
		// A search param passed in becomes the starting state, but its ModeCode is then
		// overwritten from the intent.
		SearchParam params = (SearchParam) intent.getSerializableExtra("rx.hiicard.client.business.extra.search.params");
		if (params == null)
			mSearchParams = new SearchParam();
		else
			mSearchParams = params;

		int mode = intent.getIntExtra(SearchEntryActivity.MODE_KEY_FOR_SEARCH, OPTION_FREE_MODE);
		mSearchParams.ModeCode = mode;
		mOptionMode = intent.getIntExtra(SearchEntryActivity.MODE_KEY_FOR_OPTION, OPTION_FREE_MODE);

		// Location is requested in every option mode except the district one, where setupView and
		// the category tap keep ModeCode at district search.
		if (mOptionMode != OPTION_DISTRICT_MODE)
			super.setNeedsLocation(true);

		if (containsDistanceMode())
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The download-listening, location and window flags are all set before the base activity's
		// onCreate runs.
		super.onCreate(savedInstanceState);

		String title = intent.getStringExtra(SearchEntryActivity.EXTRA_KEY_TITLE);
		if (!StringUtils.isEmpty(title))
			SearchEntryActivity.this.setTitle(title);

		this.setupView();
		this.setupListView();
	}

	protected void setupView()
	{
		this.setContentView(R.layout.search_entry);

		// A keyword search starts from a fresh SearchParam, so no city, district or radius chosen
		// on this screen carries over.
		this.mSearchBarHolder = new SearchBarViewHolder(mContentView, R.id.search_bar)
		{
			@Override
			public void performSearch(String keyword)
			{
				SearchParam sp = new SearchParam();
				sp.Keywords.add(keyword);

				SearchEntryActivity.this.goSearch(sp);
			}
		};
		this.mSearchBarHolder.mActvKeyword.setHint(R.string.search_business_hint);

		mSearchRadio = new SearchRadioView(mContentView, R.id.main_radio_ref);
		mSearchRadio.mRadioDistrict.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean checked)
			{
				// Checking the district radio selects district search and unchecking it selects
				// distance search, then the entry list is rebuilt for the new mode.
				if (checked)
				{
					mSearchParams.ModeCode = OPTION_FREE_MODE;
				}
				else
				{
					mSearchParams.ModeCode = OPTION_DISTRICT_MODE;
				}

				updateVisualByMode();
			}

		});

		this.mLvEntries = (ListView) findViewById(R.id.lvEntries);
		this.mLvEntries.setDivider(null);
		this.mLvEntries.setCacheColorHint(Color.TRANSPARENT);

		// Outside free option mode the radio is hidden and ModeCode is fixed here, overriding the
		// value read from the intent.
		switch (mOptionMode)
		{
			case OPTION_FREE_MODE:
			default :
				// just a initialized value for mSearchParams,
				break;
			case OPTION_DISTRICT_MODE :
				mSearchRadio.getView().setVisibility(View.GONE);
				mSearchParams.ModeCode = OPTION_FREE_MODE;
			break;
			case OPTION_DISTANCE_MODE :
				mSearchRadio.getView().setVisibility(View.GONE);
				mSearchParams.ModeCode = OPTION_DISTRICT_MODE;
				break;
			case OPTION_DISTANCE_MODE_BUT_HIDE :
				mSearchRadio.getView().setVisibility(View.GONE);
				mSearchParams.ModeCode = OPTION_DISTRICT_MODE;
				break;
		}

		if (super.getParent() != null)
		{
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		DataDownloadServiceBase downloadService = BaseClientApp.getDataDownloadService();
		IDataAccess da = BaseClientApp.getClient().getDataAccess();
		DTasks downloadTasks = new DTasks();
		// Only data not yet in the local database is queued, and onDataDownloadMessage rebuilds
		// the list when a download succeeds.
		if (!DataDownloadWidget.citiesDownloaded(da))
		{
			downloadTasks.add(new DTaskCity());
		}
		if (!DataDownloadWidget.categoryDownloaded(da))
		{
			downloadTasks.add(new DTaskCategory());
		}
		downloadService.addTasks(downloadTasks, true, true);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	private void setupListView()
	{
		// The body runs only while the lists are invalid. Calls after each successful download
		// therefore retry the build until the data is present, and after that they do nothing.
		if (!mParaLists.isValid())
		{
			mParaLists.buildUp(this);

			mAdapter = new SearchEntryAdapter(this);
			mLvEntries.setAdapter(mAdapter);

			mAdapter.setDataSource(mEntryNodes);

			mLvEntries.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// The position indexes the same list the adapter shows, and the node's class
					// decides the kind of search.
					Object node = SearchEntryActivity.this.mEntryNodes.get(position);

					if (node instanceof OCity)
					{
						OCity data = (OCity) node;
						Long cityId = data.getId();

						SearchParam sp = new SearchParam();

						sp.CityCode = cityId;
						sp.ModeCode = SearchEntryActivity.OPTION_FREE_MODE;

						SearchEntryActivity.this.goSearch(sp);
					}
					else if (node instanceof ODistrict)
					{
						ODistrict data = (ODistrict) node;
						Long districtId = data.getId();
						// Ids that isEmpty matches are ignored, and the isMore id opens the full
						// DistrictActivity list instead of searching. Any other id runs a district
						// search.
						if (!SearchParamLists.isEmpty(districtId))
						{
							if (SearchParamLists.isMore(districtId))
							{
								Intent intent = new Intent();
								intent.setClass(SearchEntryActivity.this, DistrictActivity.class);
								SearchEntryActivity.this.startActivity(intent);
							}
							else
							{
								SearchParam sp = new SearchParam();
								sp.DistrictCode = data.getId();
								sp.ModeCode = SearchEntryActivity.OPTION_FREE_MODE;

								SearchEntryActivity.this.goSearch(sp);
							}
						}
					}
					else if (node instanceof DistanceNode)
					{
						DistanceNode data = (DistanceNode) node;

						SearchParam sp = new SearchParam();
						// Only the integer part of the node's distance is kept as a double radius,
						// so a distance of 1500 gives 1500.0 metres.
						sp.DistanceInMeter = 0.0 + data.Distance.intValue();
						sp.ModeCode = SearchEntryActivity.OPTION_DISTRICT_MODE;

						SearchEntryActivity.this.goSearch(sp);
					}
					else if (node instanceof OCate)
					{
						OCate data = (OCate) node;
						Long cateId = data.getId();
						if (!SearchParamLists.isEmpty(cateId))
						{
							// As with districts, the isMore id opens the full CategoryActivity
							// list instead of searching.
							if (SearchParamLists.isMore(cateId))
							{
								Intent intent = new Intent();
								intent.setClass(SearchEntryActivity.this, CategoryActivity.class);
								SearchEntryActivity.this.startActivity(intent);
							}
							else
							{
								SearchParam sp = new SearchParam();
								sp.CategoriesCode = data.getId();
								// A category search keeps the current radio mode, except in the
								// district option mode, where it is always a district search.
								sp.ModeCode = mSearchParams.ModeCode;

								if (mOptionMode == OPTION_DISTRICT_MODE)
									sp.ModeCode = OPTION_FREE_MODE;

								SearchEntryActivity.this.goSearch(sp);
							}
						}
					}

				}
			});

			this.updateVisualByMode();
		}
	}

	private void updateVisualByMode()
	{
		// Cleared and refilled in place, because the adapter and the click listener hold this same
		// list.
		this.mEntryNodes.clear();

		int optionMode = this.mOptionMode;
		int searchMode = this.mSearchParams.ModeCode;
		// In free option mode the lists follow ModeCode. For example, ModeCode
		// OPTION_DISTRICT_MODE maps to OPTION_DISTANCE_MODE, which appends Distance and then
		// Category entries.
		if (optionMode == SearchEntryActivity.OPTION_FREE_MODE)
		{
			if (searchMode == OPTION_FREE_MODE)
				optionMode = SearchEntryActivity.OPTION_DISTRICT_MODE;
			if (searchMode == OPTION_DISTRICT_MODE)
				optionMode = SearchEntryActivity.OPTION_DISTANCE_MODE;
		}

		if (optionMode == SearchEntryActivity.OPTION_DISTRICT_MODE)
		{
			this.mParaLists.appendEntries(this.mEntryNodes, SearchEntry.District, true);
			this.mParaLists.appendEntries(this.mEntryNodes, SearchEntry.Category, true);
		}
		else if (optionMode == SearchEntryActivity.OPTION_DISTANCE_MODE)
		{
			this.mParaLists.appendEntries(this.mEntryNodes, SearchEntry.Distance, true);
			this.mParaLists.appendEntries(this.mEntryNodes, SearchEntry.Category, true);
		}
		else if (optionMode == SearchEntryActivity.OPTION_DISTANCE_MODE_BUT_HIDE)
		{
			this.mParaLists.appendEntries(this.mEntryNodes, SearchEntry.Category, true);
		}

		// check radio
		int mode = this.mSearchParams.ModeCode;
		// The radio is set to match ModeCode, so the control and the list agree whatever changed
		// the mode.
		if (mode == OPTION_FREE_MODE)
		{
			this.mSearchRadio.mRadioDistrict.setChecked(true);
		}
		else if (mode == OPTION_DISTRICT_MODE)
		{
			this.mSearchRadio.mRadioDistance.setChecked(true);
		}

		this.mAdapter.notifyDataSetInvalidated();
	}

	private void goSearch(SearchParam sp)
	{
		// A distance search needs a position. Without a last known location the user is asked to
		// wait and no search starts.
		if (sp.ModeCode == OPTION_DISTRICT_MODE)
		{
			Location loc = BaseClientApp.getLocationService().getLastKnownLocation();
			if (loc == null)
			{
				NotificationUtils.showToast(this, R.string.locating_pls_wait);
				return;
			}

			sp.Location = LocationUtils.convertToSimple(loc);

			// With no radius set, or a radius of 0, the first entry of the Distances list is used.
			if (sp.DistanceInMeter == null || sp.DistanceInMeter == 0)
			{
				double dis = this.mParaLists.Distances.get(0).Distance;
				sp.DistanceInMeter = dis;
			}
		}

		ShopSearchActivity.startActivity(SearchEntryActivity.this, sp);
	}

	@Override
	protected void onDataDownloadMessage(DataDownloadStatus value)
	{
		super.onDataDownloadMessage(value);

		if (value.Status == DDStatus.STATUS_SUCCESS)
		{
			DTask task = value.Task;
			switch (task.type())
			{
				// A successful TYPE_TASK download retries building the entry list, which depends
				// on the downloaded data.
				case TYPE_TASK :
					this.setupListView();
				break;
				default :
				break;
			}

			// Once city data arrives, city properties are fetched for the last location, if the
			// location service has a valid one.
			if (task instanceof DTaskCity)
			{
				ILocationService locSer = BaseClientApp.getLocationService();
				if (locSer != null)
				{
					SimpleLocation sloc = locSer.getLastSimpleLocation();
					if (sloc != null && sloc.isValid())
					{
						DataDownloadTrigger.triggerDownloadCityProperties(sloc);
					}
				}
			}
		}
	}
}
