/*
 * Holds the string constants used as intent actions and extra keys, grouped into nested classes by
 * area, plus four service action names built at class initialization from the running app's
 * package name. Senders and receivers match these values as exact, case-sensitive text, so both
 * sides must use the same constant, and changing a value breaks any component still matching the
 * old text.
 */
package com.melvavex.hiicard.client.consumer;

import com.melvavex.hiicard.client.BaseClientApp;

public class IntentActions {
	/**
	 * Actions for the main frame screen; ClientApp.goHomeActivity starts MainFrameActivity with
	 * ACTION_VIEW_MY_SPACE.
	 */
	public final static class MainFrame {
		/** Activity Action: Display the main frame*/
		public static final String ACTION_VIEW = "rx.hiicard.client.consumer.VIEW_MAIN";
		
		/**
		 * These section actions share one prefix and differ only in their last segments, so each
		 * new one needs a segment not already used.
		 */
		public static final String ACTION_VIEW_MY_FAVOURITE = "rx.hiicard.client.consumer.main.view.favourite";
		public static final String ACTION_VIEW_MY_SPACE = "rx.hiicard.client.consumer.main.view.space";
		public static final String ACTION_VIEW_EVENTS = "rx.hiicard.client.consumer.main.view.events";
		public static final String ACTION_VIEW_RECENT = "rx.hiicard.client.consumer.main.view.business.recent";
		public static final String ACTION_VIEW_SQUARE = "rx.hiicard.client.consumer.main.view.square";
		public static final String ACTION_VIEW_HIICARD= "rx.hiicard.client.consumer.main.view.hiicard";
		public static final String ACTION_VIEW_MORE_FUNC= "rx.hiicard.client.consumer.main.more.func";
		
		/** Activity Action: Search Business*/
		public static final String ACTION_SEARCH_BUSINESS = "rx.hiicard.client.consumer.main.search.business";
		/**
		 * Differs from ACTION_SEARCH_BUSINESS only by the trailing nearby segment.
		 */
		public static final String ACTION_SEARCH_NEARBY = "rx.hiicard.client.consumer.main.search.business.nearby";
	    
		/**
		 * Kept as separate actions rather than extras, so a receiver picks its behaviour from the
		 * action text alone.
		 */
		public static final String ACTION_SWITCH_MODE = "rx.hiicard.client.consumer.main.switch.mode";
		
		public static final String ACTION_VIEW_RETURN_MAIN = "rx.hiicard.client.consumer.main.return.main";

	}

	/**
	 * Actions and extras for membership cards and card classes.
	 */
	public final static class Card {
		/** Activity Action: create a membership card between user and brand*/
		public static final String ACTION_CREATE = "rx.hiicard.client.membership.create";

		/** Activity Action: Display Membership*/
		public static final String ACTION_READ = "rx.hiicard.client.membership.read";
		
		/** Activity Action: Display Membership Class*/
		public static final String ACTION_CLASS_READ = "rx.hiicard.client.membership.class.read";
		
		/**
		 * Its text sits under the business extra namespace although it is declared with the card
		 * keys, so any new business key must not reuse this value.
		 */
		public static final String EXTRA_READ_MORE = "rx.hiicard.client.business.extra.read.more";
		// /////////////////////////////////////////////////////
		// Common extra keys
		// /////////////////////////////////////////////////////
		/** Extra: the identifier of Membership card*/
		public static final String EXTRA_MEMBERSHIP_ID = "rx.hiicard.client.business.extra.MEMBERSHIP.id";
		public static final String EXTRA_CARD_CLASS_ID = "rx.hiicard.client.business.extra.cardclass.id";
		/**
		 * A separate key from EXTRA_CARD_CLASS_ID, so a single identifier and a collection can
		 * travel in the same intent without overwriting each other.
		 */
		public static final String EXTRA_CARD_CLASS_IDS = "rx.hiicard.client.business.extra.cardclass.ids";
		public static final String EXTRA_CARD_CLASS_NAME = "rx.hiicard.client.business.extra.cardclass.name";
		
	}

	/**
	 * Actions and extras for finding, reading and following businesses.
	 */
	public final static class Business {
		/** Activity Action: Search business*/
		public static final String ACTION_SEARCH = "rx.hiicard.client.business.search";
		/** Activity Action: Get favorite business*/
		public static final String ACTION_SEARCH_FAVORITE = "rx.hiicard.client.business.SEARCH.attention";
		/** Activity Action: Get business which is most recent used*/
		public static final String ACTION_GET_MOST_RECENT = "rx.hiicard.client.business.get.most.recent";
		/** Activity Action: Add to favorite*/
		public static final String ACTION_ADD_TO_FAVORITE = "rx.hiicard.client.business.add.to.attention";
		/**
		 * District and category searches have their own actions instead of sharing ACTION_SEARCH.
		 */
		public static final String ACTION_SEARCH_DISTRICT = "rx.hiicard.client.business.search.district";
		public static final String ACTION_SEARCH_CATEGORY = "rx.hiicard.client.business.search.category";
		public static final String ACTION_READ = "rx.hiicard.client.business.read";

		// /////////////////////////////////////////////////////
		// Common extra keys
		// /////////////////////////////////////////////////////
		public static final String EXTRA_PAGE_NO = "rx.hiicard.client.business.extra.page.no";
		/**
		 * Extras that travel with paged business results and the search that produced them.
		 */
		public static final String EXTRA_IDS = "rx.hiicard.client.business.extra.ids";
		public static final String EXTRA_READY = "rx.hiicard.client.business.extra.ready";
		public static final String EXTRA_TOTAL = "rx.hiicard.client.business.extra.total";
		public static final String EXTRA_SEARCH_PARAMS = "rx.hiicard.client.business.extra.search.params";
		public static final String EXTRA_NAME = "rx.hiicard.client.business.extra.name";
		public static final String EXTRA_NUM_SHOPS = "rx.hiicard.client.business.extra.num.shops";
		public static final String EXTRA_INTENT = "rx.hiicard.client.business.extra.intent";
		public static final String EXTRA_ENABLE_FILTER = "rx.hiicard.client.business.extra.enable.filter";
	}

	/**
	 * Names used with the data service: its action plus extras for a status receiver and a request
	 * identifier.
	 */
	public final static class DataService {
		public static final String NAME = "DataService";

		public static final String ACTION = "rx.hiicard.client.consumer.dataservice.action";

		// /////////////////////////////////////////////////////
		// Common extra keys
		// /////////////////////////////////////////////////////
		public static final String EXTRA_STATUS_RECEIVER = "com.melvavex.hiicard.client.consumer.dataservice.extra.STATUS_RECEIVER";

		public static final String EXTRA_REQUEST_ID = "rx.hiicard.client.consumer.dataservice.extra.request.id";
	}


	/**
	 * Account actions and extras for sign in, sign up, profile update, sign out and password
	 * changes.
	 */
	public final static class Consumer {

		/** Activity Action: signin with login name and password*/
		public static final String ACTION_SIGNIN = "rx.hiicard.client.consumer.signin";
		public static final String ACTION_UPDATE_PASSWORD = "rx.hiicard.client.consumer.update_password";
		public static final String ACTION_RETRIEVE_PASSWORD = "rx.hiicard.client.consumer.retrieve_password";
		public static final String ACTION_SIGNUP = "rx.hiicard.client.consumer.signup";
		public static final String ACTION_UPDATE = "rx.hiicard.client.consumer.update";
		public static final String ACTION_SIGNOUT = "rx.hiicard.client.consumer.signout";

		// /////////////////////////////////////////////////////
		// Common extra keys
		// /////////////////////////////////////////////////////
		public static final String EXTRA_ACCOUNT = "rx.hiicard.client.consumer.extra.account";
		/**
		 * EXTRA_OLD_PASSWORD is a distinct key from EXTRA_PASSWORD, so both values can sit in one
		 * intent during a password update.
		 */
		public static final String EXTRA_PASSWORD = "rx.hiicard.client.consumer.extra.password";
		public static final String EXTRA_PASSPORT = "rx.hiicard.client.consumer.extra.passport";
		public static final String EXTRA_SAVE_ACCOUNT = "rx.hiicard.client.consumer.extra.saveaccount";
		public static final String EXTRA_IDENTITY = "rx.hiicard.client.consumer.extra.identity";
		public static final String EXTRA_BARCODE_IMAGE = "rx.hiicard.client.consumer.extra.barcode.image";
		public static final String EXTRA_OLD_PASSWORD = "rx.hiicard.client.consumer.extra.oldpassword";
	}

	/**
	 * District search action with extras for one or several district identifiers.
	 */
	public final static class District {
		public static final String ACTION_SEARCH = "rx.hiicard.client.district.search";
		public static final String EXTRA_ID = "rx.hiicard.client.district.extra.id";
		public static final String EXTRA_IDS = "rx.hiicard.client.district.extra.ids";
	}

	/**
	 * Not compile-time constants, so reading any of these forces the static block below to run;
	 * Java requires each to be assigned exactly once there.
	 */
	public final static String DataDownloadServiceAction;
	public final static String LocationServiceAction;
	public final static String UpdatesScanServiceAction;
	public final static String VersionServiceAction;
	
	// Service actions are prefixed with the application's package name
	static {
		// Runs when IntentActions itself first initializes, and the application instance must
		// already exist at that point. Compile-time constants in the nested classes are inlined
		// and never trigger this block. For package com.melvavex.hiicard.client.consumer, the
		// location action is com.melvavex.hiicard.client.consumer.service.LocationService.
		String prefix = BaseClientApp.getApplication().getPackageName();
		prefix += ".service.";
		// Each name appends the simple service class name to the shared prefix, so the four
		// actions differ only in their last segment.
		DataDownloadServiceAction = prefix + "DataDownloadService";
		LocationServiceAction = prefix + "LocationService";
		UpdatesScanServiceAction = prefix + "UpdatesScanService";
		VersionServiceAction = prefix + "VersionService";
	}
}
