package com.melvavex.hiicard.client;

import android.content.Context;
import android.content.Intent;

import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.datainfra.IObject;

/** Which screens and list items show each data class. */
public interface IVisualManager {
	/** The screen registered for the class or its nearest registered superclass, or null. */
	Class<?> getActivityClass(Class<?> objCls);

	/** The list item holder registered for the class or its nearest registered superclass, or null. */
	Class<?> getItemViewClass(Class<?> objCls);

	Class<?> getEditActivityClass();

	Class<?> getCommonListActivityClass();

	Class<?> getPaleListActivityClass();

	Class<?> getMapActivityClass(Class<? extends IObject> locType);

	Class<?> getFlipCommonListActivityClass();

	Class<?> getScanCodeActivityClass();

	Intent makeNewCardIntent(Context cxt, OBrand brand);

	Class<?> getImageViewZoomActivity();

	Class<?> getPassportInfoActivityClass();

	Class<?> getSwitchCityActivityClass();

	Class<?> getTableContentActivityClass();

	Class<?> getTipsActivityClass();

	Class<?> getShareAuthorizeActivity();

	Class<?> getDecodeBarcodeActivity();

	Class<?> getEditTextActivity();

	Class<?> getTradeEditActivityClass();
}
