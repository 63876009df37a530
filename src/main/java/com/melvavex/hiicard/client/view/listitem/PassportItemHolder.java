/*
 * Fills a row for any passport with its compatible name and snapshot portrait.
 */
package com.melvavex.hiicard.client.view.listitem;

import android.view.LayoutInflater;
import android.view.ViewGroup;


import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiutils.utils.facility.StringUtils;

/** Row of a shop, brand or consumer: name, address (or description), portrait. */
public class PassportItemHolder extends SimpleItemHolder<OPassport> {
	public PassportItemHolder(LayoutInflater inflater, ViewGroup viewGroup) {
		super(inflater, viewGroup);
	}

	@Override
	public void fillData(OPassport d) {
		super.fillData(d);
		// A null or empty Address falls back to Description, so a passport without an address
		// shows its description instead.
		show(d.getCompatibleName(), !StringUtils.isEmpty(d.Address) ? d.Address : d.Description, d.getSnapshot());
	}
}
