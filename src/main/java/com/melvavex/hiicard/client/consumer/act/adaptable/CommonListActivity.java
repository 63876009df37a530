package com.melvavex.hiicard.client.consumer.act.adaptable;

import com.melvavex.hiicard.client.listact.BaseCommonListActivity;

/** The consumer client's common list screen. */
public class CommonListActivity extends BaseCommonListActivity {
}
