/*
 * Places listed passports on the base map screen; markOf turns each record into its compatible
 * name and coordinates for BaseMapActivity.addMark.
 */
package com.melvavex.hiicard.client.actapp.map;

import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;

/** Listed passports (shops, brands, consumers) on the map. */
public class BasePassportMapActivity extends BaseMapActivity {

	@Override
	protected Object[] markOf(IObject o) {
		// A record that getTyped does not give as an OPassport yields null, and addMark then skips
		// it.
		OPassport p = D.getTyped(o, OPassport.class);
		return p == null ? null : new Object[] { p.getCompatibleName(), p.Latitude, p.Longitude };
	}
}
