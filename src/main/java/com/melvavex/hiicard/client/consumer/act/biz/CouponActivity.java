/*
 * Coupon screen that adds nothing to BaseCouponActivity.
 */
package com.melvavex.hiicard.client.consumer.act.biz;

import com.melvavex.hiicard.client.actapp.BaseCouponActivity;

public class CouponActivity extends BaseCouponActivity {
}
