package com.melvavex.hiicard.client.dataloader;

import com.melvavex.hiicard.logic.data.object.OExtraBrand;
import com.melvavex.hiicard.logicimp.IClient;

/** Loads the OExtraBrand of a brand for the viewing user. */
public abstract class ExtraBrandLoader extends ExtraLoader<OExtraBrand> {
	public ExtraBrandLoader(IClient client, Class<OExtraBrand> cls) {
		super(client, cls);
	}
}
