/*
 * Drives a spinner over a flattened multi-level tree. The level set fills a node list and a
 * per-level state list, and each node is drawn as its level's display name, indented by 20 pixels
 * per level. The closed and dropdown views share one private builder that differs only in layout.
 * Selecting a path rebuilds both lists in place and notifies observers.
 */
package com.melvavex.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.hiutils.utils.faketree.DefineLevel;
import com.melvavex.hiutils.utils.faketree.DefineLevelSet;
import com.melvavex.hiutils.utils.faketree.RunningLevel;
import com.melvavex.hiutils.utils.faketree.RunningNode;

import java.util.ArrayList;
import java.util.List;

public class FtreeAdapter extends ArrayAdapter<RunningNode> {
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return this.getView(position, convertView,
				android.R.layout.simple_spinner_dropdown_item);
	}

	/**
	 * Reuses convertView when given, otherwise inflates the layout with no parent; either way the
	 * row must contain android.R.id.text1.
	 */
	private View getView(int position, View convertView, int layoutResource) {
		View view;
		if (convertView == null) {
			view = mInflater.inflate(layoutResource, null);
		} else {
			view = convertView;
		}
		TextView name = (TextView) view.findViewById(android.R.id.text1);
		{ // 设置字体颜色
			int color = name.getResources().getColor(R.color.spinner_textcolor);
			name.setTextColor(color);
		}
		// Indent per level in pixels, so a level-2 node gets 20 * 2 = 40 left padding.
		final int padding = 20;
		RunningNode node = this.getItem(position);
		int level = node.Level;
		int offset = padding * level;
		// The text comes from the definition for the node's level, applied to the node's data.
		final DefineLevel defLvl = mDefineLevels.getAt(level);
		String nameStr = defLvl.getDisplayName(node.Data);
		name.setText(nameStr);
		name.setPadding(offset, 0, 0, 0);
		return view;
	}// end getView(int, View, int)

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return this.getView(position, convertView,
				android.R.layout.simple_spinner_item);
	}

	private final LayoutInflater mInflater;

	private List<RunningNode> mNodes;

	private List<RunningLevel> mLevels;

	private final DefineLevelSet mDefineLevels;

	public FtreeAdapter(Context context, DefineLevelSet defLevels) {
		// The layout id passed to super is not used for rows here; the private getView chooses the
		// layout.
		super(context, android.R.layout.simple_spinner_item);
		this.mInflater = LayoutInflater.from(context);
		this.mDefineLevels = defLevels;
		this.mNodes = new ArrayList<RunningNode>();
		this.mLevels = new ArrayList<RunningLevel>();
		// The initial build passes a null path, so default selections are used; its returned index
		// is discarded.
		mDefineLevels.buildDataArray(0, null, null, mNodes, mLevels);
	}// end FtreeAdapter(...)

	@Override
	public int getCount() {
		return mNodes.size();
	}

	@Override
	public RunningNode getItem(int position) {
		return mNodes.get(position);
	}

	/**
	 * Builds the path to a node from the selected index of each level, 0 through the node's level,
	 * with the last entry replaced by the node's own Index. Example: level selections [1, 3, 0]
	 * and a level-2 node with Index 4 give [1, 3, 4].
	 */
	public List<Integer> getRouting(int idx) {
		RunningNode node = this.getItem(idx);
		int level = node.Level;
		int levelCount = level + 1;
		List<Integer> routing = new ArrayList<Integer>();
		for (int i = 0; i < levelCount; i++) {
			// Needs mLevels to hold at least level + 1 entries.
			RunningLevel levelData = mLevels.get(i);
			routing.add(levelData.SelectedIdx);
		}
		routing.set(level, node.Index);// 记录走到特定数据点的行进过程
		return routing;
	}// end getRouting(int)

	/**
	 * 从指定的数值开始
	 * 
	 * @param position
	 * @return
	 */
	public int selectPath(int position) {
		List<Integer> routing = this.getRouting(position);
		return this.selectPath(routing);
	}// end selectPath()

	/**
	 * 如果<code>path</code>为<code>null</code>，使用默认值
	 * 
	 * @param path
	 * @return
	 */
	public int selectPath(List<Integer> path) {
		// Rebuilds mNodes and mLevels in place along the given path, then notifyDataSetChanged
		// makes the spinner redraw from the new lists.
		int selIndex = mDefineLevels.buildDataArray(0, null, path, mNodes,
				mLevels);
		notifyDataSetChanged();
		return selIndex;
	}// end selectPath(...)

	@Override
	public long getItemId(int position) {
		return position;
	}

}// end class FtreeAdapter
