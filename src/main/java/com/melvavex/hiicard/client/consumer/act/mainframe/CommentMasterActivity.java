/*
 * Subclass of FlipViewActivity whose three hooks each return null, so it supplies no button group,
 * flip mode key or tab master of its own.
 */
package com.melvavex.hiicard.client.consumer.act.mainframe;

import android.view.ViewGroup;

import com.melvavex.android.widget.tab.ViewTabMaster;
import com.melvavex.hiicard.client.act.FlipViewActivity;

public class CommentMasterActivity extends FlipViewActivity {

	@Override
	protected ViewGroup initButtonViewGroup() {
		return null;
	}

	@Override
	protected String getFlipModeKey() {
		return null;
	}

	@Override
	protected ViewTabMaster<String> initTabMaster() {
		return null;
	}
}
