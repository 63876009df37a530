package com.melvavex.android.task.reaction;

/** Shows that a task runs (e.g. in the screen's header). */
public interface IInformer {
	void onBegin(CharSequence text);

	void onEnd();
}
