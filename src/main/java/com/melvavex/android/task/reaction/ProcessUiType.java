package com.melvavex.android.task.reaction;

/** How a running task shows it is busy: not at all, a progress dialog, or a toast at its start. */
public enum ProcessUiType {
	None, Dialog, Toast
}
