/*
 * Callback for an action with no inputs and no result, run through execute.
 */
package com.melvavex.hiutils.utils.handy;

public interface ICommand {
	void execute();
}
