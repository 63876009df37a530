/*
 * Consumer-app subclass of DataDownloadServiceBase that only adds the intent action string it
 * answers to.
 */
package com.melvavex.hiicard.client.consumer.service;

import com.melvavex.android.data.DataDownloadServiceBase;
import com.melvavex.hiicard.client.consumer.IntentActions;

public class DataDownloadService extends DataDownloadServiceBase {

	public static final String ACTION = IntentActions.DataDownloadServiceAction;
}
