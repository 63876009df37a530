/*
 * Concrete table content screen for this app; it inherits all of its behaviour from
 * BaseTableContentActivity.
 */
package com.melvavex.hiicard.client.consumer.act.other;

import com.melvavex.hiicard.client.actapp.BaseTableContentActivity;

public class TableContentActivity extends BaseTableContentActivity {

}
