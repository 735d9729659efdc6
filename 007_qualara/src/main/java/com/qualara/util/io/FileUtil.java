package com.qualara.util.io;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.util.environment.NativeEnvironment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Vector;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility class for file and directory functions. Handles various cases of
 * relative directory names ('..' and combinations of directory name separators)
 */
@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n"
        + "\r\n" + "IBM SPSS Products: Text Analytics\r\n" + "\r\n"
        + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public class FileUtil implements FileTypes {

    /**
     * The logger is created once per class load and is shared by every static method.
     */
    private static Logger logger = LogManager.getLogger(FileUtil.class
            .getName());

    /**
     * file specific characters
     */
    public static final char BACK_SLASH_CHAR = '\\';

    public static final char FORWARD_SLASH_CHAR = '/';

    protected static final String BACK_SLASH = "" + BACK_SLASH_CHAR;

    protected static final String FORWARD_SLASH = "" + FORWARD_SLASH_CHAR;

    /**
     * Short display names must come out under this many characters; calculateShortName tests "<
     * 32", so the longest result it builds is 31 characters.
     */
    protected static final int MAX_SIZE_SHORT_FILENAME = 32;

    /**
     * U+2026 is a single char, so each ellipsis adds only one to the length that is checked
     * against the limit.
     */
    protected static final char ELLIPSIS_CHARS = 0x2026; // horizontal ellipsis

    /**
     * Constructor, we don't need this class for construction this is pure
     * static
     */
    protected FileUtil() {
    }

    /**
     * Using the relative path, get the same file path PREFIX as the .tas file of
     * the same machine.
     */
    public static String getSharedPathPrefix(String tasPath, String relativePath) {
        // Pattern.quote is needed because on Windows the separator is a backslash, which is a
        // regex metacharacter in split.
        String[] tasTokens = tasPath.split(Pattern.quote(File.separator));

        // Example: "C:\a\b\x.tas" with "d\y.txt" gives "C:\a\b\d\y.txt".
        String prefix = "";
        // skip the last token, i.e. the tas file
        for (int i = 0; i < tasTokens.length - 1; i++)
            prefix += (tasTokens[i] + File.separator);

        return prefix + relativePath;
    }

    /**
     * Transform a path to be relative to a base path.
     */
    public static String getRelativePath(String basePath, String pathToTransform) {
        String[] transformTokens = pathToTransform.split(Pattern
                .quote(File.separator));
        String[] baseTokens = basePath.split(Pattern.quote(File.separator));

        // Index ends at the first token that differs; if every compared token matches, it stops at
        // the last compared position instead of one past it.
        int index = 0;
        for (int i = 0; i < baseTokens.length && i < transformTokens.length; i++) {
            index = i;

            if (!baseTokens[i].equals(transformTokens[i]))
                break;
        }

        String newPath = "";
        // One ".." is added for each remaining base token except the last, which is treated as a
        // file name.
        for (int i = index; i < baseTokens.length - 1; i++)
            newPath += (".." + File.separator);

        for (int i = index; i < transformTokens.length; i++)
            newPath += (transformTokens[i] + File.separator);

        // This drops the trailing separator added by the loop; a result of two characters or fewer
        // keeps it.
        if (newPath.length() > 2)
            newPath = newPath.substring(0, newPath.length() - 1);

        return newPath;
    }

    /**
     * get basename without extension; i.e. all preceding directory information
     * and the last dot and beyond are removed; if there is no dot or preceding
     * separator, the actual name is returned
     */
    public static String getBaseName(String name) {

        // determine base name of the file, remove any characters after a dot
        name = FileUtil.getBaseNameAndExtension(name);
        // A dot at position 0 is not an extension, so a name like ".tas" comes back whole.
        int dotPosn = name.lastIndexOf('.');
        if (dotPosn > 0) {
            return name.substring(0, dotPosn);
        }
        return name;
    }

    /**
     * get file basename without extension; i.e. preceding directory info and
     * everything after the last dot are removed as well
     * 
     * @see #getBaseNameAndExtension
     */
    public static String getBaseName(File file) {
        return FileUtil.getBaseName(file.getName());
    }

    /**
     * get directory name from full path
     * 
     * @param file
     *            the file to be explored
     * 
     * @return the name of the directory
     */
    public static String getDirectoryName(File file) {
        return FileUtil.getDirectoryName(file.getPath());
    }

    /**
     * get directory name from full path
     * 
     * @param name
     *            the filename to be explored
     * 
     * @return the name of the directory
     */
    public static String getDirectoryName(String name) {
        // Both the platform separator and '/' are accepted, so mixed-style paths are handled on
        // Windows.
        int sepPosn = Math.max(name.lastIndexOf(File.separatorChar), name
                .lastIndexOf('/'));
        // A separator at position 0 (a root such as "/x") does not count, so the whole name is
        // returned.
        if (sepPosn > 0) {
            return name.substring(0, sepPosn);
        }
        return name;
    }

    /**
     * get the name of the first directory from full path
     * 
     * @param name
     *            the filename to be explored
     * 
     * @return the name of the first directory
     */
    public static String getFirstDirectoryName(String name) {
        int sepPosn = Math.max(name.indexOf(File.separatorChar), name.indexOf('/'));
        if (sepPosn > 0) {
            return name.substring(0, sepPosn);
        }
        return name;
    }

    /**
     * gets the name of the directories between the first and the last given
     * name
     * 
     * @param name
     *            the file to be explored
     * 
     * @return the names of the directories between the first and the last, an
     *         empty string if there are no middle directories
     */
    public static String getMiddleDirectoryName(String name) {
        int sepPosn = Math.max(name.indexOf(File.separatorChar), name.indexOf('/'));
        if (sepPosn > 0 && sepPosn < name.length()) {
            String middle = name.substring(sepPosn, name.length());
            return FileUtil.getDirectoryName(middle);
        }
        return "";
    }

    /**
     * get basename with extension, i.e. preceding directory info is removed
     */
    public static String getBaseNameAndExtension(String name) {
        int sepPosn = Math.max(name.lastIndexOf(File.separatorChar), name
                .lastIndexOf('/'));
        // This is always true because lastIndexOf returns -1 or more; with no separator the
        // substring starts at 0 and the name comes back unchanged.
        if (sepPosn >= -1) {
            return name.substring(sepPosn + 1);
        }
        return name;
    }

    /**
     * get basename with extension of the file, see
     * getBaseNameAndExtension(String) above
     */
    public static String getBaseNameAndExtension(File file) {
        return FileUtil.getBaseNameAndExtension(file.getName());
    }

    /**
     * get extension after last dot; if there is no name, the empty string is
     * returned; the extension will have the dot *before* it
     */
    public static String getExtension(File file) {
        return FileUtil.getExtension(file, true);
    }

    /**
     * get extension after last dot; the extension will have a dot *before* it
     * 
     * @param fileName
     *            the filename
     * 
     * @return the extension
     */
    public static String getExtension(String fileName) {
        return getExtension(fileName, true);
    }

    /**
     * get extension after last dot if there is no name, the empty string is
     * returned; the extension will have the dot before it, if includeDot is
     * specified NOTE: function will consider a single dot that only has dots
     * before it as no extension; e.g. '.tas' is not valid; 'x.tas' is
     */
    public static String getExtension(String name, boolean bIncludeDot) {
        String extension = "";
        name = FileUtil.getBaseNameAndExtension(name);
        int dotPosn = name.lastIndexOf('.');
        // With a dot the result keeps it: "a.tar.gz" gives ".gz". Without the dot, a trailing dot
        // such as "a." gives "".
        if (bIncludeDot && dotPosn > 0) {
            return name.substring(dotPosn);
        } else if (!bIncludeDot && dotPosn > 0 && dotPosn + 1 < name.length()) {
            return name.substring(dotPosn + 1);
        }
        return extension;
    }

    /**
     * get extension after last dot; if there is no name, the empty string is
     * returned, the extension will have the dot before it, if includeDot is
     * specified
     * 
     * @see #getBaseNameAndExtension
     */
    public static String getExtension(File file, boolean bIncludeDot) {
        return FileUtil.getExtension(file.getName(), bIncludeDot);
    }

    /**
     * if there is an extension, the file is not changed; if there is no
     * extension, the passed extension is appended to create a new file name; a
     * file without a dot has no extension
     * 
     * @param file
     *            the file without extension
     * 
     * @param extn
     *            the extension to be added, could be "xxx*" for wildcards
     * 
     * @return the file with extension
     */
    public static File addExtension(File file, String extn) {
        return FileUtil.addExtension(file, extn, false);
    }

    /**
     * if there is an extension, the file is not changed unless
     * addIfHasExtension is set; if there is no extension, the passed extension
     * is appended to create a new file name; a file without a dot has no
     * extension
     * 
     * @param file
     *            the file without extension
     * 
     * @param extn
     *            the extension to be added, could be "xxx*" for wildcards
     * 
     * @param addIfHasExtension
     *            if true add extension, even if the file has one already
     * 
     * @return the file with extension
     */
    public static File addExtension(File file, String extn,
            boolean addIfHasExtension) {
        String name = file.getName();
        String newname = FileUtil.addExtension(name, extn, addIfHasExtension);

        // Is this a new name?
        if (name != newname) {
            // Yes, create new file instance with new name.
            return new File(file.getParent(), newname);
        }

        // No, no changes made to name, return original.
        return file;
    }

    /**
     * if there is an extension, the filename is not changed; if there is no
     * extension, the passed extension is appended to create a new file name; a
     * file without a dot has no extension
     * 
     * @param name
     *            the filename without extension
     * 
     * @param extn
     *            the extension to be added, could be "xxx*" for wildcards
     * 
     * @return the filename with extension
     */
    public static String addExtension(String name, String extn) {
        return FileUtil.addExtension(name, extn, false);
    }

    /**
     * if there is an extension, the filename is not changed unless
     * addIfHasExtension is set, in which case the existing extension is
     * replaced; if there is no extension, the passed extension is appended to
     * create a new file name; a file without a dot has no extension
     * 
     * @param name
     *            the filename without extension
     * 
     * @param extn
     *            the extension to be added, could be "xxx*" for wildcards
     * 
     * @param addIfHasExtension
     *            if true add the extension, even if the file already has one
     * 
     * @return the filename with extension
     */
    public static String addExtension(String name, String extn,
            boolean addIfHasExtension) {
        boolean hasExtension = FileUtil.hasExtension(name);
        if (hasExtension) {
            if (hasExtension && !addIfHasExtension) {
                return name;
            }
        }
        // A wildcard such as ".x*" is stored as ".x", so the appended text is the literal prefix
        // without the '*'.
        if (extn.endsWith("*")) {
            extn = extn.substring(0, extn.lastIndexOf("*")); // leave dot
        }
        // When an extension exists and addIfHasExtension is true, the old extension is replaced,
        // not stacked: "a.txt" with ".csv" gives "a.csv".
        return FileUtil.removeExtension(name) + extn;
    }

    /**
     * Check if a filename already has an extension. This is checked based on
     * whether it has a dot.
     * 
     * @param fileName
     *            The possible Filename with or without extension.
     * 
     * @return Whether the filename has an extension or not.
     */
    public static boolean hasExtension(String fileName) {
        // A dot anywhere in the base name counts, including a leading one, so ".tas" has an
        // extension here even though getExtension returns "" for it.
        return FileUtil.getBaseNameAndExtension(fileName).indexOf('.') >= 0;
    }

    /**
     * If there is an extension, removes it from the file name.
     * 
     * @see #removeExtension(String) removeExtension(String name)
     */
    public static File removeExtension(File file) {
        return new File(removeExtension(file.getAbsolutePath()));
    }

    /**
     * If name ends with extensionToRemove, remove it. The check for the ending
     * is not case-sensitive.
     * 
     * @see #removeExtension(String) removeExtension(String name)
     */
    public static String removeExtension(String name, String extensionToRemove) {
        if (name.toLowerCase().endsWith(extensionToRemove.toLowerCase())) {
            return removeExtension(name);
        }
        return name;
    }

    /**
     * If there is an extension to the file, removes it and everything after the
     * "." character.
     * 
     * @param name
     *            The filename with or without extension.
     * @return The filename without extension.
     */
    public static String removeExtension(String name) {
        int index = name.lastIndexOf('.');
        // The dot must come after the last '/' and '\', so "dir.v1/file" keeps its directory dot.
        if (index >= 1 && name.lastIndexOf('/') <= index
                && name.lastIndexOf('\\') <= index) {
            // guards against a dot found before the last \ or /, which
            // belongs to a directory name and not to an extension
            return name.substring(0, index);
        }
        return name;
    }

    /**
     * Copies information from fromFile to toFile. If toFile exists it is
     * overwritten
     * 
     * @param fromFile
     *            name of file to copy
     * @param toFile
     *            destination of file copy
     */
    public static void copy(File fromFile, File toFile) throws IOException {
        FileInputStream in = null;
        FileOutputStream out = null;

        try {
            in = new FileInputStream(fromFile);
            out = new FileOutputStream(toFile);
            // The loop also stops when read returns 0, which happens only for a zero-length
            // buffer.
            byte[] buff = new byte[4096];
            int n = in.read(buff);
            while (n > 0) {
                out.write(buff, 0, n);
                n = in.read(buff);
            }
        } finally {
            // The input is closed before the output; if in.close throws, the output stream is left
            // unclosed.
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
        // Copying the timestamp happens after both streams are closed, so the later close of the
        // output does not overwrite the new modification time.
        if (!toFile.setLastModified(fromFile.lastModified()))
            ;
        ;
    }

    /**
     * Saves a backup copy of the passed file. The backup file is the file name
     * followed by "-".
     * 
     * @return <code>true</code> if the backup succeeded, <code>false</code> if
     *         the passed file could not be found.
     */
    public static boolean backup(File file) throws IOException {
        if (file.exists()) {
            // The backup sits in the same directory with "-" appended to the name, and any earlier
            // backup is overwritten.
            File backupFile = new File(file.getParent(), file.getName() + "-");
            copy(file, backupFile);
            return true;
        }
        // couldn't find passed file to continue with backup
        return false;
    }

    /**
     * Adds the default extension to the passed file if there is no extension or
     * the extension is not one of the valid extensions. If no file is passed
     * (file is null) we do nothing.
     * 
     * @param file
     *            a fully-qualified (absolute) path name, e.g.,
     *            C:\SPSS\Test.txt
     * 
     * @param defaultExtension
     *            a default extension to apply is no extension is specified by
     *            file or its extension is not one of the extensions specified
     *            by validExtensions.
     * 
     * @param validExtensions
     *            a vector with extensions that are valid for the particular
     *            file. This can be a wildcard as e.g. "XXX*" meaning any
     *            extensions beginning with "XXX" are valid exceptions to the
     *            default extension.
     * 
     * @return the expanded name with extension; a fully qualified path name
     *         with extension
     */
    public static File addExtension(File file, String defaultExtension,
            Vector validExtensions) {
        if (file != null) {
            String extension = FileUtil.getExtension(file);
            // An existing file with no extension is left as is, so real extensionless files are
            // not renamed.
            boolean bExisitingNoExtFile = (extension.length() == 0 && file
                    .exists());
            // An exact match is checked first; the wildcard check only runs when that fails.
            if (!bExisitingNoExtFile
                    && !validExtensions.contains(extension)
                    && !validWildcardExtension(extension, validExtensions)) {
                // file had no extension or had invalid extension, add default
                // extension
                file = FileUtil.addExtension(file, defaultExtension, true);
            }
        }
        return file;
    }

    /**
     * Adds the default extension to the passed file if there is no extension or
     * the extension is not one of the valid extensions. If no file is passed
     * (file is null) we do nothing.
     * 
     * @param file
     *            a fully-qualified (absolute) path name, e.g.,
     *            C:\SPSS\Test.txt
     * 
     * @param defaultExtension
     *            a default extension to apply is no extension is specified by
     *            file or its extension is not one of the extensions specified
     *            by validExtensions array.
     * 
     * @param validExtensions
     *            extensions that are valid for the particular file. This can
     *            be a wildcard as e.g. "XXX*" meaning any extensions beginning
     *            with "XXX" are valid exceptions to the default extension.
     * 
     * @return the expanded name with extension; a fully qualified path name
     *         with extension
     */
    public static File addExtension(File file, String defaultExtension,
            String[] validExtensions) {
        Vector extList = new Vector(validExtensions.length);
        for (int index = 0; index < validExtensions.length; index++) {
            extList.addElement(validExtensions[index]);
        }
        return FileUtil.addExtension(file, defaultExtension, extList);
    }

    /**
     * Adds the default extension to the passed file unless its extension
     * matches the valid extension, which may contain a wild card.
     */
    public static File addExtension(File file, String defaultExtension,
            String validExtension) {
        return FileUtil.addExtension(file, defaultExtension,
                new String[] { validExtension });
    }

    /**
     * This function determines whether the passed String is a
     * wildcard-extension, i.e., if the String matches a pattern in the list of
     * exceptions. A pattern is defined with a "*" at the end of the wildcard,
     * e.g., "XXX*" meaning any extension starting with "XXX" is matched.
     * Without "*" an unique extension is expected.
     * 
     * @param extension
     *            an extension to check against a list of possible wildcards or
     *            extensions; if this String is longer than the wildcard String
     *            in the list, only the leading part of len(wildcard) is
     *            compared with len(wildcard). if this String is shorter than
     *            the wildcard in the list, the *full* list entry is compared.
     * 
     * @param validExtensions
     *            List of extensions that are candidates for matching the
     *            extension parameter.
     * 
     * @return Whether extension String matches a pattern.
     */
    public static boolean validWildcardExtension(String extension,
            Vector validExtensions) {
        boolean valid = false;
        // The first match wins, and the loop stops there.
        for (int index = 0; index < validExtensions.size(); index++) {
            String validExtn = ((String) validExtensions.elementAt(index));
            String ext = extension;
            if (validExtn.endsWith("*")) {
                int pos = validExtn.lastIndexOf("*");
                validExtn = validExtn.substring(0, pos);
                if (ext.length() > pos) {
                    // limit compare to wildcard pattern
                    ext = ext.substring(0, pos);
                }
            }
            if (ext.equalsIgnoreCase(validExtn)) {
                valid = true;
                break;
            }
        }
        return valid;
    }

    /*
     * platform neutral opener; creates the file if it does not exist yet,
     * returns the file object and throws an exception upon error
     */
    public static File openFile(String path, String fileName) throws IOException {
        // Both parent path and name are passed to File, which inserts the separator between them.
        File file = new File(path, fileName.toString());
        FileUtil.openFile(file);
        return file;
    }

    /*
     * platform neutral opener; creates the file if it does not exist yet,
     * returns the file object and throws an exception upon error
     */
    public static File openFile(String fileFullPathName) throws IOException {
        File file = new File(fileFullPathName);
        FileUtil.openFile(file);
        return file;
    }

    /*
     * platform neutral opener; creates the file if it does not exist yet and
     * throws an exception upon error
     */
    public static void openFile(File file) throws IOException {
        if (!file.exists()) {
            // A false result means the file appeared in the meantime; that is ignored, as only a
            // failure that throws reaches the caller.
            if (!file.createNewFile()) {
            }
        }
    }

    // assume extension starts with proper prefix
    public static String createFileName(String directory, String fileNameNoExt,
            String extension) {
        // A separator is added only for a non-empty directory that does not already end in '\' or
        // '/'; an empty directory gives a bare relative name.
        directory = ((directory.length() > 0 && !directory.endsWith("\\")
                && !directory.endsWith("/")) ? directory
                + File.separatorChar : directory);
        return new StringBuffer(directory + fileNameNoExt + extension)
                .toString();
    }

    public static String createFileName(String directory, String fileName) {
        directory = ((directory.length() > 0 && !directory.endsWith("\\")
                && !directory.endsWith("/")) ? directory
                + File.separatorChar : directory);
        return new StringBuffer(directory + fileName).toString();
    }

    /*
     * Recursive function to sub in % delimited Win32 environment var values.
     */
    private static void replaceWin32Vars(StringBuffer work) {
        String workString = work.toString();
        int lpos = workString.indexOf('%');
        // no var
        if (lpos < 0) {
            return;
        }
        int rpos = workString.indexOf('%', lpos + 1);
        // no var
        if (rpos < 0) {
            return;
        }

        // Only the first %NAME% pair is handled per call, and recursion handles the rest, which
        // works because each replacement removes that pair.
        String envVar = work.substring(lpos + 1, rpos);
        String envVal = NativeEnvironment.getEnv(envVar);
        if (envVal != null) {
            work.replace(lpos, rpos + 1, envVal);
        } else if (envVar.equals("CLEO")) {
            File file = new File(UIApp.getApplicationHome());
            work.replace(lpos, rpos + 1, file.getAbsolutePath());
        } else if (envVar.equals("CLEO_DEMOS")) {
            File file = new File(UIApp.getApplicationHome(), "DEMOS");
            work.replace(lpos, rpos + 1, file.getAbsolutePath());
        } else {
            // unknown var, nothing replaced
            return;
        }

        // try again
        replaceWin32Vars(work);
    }

    /**
     * expand the $HOME $CLEO or other env var in front of the file name, as
     * well as % delimited Win32 environment vars
     * 
     * @param fileName
     *            a partial filename possibly prefixed with '$HOME' or '~'
     * 
     * @return a string containing the path with the home directory swapped in
     */
    public static String expandFileName(String fileName) {
        StringBuffer work = new StringBuffer(fileName);
        int len = work.length();

        // Do the tilde
        if (len > 1 && work.charAt(0) == '~'
                && (len == 1 || work.charAt(1) == '/' || work.charAt(1) == '\\')) {
            work.replace(0, 1, "$HOME");
            len = work.length();
        }

        // Do the environment var
        if (len > 1 && work.charAt(0) == '$') {
            // The variable name runs up to the first '/', or the first '\' if there is no '/', or
            // to the end of the string.
            int index = work.toString().indexOf("/");
            if (index == -1) {
                index = work.toString().indexOf("\\");
            }
            index = (index == -1) ? len : index;
            String envVar = work.substring(1, index);
            String envVal = NativeEnvironment.getEnv(envVar);
            if (envVal != null) {
                work.replace(0, index, envVal);
            } else if (envVar.equals("HOME")) {
                // When HOME is not set, Windows-style %...% variables are put in, and
                // replaceWin32Vars below then expands them.
                work.replace(0, index, "%HOMEDRIVE%%HOMEPATH%");
            } else if (envVar.equals("CLEO")) {
                File file = new File(UIApp.getApplicationHome());
                work.replace(0, index, file.getAbsolutePath());
            } else if (envVar.equals("CLEO_DEMOS")) {
                File file = new File(UIApp.getApplicationHome(), "DEMOS");
                work.replace(0, index, file.getAbsolutePath());
            }
        }

        // now all the Win32 environment var
        replaceWin32Vars(work);

        return work.toString();
    }

    /**
     * Clean up a file name of all disallowed characters by replacing them with
     * underscores. Note: characters recognized as non-supported on Win, Mac,
     * Unix/Java.
     * 
     * @param originalFile
     *            File with original name (possibly bad name).
     * 
     * @return File with cleaned name.
     */
    public static File cleanFileName(File originalFile) {

        // characters are replaced in place
        char[] fileChars = originalFile.getName().toCharArray();
        // The array is changed in place, which is why the result is built from the same array.
        replaceInvalidFileChars(fileChars);

        return new File(originalFile.getParent(), new String(
                fileChars));
    }

    /**
     * Clean up a file name of all disallowed characters by replacing them with
     * underscores. Note: characters recognized as non-supported on Win, Mac,
     * Unix/Java.
     * 
     * @param originalName
     *            String with original name (possibly bad name).
     * 
     * @return String with cleaned name.
     */
    public static String cleanFileName(String originalName) {

        // characters are replaced in place
        char[] fileChars = originalName.toCharArray();
        replaceInvalidFileChars(fileChars);

        return new String(fileChars);
    }

    /**
     * Replace all invalid file characters as recognized on Win, Mac, Unix/Java.
     * 
     * @param fileChars
     *            Array of chars to look at to replace.
     */
    private static void replaceInvalidFileChars(char[] fileChars) {
        // filter out invalid characters
        final String badChars = "/\\:*?\"<>|";

        char aChar;
        for (int i = 0; i < fileChars.length; i++) {
            aChar = fileChars[i];
            if (badChars.indexOf(aChar) != -1) {
                fileChars[i] = '_';
            }
        } // for
    }

    /**
     * Creates a new temporary directory whose name is derived from a temporary
     * file.
     * 
     * @param prefix
     *            Characters to use at the beginning of the directory name.
     * 
     * @return the directory name, ending with a separator
     * 
     * @throws IOException
     *             if the temporary file can't be created
     */
    public static String createTemporaryDirectory(String prefix)
            throws IOException {
        // begin with a temp file
        File tmp = (FileSystems.getDefault().supportedFileAttributeViews()
                .contains("posix") ? Files.createTempFile(prefix, "",
                PosixFilePermissions.asFileAttribute(PosixFilePermissions
                        .fromString("rw-------"))) : Files.createTempFile(
                prefix, "")).toFile();
        File tmpDir = new File(tmp.getAbsolutePath() + "_DIR", "");
        // the temp file only provides the name and is deleted again
        if (!tmp.delete()) {
        }
        // The result of mkdirs is not checked, so the returned path may not exist.
        tmpDir.mkdirs();
        return tmpDir.getAbsolutePath() + File.separator;
    }

    /**
     * Deletes a directory and the files directly in it.
     * 
     * @param directoryName
     *            directory to be deleted
     * @return if the deletion was successful, or not
     */
    public static boolean deleteDirectory(String directoryName) {
        File dir = new File(directoryName);
        if (dir.exists()) {
            // Only direct children are deleted; a non-empty subdirectory makes the final delete
            // return false.
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (!files[i].delete()) {
                }
            }
            return dir.delete();
        }
        return false;
    }

    /**
     * Escapes tabs and newlines.
     * 
     * @param originalDirectory
     *            Dir name to clean
     * 
     * @return cleaned dir name
     */
    public static String cleanDirectory(String originalDirectory) {

        StringBuffer buffer = new StringBuffer();
        char c;
        for (int i = 0; i < originalDirectory.length(); i++) {
            c = originalDirectory.charAt(i);
            switch (c) {
            case '\t': // tab
                buffer.append("\\t");
                break;
            case '\n': // newline
                buffer.append("\\n");
                break;
            default:
                buffer.append(c);
            }
        }
        return buffer.toString();

    }

    /**
     * Determines the directory separator used in the given pathname.
     * 
     * @param pathname
     *            directory path to examine
     * @param defaultSeparator
     *            the default directory separator
     * 
     * @return The used directory separator in this pathname.
     */
    protected static String getDirectorySeparator(String pathname,
            String defaultSeparator) {
        if (pathname.length() > 0) {
            boolean fwdSlash = pathname.indexOf(FORWARD_SLASH) >= 0;
            boolean backSlash = pathname.indexOf(BACK_SLASH) >= 0;
            // Mixed separators or none at all are ambiguous, so the caller's default is used.
            if ((fwdSlash && backSlash) || (!fwdSlash && !backSlash)) {
                // path uses some strange combination of separators,or none at
                // all, so fall back to system defaults
                return defaultSeparator;
            }
            return (fwdSlash) ? FORWARD_SLASH : BACK_SLASH;
        }
        return defaultSeparator;
    }

    /**
     * Writes the content to the file fileName as UTF-8.
     */
    public static void logToFile(String content, String fileName) {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(fileName));
            // The writer wraps the buffered stream, so closing the writer also closes the file;
            // the stream stays open only if an exception is thrown before close.
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(out,
                    "UTF8"));
            writer.print(content);
            writer.flush();
            writer.close();
        } catch (FileNotFoundException e) {
            logger.error(e.getStackTrace());
        } catch (UnsupportedEncodingException e) {
            logger.error(e.getStackTrace());
        }
    }

    /**
     * Reads all lines of the reader and joins them without line separators.
     * 
     * @param fileContent
     *            the reader to read from
     * @return the content of the reader converted to a String
     */
    public static String getStringFromReader(java.io.Reader fileContent) {
        StringBuffer buf = new StringBuffer();
        try {
            BufferedReader is = new BufferedReader(fileContent);
            String line = null;
            // readLine drops line terminators, so lines are joined directly: "a\nb" becomes "ab".
            while ((line = is.readLine()) != null) {
                buf.append(line);
            }
            is.close();
        } catch (IOException e) {
            LogManager.getLogger(FileUtil.class.getName()).debug("", e);
        }
        return buf.toString();
    }

    /**
     * Writes the content of the file fileContent to the file fileName as UTF-8.
     * 
     * @param fileContent
     *            the file whose content is written
     * @param fileName
     *            the file to write to
     */
    public static void logToFile(File fileContent, String fileName) {
        OutputStream out = null;
        StringBuffer buf = new StringBuffer();
        try {
            BufferedInputStream is = new BufferedInputStream(
                    new FileInputStream(fileContent));
            long len = fileContent.length();
            // The whole file is read into one array whose size is cast to int, so this assumes a
            // file smaller than 2 GB.
            byte b[] = new byte[(int) len];

            try {
                is.read(b);
            } finally {
                is.close();
            }
            buf.append(new String(b, "UTF8"));
            out = new BufferedOutputStream(new FileOutputStream(fileName));

            PrintWriter writer = new PrintWriter(new OutputStreamWriter(out,
                    "UTF8"));
            writer.print(buf.toString());
            writer.flush();
            writer.close();
        } catch (FileNotFoundException e) {
            logger.error(e.getStackTrace());
        } catch (UnsupportedEncodingException e) {
            logger.error(e.getStackTrace());
        } catch (IOException e) {
            logger.error(e.getStackTrace());
        }
    }

    /**
     * Produces a string that is shorter than 32 chars but still recognizable
     * from the original name
     * 
     * @param sFileName
     *            the file name to be shortened
     * @param sFileNameParts
     *            the parts of the file name
     * 
     * @return the shortened name
     */
    public static String getShortFileName(String sFileName,
            String[] sFileNameParts) {
        String sShortFileName = sFileName;

        if (sShortFileName.length() > MAX_SIZE_SHORT_FILENAME) {
            int len;
            String pre, mid, post;

            pre = "";
            post = "";
            // mid starts with '/', and each part after the first is appended with a trailing '/'.
            mid = (FORWARD_SLASH);
            len = sFileNameParts.length;

            for (int i = 0; i < len; ++i) {
                // The first part becomes post and the last becomes pre, the reverse of their order
                // in the array.
                if (i == 0) {
                    post = sFileNameParts[i];
                }

                if (i == len - 1) {
                    pre = sFileNameParts[i];
                }

                if (i > 0 && i < len) {
                    mid += (sFileNameParts[i] + FORWARD_SLASH);
                }
            }

            return calculateShortName(pre, mid, post);
        }

        return sShortFileName;
    }

    /**
     * Produces a string with less than 32 chars but still recognizable from the
     * original name.
     * 
     * @param sFileName
     *            The file name to be shortened.
     * 
     * @return The shortened name.
     */
    public static String getShortFileName(String sFileName) {
        String sShortFileName = sFileName;

        if (sShortFileName.length() > MAX_SIZE_SHORT_FILENAME) {
            String pre, mid, post;

            mid = getMiddleDirectoryName(sFileName);
            pre = getFirstDirectoryName(sFileName);
            post = getBaseNameAndExtension(sFileName);

            return calculateShortName(pre, mid, post);
        }

        return sShortFileName;
    }

    /**
     * Given three parts of a file name, the first, the middle, and the last
     * part, the function will try to shorten the length of the resulting string
     * of the concatenation of those three parts, if it exceeds the maximum
     * pattern length. The first part will be prepended, the last part appended
     * to the middle part. An ellipsis replaces the cut-out center of the
     * middle part.
     * 
     * @param pre
     *            The first part of the filename to be displayed.
     * 
     * @param mid
     *            The second part of the filename to be displayed.
     * 
     * @param post
     *            The last part of the filename to be displayed.
     */
    public static String calculateShortName(String pre, String mid, String post) {
        // If the first and last parts are equal ignoring case, only the last part is shown and no
        // ellipsis is added.
        if (pre.equalsIgnoreCase(post)) {
            mid = "";
            pre = "";
        } else {
            post = (FORWARD_SLASH + post);
        }

        int len = 0, seg = mid.length();
        String fit = "";
        int left = 0, right = 0;

        while (seg > 1) {
            // The segment is halved (rounded up) each round, so the search takes about log2(mid
            // length) steps, growing len by each segment whose result still fits.
            seg -= (seg / 2);

            left = len + seg;

            right = mid.length();

            if (left > right) { // segment too large, retry with a smaller one
                continue;
            }

            // Both cuts are taken from the center: with mid of length 20 and left 10, it keeps
            // mid[0,5) and mid[15,20) around the ellipsis.
            right -= (left / 2);
            left -= (left / 2);
            String tst = pre + mid.substring(0, left) + ELLIPSIS_CHARS
                    + mid.substring(right) + post;

            if (tst.length() < MAX_SIZE_SHORT_FILENAME) {
                len += seg;
                fit = tst;
            }
        }

        // When even the smallest middle slice does not fit, the whole middle is dropped, and then
        // pre as well if the result is still too long.
        if (len == 0) {
            if (pre.length() == 0 && mid.length() == 0) {
                return post;
            }

            fit = pre + ELLIPSIS_CHARS + post;

            if (fit.length() > MAX_SIZE_SHORT_FILENAME) {
                fit = ELLIPSIS_CHARS + post;
            }
        }

        return fit;
    }
}
