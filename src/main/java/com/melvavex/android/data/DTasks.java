package com.melvavex.android.data;

import java.util.ArrayList;

/**
 * A batch of download tasks handed to the download service.
 */
public class DTasks extends ArrayList<DTask> {
	private static final long serialVersionUID = 1L;
}
