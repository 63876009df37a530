/*
 * Holds a manual and an automatic city code for local settings.
 */
package com.melvavex.hiicard.logic.data.object;

public class OLocalSetting extends OObject {
	private static final long serialVersionUID = 1L;
	public Long ManualCityCode;
	public Long AutoCityCode;
}
