package com.melvavex.android.task.reaction;

/** When a finished task tells its outcome: never, on failure only, on success only, or always. */
public enum StatusShowSituation {
	None, Fail, Success, Anyway
}
