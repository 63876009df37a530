/*
 * Concrete passport map screen for this app; it inherits all of its behaviour from
 * BasePassportMapActivity.
 */
package com.melvavex.hiicard.client.consumer.act.map;

import com.melvavex.hiicard.client.actapp.map.BasePassportMapActivity;

public class PassportMapActivity extends BasePassportMapActivity {

}
