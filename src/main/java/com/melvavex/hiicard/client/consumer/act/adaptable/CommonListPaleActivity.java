package com.melvavex.hiicard.client.consumer.act.adaptable;

import com.melvavex.hiicard.client.listact.BaseCommonListActivity;

/** The plain variant of the common list screen (VisualManager names it for pale lists). */
public class CommonListPaleActivity extends BaseCommonListActivity {
}
