/*
 * Consumer-app subclass that reuses the base passport info screen unchanged.
 */
package com.melvavex.hiicard.client.consumer.act.passport;

import com.melvavex.hiicard.client.actapp.BasePassportInfoActivity;

public class PassportInfoActivity extends BasePassportInfoActivity {
}
