package com.melvavex.android.data;

import java.io.Serializable;

/**
 * What a download broadcast carries: the task and its state.
 */
public class DataDownloadStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	public DDStatus Status;
	public DTask Task;

	public DataDownloadStatus(DDStatus status, DTask task) {
		Status = status;
		Task = task;
	}
}
