/*
 * Advert record with large and small images plus navigation fields: NavType with NavId, or a Link.
 */
package com.melvavex.hiicard.logic.data.object;

public class OAdvertise extends OObject {
	private static final long serialVersionUID = 1L;
	public String LargeImage;
	public String SmallImage;
	public String NavType;
	public Long NavId;
	public String Link;
}
