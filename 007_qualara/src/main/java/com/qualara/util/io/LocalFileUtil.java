package com.qualara.util.io;

import com.qualara.copyright.Copyright;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that take File objects and pass their names or paths to the String-based methods
 * of FileUtil.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\n" +
            "Sample Suite: Text Analytics\r\n\r\n" +
            "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with Example Corp.\r\n\r\n")
public class LocalFileUtil extends FileUtil {
	
	/**
	 * The nine characters replaced by cleanFileName. Both path separators are included, so only a
	 * bare name should be cleaned, never a full path.
	 */
	public static final String ILLEGAL_WINDOWS_CHARS = "/\\:*?\"<>|";
	
	/**
	 * Returns the base name of the original file.
	 * 
	 * @param file The file for which the base name should be returned.
	 * @return The base name of the original file with the full path removed.
	 */
	public static String getBaseName(File file) {
		return getBaseName(file.getName());
	}

	/**
	 * Returns the directory name of the file.
	 * 
	 * @param file The file for which the directory name should be found.
	 * @return The directory name, minus the trailing '/' or '\\'.
	 */
	public static String getDirectoryName(File file) {
		// Uses getPath rather than the absolute path, so a relative file gives a relative
		// directory.
		return FileUtil.getDirectoryName(file.getPath());
	}

	/**
	 * Returns the base name and extension of the file.
	 * 
	 * @param file The file for which the base name and extension should be found.
	 * @return The base name of the file with the full path omitted. 
	 * 			Returns an empty string if the file ends in '/' or '\\'
	 */
	public static String getBaseNameAndExtension(File file) {
		return getBaseNameAndExtension(file.getName());
	}

	/**
	 * Convenience method for getExtension(f, true).
	 * 
	 * @param f File for which to return the extension.
	 * 
	 * @return Extension of a file, or an empty string if there is no extension.
	 */
	public static String getExtension(File f){
		return getExtension(f, true);
	}
	
	
	/**
	 * Gets the extension of a file.
	 * 
	 * @param f File for which to return the extension.
	 * @param includeDot Request that return extension contains the dot.
	 * 
	 * @return Extension of a file, or an empty string if there is no extension.
	 */
	public static String getExtension(File f, boolean includeDot){		
			return getExtension(f.getName(), includeDot);
	}

	
	/**
	 * Adds an extension to a file name.
	 * 
	 * @param file to which the extension should be added
	 * @param extn to add (with or without '.' which will be added if not there)
	 * 
	 * @return The file with extension added to the name (the same file if it already had the desired extension)
	 */
	public static File addExtension(File file, String extn){
		return addExtension(file, extn, false);
	}
	
	
	/**
	 * Adds an extension to a file name if not already present
	 * 
	 * @param file to which the extension should be added
	 * @param extn to add (with or without '.' which will be added if not there)
	 * @param addIfHasExtension flag to add the extension even if the file name already has one
	 * 
	 * @return The file with extension added to the name (the same file if it already had the desired extension)
	 */
	public static File addExtension(File file, String extn, boolean addIfHasExtension){
		String name= file.getName();
		String newname=FileUtil.addExtension(name, extn, addIfHasExtension);
		// Compares references, so the original File object comes back only when FileUtil hands
		// back the very same String.
		if(name!=newname)
			return new File(file.getParent(),newname);
		else
			return file;
	}
	
	/**
	 * Removes extension to a file name if not already present
	 * 
	 * @param file to which the extension should be removed
	 * 
	 * @return The file with extension removed from the name if present (the same if no extension to begin with)
	 */
	public static File removeExtension(File file){
		// Built from the absolute path, so the result is absolute even when the input file was
		// relative.
		return new File(FileUtil.removeExtension(file.getAbsolutePath()));
	}
	
	/**
	 * Creates a file name based on OS platform. Adds a file separator if needed on the OS platform.
	 * 
	 * @param directory Directory in which the file is located.
	 * @param fileName The base name of the file.
	 * @param extension Extension of the file (with or without a '.')
	 * 
	 * @return Full name for the file.
	 */
	public static String createFileName(String directory, String fileName,
			String extension) {
		return createFileName(directory, fileName, extension, getDirectorySeparator(directory, File.separator));
	}
	
	/**
	 * Creates a file name per the specified directory separator. Appends directorySeparator if not already there.
	 * 
	 * @param directory Directory in which the file is located.
	 * @param fileName The base name of the file.
	 * @param extension Extension of the file (with or without a '.')
	 * @param directorySeparator Directory separator to use.  
	 * 
	 * @return Full name for the file.
	 */
	protected static String createFileName(String directory, String fileName,
			String extension, String directorySeparator){
		// An empty directory gets no separator, so the result is just the file name. For example,
		// "out", "a", "txt" with "/" gives "out/a.txt".
		directory = (directory.length() > 0 && !directory.endsWith(directorySeparator))?
				directory + directorySeparator : directory;
		// A null extension is left out entirely. An empty one still goes through dotify and leaves
		// a trailing ".".
		if (extension != null)
			return directory + fileName + dotify(extension);
		else
			return directory + fileName;
	}

	
	/**
	 * Forces an extension to begin with a single dot ('.').
	 * 
	 * @param extension An extension (with or without a dot at the beginning)
	 * 
	 * @return The extension with one (and only one) dot at the beginning.
	 */
	protected static String dotify(String extension) {
		// Only the first character is checked: "txt" becomes ".txt" and ".txt" is kept as is.
		if(extension.startsWith("."))
			return extension;
		else
			return "." + extension;
	}
	
	/**
	 * Creates a file name. Adds a file separator if needed.
	 * 
	 * @param directory Directory in which the file is located.
	 * @param fileName The base name of the file.
	 * 
	 * @return Full name and extension for the file.
	 */
	public static String createFileName(String directory, String fileName) {
		return createFileName(directory, fileName, null);
	}

	/**
	 * Copy the contents of one file to another.
	 * 
	 * @param fromFile File from which to copy the contents.
	 * @param toFile File to which to copy the contents.
	 * 
	 * @throws IOException if there are problems reading from or writing to files.
	 */
	public static void copy(File fromFile, File toFile) throws IOException {

		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(fromFile);
			out = new FileOutputStream(toFile);
			byte[] buff = new byte[4096];

			// read returns -1 at end of stream. With a 4096-byte buffer it never returns 0, so the
			// loop ends only at the end of the file.
			for (int n = in.read(buff); n > 0; n = in.read(buff)) {
				out.write(buff, 0, n);
			}
		} finally {
			if (null != in)
				in.close();
			if (null != out)
				out.close();
		}
		// Done after both streams are closed, so no later write can move the timestamp again.
		if (!toFile.setLastModified(fromFile.lastModified())) {
			// failing to keep the timestamp is ignored
		}
	}

	/**
	 * Backup the specified file by creating a copy of that file with appended 
	 * with '-'
	 * 
	 * @param file Name of the file to backup
	 * @return <code>true</code> if a copy of the file was made
	 * @throws IOException
	 */
	public static boolean backup(File file) throws IOException {
		// A missing file gives false and no backup. An existing "data.txt" is copied to
		// "data.txt-", and an older backup of that name is overwritten.
		if (file.exists()) {
			File backupFile = new File(file.getParent(), file.getName() + "-");
			copy(file, backupFile);
			return true;
		}
		return false;
	}

	/**
	 * Add an extension to a file based on weather or not the extension of the 
	 * current file (if there is one) is within a list of valid extensions. If 
	 * the file does not have a valid extension then the default extension will 
	 * be added. If the file does exist with no extension then the file will
	 * unmodified.
	 * 
	 * @param file The file to test and possible add an extension to
	 * @param defaultExtension if the file does not have one of the valid 
	 * extensions in the validExtensions List, then this is the the extension
	 * to add
	 * @param validExtensions a List of String values that represent valid 
	 * extensions to the input file
	 * @return the unmodified file if it already exists and the extension is in
	 * the list, or the input file where the extension was added
	 */
	public static File addExtension(File file, String defaultExtension, 
			List validExtensions) {
		// A null file is returned unchanged.
		if (file != null) {
			// The extension includes the dot, so list entries must include it too, e.g. ".txt".
			String extension = getExtension(file);
			// An existing file with no extension is left alone. A missing file with no extension
			// still gets the default.
			boolean bExisitingNoExtFile = extension.length() == 0 && file.exists();
			if( !bExisitingNoExtFile && 
					!validExtensions.contains(extension) && 
					!validWildcardExtension(extension, validExtensions)) {
				// true forces the default to be appended even when the file already has a
				// different extension.
				file = addExtension(file, defaultExtension, true);
			}
		}
		return file;
	}

	/**
	 * Same as the List variant, taking the valid extensions as an array.
	 */
	public static File addExtension(File file, String defaultExtension, 
			String[] validExtensions) {
		// Copies the array into a List so the List variant's contains and wildcard check can be
		// reused.
		List extList = new ArrayList(validExtensions.length);
		for (int index = 0; index < validExtensions.length; index++) {
			extList.add(validExtensions[index]);
		}
		return addExtension(file, defaultExtension, extList);
	}
	
	/**
	 * Same as the List variant, with a single valid extension.
	 */
	public static File addExtension(File file, String defaultExtension, 
			String validExtension) {
		return addExtension(file, defaultExtension, new String[] {validExtension});
	}

	/**
	 * Validates the current extension against any wildcard entry in the list.
	 * Eg valid wildcard extension has the form 'ext.*'
	 * 
	 * @param extension 
	 * @param validExtensions
	 * @return <code>true</code> if the extension matches an entry of the list
	 */
	public static boolean validWildcardExtension(String extension, List validExtensions) {
		boolean valid = false;
		for(int index = 0 ; index < validExtensions.size(); index++) {
			String validExtn = (String)validExtensions.get(index);
			String ext = extension;
			// Only the part before the trailing '*' is compared as a prefix. For example, ".tx*"
			// keeps ".tx", so ".txt" is cut to ".tx" and matches, case-insensitively. A lone "*"
			// gives an empty prefix and matches any extension.
			if(validExtn.endsWith("*")) {
				int pos = validExtn.lastIndexOf("*");
				validExtn = validExtn.substring(0, pos);
				// An extension shorter than the prefix is compared whole, so it cannot match.
				if(ext.length() > pos) {
					ext = ext.substring(0, pos);
				}
			}
			if(ext.equalsIgnoreCase(validExtn)) {
				valid = true;
				break;
			}
		}
		return valid;
	}
	
	/**
	 * Do its best to create the given file.  If everything works properly 
	 * then this method will return, even if the file already existed.  If 
	 * there is a problem then an IOException will be thrown.
	 * 
	 * @param path
	 * @param fileName
	 * @return File that was successfully created.
	 * @throws IOException if there is a problem.
	 */
	public static File openFile(String path, String fileName) throws IOException{
		File file = new File(path, fileName.toString());
		openFile(file);
		return file;
	}

	
	/**
	 * Do its best to create the given file.  If everything works properly 
	 * then this method will return, even if the file already existed.  If 
	 * there is a problem then an IOException will be thrown.
	 * 
	 * @param fileFullPathName
	 * @return File that was successfully created.
	 * @throws IOException if there is a problem.
	 */
	public static File openFile(String fileFullPathName) throws IOException{
		File file = new File(fileFullPathName);
		openFile(file);
		return file;
	}

	/**
	 * Do its best to create the given file.  If everything works properly 
	 * then this method will return, even if the file already existed.  If 
	 * there is a problem then an IOException will be thrown.
	 * 
	 * @param file
	 * @throws IOException if there is a problem.
	 */
	public static void openFile(File file) throws IOException{
		// An existing file is not touched, and its contents are kept.
		if (!file.exists()){
			if (!file.createNewFile()){
			}
		}		
	}
	
	/**
	 * Rewrites ~/ and $xxx references in the buffer into %xxx% form.
	 * 
	 * @param work the path to rewrite in place
	 */
	private static void replaceEnvironmentVariables(StringBuffer work) {
		int start = 0, next = 0, len = work.length();
		
		//replace ~/ with %HOMEDRIVE%%HOMEPATH%
		if(len>1&&work.charAt(0)=='~'&&work.charAt(1)=='/')
	    {
	    	work.replace(0, 1, "%HOMEDRIVE%%HOMEPATH%");
	    	len=work.length();
	    }

		//look for $xxx and replace it with %xxx%
		start=work.indexOf("$",0);
		while(len>0&&start>=0)
		{
			next=work.indexOf("/", start);
			if(next<0)
				next=work.indexOf(".", start);
			
			if(next>start)
			{
				String envvar=work.substring(start+1, next);
				work.replace(start, next, "%"+envvar+"%");
			}
			else
			{
				String envvar=work.substring(start+1);
				work.replace(start, len, "%"+envvar+"%");
			}
			
			//next sweep
			len=work.length();
			start=work.indexOf("$", Math.min(len, start+1));
		}
	}
	
	/**
	 * @see cleanFileName(String)
	 * @param originalFile
	 * @return the file with a cleaned name in the same directory
	 */
	public static File cleanFileName(File originalFile) {
		// Only the last name element is cleaned; the parent path is kept as given.
		char[] fileChars = originalFile.getName().toCharArray();

		replaceInvalidFileChars(fileChars);

		return new File(originalFile.getParent(),
				new String(fileChars));
	}
	
	/**
	 * changes the the name of a file so that it can be written without a problem to the 
	 * OS.
	 * 
	 * @param originalName
	 */
	public static String cleanFileName(String originalName) {
		char[] fileChars = originalName.toCharArray();
	
		replaceInvalidFileChars(fileChars);
	
		return new String(fileChars);
	}
	
	private static void replaceInvalidFileChars(char[] fileChars) {
		// Each illegal character becomes '_', so the length never changes. For example, "a:b?.txt"
		// becomes "a_b_.txt".
		for (int i = 0; i < fileChars.length; i++) {
			char aChar = fileChars[i];
			if (ILLEGAL_WINDOWS_CHARS.indexOf(aChar) != -1) {
				fileChars[i] = '_';
			}
		}
	}

	public static boolean deleteDirectory(String directoryName) {
		File dir = new File(directoryName);
		// A missing directory gives false.
		if (dir.exists()) {
			File[] files = dir.listFiles();
			// Only direct children are removed. A subdirectory that is not empty stays, and then
			// the final delete returns false.
			for (int i = 0; i < files.length; i++) {
				if ( files[i].delete() == false ) {
					// failure to delete a file is ignored
				}
			}
			return dir.delete();
		}
		return false;
	}

	/**
	 * Clean a directory.Returns a String that is all the same characters as the original directory.
	 * handles the special characters defined in Windows (tab and LF) by escaping the strings, 
	 * e.g. \n means the LF character, but '\' '\'+'n' means a the characters necessary to show \n
	 * on the screen.
	 * 
	 * @param originalDirectory
	 * @return cleaned directory
	 */
	public static String cleanDirectory (String originalDirectory) {
		
		StringBuffer buffer = new StringBuffer();
		for(int i = 0; i < originalDirectory.length(); i++) {
			char c = originalDirectory.charAt(i);
			// Only tab and line feed are escaped. Every other character, including carriage
			// return, is copied unchanged.
			switch(c) {
				case '\t' : buffer.append("\\t");
							break;
				case '\n' : buffer.append("\\n");
							break;
				default : buffer.append(c);
			}
		}
		return buffer.toString();
	}
	
	/**
	 * if the file exists add a unique number to the end of the file name to make 
	 * it unique.
	 *   
	 * @param file
	 * @return a file that does not exist yet
	 */
	public static File ensureUniqueFile(File file) {
		// Works on the absolute path, so the returned file is absolute even for a relative input.
		File newFile = file.getAbsoluteFile();
		int count = 1;
		while(newFile.exists()) {
			// Each candidate is built from the original name, not the previous candidate, so
			// counters do not pile up. The count goes 1, 2, 3 until a free name is found.
			newFile = new File(newFile.getParentFile(), getBaseName(file) + count + getExtension(file));
			++count;
		}
		return newFile;
	}
}
