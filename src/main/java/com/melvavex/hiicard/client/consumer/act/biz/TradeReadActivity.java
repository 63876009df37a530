package com.melvavex.hiicard.client.consumer.act.biz;

import com.melvavex.hiicard.client.actapp.BaseTradeReadActivity;

/**
 * Consumer-side screen; all behaviour comes from BaseTradeReadActivity.
 */
public class TradeReadActivity extends BaseTradeReadActivity {
	
}
