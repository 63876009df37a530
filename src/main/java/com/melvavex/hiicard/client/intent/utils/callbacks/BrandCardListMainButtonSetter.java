/*
 * Handles the main button of a brand card list: on click it asks the app's visual mapping for a
 * new-card intent, passing the owner as a brand when it is one, and starts that intent for a
 * result under the new-card request key.
 */
package com.melvavex.hiicard.client.intent.utils.callbacks;

import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.listdef.callbacks.SMainButtonSetter;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.datainfra.IObject;

public class BrandCardListMainButtonSetter extends SMainButtonSetter {
	
	private static final long serialVersionUID = 3353841999443663739L;

	public BrandCardListMainButtonSetter(){
		super(R.string.bind_card);
	}
	
	@Override
	public void onMainButtonClick(BaseActivity act, IObject owner) {
		OBrand brand = null;
		if(owner instanceof OBrand)
			brand = (OBrand)owner;
		Intent intent = BaseClientApp.getVisMapping().makeNewCardIntent(act, brand);
		if(intent != null)
			act.startActivityForResult(intent, Constants.REQUST_KEY_FOR_NEW_CARD);
	}

}
