/*
 * Shows the events screen as a flip list of three event lists: nearby events for the current
 * consumer, favourite-brand events of the current user, and hot events. onCreate resolves the
 * consumer, builds one Intent per list and folds them into a master Intent, which becomes this
 * activity's own intent before the base class is created. A switch-user receiver is registered in
 * onCreate and unregistered in onDestroy; on each broadcast it refreshes the consumer and calls
 * triggerReload.
 */
package com.melvavex.hiicard.client.consumer.act.mainframe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.boardcast.SwitchUserReceiver;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.act.adaptable.CommonListActivity;
import com.melvavex.hiicard.client.intent.consumer.CEventIntents;
import com.melvavex.hiicard.client.listact.BaseCommonListFlipActivity;
import com.melvavex.hiicard.client.listdef.ListDefineBase;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logicimp.IClient;

public class EventMasterActivity extends BaseCommonListFlipActivity {
    
    private OConsumer mUser;
    private OnSwitchUserReceiver mSwitchUserListener;
    
    
    /**
     * With no current account, mUser becomes a new empty OConsumer; otherwise it is the active
     * consumer from AccountUtils. In either case mUser is set to a new object after this call.
     */
    private void setUserByCurrentAccount(){
    	
    	IClient client=BaseClientApp.getClient();
    	OAccount account=client.getCurrentAccount();
    	if(account==null){
    		mUser=new OConsumer();
    	}else{
    		mUser=AccountUtils.getActiveConsumer();
    	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        // This must run first, because the nearby list intent is built from mUser.
        setUserByCurrentAccount();
		Intent nearbyEvent = CEventIntents.listDefineEventsNearBy(this, mUser, null)
				.buildIntent(this, getClass()
		);
		ListDefineBase.changeTitle(nearbyEvent, this, R.string.nearby);
		Intent attendEvent = CEventIntents.listFavoriteBrandEventsOfCurrentUser(this);
		Intent hotEvent = CEventIntents.listHotEvent(this).buildIntent(this, CommonListActivity.class);
		ListDefineBase.changeTitle(hotEvent, this, R.string.hot);
		
		Intent masterIntent = startFlipListsActivity(this, R.string.events, new Intent[] { nearbyEvent, attendEvent, hotEvent });
		
		
		// The master Intent is pointed back at this class and installed before super.onCreate. It
		// is therefore already the activity's intent when the base class is created.
		masterIntent.setClass(this, getClass());
		this.setIntent(masterIntent);
		super.onCreate(savedInstanceState);
    	
		setTitle(R.string.events);
        
        mSwitchUserListener=new OnSwitchUserReceiver();
        mSwitchUserListener.register(this);
        
    }

	class OnSwitchUserReceiver extends SwitchUserReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			setUserByCurrentAccount();
			triggerReload();
		}
		
		
	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	// Unregistering the receiver pairs with the register call in onCreate.
    	mSwitchUserListener.unregister();
    }



	@Override
	protected ViewGroup initButtonViewGroup() {
		return mButtonsHolder.mEmbedBtnGroup;
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    }

	@Override
	protected String getFlipModeKey() {
		return EventMasterMode.VIEW_MODE_KEY;
	}
    
}
