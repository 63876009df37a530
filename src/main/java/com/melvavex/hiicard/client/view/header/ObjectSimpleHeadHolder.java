package com.melvavex.hiicard.client.view.header;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ActivityUtils;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.utils.ImageScaleMethod;

/**
 * A small object header: portrait, name (or a name field in edit mode), an action button and a
 * triangle. A click opens the shown object's screen when navigation is on.
 */
public class ObjectSimpleHeadHolder extends AViewHolder {
	public ImageView mIvPortrait;
	public TextView mTvName;
	public EditText mEtName;
	public Button mBtAction;
	public View mIvTriangle;
	protected OBiz mBiz;
	private boolean mEditMode;
	private boolean mNavigate = true;

	public ObjectSimpleHeadHolder(View viewHolder, int subViewId) {
		super(viewHolder, subViewId);
		getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewClick();
			}
		});
	}

	@Override
	protected void fetchViews(View view) {
		mIvPortrait = (ImageView) view.findViewById(R.id.ivPortrait);
		mTvName = (TextView) view.findViewById(R.id.tvName);
		mEtName = (EditText) view.findViewById(R.id.etTitle);
		mBtAction = (Button) view.findViewById(R.id.btAction);
		mIvTriangle = view.findViewById(R.id.ivTriangle);
	}

	/** Handles a click; true when handled. Opens the shown object's screen when navigating. */
	protected boolean onViewClick() {
		Context cxt = getContext();
		if (mNavigate && mBiz != null && mBiz.getId() != null && cxt instanceof Activity) {
			ActivityUtils.startObjectActivity((Activity) cxt, mBiz.getClass(), mBiz.getId());
			return true;
		}
		return false;
	}

	public void fillFromData(OBiz biz) {
		mBiz = biz;
		setText(biz.Name);
		ViewUtils.setImageRemote(mIvPortrait, ImageSize.getPortraitSize(getContext()), ImageScaleMethod.Expand,
				biz.getSnapshot(), FileType.Portrait, false, R.drawable.default_biz_portrait, true);
	}

	public void setText(CharSequence text) {
		ViewUtils.setText(getActiveTextView(), text);
	}

	/** The name view in use: the field in edit mode, the text otherwise. */
	public TextView getActiveTextView() {
		return mEditMode ? mEtName : mTvName;
	}

	public void setEditMode(boolean edit) {
		mEditMode = edit;
		ViewUtils.setVisibleOrGone(mEtName, edit);
		ViewUtils.setVisibleOrGone(mTvName, !edit);
	}

	public void setShowActionButton(boolean show) {
		ViewUtils.setVisibleOrGone(mBtAction, show);
	}

	public void setShowTriangleButton(boolean show) {
		ViewUtils.setVisibleOrGone(mIvTriangle, show);
	}

	public void setOnClickNavigate(boolean navigate) {
		mNavigate = navigate;
	}
}
