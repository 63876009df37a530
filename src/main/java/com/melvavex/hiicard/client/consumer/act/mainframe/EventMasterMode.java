/*
 * Keys for the events screen's flip modes. VIEW_MODE_KEY is the key that EventMasterActivity
 * reports, and the default is the nearby mode.
 */
package com.melvavex.hiicard.client.consumer.act.mainframe;

public class EventMasterMode {
	public static final String VIEW_MODE_KEY="event.master.mode";
	public static final String MODE_NEARBY="event.master.mode.nearby";
	public static final String MODE_ATTENTION="event.master.mode.attention";
	public static final String MODE_HOT="event.master.mode.hot";

	public static final String MODE_DEFAULT=MODE_NEARBY;
}
