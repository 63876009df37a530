/*
 * Checks a user-entered code against a format and shows a toast saying why it failed, so callers
 * only act on the boolean result.
 */
package com.melvavex.hiicard.client;

import android.content.Context;

import com.melvavex.R;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.hiutils.utils.facility.MatchUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;

public class CardCheckUtils {
	
	public static boolean isCodeStringValid(Context cxt, String code, String codeFormat){
		// An empty code gets its own message and is rejected before the format match runs.
		if(StringUtils.isEmpty(code)){
			NotificationUtils.showToast(cxt, R.string.code_cannot_be_empty);
			return false;
		}else{
			boolean ret = MatchUtils.checkMatchCodeString(code, codeFormat);
			if(!ret){
				NotificationUtils.showToast(cxt, R.string.code_content_error);
			}
			return ret;
		}
	}
}
