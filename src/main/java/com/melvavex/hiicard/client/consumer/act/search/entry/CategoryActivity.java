/*
 * Shows the top-level categories, those whose parent_id is null, as a list read from local data.
 * On a tap it starts a shop search for that category and closes itself. The query cursor goes to
 * the activity's managed-cursor handling and is bound through CategoryAdapter. The adapter turns
 * each row into an OCate and shows it as an EntryView, with either a bundled icon or one loaded
 * from the row's icon path.
 */
package com.melvavex.hiicard.client.consumer.act.search.entry;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;

import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.view.EntryView;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.act.search.searchshop.ShopSearchActivity;
import com.melvavex.hiicard.client.utils.CateIdIconMap;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OCate;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiicard.logicimp.search.SearchParam;
import com.melvavex.hiicard.logicimp.valuecopyer.ValueCopyer;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.utils.ImageScaleMethod;

public class CategoryActivity extends BaseActivity
{
    private ListView mListView;

    private CursorAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.general_pale_list);

        this.setTitle(R.string.category);

        // The layout's body view is cast to ListView, so the cast throws if the general_pale_list
        // body becomes another widget type.
        this.mListView = (ListView) super.getBodyView();

        DataAccessHelper dah = DataAccessHelper.instance(BaseClientApp.getClient());
        // 查询一级分类
        Cursor cateCursor = dah.query(OCate.class, null, ConditionBuilder.createInstance()
                .appendIsNull("parent_id", true).getResult(), null);
        // A managed cursor is deactivated, requeried and closed along with the activity's
        // lifecycle, and nothing else here closes it.
        this.startManagingCursor(cateCursor);
        this.mAdapter = new CategoryAdapter(this, cateCursor);

        this.mListView.setAdapter(this.mAdapter);

        this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // go search
                SearchParam sp = new SearchParam();
                // The id is the row id the CursorAdapter takes from the cursor's _id column, and
                // it is used directly as the category code.
                sp.CategoriesCode = id;

                ShopSearchActivity.startActivity(CategoryActivity.this, sp);
                // Finishing removes this list from the back stack, so going back from the search
                // results skips it.
                CategoryActivity.this.finish();
            }
        });
    }

    private class CategoryAdapter extends CursorAdapter
    {

        public CategoryAdapter(Context context, Cursor c)
        {
            // autoRequery is false, so database changes do not refresh this list on their own.
            super(context, c, false);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent)
        {
            EntryView entryView = new EntryView(context);
            // Binding here fills the new row at once. CursorAdapter binds it again after newView
            // returns, so bindView must be safe to repeat.
            bindView(entryView, context, cursor);
            entryView.setBackgroundResource(R.drawable.entry_bar_bg);
            entryView.setShowTriangle(false);
            return entryView;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor)
        {
            // Row views that are not EntryViews are left untouched.
            if (view instanceof EntryView)
            {
                // Copies the row at the cursor's current position into an OCate, using the local
                // value strategy.
                OCate cate = ValueCopyer.cursorToNative(cursor, OCate.class, ValueStrategy.Local(), null);
                EntryView entryView = (EntryView) view;

                entryView.setKeyString(cate.Name);
                // The value text is cleared every time, so a reused row view never keeps text from
                // an earlier row.
                entryView.setValueString("");
                entryView.setShowIcon(true);

                String iconPath = cate.IconPath;
                // With no icon path, the icon is a bundled resource chosen by category id.
                // Otherwise it is loaded from the path at category-icon size and shrunk to fit,
                // with default_category passed as the default image.
                if (StringUtils.isEmpty(iconPath))
                {
                    int iconResId = CateIdIconMap.convertIdToImageRes(cate.getId());
                    entryView.mIvIcon.setImageResource(iconResId);
                }
                else
                {
                    ViewUtils.setImageRemote(entryView.mIvIcon, ImageSize
                            .getCategoryIconSize(context), ImageScaleMethod.Shrink, iconPath, FileType.Portrait, false, R.drawable.default_category, false);
                }
            }
        }
    }
}
