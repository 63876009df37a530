package com.melvavex.hiutils.utils.faketree;

/**
 * A shown level of the flattened tree and the index of its chosen node (-1 when none).
 */
public class RunningLevel {
	public int Level;
	public int SelectedIdx = -1;

	public RunningLevel(int level, int selectedIdx) {
		Level = level;
		SelectedIdx = selectedIdx;
	}
}
