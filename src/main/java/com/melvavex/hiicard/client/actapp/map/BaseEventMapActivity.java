/*
 * Puts listed events on the base map screen: markOf turns each record into the event's name and
 * coordinates, which BaseMapActivity uses to place a mark.
 */
package com.melvavex.hiicard.client.actapp.map;

import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;

/** Listed events on the map, at their places. */
public class BaseEventMapActivity extends BaseMapActivity {

	@Override
	protected Object[] markOf(IObject o) {
		// When getTyped gives null, markOf returns null and BaseMapActivity.addMark places no mark
		// for the record.
		OEvent e = D.getTyped(o, OEvent.class);
		return e == null ? null : new Object[] { e.Name, e.Latitude, e.Longitude };
	}
}
