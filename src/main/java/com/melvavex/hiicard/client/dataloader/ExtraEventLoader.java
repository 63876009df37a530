package com.melvavex.hiicard.client.dataloader;

import com.melvavex.hiicard.logic.data.object.OExtraEvent;
import com.melvavex.hiicard.logicimp.IClient;

/** Loads the OExtraEvent of a event for the viewing user. */
public abstract class ExtraEventLoader extends ExtraLoader<OExtraEvent> {
	public ExtraEventLoader(IClient client, Class<OExtraEvent> cls) {
		super(client, cls);
	}
}
