/*
 * Binds one card record to a list row inflated from the card_item layout. fetchViews caches the
 * row's views, hides the delete button and makes it non-focusable, and makes the score invisible.
 * fillData then sets the display name, description, score and a face mark, and picks a thumbnail.
 * The thumbnail is the business snapshot, looked up through D and clipped to a rounded rectangle
 * at portrait size, when that snapshot is non-empty. Otherwise it is the card's own logo at
 * card-face size with no render.
 */
package com.melvavex.hiicard.client.view.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.bitmap.BitmapUtils;
import com.melvavex.android.bitmap.render.IRender;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.view.DataViewHolder;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OCard;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.utils.ImageScaleMethod;

public class CardItemHolder extends DataViewHolder<OCard> {

	private ImageView mIvCardThumb;
	private ImageView mIvCardMark;
	private TextView mTvBrand;
	private TextView mTvDescription;
	private TextView mTvScore;
	/**
	 * Left public, unlike the other views; fetchViews starts it hidden.
	 */
	public Button mBtDelete;

	public CardItemHolder(LayoutInflater inflater, ViewGroup viewGroup) {
		super(inflater, viewGroup);
	}

	@Override
	protected int getLayoutResouceId() {
		return R.layout.card_item;
	}

	@Override
	protected void fetchViews(View view) {
		this.mIvCardThumb = (ImageView) view.findViewById(R.id.ivPortrait);
		this.mIvCardMark = (ImageView) view.findViewById(R.id.ivCard);
		this.mTvBrand = (TextView) view.findViewById(R.id.tvBrand);
		this.mTvDescription = (TextView) view.findViewById(R.id.tvDescription);
		this.mTvScore = (TextView) view.findViewById(R.id.tvScore);
		this.mBtDelete = (Button) view.findViewById(R.id.btDelete);
		// A focusable button inside a list row takes focus away from the row and blocks its item
		// click, so it is made non-focusable.
		this.mBtDelete.setFocusable(false);
		mBtDelete.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the score's space in the layout; fillData still writes
		// the score text but does not change its visibility.
		mTvScore.setVisibility(View.INVISIBLE);
	}

	@Override
	public void fillData(OCard card) {
		super.fillId(card);
		ViewUtils.setText(mTvBrand, card.getDisplayName());
		ViewUtils.setText(mTvDescription, card.Description);
		ViewUtils.setNumberText(mTvScore, card.Score);
		ViewUtils.setVisibleOrGone(this.mIvCardMark, card.containsFace());
		OBiz brand = D.getTyped(card.Biz, OBiz.class);
		ImageSize imgSz = null;
		String img;
		// img is assigned inside the condition, so the snapshot is read only when brand is
		// non-null. If the brand is found but its snapshot is empty, the else branch runs at
		// card-face size.
		if ((brand != null)
				&& !StringUtils.isEmpty(img = brand.getSnapshot())) {// 尝试使用Biz的Logo
			imgSz = ImageSize.getPortraitSize(this.getContext());
			IRender render = BitmapUtils.makeRenderClipToRoundRect(imgSz, true,
					true, true);
			ViewUtils.setImageRemote(this.mIvCardThumb, imgSz,
					ImageScaleMethod.Expand, img, FileType.Portrait, false,
					R.drawable.default_card_face, render, true);
		} else {// 使用该卡的Logo
			// Here imgSz switches to the card-face size and a null render is passed, so the logo
			// is not clipped to a rounded rectangle.
			img = card.getDisplayLogo();
			imgSz = ImageSize.getCardFaceSize(this.getContext());
			ViewUtils.setImageRemote(this.mIvCardThumb, imgSz,
					ImageScaleMethod.Expand, img, FileType.Portrait, false,
					R.drawable.default_card_face, null, true);
		}
	}// end fillData(OCard card)

}
