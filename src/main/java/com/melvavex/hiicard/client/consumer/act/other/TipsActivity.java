/*
 * Concrete tips screen for this app; it inherits all of its behaviour from BaseTipsActivity.
 */
package com.melvavex.hiicard.client.consumer.act.other;

import com.melvavex.hiicard.client.actapp.BaseTipsActivity;

public class TipsActivity extends BaseTipsActivity {

}
