/*
 * Card editing screen that inherits its behavior from BaseCardEditActivity and offers a factory
 * for an intent that opens it with a brand.
 */
package com.melvavex.hiicard.client.consumer.act.card;

import android.content.Context;
import android.content.Intent;

import com.melvavex.hiicard.client.actapp.BaseCardEditActivity;
import com.melvavex.hiicard.logic.data.object.OBrand;

public class CardEditActivity extends BaseCardEditActivity {

	public static Intent makeBrandCardActivity(Context caller, OBrand brand) {
		Intent intent = new Intent(caller, CardEditActivity.class);
		intent.putExtra("extra.key.card.brand", brand);
		return intent;
	}
}
