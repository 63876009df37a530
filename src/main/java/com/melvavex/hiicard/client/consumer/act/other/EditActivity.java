/*
 * Concrete edit screen for this app; it inherits all of its behaviour from BaseEditActivity.
 */
package com.melvavex.hiicard.client.consumer.act.other;

import com.melvavex.hiicard.client.actapp.BaseEditActivity;

public class EditActivity extends BaseEditActivity {
	
}
