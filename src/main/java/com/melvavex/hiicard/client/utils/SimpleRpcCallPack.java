/*
 * Subclasses supply executeAction, and the base SimpleActPack drives doAction and the hooks here.
 * onStart shows the progress UI, onFinish removes it, and onExecuteSuccess or onExecuteFail toasts
 * the outcome. mRpcError is shared state: doAction clears it, executeAction fills it, and
 * onExecuteFail reads its message.
 */
package com.melvavex.hiicard.client.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.melvavex.R;
import com.melvavex.android.task.pack.SimpleActPack;
import com.melvavex.android.task.reaction.IInformer;
import com.melvavex.android.task.reaction.ProcessUiType;
import com.melvavex.android.task.reaction.StatusShowSituation;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.hiicard.logic.server.RpcError;

/**
 * A task that calls the server in executeAction. While it runs, the informer and the chosen
 * process UI show the action; afterwards its outcome is toasted when the situation asks for it
 * (on failure with the server's error message).
 */
public abstract class SimpleRpcCallPack<T> extends SimpleActPack<T> {
	protected final Context mContext;
	protected final RpcError mRpcError = new RpcError();
	private final String mAction;
	private final IInformer mInformer;
	private final ProcessUiType mUiType;
	private final StatusShowSituation mShowSituation;
	private ProgressDialog mDialog;

	public SimpleRpcCallPack(Context cxt, Integer actionStrRes, IInformer informer, ProcessUiType uiType,
			StatusShowSituation showSituation) {
		mContext = cxt;
		// A null resource leaves the action name empty in every message built from it.
		mAction = actionStrRes == null ? "" : cxt.getString(actionStrRes);
		mInformer = informer;
		mUiType = uiType;
		mShowSituation = showSituation;
	}

	protected abstract T executeAction(RpcError rpcError);

	@Override
	protected T doAction() {
		// Cleared before each call, so an error left by an earlier run of this pack is not shown
		// again.
		mRpcError.clear();
		return executeAction(mRpcError);
	}

	@Override
	protected void onStart() {
		String doing = mContext.getString(R.string.action_X_doing, mAction);
		if (mInformer != null)
			mInformer.onBegin(doing);
		// Dialog mode opens an indeterminate, non-cancelable progress dialog and keeps it in
		// mDialog for onFinish to dismiss. Toast mode shows one toast, with nothing to close
		// later.
		if (mUiType == ProcessUiType.Dialog) {
			mDialog = ProgressDialog.show(mContext, null, doing, true, false);
		} else if (mUiType == ProcessUiType.Toast) {
			NotificationUtils.showToast(mContext, doing);
		}
	}

	@Override
	protected void onFinish(T data) {
		if (mInformer != null)
			mInformer.onEnd();
		// Nulled after dismissing, so the dialog is dismissed at most once.
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		super.onFinish(data);
	}

	@Override
	protected void onExecuteSuccess(T data) {
		if (mShowSituation == StatusShowSituation.Success || mShowSituation == StatusShowSituation.Anyway)
			NotificationUtils.showToast(mContext, mContext.getString(R.string.action_X_success, mAction));
	}

	@Override
	protected boolean onExecuteFail(T data, Object source) {
		// Returns true once it has toasted the failure, and false when the situation keeps it
		// silent. The server's message is added on a new line only when an error is set and its
		// message is not null.
		if (mShowSituation == StatusShowSituation.Fail || mShowSituation == StatusShowSituation.Anyway) {
			String msg = mContext.getString(R.string.action_X_fail, mAction);
			if (mRpcError.hasError() && mRpcError.getMessage() != null)
				msg += "\n" + mRpcError.getMessage();
			NotificationUtils.showToast(mContext, msg);
			return true;
		}
		return false;
	}
}
