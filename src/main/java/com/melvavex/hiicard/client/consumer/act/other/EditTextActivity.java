/*
 * Concrete text-editing screen for this app; it inherits all of its behaviour from
 * BaseEditTextActivity.
 */
package com.melvavex.hiicard.client.consumer.act.other;

import com.melvavex.hiicard.client.actapp.BaseEditTextActivity;

public class EditTextActivity extends BaseEditTextActivity {

}
