package com.melvavex.hiicard.client.consumer.act.biz;

import com.melvavex.hiicard.client.actapp.BaseMemberActivity;

/**
 * Consumer-side screen; all behaviour comes from BaseMemberActivity.
 */
public class MemberActivity extends BaseMemberActivity {

}
