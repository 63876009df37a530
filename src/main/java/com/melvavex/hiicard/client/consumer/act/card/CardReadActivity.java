/*
 * Adds update and delete actions to the card detail screen. Update opens CardEditActivity in
 * update mode with the shown card and reloads on a RESULT_OK return. Delete asks for confirmation,
 * then runs an RPC call pack that removes the card from the server and the local store, and on
 * success closes the screen.
 */
package com.melvavex.hiicard.client.consumer.act.card;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvavex.android.task.pack.ActPackProcessor;
import com.melvavex.android.task.reaction.ProcessUiType;
import com.melvavex.android.task.reaction.StatusShowSituation;
import com.melvavex.android.utils.CustomDialog;
import com.melvavex.hiicard.client.actapp.BaseCardReadActivity;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.utils.SimpleRpcCallPack;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OCard;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;
import com.melvavex.hiutils.utils.handy.ICommand;

import java.util.List;

public class CardReadActivity extends BaseCardReadActivity {

	/**
	 * onActivityResult matches this code to recognise the return from the edit screen.
	 */
	private static final int REQUEST_CODE_UPDATE = R.id.REQUEST_CODE_UPDATE;

	@Override
	protected void setupViews() {
		super.setupViews();
		
		// The card updating button
		mCardReadView.setEditable(true);
		mCardReadView.mBtUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CardReadActivity.this, CardEditActivity.class);
				// mode 2: update an existing card
				intent.putExtra("data.mode", CardEditActivity.MODE_UPDATE);
				// The card shown here is passed under data.value so the edit screen starts from
				// it.
				intent.putExtra("data.value", mData);
				startActivityForResult(intent, CardReadActivity.REQUEST_CODE_UPDATE);
			}
		});
		
		// The card deleting button
		mCardReadView.mBtDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm command runs performDelete. The cancel command is empty, so
				// dismissing the dialog leaves the card untouched.
				CustomDialog cd = new CustomDialog(CardReadActivity.this, R.string.delete_card, R.string.verify_delete, new ICommand() {
					@Override
					public void execute() {
						performDelete();
					}
				}, new ICommand() {
					@Override
					public void execute() {}
				});
				cd.show();
			}
		});
	}
	
	private void performDelete() {
		ActPackProcessor.newInstance(new SimpleRpcCallPack<Boolean>(
			this, R.string.delete, getHeader().makeIInformer(), ProcessUiType.Dialog,
			StatusShowSituation.Anyway
		) {
			@Override
			protected Boolean executeAction(RpcError rpcError) {
				RpcDataAccessHelper rdah = RpcDataAccessHelper.instance(ClientApp.getClient());
				DataAccessHelper dah = DataAccessHelper.instance(ClientApp.getClient());
				List<ICondition> conds = ConditionBuilder.createInstance().appendEqual("id", mId).getResult();
				// Only the server's returned count decides the result. The local rows whose id
				// equals mId are deleted whatever that count is.
				int count = rdah.delete(OCard.class, mId, rpcError);
				dah.delete(OCard.class, conds);
				// Example: a server count of 1 gives true; a count of 0 gives false.
				if(count > 0) {
					return true;
				}
				return false;
			}
			@Override
			protected boolean isDataValid(Boolean result) {
				// Validity is the boolean itself, so a zero server count counts as invalid here.
				return result;
			}
			@Override
			protected void onExecuteSuccess(Boolean result) {
				super.onExecuteSuccess(result);
				// The screen is closed after deletion because the card it showed no longer exists.
				CardReadActivity.this.finish();
			}
		}, "DeleteCard").executeIfFree();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base class sees every result first. The reload runs only for a successful return
		// from the update request.
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == CardReadActivity.REQUEST_CODE_UPDATE && resultCode == Activity.RESULT_OK) {
			super.doReload();
		}
	}
}
