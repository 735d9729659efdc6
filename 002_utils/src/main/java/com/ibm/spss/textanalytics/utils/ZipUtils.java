package com.ibm.spss.textanalytics.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip archive helpers.
 */
public class ZipUtils {

	/**
	 * Unpacks the zip file into the folder destDir (made if missing), keeping the archive's folder
	 * structure. An entry that would land outside destDir is refused.
	 */
	public static void doUnzip(String zipFile, String destDir) throws IOException {
		// dest is absolute and normalized so the prefix check compares like with like.
		Path dest = new File(destDir).toPath().toAbsolutePath().normalize();
		Files.createDirectories(dest);
		try (InputStream in = new FileInputStream(zipFile); ZipInputStream zip = new ZipInputStream(in)) {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				// normalize() folds "..", so "../x" lands outside dest and the check refuses it.
				Path target = dest.resolve(entry.getName()).normalize();
				if (!target.startsWith(dest)) {
					throw new IOException("Zip entry outside the target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					Files.createDirectories(target);
				} else {
					// Entries may come without their folder entries, so the parents are made here.
					Files.createDirectories(target.getParent());
					// Copies only the current entry's bytes; an existing file is overwritten.
					Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
