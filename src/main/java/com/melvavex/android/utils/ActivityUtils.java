package com.melvavex.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiutils.utils.IDataCreator;
import com.melvavex.hiutils.utils.handy.ICommand;

/** Wires views of an activity to commands or to starting screens. */
public class ActivityUtils {

	public static void onClickInvoke(Activity act, int viewId, ICommand cmd) {
		onClickInvoke(act.findViewById(viewId), cmd);
	}

	private static void onClickInvoke(View v, final ICommand cmd) {
		if (v != null)
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					cmd.execute();
				}
			});
	}

	/** A click starts the intent the creator makes at click time (none when it makes null). */
	public static void onClickStartActivity(final Activity act, View v, final IDataCreator<Intent> creator) {
		onClickInvoke(v, new ICommand() {
			@Override
			public void execute() {
				Intent i = creator.create();
				if (i != null)
					act.startActivity(i);
			}
		});
	}

	public static void onClickStartActivity(Activity act, int viewId, IDataCreator<Intent> creator) {
		onClickStartActivity(act, act.findViewById(viewId), creator);
	}

	public static void onClickStartActivity(Activity act, int viewId, Class<?> actCls) {
		onClickStartActivity(act, viewId, actCls, -1);
	}

	/** A click starts actCls, for a result when requestCode >= 0. */
	public static void onClickStartActivity(final Activity act, int viewId, final Class<?> actCls,
			final int requestCode) {
		onClickInvoke(act, viewId, new ICommand() {
			@Override
			public void execute() {
				act.startActivityForResult(new Intent(act, actCls), requestCode);
			}
		});
	}

	/** Opens the screen registered for objCls on the object with the given id ("data.id"). */
	public static void startObjectActivity(Activity act, Class<? extends IObject> objCls, Long id) {
		Class<?> actCls = BaseClientApp.getVisMapping().getActivityClass(objCls);
		if (actCls != null)
			act.startActivity(new Intent(act, actCls).putExtra("data.id", id));
	}
}
