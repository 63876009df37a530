package com.melvavex.hiicard.client.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melvavex.R;
import com.melvavex.android.activity.HeaderView;
import com.melvavex.android.activity.HeaderViewHelper;
import com.melvavex.android.data.DataDownloadServiceBase;
import com.melvavex.android.data.DataDownloadStatus;
import com.melvavex.android.location.LocationExtension;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.boardcast.SwitchUserReceiver;
import com.melvavex.hiicard.client.location.LocationServiceBase;
import com.melvavex.hiicard.client.login.LoginSolutionBase;
import com.melvavex.hiicard.client.utils.AccountUtils;

/**
 * Screen base: a header bar over a body that setContentView fills. Subclasses may ask for
 * sign-in, download status and location fixes before super.onCreate.
 */
public class BaseActivity extends Activity {
	public static final String EXTRA_RUN_MODE = "run.mode";
	/** Root of the layout given to setContentView. */
	protected View mContentView;
	/** The intent's run mode (extra EXTRA_RUN_MODE, default 0). */
	protected int mRunMode;
	/** The pull-down refresh of the content's pull_down_view, when it has one. */
	protected PullDown mPullDownView;

	private HeaderView mHeader;
	private FrameLayout mBody;
	private boolean mNeedsLogin;
	private boolean mListenDownloader;
	private boolean mNeedsLocation;
	private Boolean mBackable;
	private BroadcastReceiver mDownloadReceiver;
	private SwitchUserReceiver mSwitchUserReceiver;
	private LocationServiceBase.Listener mLocationListener;

	public interface PullDown {
		void endUpdate();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRunMode = getIntent().getIntExtra(EXTRA_RUN_MODE, 0);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mHeader = new HeaderView(this);
		root.addView(mHeader);
		mBody = new FrameLayout(this);
		root.addView(mBody, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		super.setContentView(root);
		mHeader.setTitle(getTitle());
		HeaderViewHelper.setupButton(this, mHeader.mButtonLeft, R.string.title_go_back, false, true);
		mHeader.mButtonLeft.setBackgroundResource(R.drawable.header_button_back);
		mHeader.mButtonLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.header_icon_back, 0, 0, 0);
		// A tab host's page (a child activity) has no back button.
		setBackable(mBackable != null ? mBackable : !isChild());

		mSwitchUserReceiver = new SwitchUserReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				onSwitchUserFinished();
			}
		};
		mSwitchUserReceiver.register(this);
		if (mListenDownloader) {
			mDownloadReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					onDataDownloadMessage(DataDownloadServiceBase.getStatus(intent));
				}
			};
			registerReceiver(mDownloadReceiver, new IntentFilter(DataDownloadServiceBase.ACTION_STATUS),
					Context.RECEIVER_NOT_EXPORTED);
		}
		if (mNeedsLocation) {
			mLocationListener = new LocationServiceBase.Listener() {
				@Override
				public void onLocationGet(LocationExtension loc, int fixCounter) {
					BaseActivity.this.onLocationGet(loc, fixCounter);
				}
			};
			LocationServiceBase.addListener(mLocationListener);
			if (!isCitySwitcher())
				HeaderViewHelper.setupButton(this, mHeader.mButtonRight, R.string.city_switch, false,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								startActivity(new Intent(BaseActivity.this,
										BaseClientApp.getVisMapping().getSwitchCityActivityClass()));
							}
						});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A screen that needs an account closes when nobody is signed in, unless a tab host
		// holds it.
		if (mNeedsLogin && getParent() == null && AccountUtils.getActivieAccountId() == -1L) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		mSwitchUserReceiver.unregister();
		if (mDownloadReceiver != null)
			unregisterReceiver(mDownloadReceiver);
		if (mLocationListener != null)
			LocationServiceBase.removeListener(mLocationListener);
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, mBody, false));
	}

	@Override
	public void setContentView(View view) {
		mBody.removeAllViews();
		mBody.addView(view);
		mContentView = view;
		// Pulling the content's pull_down_view down a quarter of its height refreshes the screen.
		View pull = view.findViewById(R.id.pull_down_view);
		if (pull == null)
			return;
		mPullDownView = () -> mHeader.mProgress.setVisibility(View.GONE);
		pull.setOnTouchListener(new View.OnTouchListener() {
			private float mDownY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					mDownY = event.getY();
				else if (event.getAction() == MotionEvent.ACTION_UP && event.getY() - mDownY > v.getHeight() / 4)
					pullDownRefresh();
				return true;
			}
		});
	}

	/** Shows the busy indicator, runs pulldownViewRefreshAction off the main thread, then success or fail on it. */
	private void pullDownRefresh() {
		mHeader.mProgress.setVisibility(View.VISIBLE);
		new Thread(() -> {
			try {
				Object result = pulldownViewRefreshAction();
				runOnUiThread(() -> pulldownViewRefreshSuccess(result));
			} catch (RuntimeException e) {
				runOnUiThread(() -> pulldownViewRefreshFail(e));
			}
		}, "pull-down").start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LoginSolutionBase.handleLoginActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		view.setLayoutParams(params);
		setContentView(view);
	}

	public View getBodyView() {
		return mContentView;
	}

	public HeaderView getHeader() {
		return mHeader;
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		if (mHeader != null)
			mHeader.setTitle(title);
	}

	/** Shows or hides the header's back button (before super.onCreate too). */
	public void setBackable(boolean backable) {
		mBackable = backable;
		if (mHeader != null)
			mHeader.mButtonLeft.setVisibility(backable ? View.VISIBLE : View.GONE);
	}

	public void setNeedsLogin(boolean needsLogin) {
		mNeedsLogin = needsLogin;
	}

	/** Call before super.onCreate: onDataDownloadMessage then gets the download service's status. */
	public void setListenDownloader(boolean listen) {
		mListenDownloader = listen;
	}

	/** Call before super.onCreate: onLocationGet then gets the host's fixes. */
	public void setNeedsLocation(boolean needsLocation) {
		mNeedsLocation = needsLocation;
	}

	protected void onDataDownloadMessage(DataDownloadStatus value) {
	}

	protected void onLocationGet(LocationExtension loc, int fixCounter) {
	}

	/** True for a screen where the user picks the city himself. */
	protected boolean isCitySwitcher() {
		return false;
	}

	/** Reloads the screen's data. */
	public void doReload() {
	}

	/** Called when the signed-in account changed. */
	protected void onSwitchUserFinished() {
	}

	protected Object pulldownViewRefreshAction() {
		return null;
	}

	protected void pulldownViewRefreshSuccess(Object result) {
		if (mPullDownView != null)
			mPullDownView.endUpdate();
	}

	protected void pulldownViewRefreshFail(Object result) {
		if (mPullDownView != null)
			mPullDownView.endUpdate();
	}
}
