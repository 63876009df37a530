package com.melvavex.hiicard.client.listact;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melvavex.R;
import com.melvavex.android.activity.HeaderViewHelper;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.ActResParam;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.listdef.callbacks.SMainButtonSetter;
import com.melvavex.hiicard.client.listdef.callbacks.SOnActResultCallback;
import com.melvavex.hiicard.client.listdef.callbacks.SOnCreateCallback;
import com.melvavex.hiutils.utils.handy.ICommand;

/**
 * The common list screen: shows the list the intent's ListDefineSpring describes (see SpringList),
 * with its title, main button, create and result callbacks; cancels the notification that opened
 * it.
 */
public class BaseCommonListActivity extends BaseActivity {
	protected ListDefineSpring mListDefine;
	protected SpringList mList;
	private boolean mHomeable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mListDefine = ListDefineSpring.fromIntent(getIntent());
		setTitle(mListDefine.getTitle());
		inflateSpringableContentView();
		mList = new SpringList(this, mContentView, mListDefine);
		if (mListDefine.getNotificationCode() != 0)
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
					.cancel(mListDefine.getNotificationCode());
		SMainButtonSetter mainButton = mListDefine.getMainButtonSetter();
		if (mainButton != null) {
			mainButton.setup(this, mListDefine.getDataOwner());
		} else if (mHomeable) {
			HeaderViewHelper.setupButton(this, getHeader().mButtonRight, R.string.title_go_home, false, new ICommand() {
				@Override
				public void execute() {
					BaseClientApp.getInstance().goHomeActivity(BaseCommonListActivity.this);
				}
			});
		}
		SOnCreateCallback onCreate = mListDefine.getOnCreateCallback();
		if (onCreate != null)
			onCreate.onCreate(this);
		if (canLoaderRun())
			doReload();
	}

	/** Sets the content; its layout holds spring_list_view's views. */
	protected void inflateSpringableContentView() {
		setContentView(R.layout.spring_list_view);
	}

	/** Whether the list loads when the screen is created. */
	protected boolean canLoaderRun() {
		return true;
	}

	/** Call before super.onCreate: a screen without a main button gets a go-home button. */
	public void setHomeable(boolean homeable) {
		mHomeable = homeable;
	}

	@Override
	public void doReload() {
		mList.reload();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mListDefine.getMainButtonSetter() != null)
			mListDefine.getMainButtonSetter().onResumeUpdate(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SOnActResultCallback cb = mListDefine.getOnResultCallback();
		if (cb != null)
			cb.onResult(this, new ActResParam(requestCode, resultCode, data));
	}
}
