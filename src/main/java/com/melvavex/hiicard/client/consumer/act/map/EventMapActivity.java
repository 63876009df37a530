/*
 * Concrete event map screen for this app; it inherits all of its behaviour from
 * BaseEventMapActivity.
 */
package com.melvavex.hiicard.client.consumer.act.map;

import com.melvavex.hiicard.client.actapp.map.BaseEventMapActivity;

public class EventMapActivity extends BaseEventMapActivity {

}
