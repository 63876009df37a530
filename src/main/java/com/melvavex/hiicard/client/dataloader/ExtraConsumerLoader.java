package com.melvavex.hiicard.client.dataloader;

import com.melvavex.hiicard.logic.data.object.OExtraConsumer;
import com.melvavex.hiicard.logicimp.IClient;

/** Loads the OExtraConsumer of a consumer for the viewing user. */
public abstract class ExtraConsumerLoader extends ExtraLoader<OExtraConsumer> {
	public ExtraConsumerLoader(IClient client, Class<OExtraConsumer> cls) {
		super(client, cls);
	}
}
