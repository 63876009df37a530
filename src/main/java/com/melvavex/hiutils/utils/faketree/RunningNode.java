package com.melvavex.hiutils.utils.faketree;

/**
 * A row of the flattened tree: its level, its index among its siblings and its data.
 */
public class RunningNode {
	public int Level;
	public int Index;
	public Object Data;

	public RunningNode(int level, int index, Object data) {
		Level = level;
		Index = index;
		Data = data;
	}
}
