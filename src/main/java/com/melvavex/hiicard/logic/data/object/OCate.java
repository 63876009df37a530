/*
 * Data object for a category: its name, a parent id and an icon path.
 */
package com.melvavex.hiicard.logic.data.object;

public class OCate extends OObject {
	private static final long serialVersionUID = 1L;
	public String Name;
	public Long ParentId;
	public String IconPath;
}
