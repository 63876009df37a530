/*
 * Records a visit: the visited object's class name, its id and the visit time.
 */
package com.melvavex.hiicard.logic.data.object;

public class OHistory extends OObject {
	private static final long serialVersionUID = 1L;
	public String ClassName;
	public Long ObjectId;
	public Long VisitTime;
}
