/*
 * Adds a right-side header button to a list activity; tapping it opens CardEditActivity for a
 * result under a request code chosen by the caller. CardListOnResultCallback, built with the same
 * code, reloads the list when that result comes back OK.
 */
package com.melvavex.hiicard.client.consumer.act.passport;

import android.content.Intent;

import com.melvavex.android.activity.HeaderViewHelper;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.consumer.act.card.CardEditActivity;
import com.melvavex.hiicard.client.listdef.callbacks.SOnCreateCallback;
import com.melvavex.hiutils.utils.handy.ICommand;

class CardListOnCreateCallback extends SOnCreateCallback {
    private static final long serialVersionUID = -6840584037053384120L;

    private final int mCreateCardReqKey;

    public CardListOnCreateCallback(int createCardReqKey) {
        this.mCreateCardReqKey = createCardReqKey;
    }

    @Override
    public void onCreate(final BaseActivity activity) {
        HeaderViewHelper.setupButton(activity, activity.getHeader().mButtonRight, R.string.title_new, false,
                new ICommand() {
                    @Override
                    public void execute() {
                        Intent intent = new Intent();
                        intent.setClass(activity, CardEditActivity.class);
                        // The stored key is used as the request code, so it must match the one
                        // given to the result callback for the list to refresh.
                        activity.startActivityForResult(intent, CardListOnCreateCallback.this.mCreateCardReqKey);
                    }
                });
    }
}
