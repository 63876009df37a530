package com.melvavex.android.data;

import com.melvavex.android.data.tasks.DTaskCity;
import com.melvavex.android.data.tasks.DTaskCityProperties;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiutils.utils.SimpleLocation;

/**
 * Shortcuts that queue downloads on the app's download service.
 */
public class DataDownloadTrigger {
	public static void triggerDownloadCity() {
		trigger(new DTaskCity());
	}

	/** Districts and business districts of the city. */
	public static void triggerDownloadCityProperties(Long cityId) {
		trigger(new DTaskCityProperties(cityId, null));
	}

	/** Districts and business districts of the city nearest the location. */
	public static void triggerDownloadCityProperties(SimpleLocation loc) {
		trigger(new DTaskCityProperties(null, loc));
	}

	private static void trigger(DTask task) {
		DataDownloadServiceBase service = BaseClientApp.getDataDownloadService();
		if (service == null)
			return;
		DTasks tasks = new DTasks();
		tasks.add(task);
		service.addTasks(tasks, false, true);
	}
}
