package com.melvavex.hiicard.client.consumer.act.adaptable;

import com.melvavex.hiicard.client.listact.BaseCommonListActivity;

/** The plain variant of the common list screen (same list, no go-home button). */
public class CommonListPaleActivity extends BaseCommonListActivity {
}
