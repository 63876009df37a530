package com.melvavex.hiicard.logic.datainfra;

import java.io.Serializable;

/** A data object with an id. */
public interface IObject extends Serializable {
	Long getId();

	void setId(Long id);
}
