/*
 * Mode keys for the root screen's tabs, plus the mapping from incoming intent actions to a mode.
 */
package com.melvavex.hiicard.client.consumer.act.mainframe;

public class MainMode{
	public static final String MODE_KEY="mode.key";
	
	
	public static final String MODE_MY_EVENTS="mode.my.events";
	public static final String MODE_MYSPACE="mode.my.space";
	public static final String MODE_HIICARD="mode.my.hiicard";
	public static final String MODE_MESSAGES="mode.my.talks";
	public static final String MODE_SQUARE="mode.my.square";
	public static final String MODE_SEARCH="mode.my.search";
	public static final String MODE_MORE_FUNC="mode.more.func";
	
	
	/**
	 * The default is the events tab.
	 */
	public static final String DEFAULT_MODE=MODE_MY_EVENTS;
	
	
	/**
	 * Maps a main-frame action to a mode key. The events, hiicard, space, square and more-func
	 * actions pick their own tabs, return.main keeps currentMode, and any other action yields
	 * MODE_MYSPACE. For example, the square view action returns MODE_SQUARE. action must be
	 * non-null, because equals is called on it.
	 */
	public static String translateModeFromIntentAction(String action,String currentMode){
		String expectedMode;
		
		if(action.equals("rx.hiicard.client.consumer.main.view.events")){
			expectedMode=MODE_MY_EVENTS;
		}else if(action.equals( "rx.hiicard.client.consumer.main.view.hiicard")){
			expectedMode=MODE_HIICARD;
		}else if(action.equals( "rx.hiicard.client.consumer.main.view.space")){
			expectedMode=MODE_MYSPACE;
		}else if(action.equals("rx.hiicard.client.consumer.main.view.square")){
			expectedMode=MODE_SQUARE;
		}else if(action.equals("rx.hiicard.client.consumer.main.more.func")){
			expectedMode=MODE_MORE_FUNC;
		}else if(action.equals("rx.hiicard.client.consumer.main.return.main")){
			expectedMode=currentMode;
		}else{
			expectedMode=MODE_MYSPACE;
		}
		
		return expectedMode;
		
	}
}
