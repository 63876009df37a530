/*
 * Shows a saved card read-only: its code as text and as a barcode, its note, and two faces loaded
 * from the server. FaceHolder wraps one face group. Its fillRemote hides the group when the path
 * is empty, and its fillLocal always shows the group and loads a file. fetchViews hides both
 * faces' delete buttons and starts with update and delete hidden. Calling setEditable(true)
 * afterwards reveals them.
 */
package com.melvavex.hiicard.client.view.body;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.logic.data.object.OCard;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.utils.ImageScaleMethod;

import java.io.File;

/** Shows a card: its code as text and barcode, its note and faces; update/delete when editable. */
public class CardViewReadHolder extends AViewHolder {
	/** One card face: the image and its delete button. */
	public static class FaceHolder extends AViewHolder {
		public ImageView mIvFace;
		public ImageButton mIbDelete;

		public FaceHolder(View viewHolder, int subViewId) {
			super(viewHolder, subViewId);
		}

		@Override
		protected void fetchViews(View view) {
			mIvFace = (ImageView) view.findViewById(R.id.ivFaceImg);
			mIbDelete = (ImageButton) view.findViewById(R.id.ibDelete);
		}

		/** Shows the server image at path, or hides the face when there is none. */
		public void fillRemote(String path) {
			// A null or empty path hides the whole face group. default_card_face is passed only
			// when a non-empty path is being loaded.
			boolean has = !StringUtils.isEmpty(path);
			ViewUtils.setVisibleOrGone(getView(), has);
			if (has)
				ViewUtils.setImageRemote(mIvFace, ImageSize.getCardFaceSize(getContext()), ImageScaleMethod.Expand,
						path, FileType.Image, false, R.drawable.default_card_face, true);
		}

		public void fillLocal(String path) {
			ViewUtils.setVisibleOrGone(getView(), true);
			// The path is not checked here. It must be non-null, because new File(null) throws
			// NullPointerException.
			ViewUtils.setImage(mIvFace, ImageSize.getCardFaceSize(getContext()), new File(path), null);
		}
	}

	public TextView mTvCardNum;
	public ImageView mIvBarcode;
	public TextView mTvNote;
	public FaceHolder mFrontHolder;
	public FaceHolder mBackHolder;
	public Button mBtUpdate;
	public Button mBtDelete;

	public CardViewReadHolder(View root) {
		super(root);
	}

	@Override
	protected void fetchViews(View view) {
		mTvCardNum = (TextView) view.findViewById(R.id.tvCardNum);
		mIvBarcode = (ImageView) view.findViewById(R.id.ivBarcode);
		mTvNote = (TextView) view.findViewById(R.id.tvNote);
		mFrontHolder = new FaceHolder(view, R.id.vgFrontFace);
		mBackHolder = new FaceHolder(view, R.id.vgBackFace);
		// On the read screen the faces cannot be deleted, so their delete buttons stay hidden.
		mFrontHolder.mIbDelete.setVisibility(View.GONE);
		mBackHolder.mIbDelete.setVisibility(View.GONE);
		mBtUpdate = (Button) view.findViewById(R.id.btUpdate);
		mBtDelete = (Button) view.findViewById(R.id.btDelete);
		// The holder starts read-only; callers call setEditable(true) to offer update and delete.
		setEditable(false);
	}

	public void setEditable(boolean editable) {
		ViewUtils.setVisibleOrGone(mBtUpdate, editable);
		ViewUtils.setVisibleOrGone(mBtDelete, editable);
	}

	public void fillFromData(OCard card) {
		ViewUtils.setText(mTvCardNum, card.Code);
		ViewUtils.setText(mTvNote, card.Description);
		ImageSize sz = ImageSize.getHiicardSize(getContext());
		// A null Format falls back to CODE_128. Any other value must be an exact BarcodeFormat
		// constant name, or valueOf throws IllegalArgumentException.
		BarcodeFormat format = card.Format == null ? BarcodeFormat.CODE_128 : BarcodeFormat.valueOf(card.Format);
		// Linear formats get a third of the height, using integer division. For example, a 300x300
		// size becomes 300x100 for CODE_128, while QR_CODE keeps the square.
		if (format != BarcodeFormat.QR_CODE)
			sz = new ImageSize(sz.width, sz.height / 3);
		// Black bars on a white background, given as opaque ARGB colors.
		ViewUtils.setImageBarcode(mIvBarcode, sz, card.Code, format, 0xFF000000, 0xFFFFFFFF);
		mFrontHolder.fillRemote(card.FrontFace);
		mBackHolder.fillRemote(card.BackFace);
	}
}
