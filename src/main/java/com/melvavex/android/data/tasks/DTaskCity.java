/*
 * Fetches every city from the server with no filter and stores each one locally. Having no key,
 * any two instances are equal, so only one is queued at a time.
 */
package com.melvavex.android.data.tasks;

import com.melvavex.android.data.DTask;
import com.melvavex.hiicard.logic.data.object.OCity;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;

/**
 * Downloads the list of cities.
 */
public class DTaskCity extends DTask {
	private static final long serialVersionUID = 1L;

	@Override
	public boolean execute(IClient client, RpcError error) {
		return download(client, OCity.class, null, error);
	}
}
