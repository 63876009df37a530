/*
 * Runs the square home screen: a grid of FunctionList entries and a search bar that searches
 * either shops or consumers. onCreate sets the layout, builds the views and then reads search
 * parameters from the launching intent. mSearchMode, which starts at zero (shop mode), decides
 * both the search bar hint and which search performSearch launches. The mode follows the shop
 * radio button and is kept across instance state. A grid tap runs the command of the tapped entry.
 */
package com.melvavex.hiicard.client.consumer.act.square;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.RadioButton;

import com.melvavex.android.widget.vholder.DataItemHolder;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.act.search.searchshop.ShopSearchActivity;
import com.melvavex.hiicard.client.intent.consumer.CConsumerIntents;
import com.melvavex.hiicard.client.utils.FunctionAdapter;
import com.melvavex.hiicard.client.utils.FunctionEntry;
import com.melvavex.hiicard.client.view.widget.SearchBarViewHolder;
import com.melvavex.hiicard.logicimp.search.SearchParam;

/**
 * 广场主页 
 */
public class SquareActivity extends BaseActivity implements OnItemClickListener
{

    /**
     * Bundle key for the search mode in saved instance state.
     */
    public static final String MODE_KEY = "mode_key";

    /** 店铺查询 */
    public static final int MODE_SEARCH_SHOP = 0;

    /** 用户查询 */
    public static final int MODE_SEARCH_HIIKE = 1;

    private FunctionList mFunctions;

    private GridView mFuncsGrid;

    private FunctionAdapter mAdapter;

    /**
     * Replaced in loadData by the intent's params or a fresh instance.
     */
    private SearchParam mSearchParams = new SearchParam();

    private SearchBarViewHolder mSearchBarHolder;

    /** 当前查询的模式 */
    private int mSearchMode;

    private RadioButton mRadioSearchShop;

    private RadioButton mRadioSearchHiike;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, which looks up views inside it.
        setContentView(R.layout.square_page);
        setTitle(R.string.square);
        setupViews();
        loadData();
    }

    private void loadData()
    {
        // A missing extra yields null, which falls back to fresh params.
        SearchParam params = (SearchParam) getIntent().getSerializableExtra(
                "rx.hiicard.client.business.extra.search.params");
        if (params == null)
        {
            mSearchParams = new SearchParam();
        } else
        {
            mSearchParams = params;
        }
        // The mode is forced to shop search even when params came from the intent.
        mSearchParams.ModeCode = MODE_SEARCH_SHOP;
    }

    private void setupViews()
    {
        mFunctions = new FunctionList(this);
        mFuncsGrid = (GridView) findViewById(R.id.funcs_grid);
        mAdapter = new FunctionAdapter(this, mFuncsGrid);
        mAdapter.setupDataList(mFunctions.getFuncs());
        mFuncsGrid.setAdapter(mAdapter);
        mFuncsGrid.setOnItemClickListener(this);

        // Both buttons are looked up through mContentView rather than the activity's findViewById.
        mRadioSearchShop = (RadioButton) mContentView.findViewById(R.id.rbSearchShop);
        mRadioSearchHiike = (RadioButton) mContentView.findViewById(R.id.rbSearchHiike);

        final SquareActivity activity = this;
        // performSearch reads mSearchMode when the search runs, so a radio change affects the next
        // search; each shop search builds new params holding only the keyword.
        mSearchBarHolder = new SearchBarViewHolder(mContentView, R.id.search_bar)
        {

            @Override
            public void performSearch(String keyword)
            {
                if (mSearchMode == MODE_SEARCH_SHOP)
                {
                    SearchParam sp = new SearchParam();
                    sp.Keywords.add(keyword);
                    ShopSearchActivity.startActivity(activity, sp);
                } else if (mSearchMode == MODE_SEARCH_HIIKE)
                {
                    Intent intent = CConsumerIntents.searchConsumer(activity, R.string.search_hiike, keyword);
                    startActivity(intent);
                }
            }
        };
        // Must come after the holder exists, since it sets the holder's hint, and before the
        // listener is registered, so its setChecked does not fire the listener.
        updateVisualByMode();

        // The mode depends only on the shop button's checked state: checked means shop, unchecked
        // means consumer.
        mRadioSearchShop.setOnCheckedChangeListener(new OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    mSearchMode = MODE_SEARCH_SHOP;
                } else
                {
                    mSearchMode = MODE_SEARCH_HIIKE;
                }
                // setChecked(true) on a button that is already checked fires no change, so this
                // call does not loop back into the listener.
                updateVisualByMode();
            }
        });
    }

    /**
     * A mode other than the two constants leaves both the radio buttons and the hint unchanged.
     */
    private void updateVisualByMode()
    {
        if (mSearchMode == MODE_SEARCH_SHOP)
        {
            mRadioSearchShop.setChecked(true);
            mSearchBarHolder.mActvKeyword.setHint(R.string.search_business_hint);
        } else if (mSearchMode == MODE_SEARCH_HIIKE)
        {
            mRadioSearchHiike.setChecked(true);
            mSearchBarHolder.mActvKeyword.setHint(R.string.search_hiike_hint);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The tag must be a DataItemHolder or the cast throws; a null tag, or a holder with no
        // entry, makes the click do nothing.
        Object tag = view.getTag();
        DataItemHolder<FunctionEntry> holder = (DataItemHolder<FunctionEntry>) tag;
        if (null != holder)
        {
            FunctionEntry entry = holder.getHoldingData();
            if (null != entry)
            {
                entry.getCommand().execute();
            }
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to shop mode when no mode was saved; only the field is set here, and
        // performSearch reads it on the next search.
        mSearchMode = savedInstanceState.getInt(MODE_KEY, MODE_SEARCH_SHOP);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // The mode is written before the base class saves its own state into the same bundle.
        outState.putInt(MODE_KEY, mSearchMode);
        super.onSaveInstanceState(outState);
    }
}
