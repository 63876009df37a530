/*
 * Builds a spinner, listing the simple names of a fixed array of local table classes, above a
 * scrolling text view. onCreate shows the first table, and each spinner selection calls showTable
 * for the chosen class. showTable queries the table through DataAccessHelper and writes a header
 * of column names, then one line per row.
 */
package com.melvavex.hiicard.client.actapp;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OAdvertise;
import com.melvavex.hiicard.logic.data.object.OBizDistrict;
import com.melvavex.hiicard.logic.data.object.OCate;
import com.melvavex.hiicard.logic.data.object.OCity;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.ODistrict;
import com.melvavex.hiicard.logic.data.object.OHistory;
import com.melvavex.hiicard.logic.data.object.OLocalSetting;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;

/**
 * Shows the rows of a local store table picked in the spinner, one line a row.
 */
public class BaseTableContentActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

	/**
	 * Spinner positions follow this array's order, so onItemSelected can index it directly by
	 * position.
	 */
	private static final Class<?>[] TABLES = { OAccount.class, OConsumer.class, OCity.class, ODistrict.class,
			OBizDistrict.class, OCate.class, OHistory.class, OAdvertise.class, OLocalSetting.class };

	protected TextView mTvContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		String[] names = new String[TABLES.length];
		for (int i = 0; i < names.length; i++)
			names[i] = TABLES[i].getSimpleName();
		Spinner sp = new Spinner(this);
		sp.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
		sp.setOnItemSelectedListener(this);
		ll.addView(sp);
		mTvContent = new TextView(this);
		ScrollView sv = new ScrollView(this);
		sv.addView(mTvContent);
		ll.addView(sv);
		setContentView(ll);
		showTable(TABLES[0]);
	}

	protected void showTable(Class<?> cls) {
		StringBuilder sb = new StringBuilder();
		Cursor c = DataAccessHelper.instance(BaseClientApp.getClient()).query(cls, null, null, null);
		try {
			// The header line comes first: the column names joined with " | ".
			sb.append(android.text.TextUtils.join(" | ", c.getColumnNames())).append('\n');
			while (c.moveToNext()) {
				for (int i = 0; i < c.getColumnCount(); i++)
					sb.append(i == 0 ? "" : " | ").append(c.getString(i));
				sb.append('\n');
			}
		} finally {
			// Closed in finally, so the cursor is released even if reading a row throws.
			c.close();
		}
		mTvContent.setText(sb);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		showTable(TABLES[position]);
	}

	/**
	 * Nothing needs clearing here; the last table shown stays on screen.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
