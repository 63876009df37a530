package com.melvavex.hiicard.client.view.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.view.DataViewHolder;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.utils.ImageScaleMethod;

/** A list row with an image, a title and a line below it (layout passport_item). */
public abstract class SimpleItemHolder<T extends IObject> extends DataViewHolder<T> {
	private ImageView mIvImage;
	private TextView mTvTitle;
	private TextView mTvLine;

	public SimpleItemHolder(LayoutInflater inflater, ViewGroup viewGroup) {
		super(inflater, viewGroup);
	}

	@Override
	protected int getLayoutResouceId() {
		return R.layout.passport_item;
	}

	@Override
	protected void fetchViews(View view) {
		mIvImage = (ImageView) view.findViewById(R.id.ivPortrait);
		mTvTitle = (TextView) view.findViewById(R.id.tvName);
		mTvLine = (TextView) view.findViewById(R.id.tvDescription);
	}

	@Override
	public void fillData(T data) {
		fillId(data);
	}

	/** Shows the row; a null image path shows the default picture. */
	protected void show(CharSequence title, CharSequence line, String image) {
		ViewUtils.setText(mTvTitle, title);
		ViewUtils.setText(mTvLine, line);
		ViewUtils.setImageRemote(mIvImage, ImageSize.getPortraitSize(getContext()), ImageScaleMethod.Expand, image,
				FileType.Portrait, false, R.drawable.default_biz_portrait, true);
	}

	/** The non-null parts joined by " · ". */
	protected static String join(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object p : parts)
			if (p != null)
				sb.append(sb.length() > 0 ? " · " : "").append(p);
		return sb.toString();
	}

	/** Name of the passport o is or holds, or null. */
	protected static String nameOf(Object o) {
		OPassportMini p = D.getTyped(o, OPassportMini.class);
		return p == null ? null : p.getCompatibleName();
	}

	/** Portrait of the passport o is or holds, or null. */
	protected static String portraitOf(Object o) {
		OPassportMini p = D.getTyped(o, OPassportMini.class);
		return p == null ? null : p.getSnapshot();
	}
}
