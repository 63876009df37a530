/*
 * Builds the grouped entries of the "more functions" menu that the base activity shows. It adds
 * three groups: settings, account, and a help/about group. Each entry is either an activity class
 * to open or an ICommand whose execute method holds the action. Whether the weibo sharing entry
 * appears depends on a DebugHelper flag.
 */
package com.melvavex.hiicard.client.consumer.act.other;

import android.content.Intent;

import com.melvavex.debug.DebugHelper;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseMoreFuncActivity;
import com.melvavex.hiicard.client.actapp.EditActivityIntent;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.act.user.EditAccountActivity;
import com.melvavex.hiicard.client.consumer.weibos.ShareBindsActivity;
import com.melvavex.hiicard.client.utils.FunctionEntries;
import com.melvavex.hiicard.client.utils.FunctionEntry;
import com.melvavex.hiicard.client.version.VersionServiceBase;
import com.melvavex.hiutils.utils.handy.ICommand;

import java.util.List;

public class MoreFuncActivity extends BaseMoreFuncActivity {
	
	@Override
	protected void initEnteries(List<FunctionEntries> enteries) {
		// The string is the group's key; the third group below uses the same "setting" key.
		FunctionEntries settingEntries = new FunctionEntries("setting");
		enteries.add(settingEntries);
		settingEntries.getEntries().add(new FunctionEntry(this, R.string.setting, R.drawable.icon_item_setting,
				PreferencesActivity.class));
		
		FunctionEntries accountEntries = new FunctionEntries("account");
		enteries.add(accountEntries);
		accountEntries.getEntries().add(new FunctionEntry(this, R.string.manage_account, R.drawable.icon_item_account_manage,
				EditAccountActivity.class));
		// The weibo share entry is added only when DebugHelper reports weibo sharing as enabled.
		// When it is not, the account group holds two entries.
		boolean enableWeibo = DebugHelper.weiboShareEnabled();
		if (enableWeibo)
			accountEntries.getEntries().add(new FunctionEntry(this, R.string.share_via_weibo, R.drawable.icon_item_account_manage,
					ShareBindsActivity.class));
		
		// Builds a plain-text share message that embeds the download URL and hands it to the
		// system chooser, so the user picks the app that sends it.
		accountEntries.getEntries().add(new FunctionEntry(this, R.string.share_hiicard, R.drawable.icon_item_share_hiicard, new ICommand() {
			@Override
			public void execute() {
				String downloadUrl = getString(R.string.download_url);
				String content = getString(R.string.share_hiicard_content, downloadUrl);
				String shareStr = getString(R.string.share_hiicard);
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(android.content.Intent.EXTRA_TEXT, content);
				// FLAG_ACTIVITY_NEW_TASK is set on the inner send intent, and the chooser wraps
				// that intent.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, shareStr));	
			}
		}));
		
		FunctionEntries aboutEntries = new FunctionEntries("setting");
		enteries.add(aboutEntries);		
		aboutEntries.getEntries().add(new FunctionEntry(this, R.string.help, R.drawable.icon_item_help,
				HelpActivity.class));
		aboutEntries.getEntries().add(new FunctionEntry(this, R.string.feedback, R.drawable.icon_item_feedback,
				new ICommand() {
					@Override
					public void execute() {
						EditActivityIntent.startFeedbackActivity(MoreFuncActivity.this);
					}
				}));
		// Version checking goes through the app-wide VersionServiceBase. This screen only starts
		// the check and does not handle its outcome.
		aboutEntries.getEntries().add(new FunctionEntry(this, R.string.check_upgrade, R.drawable.icon_item_upgrade, new ICommand() {
			@Override
			public void execute() {
				VersionServiceBase verService = BaseClientApp.getVersionService();
				verService.checkVersion();						
			}
		}));
		aboutEntries.getEntries().add(new FunctionEntry(this, R.string.about_us, R.drawable.icon_item_about_us,
				AboutActivity.class));
	}
	
}
