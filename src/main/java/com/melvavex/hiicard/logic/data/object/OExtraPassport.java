/*
 * Base of the passport extras: target and observer ids, an AtRelation code, and counts of fans,
 * ats, comments and events.
 */
package com.melvavex.hiicard.logic.data.object;

public class OExtraPassport extends OObject {
	private static final long serialVersionUID = 1L;
	public Long TargetId;
	public Long ObserverId;
	public Integer AtRelation;
	public Long CountFan;
	public Long CountAt;
	public Long CountComment;
	public Long CountEvent;
}
