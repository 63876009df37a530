/*
 * Provides category cursors from one shared instance that holds one data access helper: either the
 * top-level categories or the children of one category, with each cursor handed to the calling
 * activity to manage.
 */
package com.melvavex.hiicard.client.utils;

import android.app.Activity;
import android.database.Cursor;

import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OCate;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;

import java.util.List;

/**
 * Cursor loader related to {category}
 * 
 */
public class CategoryGetter {
	private static CategoryGetter mGetter;
	private DataAccessHelper mDah;

	/** create instance */
	private CategoryGetter() {
		if (mDah == null)
			mDah = DataAccessHelper.instance(ClientApp.getClient());
	}

	public static CategoryGetter getInstance() {
		// Built on the first call and reused after that.
		if (mGetter == null)
			mGetter = new CategoryGetter();
		return mGetter;
	}

	/** get categories */
	public Cursor getCategories(Activity owner) {
		// Top-level categories are the rows whose parent_id is null.
		List<ICondition> conds = ConditionBuilder.createInstance()
				.appendIsNull("parent_id", true).getResult();
		Cursor cursor = mDah.query(OCate.class,
				null, conds, null);
		owner.startManagingCursor(cursor);
		return cursor;
	}

	/** get category children */
	public Cursor getCategoryChildren(Activity owner, long categoryID) {
		// Children are the rows whose parent_id equals the given id.
		Cursor cc = mDah.query(OCate.class,
				null, "parent_id", categoryID, null);
		owner.startManagingCursor(cc);
		return cc;
	}
}
