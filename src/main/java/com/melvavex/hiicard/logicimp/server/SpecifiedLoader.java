package com.melvavex.hiicard.logicimp.server;

import android.util.Base64;

import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OAdvertise;
import com.melvavex.hiicard.logic.data.object.OConsumerNotification;
import com.melvavex.hiicard.logic.data.object.OTradeAuth;
import com.melvavex.hiicard.logic.data.object.OVersionInfo;
import com.melvavex.hiicard.logic.server.RpcError;

/**
 * The server's specific calls (those that are not plain list/read/write). Each returns null on
 * failure, with the error filled. Method names are the server's.
 */
public class SpecifiedLoader {
	private final RpcInvoker mInvoker;

	public SpecifiedLoader(RpcInvoker invoker) {
		mInvoker = invoker;
	}

	public static SpecifiedLoader instance(RpcInvoker invoker) {
		return new SpecifiedLoader(invoker);
	}

	public OAccount login(String accountName, String password, RpcError error) {
		OAccount acc = mInvoker.invoke("login", OAccount.class, error, accountName, password);
		if (acc != null) {
			acc.Password = password;
		}
		return acc;
	}

	public OTradeAuth consumerGetTradeAuth(RpcError error) {
		return mInvoker.invoke("consumerGetTradeAuth", OTradeAuth.class, error);
	}

	public OAdvertise consumerReadAdvertise(int slot, RpcError error) {
		return mInvoker.invoke("consumerReadAdvertise", OAdvertise.class, error, slot);
	}

	/** Counts of what arrived for the signed-in consumer since the given time (null: since the last poll). */
	public OConsumerNotification consumerReadNotification(Long since, RpcError error) {
		return mInvoker.invoke("consumerReadNotification", OConsumerNotification.class, error, since);
	}

	/** An OExtra* object: counts and relations between the user and the target. */
	public <T> T readExtra(Class<T> extraClass, Long userId, Long targetId, RpcError error) {
		return mInvoker.invoke("readExtra", extraClass, error, extraClass.getSimpleName(), userId, targetId);
	}

	/** Follows or unfollows a shop, brand or consumer; returns the new state. */
	public Boolean consumerSetAttention(Long passportId, boolean attention, RpcError error) {
		return mInvoker.invoke("consumerSetAttention", Boolean.class, error, passportId, attention);
	}

	public Boolean consumerJoinClub(Long brandId, RpcError error) {
		return mInvoker.invoke("consumerJoinClub", Boolean.class, error, brandId);
	}

	public Boolean consumerQuitClub(Long brandId, RpcError error) {
		return mInvoker.invoke("consumerQuitClub", Boolean.class, error, brandId);
	}

	/** The latest release for the client kind (and channel, null = any). */
	public OVersionInfo readLatestVersion(HiicardClient client, String channel, RpcError error) {
		return mInvoker.invoke("readLatestVersion", OVersionInfo.class, error, client.name(), channel);
	}

	public Boolean consumerSendFeedback(String content, RpcError error) {
		return mInvoker.invoke("consumerSendFeedback", Boolean.class, error, content);
	}

	/** Uploads image bytes; returns the server path ("img/...") to store in a data field. */
	public String uploadImage(String fileName, byte[] data, RpcError error) {
		return mInvoker.invoke("uploadImage", String.class, error, fileName, Base64.encodeToString(data, Base64.NO_WRAP));
	}
}
