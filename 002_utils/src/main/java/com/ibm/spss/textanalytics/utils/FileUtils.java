package com.ibm.spss.textanalytics.utils;

import java.io.File;

/**
 * File system helpers.
 */
public class FileUtils {

	/**
	 * Deletes the file or folder at path; a folder that is not empty is deleted with its content
	 * only when recursive is set. Returns false when something could not be deleted.
	 */
	public static boolean deletePath(String path, boolean recursive) {
		return delete(new File(path), recursive);
	}

	private static boolean delete(File file, boolean recursive) {
		boolean deleted = true;
		File[] children = file.listFiles();
		// Without recursive a non-empty folder is left, and false is returned.
		if (recursive && children != null) {
			for (File child : children) {
				deleted &= delete(child, true);
			}
		}
		// The folder's own delete is tried even after a child failed.
		return file.delete() && deleted;
	}
}
