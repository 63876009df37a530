package com.melvavex.hiutils.utils.faketree;

import java.util.ArrayList;
import java.util.List;

/**
 * The levels of a fake tree, root first. It flattens the tree along a path of chosen indexes:
 * every level shows its nodes, and the chosen node of a level is followed by the nodes of the
 * next level under it.
 */
public class DefineLevelSet {
	private final List<DefineLevel<?>> mLevels = new ArrayList<DefineLevel<?>>();

	public DefineLevelSet add(DefineLevel<?> level) {
		mLevels.add(level);
		return this;
	}

	public DefineLevel<?> getAt(int level) {
		return mLevels.get(level);
	}

	/**
	 * Fills nodes and levels (cleared at level 0) from level on, under parentId, along path (the
	 * chosen index of each level; null chooses the first root node). Returns the row of the
	 * deepest chosen node, 0 when there is none.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public int buildDataArray(int level, Long parentId, List<Integer> path,
			List<RunningNode> nodes, List<RunningLevel> levels) {
		if (level == 0) {
			nodes.clear();
			levels.clear();
			if (path == null) {
				path = new ArrayList<Integer>();
				path.add(0);
			}
		}
		if (level >= mLevels.size())
			return -1;
		DefineLevel def = mLevels.get(level);
		List<?> content = def.getContent(parentId);
		if (content == null)
			content = new ArrayList<Object>();
		Integer p = level < path.size() ? path.get(level) : null;
		int sel = p != null && p >= 0 && p < content.size() ? p : -1;
		levels.add(new RunningLevel(sel));
		int row = -1;
		for (int i = 0; i < content.size(); i++) {
			if (sel >= 0 && i != sel && def.hideSiblingWhenSelectNode())
				continue;
			Object data = content.get(i);
			nodes.add(new RunningNode(level, i, data));
			if (i == sel) {
				row = nodes.size() - 1;
				int deeper = buildDataArray(level + 1, def.getDataId(data), path, nodes, levels);
				if (deeper >= 0)
					row = deeper;
			}
		}
		return level == 0 && row < 0 ? 0 : row;
	}
}
