package com.melvavex.hiicard.client.version;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.data.object.OVersionInfo;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.server.SpecifiedLoader;

/**
 * Asks the server for the latest release of a client kind.
 */
public class VersionCenter {

	/** The latest version, or null when the server cannot be asked. Runs the call on the caller's thread. */
	public static OVersionInfo getLatestVersion(HiicardClient client, String channel) {
		return SpecifiedLoader.instance(BaseClientApp.getClient().getRpcInvoker())
				.readLatestVersion(client, channel, new RpcError());
	}
}
