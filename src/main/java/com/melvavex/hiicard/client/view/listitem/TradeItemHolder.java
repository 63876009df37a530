/*
 * Fills a trade row with the business's name and portrait as title and image.
 */
package com.melvavex.hiicard.client.view.listitem;

import android.view.LayoutInflater;
import android.view.ViewGroup;


import com.melvavex.hiicard.logic.data.object.OTrade;

/** Row of a trade: the business, amount and description. */
public class TradeItemHolder extends SimpleItemHolder<OTrade> {
	public TradeItemHolder(LayoutInflater inflater, ViewGroup viewGroup) {
		super(inflater, viewGroup);
	}

	@Override
	public void fillData(OTrade d) {
		super.fillData(d);
		// join skips null parts; an Amount of 12.5 with a null Description shows just "12.5".
		show(nameOf(d.Biz), join(d.Amount, d.Description), portraitOf(d.Biz));
	}
}
