/*
 * Item-click callback for lists opened from the welcome page. It stops item taps with a toast
 * while the client has no current account and declines data-level handling.
 */
package com.melvavex.hiicard.client.consumer.act.mainframe;

import android.view.View;

import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.hiicard.client.consumer.ClientApp;
import com.melvavex.hiicard.client.consumer.R;
import com.melvavex.hiicard.client.listdef.callbacks.SOnDataItemCallback;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logicimp.IClient;

public class WelcomeOnDataItemCallback extends SOnDataItemCallback
{
	private static final long serialVersionUID = -1001761225572939337L;

	/**
	 * Returns true after showing the toast when there is no current account, and false when
	 * someone is logged in.
	 */
	@Override
	public boolean onClick(View view, long pos)
	{
		IClient client = ClientApp.getClient();
		OAccount ac = client.getCurrentAccount();

		if (ac == null)
		{
			NotificationUtils.showToast(view.getContext(), R.string.cannot_perform_the_action_untill_login);
			return true;
		}

		return false;
	}

    @Override
    public boolean onClickData(View view, IObject obj)
    {
        return false;
    }

    /**
     * Reports that it cannot handle data, matching onClickData, which always returns false.
     */
    @Override
    public boolean canHandleData()
    {
        return false;
    }

}
