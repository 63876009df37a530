/*
 * Shows one card read-only, loaded by id. The inherited activity flow calls makeLoader, which
 * fetches the OCard keyed by mId, and then hands the card to onLoadDataSuccess, which fills the
 * header and the card body. The header shows the card's linked brand when it resolves, and
 * otherwise the card's own name and logo. A card with an empty Format counts as not filled enough
 * before the base check is consulted.
 */
package com.melvavex.hiicard.client.actapp;

import android.os.Bundle;
import android.view.View;

import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseCommonObjectActivity;
import com.melvavex.hiicard.client.view.body.CardViewReadHolder;
import com.melvavex.hiicard.client.view.header.ObjectSimpleHeadHolder;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OCard;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.utils.loader.ObjectByIdLoader;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.handy.ILoader;
import com.melvavex.utils.ImageScaleMethod;

public class BaseCardReadActivity extends BaseCommonObjectActivity<OCard, Void>
{
	public ObjectSimpleHeadHolder mHeader;

	protected CardViewReadHolder mCardReadView;

	@Override
	protected boolean inputDataEnoughFilled(OCard data)
	{
		String format = data.Format;
		boolean formatEmpty = StringUtils.isEmpty(format);
		// A missing or empty format short-circuits to false, so the base class's own completeness
		// check runs only for cards that have a format.
		if (formatEmpty)
		{
			return false;
		}
		return super.inputDataEnoughFilled(data);
	}

	private View mVgFaces;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.card_read);

		setTitle(R.string.mem_card);

		mCardReadView = new CardViewReadHolder(mContentView);

		setNeedsLogin(true);

		setupViews();
	}

	protected void setupViews()
	{
		mHeader = new ObjectSimpleHeadHolder(mContentView, R.id.header)
		{
			@Override
			protected boolean onViewClick()
			{
				// With no data loaded yet the brand check is skipped and the default header click
				// runs.
				if (mData != null)
				{
					OBiz biz = D.getTyped(mData.Biz, OBiz.class);

					// A card with no linked brand, or a brand without an id, shows a toast and
					// returns true without reaching the default click handling.
					if (biz == null || biz.getId() == null)
					{
						NotificationUtils.showToast(BaseCardReadActivity.this, R.string.no_brand_binded);
						return true;
					}
				}

				return super.onViewClick();
			}
		};

		mVgFaces = mContentView.findViewById(R.id.llCards);

		mVgFaces.setVisibility(View.VISIBLE);
	}

	@Override
	protected ILoader<OCard> makeLoader()
	{
		return new ObjectByIdLoader<OCard>(BaseClientApp.getClient(), OCard.class)
		{
			@Override
			protected Long fetchKeyValue()
			{
				// The loader's key is the inherited mId, so whatever sets mId picks the card
				// fetched.
				return mId;
			}
		};
	}

	@Override
	protected void onLoadDataSuccess(OCard card)
	{
		OBiz brand = D.getTyped(card.Biz, OBiz.class);

		// Both branches hide the action button and show the triangle; they differ only in whether
		// the text and portrait come from the brand or from the card itself.
		if (brand != null)
		{
			mHeader.fillFromData(brand);

			mHeader.setShowActionButton(false);
			mHeader.setShowTriangleButton(true);
		}
		else
		{
			mHeader.setText(card.getDisplayName());
			mHeader.setShowActionButton(false);
			mHeader.setShowTriangleButton(true);
			String logo = card.getDisplayLogo();
			// The card's logo is loaded remotely into the header portrait, with default_card_face
			// as the fallback image.
			ViewUtils.setImageRemote(mHeader.mIvPortrait, ImageSize.getPortraitSize(this), ImageScaleMethod.Expand, logo, FileType.Portrait, false, R.drawable.default_card_face, true);
		}

		mCardReadView.fillFromData(card);
	}

	@Override
	public Class<OCard> getDataType()
	{
		return OCard.class;
	}
}
