package com.melvavex.android.hintview;

import java.io.Serializable;

/** One tips page: its layout and the ids of its previous, next, OK and cancel buttons (0 = none). */
public class TipsVisual implements Serializable {
	private static final long serialVersionUID = 1L;
	public final int mLayoutRes;
	public final int mBtPre;
	public final int mBtNext;
	public final int mBtOk;
	public int mBtCancel;

	public TipsVisual(int layoutRes, int btPre, int btNext, int btOk) {
		mLayoutRes = layoutRes;
		mBtPre = btPre;
		mBtNext = btNext;
		mBtOk = btOk;
	}

	public void setButtonCancel(int btCancel) {
		mBtCancel = btCancel;
	}
}
