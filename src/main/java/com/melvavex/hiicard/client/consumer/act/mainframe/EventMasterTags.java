/*
 * Builds the tab master for the events screen. It has three tabs, nearby, attention and hot in
 * that order, each keyed by an EventMasterMode constant and given a title read from resources. All
 * three share the same list layout, and nearby is set as the default.
 */
package com.melvavex.hiicard.client.consumer.act.mainframe;

import android.content.res.Resources;

import com.melvavex.android.widget.tab.TabSetting;
import com.melvavex.android.widget.tab.ViewTabMaster;
import com.melvavex.hiicard.client.consumer.R;

public class EventMasterTags  {

	private  static final int TAB_LAYOUT_NEARBY = R.layout.spring_list_view;
	private  static final int TAB_LAYOUT_ATTENTION = R.layout.spring_list_view;
	private  static final int TAB_LAYOUT_HOT = R.layout.spring_list_view;
    /**
     * res must be non-null, since each tab title is resolved with getString while the master is
     * built. MODE_DEFAULT equals MODE_NEARBY, so the default is the first tab added.
     */
    public static ViewTabMaster<String> createTabMaster(Resources res) {
    	ViewTabMaster<String> master = new ViewTabMaster<String>();
    	
        master   .add(
                new TabSetting<String>(
                		EventMasterMode.MODE_NEARBY,
                        TAB_LAYOUT_NEARBY,
                        res.getString(R.string.nearby),0))
                
        		.add(
                new TabSetting<String>(
                        EventMasterMode.MODE_ATTENTION,
                        TAB_LAYOUT_ATTENTION,
                        res.getString(R.string.attention),0))
                .add(
                    new TabSetting<String>(
                            EventMasterMode.MODE_HOT,
                            TAB_LAYOUT_HOT,
                            res.getString(R.string.hot),0))
            .setDefaultMode(EventMasterMode.MODE_DEFAULT);
        
        
        return master;
    }
}
