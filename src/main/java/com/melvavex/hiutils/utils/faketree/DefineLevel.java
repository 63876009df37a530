package com.melvavex.hiutils.utils.faketree;

import java.util.List;

/**
 * One level of a fake tree: where its nodes come from and how they show.
 */
public interface DefineLevel<T> {
	/** Nodes of this level under the parent whose id is given (null for level 0). */
	List<T> getContent(Long parentId);

	/** True to show only the chosen node of this level once one is chosen. */
	boolean hideSiblingWhenSelectNode();

	String getDisplayName(T data);

	/** Id handed to the next level's getContent as its parent id. */
	Long getDataId(T data);
}
