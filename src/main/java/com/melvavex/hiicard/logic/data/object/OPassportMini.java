package com.melvavex.hiicard.logic.data.object;

public class OPassportMini extends OObject {
	private static final long serialVersionUID = 1L;
	public String Name;
	public String Portrait;

	/** The image that stands for this passport (its portrait). */
	public String getSnapshot() {
		return Portrait;
	}

	/** The name to show; may be empty. */
	public String getCompatibleName() {
		return Name;
	}
}
