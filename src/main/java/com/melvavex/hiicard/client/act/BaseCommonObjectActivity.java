package com.melvavex.hiicard.client.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.Constants;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.utils.loader.ObjectByIdLoader;
import com.melvavex.hiutils.utils.handy.ILoader;

/**
 * Screen of one data object. The intent carries its id and may carry the object itself
 * (Constants.Data); the object (makeLoader) and then its extra data (makeExtraLoader) are loaded on a
 * background thread when the screen first comes to front, and handed to onLoadDataSuccess and
 * onLoadExtraSuccess on the main thread.
 */
public abstract class BaseCommonObjectActivity<T extends IObject, TExtra> extends BaseActivity {

	/** A call run off the main thread; done runs on the main thread unless the screen is gone. */
	protected static abstract class Call<R> {
		protected abstract R run(RpcError err);

		protected abstract void done(R result, RpcError err);
	}

	private static final Handler sMain = new Handler(Looper.getMainLooper());

	protected Long mId;
	protected T mData;
	private TExtra mExtraData;
	private boolean mStarted;
	private int mLoadSeq;

	public abstract Class<T> getDataType();

	/** Reads the object of mId from the server. */
	protected ILoader<T> makeLoader() {
		return new ObjectByIdLoader<T>(BaseClientApp.getClient(), getDataType()) {
			@Override
			protected Long fetchKeyValue() {
				return mId;
			}
		};
	}

	protected ILoader<TExtra> makeExtraLoader() {
		return null;
	}

	/** Whether the object handed in by the intent can be shown without loading it again. */
	protected boolean inputDataEnoughFilled(T data) {
		return data != null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		mId = Constants.Data.getIntentId(i);
		mData = D.getTyped(Constants.Data.getIntentData(i), getDataType());
		if (mId == null && mData != null) {
			mId = mData.getId();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!mStarted) {
			mStarted = true;
			if (mData != null && inputDataEnoughFilled(mData)) {
				if (mId == null) // data put in before resume (My Space's own consumer)
					mId = mData.getId();
				onLoadDataSuccess(mData);
				loadExtra();
			} else {
				doReload();
			}
		}
	}

	public boolean canReload() {
		return true;
	}

	/** Loads the object again, then its extra data. */
	@Override
	public void doReload() {
		final ILoader<T> loader = makeLoader();
		if (!canReload()) {
			return;
		}
		final int seq = ++mLoadSeq;
		runCall(new Call<T>() {
			@Override
			protected T run(RpcError err) {
				return loader.load(err);
			}

			@Override
			protected void done(T result, RpcError err) {
				if (seq != mLoadSeq) {
					return;
				}
				if (result == null) {
					onLoadDataFail(err);
					return;
				}
				mData = result;
				onLoadDataSuccess(result);
				loadExtra();
			}
		});
	}

	private void loadExtra() {
		final ILoader<TExtra> loader = makeExtraLoader();
		if (loader == null) {
			return;
		}
		final int seq = mLoadSeq;
		runCall(new Call<TExtra>() {
			@Override
			protected TExtra run(RpcError err) {
				return loader.load(err);
			}

			@Override
			protected void done(TExtra result, RpcError err) {
				if (seq == mLoadSeq && result != null) {
					mExtraData = result;
					onLoadExtraSuccess(result);
				}
			}
		});
	}

	protected <R> void runCall(final Call<R> call) {
		new Thread() {
			@Override
			public void run() {
				final RpcError err = new RpcError();
				R r = null;
				try {
					r = call.run(err);
				} catch (RuntimeException e) {
					err.setError(5, String.valueOf(e.getMessage()));
				}
				final R result = r;
				sMain.post(new Runnable() {
					@Override
					public void run() {
						if (!isFinishing() && !isDestroyed()) {
							call.done(result, err);
						}
					}
				});
			}
		}.start();
	}

	protected void onLoadDataSuccess(T data) {
	}

	protected void onLoadDataFail(RpcError err) {
		if (err.hasError()) {
			NotificationUtils.showToast(this, err.getMessage());
		}
	}

	protected void onLoadExtraSuccess(TExtra data) {
	}

	public TExtra getExtraData() {
		return mExtraData;
	}

	/** Content of a plain detail screen: one text line per label and value, value lines may be null. */
	protected LinearLayout showLines(CharSequence... labelValues) {
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(16, 16, 16, 16);
		for (int i = 0; i + 1 < labelValues.length; i += 2) {
			if (labelValues[i + 1] == null) {
				continue;
			}
			TextView tv = new TextView(this);
			tv.setText(labelValues[i] + ": " + labelValues[i + 1]);
			tv.setPadding(0, 8, 0, 8);
			ll.addView(tv);
		}
		ScrollView sv = new ScrollView(this);
		sv.addView(ll);
		setContentView(sv);
		return ll;
	}

	protected static String formatTime(Long ms) {
		return ms == null ? null : DateFormat.getDateTimeInstance().format(new Date(ms));
	}

	/** The name of the passport held by a reference field, or null. */
	protected static String nameOf(Object ref) {
		OPassportMini p = D.getTyped(ref, OPassportMini.class);
		return p == null ? null : p.getCompatibleName();
	}
}
