/*
 * Builds the root tab master from five activity tabs: events, square, hiicard, my space and more,
 * in that order. Each tab pairs a MainMode key with the activity shown inside it, a label read
 * from resources and a footer icon. Events is set as the default.
 */
package com.melvavex.hiicard.client.consumer.act.mainframe;

import android.content.res.Resources;

import com.melvavex.android.widget.tab.ActivityTabMaster;
import com.melvavex.android.widget.tab.TabSetting;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.act.card.HiicardActivity;
import com.melvavex.hiicard.client.consumer.act.other.MoreFuncActivity;
import com.melvavex.hiicard.client.consumer.act.square.SquareActivity;
import com.melvavex.hiicard.client.consumer.act.user.MySpaceActivity;

public class MainTags {
    /**
     * Footer icon drawables, one for each tab.
     */
    private static final int TAB_ICON__EVENTS = R.drawable.footer_tab_icon_event;
    private static final int TAB_ICON__SQUARE = R.drawable.footer_tab_icon_square;
    private static final int TAB_ICON_HIICARD = R.drawable.footer_tab_icon_hiicard_nt;
    private static final int TAB_ICON_MYSPACE = R.drawable.footer_tab_icon_my_space;
    private static final int TAB_ICON_MOREFUN = R.drawable.footer_tab_icon_more;

    /**
     * String resource ids for the tab labels, resolved in createTabMaster.
     */
    private static final int TAB_IND__EVENTS = R.string.events;
    private static final int TAB_IND__SQUARE = R.string.square;
    private static final int TAB_IND_HIICARD = R.string.hiicard;
    private static final int TAB_IND_MYSPACE = R.string.my_space;
    private static final int TAB_IND_MOREFUN = R.string.more;

    /**
     * The activity launched inside each tab; the events tab uses the flip list screen
     * EventMasterActivity.
     */
    private static final Class<?> TAB_CLS__EVENTS = EventMasterActivity.class;
    private static final Class<?> TAB_CLS_HIICARD = HiicardActivity.class;
    private static final Class<?> TAB_CLS_MYSPACE = MySpaceActivity.class;
    private static final Class<?> TAB_CLS__SQUARE = SquareActivity.class;
    private static final Class<?> TAB_CLS_MOREFUN = MoreFuncActivity.class;

    /**
     * res must be non-null, since every label is resolved while the master is built. MODE_MESSAGES
     * and MODE_SEARCH get no tab here, so neither matches any of these five tabs.
     */
    public static ActivityTabMaster<String> createTabMaster(Resources res) {
        ActivityTabMaster<String> master = new ActivityTabMaster<String>();

        // The tab order follows the order of the chained adds.
        master   .add(
                new TabSetting<String>(
                		MainMode.MODE_MY_EVENTS,
                        TAB_CLS__EVENTS,
                        res.getString(TAB_IND__EVENTS),
                        TAB_ICON__EVENTS))
                
                .add(
                new TabSetting<String>(
                		MainMode.MODE_SQUARE,
                        TAB_CLS__SQUARE,
                        res.getString(TAB_IND__SQUARE),
                        TAB_ICON__SQUARE))
                .add(
                new TabSetting<String>(
                		MainMode.MODE_HIICARD,
                        TAB_CLS_HIICARD,
                        res.getString(TAB_IND_HIICARD),
                        TAB_ICON_HIICARD))

                .add(
                new TabSetting<String>(
                		MainMode.MODE_MYSPACE,
                        TAB_CLS_MYSPACE,
                        res.getString(TAB_IND_MYSPACE),
                        TAB_ICON_MYSPACE)
                )
                .add(
                new TabSetting<String>(MainMode.MODE_MORE_FUNC,
                                TAB_CLS_MOREFUN,
                                res.getString(TAB_IND_MOREFUN),
                                TAB_ICON_MOREFUN)
                )
                
        		.setDefaultMode(MainMode.MODE_MY_EVENTS);
        // The default mode matches the first tab added.
        return master;
    }
}
