/*
 * String keys for the comment list modes. MODE_DEFAULT aliases the nearby mode, so both hold the
 * same value.
 */
package com.melvavex.hiicard.client.consumer.act.mainframe;

public class CommentMode {
	public static final String VIEW_MODE="mode";
	public static final String MODE_ATTENTION="comment.mode.ats";
	public static final String MODE_HOT="comment.mode.hot";
	public static final String MODE_NEARBY="comment.mode.nearby";
	public static final String MODE_DEFAULT=MODE_NEARBY;
}
