package com.melvavex.android.data;

/**
 * State of a download task as broadcast to the screens.
 */
public enum DDStatus {
	STATUS_START, STATUS_SUCCESS, STATUS_FAIL
}
