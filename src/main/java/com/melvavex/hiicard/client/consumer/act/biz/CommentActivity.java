/*
 * Comment screen that adds nothing to BaseCommentActivity.
 */
package com.melvavex.hiicard.client.consumer.act.biz;

import com.melvavex.hiicard.client.actapp.BaseCommentActivity;

public class CommentActivity extends BaseCommentActivity {

}
