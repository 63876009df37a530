package com.melvavex.hiutils.utils;

/** Kinds of local files; each has its own folder. */
public enum FileType {
	Portrait, Image
}
