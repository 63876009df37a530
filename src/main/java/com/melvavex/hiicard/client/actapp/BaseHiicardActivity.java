/*
 * Shows the signed-in consumer's member code as a QR barcode and lets the user request a
 * short-lived trade authorization code that replaces it while it is valid. The button either
 * discards an active auth and returns to the member code, or runs mFetchTradeAuth through
 * mPackProcessor. A successful fetch stores mTradeAuth and starts a one-second Timer; its ticks
 * are posted to the main thread through mHandle and switch the display back once the auth expires.
 * onResume reloads the consumer and the active auth, then redraws and restarts the timer, while
 * onPause stops the timer, which also clears mTradeAuth. A switch-user broadcast reloads state, a
 * new-trade broadcast drops back to the member code, and a shake closes the activity when it is
 * standalone.
 */
package com.melvavex.hiicard.client.actapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.zxing.BarcodeFormat;
import com.melvavex.R;
import com.melvavex.android.breceiver.BaseReceiver;
import com.melvavex.android.task.pack.ActPackProcessor;
import com.melvavex.android.task.pack.SimpleActPack;
import com.melvavex.android.task.reaction.ProcessUiType;
import com.melvavex.android.task.reaction.StatusShowSituation;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ShakeTester;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.boardcast.SwitchUserReceiver;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.utils.SimpleRpcCallPack;
import com.melvavex.hiicard.client.utils.TradeAuthUtils;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OTradeAuth;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.server.SpecifiedLoader;

import java.util.Timer;
import java.util.TimerTask;

public class BaseHiicardActivity extends BaseActivity
{
	public static final int CREATE_CARD_REQUEST_KEY = R.id.REQUEST_CODE_CREATE_CARD;

	private Handler mHandle = new Handler();

	private OConsumer mConsumer;

	private OTradeAuth mTradeAuth;
	private Timer mTradeAuthTimer;

	private ImageView mIvHiicard;
	private TextView mTvCode;
	private ImageView mIvHelp;
	private Button mBtGenTradeAuth;

	private OnSwitchUserReceiver mSwitchUserListener;
	private NewTradeReceiver mNewTradeListener;

	private ShakeTester mShakeTester;

	private ViewSwitcher mContentSwitcher;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Created before super.onCreate, so it already exists when base-class setup runs.
		mPackProcessor = new ActPackProcessor("BaseHiicardActivity");

		super.onCreate(savedInstanceState);

		// Keep the screen on only when shown standalone, not inside a parent activity
		if (this.getParent() == null)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		setContentView(R.layout.hiicard_page);

		setNeedsLogin(true);

		setupViews();

		mSwitchUserListener = new OnSwitchUserReceiver();
		// The switch-user receiver stays registered for the activity's whole life until onDestroy,
		// while the new-trade receiver is only created here and is registered in onResume and
		// unregistered in onPause.
		mSwitchUserListener.register(this);

		mNewTradeListener = new NewTradeReceiver();

		mShakeTester = new ShakeTester()
		{
			@Override
			public void onShake()
			{
				// Shaking finishes the activity only when it is standalone; the shake is still
				// passed on to the base tester either way.
				if (BaseHiicardActivity.this.getParent() == null)
				{
					BaseHiicardActivity.this.finish();
				}
				super.onShake();
			}
		};
	}

	@Override
	protected void onDestroy()
	{
		mSwitchUserListener.unregister();

		super.onDestroy();
	}

	protected void setupViews()
	{
		mIvHiicard = (ImageView) mContentView.findViewById(R.id.ivHiicard);
		mTvCode = (TextView) mContentView.findViewById(R.id.tvCode);

		mIvHelp = (ImageView) mContentView.findViewById(R.id.ivAuthHelp);
		mIvHelp.setOnClickListener(new View.OnClickListener()
		{
			private BaseHiicardActivity activity = BaseHiicardActivity.this;

			@Override
			public void onClick(View v)
			{
				AlertDialog dialog = new AlertDialog.Builder(activity).setIcon(R.drawable.icon_help).setMessage(R.string.hiicard_auth_help).setPositiveButton(R.string.ok, null).create();
				dialog.show();
			}
		});

		mBtGenTradeAuth = (Button) mContentView.findViewById(R.id.btGetTradeAuth);
		mBtGenTradeAuth.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The button toggles: with a valid auth it ends it and shows the member code,
				// otherwise it starts a fetch.
				if (mTradeAuth != null && !mTradeAuth.isExpired())
				{
					showOriginalBarcode();
				}
				else
				{
					mPackProcessor.set(mFetchTradeAuth).executeIfFree();
				}
			}
		});

		// The listener above reads mFetchTradeAuth only when clicked, so building the pack after
		// the listener is fine.
		mFetchTradeAuth = new SimpleRpcCallPack<OTradeAuth>(this, R.string.load, null, ProcessUiType.Dialog, StatusShowSituation.Fail)
		{
			@Override
			protected OTradeAuth executeAction(RpcError rpcError)
			{
				return requestTradeAuth(rpcError);
			}

			@Override
			protected boolean isDataValid(OTradeAuth res)
			{
				// A null auth from requestTradeAuth is treated as invalid data rather than
				// success.
				return res != null;
			}

			@Override
			protected void onExecuteSuccess(OTradeAuth res)
			{
				onRequestTradeAuthOk(res);
				// The flag records whether the last fetch failed, and onSwitchUserFinished retries
				// only when it is true.
				mOnSwitchUserFetchAgain = false;
				super.onExecuteSuccess(res);
			}

			@Override
			protected boolean onExecuteFail(OTradeAuth res, Object error)
			{
				mOnSwitchUserFetchAgain = true;
				return super.onExecuteFail(res, error);
			}
		};

		mContentSwitcher = (ViewSwitcher) findViewById(R.id.contentSwitcher);
	}

	protected void showOriginalBarcode()
	{
		// stopTradeAuthTimer sets mTradeAuth to null, so updateBarcode falls back to the consumer
		// code and the button shows the start label.
		TradeAuthUtils.flushActiveTradeAuth(null);
		stopTradeAuthTimer();
		updateBarcode();
		updateAuthButton();
	}

	private OTradeAuth requestTradeAuth(RpcError rpcError)
	{
		SpecifiedLoader sl = new SpecifiedLoader(BaseClientApp.getClient().getRpcInvoker());

		OTradeAuth ta = sl.consumerGetTradeAuth(rpcError);

		if (ta == null)
		{
			return null;
		}

		Long life = ta.LifeSpanInSecond;

		// When the server sends no lifespan, the default_trade_auth_life_span resource is written
		// back onto the object before it is stored.
		if (life == null)
		{
			int intLife = BaseClientApp.getInstance().getResources().getInteger(R.integer.default_trade_auth_life_span);

			life = (long) intLife;

			ta.LifeSpanInSecond = life;
		}

		ViewUtils.makeImageBarcode(ImageSize.getHiicardSize(this), ta.AuthorizationCode, BarcodeFormat.QR_CODE, 0xFF000000, 0xFFFFFF);

		// Whatever TradeAuthUtils returns becomes the pack result, which isDataValid then checks.
		return TradeAuthUtils.flushActiveTradeAuth(ta);
	}

	private void onRequestTradeAuthOk(OTradeAuth res)
	{
		mTradeAuth = res;

		startTradeAuthTimer();
	}

	@Override
	protected void onResume()
	{
		// doReload restores the stored active auth first, so the button and timer act on it;
		// startTradeAuthTimer also redraws the barcode.
		doReload();
		updateAuthButton();
		startTradeAuthTimer();

		mShakeTester.enableSensor(this);

		mNewTradeListener.register(this);

		super.onResume();
	}

	@Override
	protected void onPause()
	{
		mShakeTester.disableSensor();

		mNewTradeListener.unregister();

		super.onPause();

		// Stopping after super.onPause also clears mTradeAuth; the next onResume restores it
		// through doReload.
		stopTradeAuthTimer();
	}

	private void updateBarcode()
	{
		if (mTradeAuth != null && !mTradeAuth.isExpired())
		{
			String code = mTradeAuth.AuthorizationCode;

			updateBarcode(code, true);
		}
		else if (mConsumer != null)
		{
			String code = mConsumer.CodeString;

			updateBarcode(code, false);
		}
	}

	private void updateBarcode(String code, boolean isAuthCode)
	{
		ViewUtils.setImageBarcode(mIvHiicard, ImageSize.getHiicardSize(this), code, BarcodeFormat.QR_CODE, 0xFF000000, 0xFFFFFF);

		int codeTypeRes;

		if (isAuthCode)
		{
			codeTypeRes = R.string.auth_code;
		}
		else
		{
			codeTypeRes = R.string.member_code;
		}

		String codeType = getString(codeTypeRes);
		String codeStr = codeType + " " + code;

		ViewUtils.setText(mTvCode, codeStr);

		// Child 0 is the member-code view and child 1 is the auth view. For example, current 0
		// with an auth code gives target 1, so showNext runs; when both already match, nothing
		// changes.
		int currentChild = mContentSwitcher.getDisplayedChild();
		int targetChild;

		if (isAuthCode)
		{
			targetChild = 1;
		}
		else
		{
			targetChild = 0;
		}

		if (currentChild != targetChild)
		{
			if (targetChild == 1)
			{
				mContentSwitcher.showNext();
			}
			else if (targetChild == 0)
			{
				mContentSwitcher.showPrevious();
			}
		}
	}

	private void updateAuthButton()
	{
		// True only for a non-null auth that has not expired.
		boolean isAuthCode = mTradeAuth != null ? !mTradeAuth.isExpired() : false;

		if (isAuthCode)
		{
			mBtGenTradeAuth.setBackgroundResource(R.drawable.button_red);
			ViewUtils.setTextRes(mBtGenTradeAuth, R.string.hiicard_trade_end);
		}
		else
		{
			mBtGenTradeAuth.setBackgroundResource(R.drawable.button_dominant);
			ViewUtils.setTextRes(mBtGenTradeAuth, R.string.hiicard_trade_start);
		}

		// Each button update also ends any pending pull-down refresh.
		if (mPullDownView != null)
		{
			mPullDownView.endUpdate();
		}
	}

	private void startTradeAuthTimer()
	{
		if (mTradeAuth != null && !mTradeAuth.isExpired())
		{
			// Any earlier timer is cancelled, so at most one timer ticks at a time.
			if (mTradeAuthTimer != null)
			{
				mTradeAuthTimer.cancel();
			}

			mTradeAuthTimer = new Timer();

			TimerTask task = new TimerTask()
			{
				@Override
				public void run()
				{
					// TimerTask runs on the Timer's own thread, so the UI work is posted to
					// mHandle, which was created on the activity's thread at construction.
					mHandle.post(new Runnable()
					{
						@Override
						public void run()
						{
							timerPulse();
						}
					});
				}
			};

			// First tick after 10 ms, then one tick every 1000 ms.
			mTradeAuthTimer.schedule(task, 10, 1000);
		}

		// Redraws even without a valid auth, so a null or expired auth shows the member code.
		updateBarcode();
		updateAuthButton();
	}

	private void timerPulse()
	{
		// On expiry the timer stops and mTradeAuth is cleared before the redraw; otherwise only
		// the button is refreshed.
		if (mTradeAuth != null && mTradeAuth.isExpired())
		{
			stopTradeAuthTimer();
			updateBarcode();
			updateAuthButton();
		}
		else
		{
			updateAuthButton();
		}
	}

	private void stopTradeAuthTimer()
	{
		if (mTradeAuthTimer != null)
		{
			mTradeAuthTimer.cancel();
			mTradeAuthTimer = null;
		}
		// Cleared even when no timer was running, so stopping the timer always discards the auth
		// on screen.
		mTradeAuth = null;
	}

	class OnSwitchUserReceiver extends SwitchUserReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			doReload();
		}
	}

	class NewTradeReceiver extends BaseReceiver
	{
		@Override
		protected void setupReceiveActions(IntentFilter filter)
		{
			filter.addAction("rx.hiicard.client.user.receive.trade");
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			showOriginalBarcode();
		}
	}

	private boolean mOnSwitchUserFetchAgain = false;
	private ActPackProcessor mPackProcessor;
	private SimpleActPack<OTradeAuth> mFetchTradeAuth;

	@Override
	public void doReload()
	{
		IClient client = BaseClientApp.getClient();

		OAccount account = client.getCurrentAccount();

		if (account != null)
		{
			mConsumer = AccountUtils.getActiveConsumer();
		}
		else
		{
			// With no account and no active auth, updateBarcode draws nothing and leaves the
			// previous barcode in place.
			mConsumer = null;
		}

		mTradeAuth = TradeAuthUtils.getActiveTradeAuth();
	}

	@Override
	protected Object pulldownViewRefreshAction()
	{
		OTradeAuth auth = null;

		// Pull-down only renews an auth that is still valid; otherwise it returns null, and
		// pulldownViewRefreshSuccess ignores anything that is not an OTradeAuth.
		if (mTradeAuth != null && !mTradeAuth.isExpired())
		{
			RpcError rpcError = new RpcError();

			auth = requestTradeAuth(rpcError);
		}

		return auth;
	}

	@Override
	protected void pulldownViewRefreshFail(Object result)
	{
		super.pulldownViewRefreshFail(result);
	}

	@Override
	protected void pulldownViewRefreshSuccess(Object result)
	{
		if (result instanceof OTradeAuth)
		{
			OTradeAuth ta = (OTradeAuth) result;
			onRequestTradeAuthOk(ta);
		}

		super.pulldownViewRefreshSuccess(result);
	}

	@Override
	protected void onSwitchUserFinished()
	{
		// Refetches after a user switch only when the last fetch attempt failed.
		if (mOnSwitchUserFetchAgain)
		{
			mPackProcessor.set(mFetchTradeAuth).executeIfFree();
		}
	}
}
