/*
 * Concrete subclass that adds nothing to BaseShareAuthorizeActivity and inherits all of its
 * behavior.
 */
package com.melvavex.hiicard.client.consumer.weibos;

import com.melvavex.hiicard.client.actapp.BaseShareAuthorizeActivity;

public class ShareAuthorizeActivity extends BaseShareAuthorizeActivity {
	
}
