/*
 * Shows districts as an expandable list in which each group opens onto an "All" entry followed by
 * that district's child areas. Tapping a child starts a shop search and closes this screen. The
 * group cursor and each group's children come from DistrictGetter. DistrictAdapter builds each
 * child list by merging a one-row "All" cursor ahead of the child cursor, so the click handler can
 * tell the two apart by position.
 */
package com.melvavex.hiicard.client.consumer.act.search.entry;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleCursorTreeAdapter;

import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.act.search.searchshop.ShopSearchActivity;
import com.melvavex.hiicard.client.utils.DistrictGetter;
import com.melvavex.hiicard.logic.data.object.ODistrict;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiicard.logicimp.search.SearchParam;
import com.melvavex.hiicard.logicimp.valuecopyer.ValueCopyer;

public class DistrictActivity extends BaseActivity
{
	/**
	 * Localised "All" label, assigned in onCreate before the adapter is set and read by
	 * getChildrenCursor for every group.
	 */
	private static String ALL;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.general_expand_list);
		this.setTitle(R.string.biz_district);

		DistrictActivity.ALL = this.getResources().getString(R.string.all);

		ExpandableListView listView = (ExpandableListView) findViewById(R.id.expList);
		Cursor groupCursor = DistrictGetter.getInstance()
		        .getDistricts(this);
		SimpleCursorTreeAdapter adapter = new DistrictAdapter(this, groupCursor,
		        R.layout.general_expand_item, new String[] { "name" }, new int[] { R.id.text_view },
		        R.layout.general_expand_item, new String[] { "name" }, new int[] { R.id.text_view });
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
			                            long id)
			{
				SearchParam sp = new SearchParam();
				// Position 0 is always the "All" row, whose id is the group's own district id, so
				// it searches the whole district. Any other position is a child id searched as a
				// business district. For example, tapping "All" under district 12 gives
				// DistrictCode 12.
				if (childPosition == 0)
					sp.DistrictCode = id;
				else
					sp.BizDistrictCode = id;

				ShopSearchActivity.startActivity(DistrictActivity.this, sp);
				DistrictActivity.this.finish();

				return true;
			}
		});
	}

	private class DistrictAdapter extends SimpleCursorTreeAdapter
	{

		public DistrictAdapter(Context context, Cursor cursor, int groupLayout, String[] groupFrom, int[] groupTo,
                int childLayout, String[] childFrom, int[] childTo)
		{
			super(context, cursor, groupLayout, groupFrom, groupTo, childLayout, childFrom, childTo);
		}

		@Override
		protected Cursor getChildrenCursor(Cursor groupCursor)
		{
			// Reads the group row at the cursor's current position into an ODistrict to get its
			// id.
			ODistrict district = ValueCopyer.cursorToNative(groupCursor, ODistrict.class, ValueStrategy.Local(),
			        null);

			long districtId = district.getId();

			// the 1st child is "All"
			MatrixCursor matrixCursor = new MatrixCursor(new String[] { "_id", "id", "name" });
			// The district id fills both _id, which the adapter hands to the click listener as the
			// child id, and id. The name column carries the label shown through the "name"
			// mapping.
			matrixCursor.addRow(new Object[] { districtId, districtId, ALL });

			// the other children
			Cursor childCursor = DistrictGetter.getInstance().getDistrictChildren(
			        DistrictActivity.this, districtId);

			// MergeCursor yields the "All" row first and then the children, which pins "All" at
			// child position 0.
			return new MergeCursor(new Cursor[] { matrixCursor, childCursor });
		}
	}
}
