package com.melvavex.hiutils.utils.faketree;

/**
 * A shown level of the flattened tree and the index of its chosen node (-1 when none).
 */
public class RunningLevel {
	public int SelectedIdx;

	public RunningLevel(int selectedIdx) {
		SelectedIdx = selectedIdx;
	}
}
