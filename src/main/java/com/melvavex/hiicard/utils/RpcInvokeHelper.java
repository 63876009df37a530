package com.melvavex.hiicard.utils;

import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.server.RpcInvoker;
import com.melvavex.hiicard.logicimp.server.SpecifiedLoader;
import com.melvavex.hiutils.utils.handy.DataWrapper;

import java.io.File;
import java.nio.file.Files;

/**
 * Server calls that need local work first, such as reading a file to upload.
 */
public class RpcInvokeHelper {
	private final RpcInvoker mInvoker;

	public RpcInvokeHelper(RpcInvoker invoker) {
		mInvoker = invoker;
	}

	/** Uploads a local image; on success remotePath holds the server path. */
	public boolean uploadImageFile(String localPath, DataWrapper<String> remotePath, RpcError error) {
		File f = new File(localPath);
		byte[] data;
		try {
			data = Files.readAllBytes(f.toPath());
		} catch (Exception e) {
			error.setError(4, "cannot read " + localPath);
			return false;
		}
		String path = new SpecifiedLoader(mInvoker).uploadImage(f.getName(), data, error);
		if (path == null) {
			return false;
		}
		remotePath.setData(path);
		return true;
	}
}
