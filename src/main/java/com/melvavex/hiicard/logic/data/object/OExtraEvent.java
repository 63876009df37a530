/*
 * Counts for an event as seen by an observer: favorites, shops and comments, keyed by target and
 * observer ids.
 */
package com.melvavex.hiicard.logic.data.object;

public class OExtraEvent extends OObject {
	private static final long serialVersionUID = 1L;
	public Long TargetId;
	public Long ObserverId;
	public Long CountFavorite;
	public Long CountShop;
	public Long CountComment;
}
