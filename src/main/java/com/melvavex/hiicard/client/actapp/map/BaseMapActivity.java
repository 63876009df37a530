/*
 * Shows a map view from the app's location solution and fills it with marks for the records of the
 * ListDefineSpring in the launching intent. onCreate loads the records on a background thread and
 * posts the result to the main thread, where addMark asks the subclass's markOf for name and
 * coordinates. Tapping a mark opens the screen mapped to the record's class, with the record in
 * the intent. The map view and the location solution set in onCreate are used by every later
 * addMark call.
 */
package com.melvavex.hiicard.client.actapp.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.Constants;
import com.melvavex.hiicard.client.ILocationSolution;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.server.RpcError;

import java.util.List;

/**
 * Places the records of the list definition in the intent on the map; tapping a mark opens the
 * record's screen.
 */
public abstract class BaseMapActivity extends BaseActivity {

	protected View mMap;
	private ILocationSolution mSolution;

	/** Name, latitude and longitude of a record, or null when it has no position. */
	protected abstract Object[] markOf(IObject o);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mSolution and mMap must be set before the loading thread posts its result, because
		// addMark uses both.
		mSolution = BaseClientApp.getInstance().getLocationSolution();
		mMap = mSolution.createMapView(this);
		setContentView(mMap);
		final ListDefineSpring lds = ListDefineSpring.fromIntent(getIntent());
		// Without a list definition in the intent no load starts and the map stays empty.
		if (lds == null) {
			return;
		}
		if (lds.getTitle() != null) {
			setTitle(lds.getTitle());
		}
		new Thread() {
			@Override
			public void run() {
				final RpcError err = new RpcError();
				final List<?> records = lds.loadPage(0, 0, err);
				// Marks are added to the view, so the result is posted from the worker thread back
				// to the main thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// A null list means the load failed, and err then carries the message
						// shown in the toast.
						if (records == null) {
							NotificationUtils.showToast(BaseMapActivity.this, err.getMessage());
						} else if (!isFinishing()) {
							for (Object o : records) {
								addMark((IObject) o);
							}
						}
					}
				});
			}
		}.start();
	}

	private void addMark(final IObject o) {
		Object[] m = markOf(o);
		// Records without latitude or longitude get no mark. markOf must return name, latitude,
		// longitude in that order, since they are cast to String, Double and Double below.
		if (m == null || m[1] == null || m[2] == null) {
			return;
		}
		mSolution.addMark(mMap, (Double) m[1], (Double) m[2], (String) m[0], new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(BaseMapActivity.this, BaseClientApp.getVisMapping().getActivityClass(o.getClass()));
				// The record's id and the record itself go into the intent for the opened screen.
				Constants.Data.putIntentExtra(i, o.getId(), o);
				startActivity(i);
			}
		});
	}
}
