/*
 * Builds a string-keyed tab master for the comment screens. It has three tabs, nearby, attention
 * and hot, each keyed by a CommentMode constant and all inflated from the same list layout.
 */
package com.melvavex.hiicard.client.consumer.act.mainframe;

import com.melvavex.android.widget.tab.TabSetting;
import com.melvavex.android.widget.tab.ViewTabMaster;
import com.melvavex.hiicard.client.consumer.R;

public class CommentMasterTags  {


	private  static final int TAB_LAYOUT_NEARBY = R.layout.spring_list_view;
	private  static final int TAB_LAYOUT_ATTENTION = R.layout.spring_list_view;
	private  static final int TAB_LAYOUT_HOT = R.layout.spring_list_view;
	
	
    public static ViewTabMaster<String> createTabMaster() {
    	ViewTabMaster<String> master = new ViewTabMaster<String>();
    	
        // These two-argument settings carry no title. The literal default mode equals
        // CommentMode.MODE_NEARBY, so the default matches the first tab added.
        master   .add(
                new TabSetting<String>(
                		CommentMode.MODE_NEARBY,
                        TAB_LAYOUT_NEARBY))
                .add(
                new TabSetting<String>(
                		CommentMode.MODE_ATTENTION,
                        TAB_LAYOUT_ATTENTION))
                .add(
                new TabSetting<String>(
                		CommentMode.MODE_HOT,
                		TAB_LAYOUT_HOT))
                .setDefaultMode("comment.mode.nearby");
        
        return master;
    }
}
