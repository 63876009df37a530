package com.melvavex.hiicard.client.dataloader;

import com.melvavex.hiicard.logic.data.object.OExtraShop;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logicimp.IClient;

/** Loads the OExtraShop of a shop for the viewing user; the loaded shop stands in for a missing id. */
public abstract class ExtraShopLoader extends ExtraLoader<OExtraShop> {
	public ExtraShopLoader(IClient client, Class<OExtraShop> cls) {
		super(client, cls);
	}

	/** The shop already loaded, or null. */
	protected OShop fetchShopData() {
		return null;
	}

	@Override
	protected Long targetId() {
		Long id = fetchTargetId();
		OShop shop = id == null ? fetchShopData() : null;
		return shop != null ? shop.getId() : id;
	}
}
