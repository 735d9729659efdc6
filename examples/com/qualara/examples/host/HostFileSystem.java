/*
 * Maps server files onto local java.io.File objects: every ServerFile this class returns is a
 * HostFile that wraps a File, and each method casts its argument back to HostFile. Paths from
 * getServerFile are used as given; only temporary files go under the folder given to the
 * constructor.
 */
package com.qualara.examples.host;

import com.qualara.psapi.resource.ServerFile;
import com.qualara.psapi.resource.ServerFileSystem;
import com.qualara.psapi.resource.ServerResourceException;

import java.io.File;
import java.io.IOException;

/**
 * The file system of the host's (local) server: files under a folder of its own, where temporary
 * files go.
 */
public class HostFileSystem implements ServerFileSystem {

	static class HostFile implements ServerFile {
		final File file;

		HostFile(File file) {
			this.file = file;
		}

		public ServerFile getParentServerFile() {
			return new HostFile(file.getParentFile());
		}

		public boolean isDirectory() {
			return file.isDirectory();
		}

		public String toString() {
			return file.getPath();
		}
	}

	private final File temporaryFolder;

	public HostFileSystem(File temporaryFolder) {
		this.temporaryFolder = temporaryFolder;
		// If the folder cannot be made, createTemporaryFile fails later with an
		// IllegalStateException that wraps the IOException.
		temporaryFolder.mkdirs();
	}

	public ServerFile getServerFile(String path) {
		return new HostFile(new File(path));
	}

	public ServerFile createTemporaryFile(String prefix) {
		try {
			// A null suffix gives File.createTempFile's ".tmp" suffix; the IOException is rethrown
			// unchecked because this method declares no checked exception.
			return new HostFile(File.createTempFile(prefix, null, temporaryFolder));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean exists(ServerFile file) {
		return ((HostFile) file).file.exists();
	}

	public ServerFile[] getFiles(ServerFile directory) throws ServerResourceException {
		File[] files = ((HostFile) directory).file.listFiles();
		// listFiles gives null when the path is not a directory or cannot be read, and that case
		// becomes a ServerResourceException.
		if (files == null) {
			throw new ServerResourceException();
		}
		ServerFile[] serverFiles = new ServerFile[files.length];
		for (int i = 0; i < files.length; i++) {
			serverFiles[i] = new HostFile(files[i]);
		}
		return serverFiles;
	}

	public void deleteFile(ServerFile file) throws ServerResourceException {
		File f = ((HostFile) file).file;
		// A file that is already gone counts as deleted; only a failed delete of an existing file
		// throws.
		if (f.exists() && !f.delete()) {
			throw new ServerResourceException();
		}
	}

	public String getAbsolutePath(ServerFile file) {
		return ((HostFile) file).file.getAbsolutePath();
	}

	public String getSeparator() {
		return File.separator;
	}
}
