/*
 * Consumer-app subclass of LocationServiceBase that only adds the intent action string it answers
 * to.
 */
package com.melvavex.hiicard.client.consumer.service;

import com.melvavex.hiicard.client.consumer.IntentActions;
import com.melvavex.hiicard.client.location.LocationServiceBase;

public class LocationService extends LocationServiceBase {

	public static final String ACTION = IntentActions.LocationServiceAction;
}
