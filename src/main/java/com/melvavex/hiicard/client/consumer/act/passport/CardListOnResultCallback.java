/*
 * Reloads a common list after a card has been created. Only a RESULT_OK result whose request code
 * equals the key given at construction triggers doReload, so cancelled results and other requests
 * leave the list unchanged.
 */
package com.melvavex.hiicard.client.consumer.act.passport;

import android.app.Activity;

import com.melvavex.hiicard.client.act.ActResParam;
import com.melvavex.hiicard.client.listact.BaseCommonListActivity;
import com.melvavex.hiicard.client.listdef.callbacks.SOnActResultCallback;

class CardListOnResultCallback extends SOnActResultCallback {
    private static final long serialVersionUID = -7810370885383671532L;

    private final int mCreateCardReqKey;

    public CardListOnResultCallback(int createCardReqKey) {
        this.mCreateCardReqKey = createCardReqKey;
    }

    @Override
    public void onResult(BaseCommonListActivity caller, ActResParam param) {
        if ((param.resultCode == Activity.RESULT_OK) && (param.requestCode == this.mCreateCardReqKey)) {
            // 刷新数据
            caller.doReload();
        }
    }
}
