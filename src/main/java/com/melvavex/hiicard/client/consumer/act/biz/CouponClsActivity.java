/*
 * Coupon category screen that adds nothing to BaseCouponClsActivity.
 */
package com.melvavex.hiicard.client.consumer.act.biz;

import com.melvavex.hiicard.client.actapp.BaseCouponClsActivity;

public class CouponClsActivity extends BaseCouponClsActivity {
	
}
