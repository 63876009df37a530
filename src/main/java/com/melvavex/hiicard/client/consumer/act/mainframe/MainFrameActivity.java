/*
 * Root tabbed screen of the consumer client; it hosts the tabs built by MainTags and switches
 * between them by MainMode keys. In onCreate it registers receivers for version broadcasts and
 * mode-switch broadcasts. On each resume it sends a user with no account to the welcome screen,
 * and otherwise runs a version check. Mode changes arrive either as a new Intent whose action
 * MainMode translates, or as a broadcast that carries the mode extra.
 */
package com.melvavex.hiicard.client.consumer.act.mainframe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melvavex.android.utils.CustomDialog;
import com.melvavex.android.widget.tab.ActivityTabMaster;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.HiicardAppInfoBase;
import com.melvavex.hiicard.client.UsageStatistics;
import com.melvavex.hiicard.client.act.TabMasterActivity;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.IntentActions;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.service.VersionService;
import com.melvavex.hiicard.client.login.LoginSolutionBase;
import com.melvavex.hiicard.client.version.VersionReceiver;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.handy.ICommand;

public class MainFrameActivity extends TabMasterActivity {

	@Override
	protected String getFlipModeKey() {
		return MainMode.MODE_KEY;
	}

	public static final int REQUEST_CODE_WELCOME_ACTIVITY = 1234567;
	private BroadcastReceiver mVersionReceiver;

	private static boolean sCanCheckVersion = true;

	private static MainFrameActivity sInstance = null;

	/**
	 * CLEAR_TOP removes any activities stacked above an existing instance. NEW_TASK lets a
	 * non-activity context start this screen.
	 */
	public static void startMainFrameActivity(Context cxt) {
		Intent intent = new Intent(cxt, MainFrameActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		cxt.startActivity(intent);
	}

	private void startWelcomeActivity(Context cxt) {
		Intent intent = new Intent();
		intent.setClass(cxt, WelcomeActivity.class);
		startActivityForResult(intent, REQUEST_CODE_WELCOME_ACTIVITY);
	}

	/**
	 * Example: the first call passes true to VersionService and then clears the static flag, so
	 * every later call in this process passes false.
	 */
	public static void checkVersion(Context cxt) {
		VersionService.checkVersion(cxt, sCanCheckVersion);
		sCanCheckVersion = false;
	}

	
	private BroadcastReceiver mSwitchModeReceiver=new SwitchModeReceiver();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BaseClientApp.setDisplay(this);

		// The null guard means the version receiver is registered at most once. It listens for the
		// check-finished and apk-download-finished actions.
		if (mVersionReceiver == null) {
			mVersionReceiver = new VersionReceiver(this);
			IntentFilter versionIntentFilter = new IntentFilter();
			versionIntentFilter
					.addAction("com.melvavex.hiicard.check.version.finished");
			versionIntentFilter.addAction("com.melvavex.hiicard.download.apk.finish");
			registerReceiver(mVersionReceiver, versionIntentFilter);
		}

		registerReceiver(mSwitchModeReceiver, new IntentFilter(IntentActions.MainFrame.ACTION_SWITCH_MODE));
		UsageStatistics.doStatisticsInit(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The instance is set only after creation completes, so getInstance returns null before
		// onPostCreate and after onDestroy.
		sInstance = this;
	}


	@Override
    protected ActivityTabMaster<String> initTabMaster() {
        return MainTags.createTabMaster(this.getResources());
    }
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if( mVersionReceiver!=null){
			unregisterReceiver(mVersionReceiver);
		}
		unregisterReceiver(mSwitchModeReceiver);
		// Destroying the root screen also stops the client app.
		BaseClientApp.stop();
		sInstance = null;
	}

	public static MainFrameActivity getInstance() {
		return sInstance;
	}

	/**
	 * An account without an id counts as logged out and opens the welcome screen for a result.
	 * Version checks run only when an account id is present.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		OAccount account = BaseClientApp.getClient().getCurrentAccount();
		if (account == null || account.getId() == null) {
			startWelcomeActivity(this);
		}else{
			checkVersion(this);
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Login results are handled first, so the account check below sees any account that was
		// just signed in.
		LoginSolutionBase.handleLoginActivityResult(this, requestCode, resultCode, data);
		
		OAccount account = BaseClientApp.getClient().getCurrentAccount();
		if (account == null || account.getId() == null) {
			// If the user is still logged out when the welcome screen returns and
			// ClientApp.sShouldGoWelcomePage is false, the root screen finishes.
			if (requestCode == REQUEST_CODE_WELCOME_ACTIVITY
					&& ClientApp.sShouldGoWelcomePage == false) {
				finish();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		
		String action=intent.getAction();
		// An intent with an empty action skips both the mode switch and super.onNewIntent.
		if(!StringUtils.isEmpty(action)){
			
			String currentMode=getCurrentMode();
			
			String expectedMode=MainMode.translateModeFromIntentAction(action, currentMode);
			
			// An empty translation keeps the current mode.
			if(StringUtils.isEmpty(expectedMode)){
				expectedMode=currentMode;
			}
			
			switchMode(expectedMode);
			super.onNewIntent(intent);
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
        // The back key is consumed here and routed to the quit confirmation.
        if (event.getKeyCode()==KeyEvent.KEYCODE_BACK){  
            return onBackKeyPressed();  
        }   
        return super.onKeyDown(keyCode, event);  
    }


	/**
	 * Shows a quit dialog that names the app; confirming finishes this activity, and cancelling
	 * does nothing. It returns true so the key counts as handled.
	 */
	public boolean onBackKeyPressed() {
		String quitStr = getString(R.string.verify_quit_XX, HiicardAppInfoBase.getInstance().getAppName());
		CustomDialog cd = new CustomDialog(this, R.string.quit, quitStr,
				new ICommand(){

					@Override
					public void execute() {
						finish();
					}}, new ICommand(){

						@Override
						public void execute() {
							//Do Nothing
						}
					}
				);
		cd.show();
		return true;
	}
	
	

	class SwitchModeReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			
			String action=intent.getAction();
			
			// A switch happens only for this action and only when the mode extra is non-null.
			if ("rx.hiicard.client.consumer.main.switch.mode".equals(action)) {
				String mode=intent.getStringExtra(MainMode.MODE_KEY);
				if(mode!=null){
					MainFrameActivity.this.switchMode(mode);
				}
			}
		}
		
	}
}
