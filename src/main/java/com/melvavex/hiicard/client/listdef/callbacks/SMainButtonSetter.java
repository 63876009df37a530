package com.melvavex.hiicard.client.listdef.callbacks;

import com.melvavex.android.activity.HeaderViewHelper;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiutils.utils.handy.ICommand;

import java.io.Serializable;

/** The header's right button of a screen: its label and what a click does. */
public abstract class SMainButtonSetter implements Serializable {
	private static final long serialVersionUID = 1L;
	private final int mLabelRes;

	public SMainButtonSetter(int labelRes) {
		mLabelRes = labelRes;
	}

	public void setup(BaseActivity act) {
		setup(act, null);
	}

	/** Shows the button; a click calls onMainButtonClick with owner. */
	public void setup(final BaseActivity act, final IObject owner) {
		HeaderViewHelper.setupButton(act, act.getHeader().mButtonRight, mLabelRes, false, new ICommand() {
			@Override
			public void execute() {
				onMainButtonClick(act, owner);
			}
		});
	}

	public abstract void onMainButtonClick(BaseActivity act, IObject owner);

	/** Called each time the screen resumes. */
	public void onResumeUpdate(BaseActivity activity) {
	}
}
