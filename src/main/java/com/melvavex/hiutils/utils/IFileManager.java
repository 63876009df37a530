package com.melvavex.hiutils.utils;

import java.io.File;

/** Places local files by kind. */
public interface IFileManager {
	/** The file name in the folder for type (the folder is made when missing). */
	File getFile(FileType type, String name);
}
