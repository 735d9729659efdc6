package com.qualara.tmwb.dictionary.editor.util.io;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.util.environment.NativeEnvironment;
import com.qualara.util.io.FileTypes;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Defines some utility static methods etc. which are used to manipulate file names and files.
 */
@Copyright("\r\n" + 
		   "\r\n" + "Licensed Materials - Property of Acme" + "\r\n" + 
		   "\r\n" + "Acme Products: Text Analytics" + "\r\n" + 
		   "\r\n" + "(C) Copyright Acme Corp. 2003, 2011" + "\r\n" +
		   "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" + "\r\n" + 
		   "Schedule Contract with Acme Corp." + "\r\n" + "\r\n")
public class FileUtil implements FileTypes {
	
	protected final static String BACK_SLASH = "\\";
	protected final static String FORWARD_SLASH = "/";
	
	
	/**
	 * Class should only be referenced statically. Everything defined in this class should be static.
	 * 
	 * Note: This should only be used as a substitute for <code>java.io.File</code> if a file name 
	 * need not refer to an actual existing physical file.
	 */
	private FileUtil() { }

	
	/**
	 * Return the file's base name without the extension name, and without the '.' 
	 * immediately preceding it in the filename. The string returned is all that lies
	 * before this position.<p>
	 * 
	 * The supplied file name may have no extension name, in which case it it is returned 
	 * unchanged.
	 * Note: If there is any directory component present it is not returned, only the base filename.
	 */ 
	public static String getBaseName( String fileName ) {
		fileName = getBaseNameAndExtension( fileName );
		// pos > 0 keeps names such as ".profile" whole, since a leading dot is not treated as an
		// extension.
		int pos = fileName.lastIndexOf( '.' );
		if ( pos > 0 )
			fileName = fileName.substring( 0, pos );

		return fileName;
	}


	/**
	 * Return the file's base name without the extension name, and without the '.' 
	 * immediately preceding it in the filename. The string returned is all that lies
	 * before this position.<p>
	 * 
	 * The supplied File object may have no extension name, in which case it it is returned 
	 * unchanged.
	 * Note: Any directory component is not returned, only base file name.
	 */
	public static String getBaseName( File file ) {
		return getBaseName ( file.getName() );
	}


	/**
	 * Get the directory name of the file. This is just the full path without the file name itself.
	 */
	public static String getDirectoryName( File file ) {
		return getDirectoryName( file.getPath() );
	}

	
	/**
	 * Gets the full path of file directory name. This is all but the file name itself. The directory name is taken as
	 * everything before the last file separator character.
	 */
	public static String getDirectoryName( String fileName ) {
		// Checks both the platform separator and '/'. pos > 0 means a name with no separator, or a
		// root like "/x", comes back unchanged.
		int pos = Math.max( fileName.lastIndexOf( File.separatorChar ), fileName.lastIndexOf( '/' ) );
		if ( pos > 0 )
			fileName = fileName.substring( 0, pos );

		return fileName;
	}

	
	/**
	 * Get just the base file name including any extension, immediately preceding, name.
	 * Any directory components are not returned.
	 */
	public static String getBaseNameAndExtension( String fileName ) {
		// Need to check for both '\' and '/'
		int posFileSeparatorChar = fileName.lastIndexOf( File.separatorChar );
		int posFwdSlash = fileName.lastIndexOf( '/' );
		// Use the largest value
		int posMaxFileSeparatorChar = Math.max( posFileSeparatorChar, posFwdSlash );

		// This is always true because lastIndexOf never returns less than -1; with no separator,
		// substring(0) keeps the whole name.
		if ( posMaxFileSeparatorChar >= -1 )
			fileName = fileName.substring( posMaxFileSeparatorChar+1 );

		return fileName;		
	}


	/**
	 * Get just the base file name including any extension, immediately preceding, name.
	 * Any directory components are not returned.
	 */
	public static String getBaseNameAndExtension( File file ) {
		return getBaseNameAndExtension( file.getName() );
	}

	
	/**
	 * Get just the extension name. The '.' immediately preceding it is return with the one.
	 * The file extension can be just as easily obtained from the filename from a <code> File </code>
	 * object.
	 */
	public static String getExtension( File file ) {
		return getExtension( file, true );
	}

	
	/**
	 * Get just the extension name. The '.' immediately preceding it is return with the one.
	 * The file extension can be just as easily obtained from the filename from a <code> File </code>
	 * object.
	 */
	public static String getExtension( String fileName ) {
		return getExtension( fileName, true );
	}

	
	/**
	 * Get extension name. If bWithDot is true then the '.' preceding extension is also returned.
	 * A blank String is returned if none exists.
	 */
	public static String getExtension( String fileName, boolean bWithDot ) {
		int pos;
		String extn = "";

		// Scan for extension from the last period onwards - but only from base name, not parth full path.
		fileName = getBaseNameAndExtension( fileName );
		
		// With the dot, "a." gives "."; without the dot (next branch), "a." gives "", because that
		// branch needs a character after the dot.
		if ( bWithDot && (pos = fileName.lastIndexOf( '.' )) > 0 ) {
			extn = fileName.substring( pos );
		}
		else if ( !bWithDot && (pos = fileName.lastIndexOf( '.' )) > 0 && pos+1 < fileName.length() ) {
			extn = fileName.substring( pos+1 );
		}

		return extn;
	}

	
	/**
	 * Get extension name. If bWithDot is true then the '.' preceding extension is also returned.
	 * A blank String is returned if none exists.
	 */
	public static String getExtension( File file, boolean bWithDot ) {
		return getExtension( file.getName(), bWithDot );
	}

	
	/**
	 * Add an extension name to file (only if the file does not already have one).
	 */ 
	public static File addExtension( File file, String extension ) {
		return addExtension( file, extension, false );
	}


	/**
	 * Add an extension name to file (only if the file does not already have one, unless bForce is set).
	 */ 
	public static File addExtension( File file, String extension, boolean bForce ) {
		String fileName = file.getName();
		String newName = addExtension( fileName, extension, bForce );
		// This compares references on purpose: the String overload returns the same instance when
		// nothing changed, so a new File is built only on a real change.
		if ( fileName != newName ) {
			file = new File( file.getParent(), newName );
		}
		
		return file;
	}
	

	/**
	 * Add an extension name to file (only if the file does not already have one).
	 */ 
	public static String addExtension( String file, String extension ) {
		return addExtension( file, extension, false );
	}


	/**
	 * Add an extension name to file (only if the file does not already have one, unless bForce is set).
	 */ 
	public static String addExtension( String file, String extension, boolean bForce ) {
		// bForce replaces an existing extension rather than appending to it, for example "a.txt"
		// with ".csv" gives "a.csv".
		if ( !hasExtension( file ) || (hasExtension( file ) && bForce) ) {
			// If the last character of extension is a wildcard then lose it.
			if ( extension.endsWith( "*" ) )
				extension = extension.substring( 0, extension.lastIndexOf( "*" ) );
			file = removeExtension( file ) + extension;
		}
		
		return file;
	}
	
	
	
	/**
	 * Checks to see if the file name, not the full path, contains any extensions.
	 */ 
	public static boolean hasExtension( String file ) {
		// Unlike getExtension, a leading dot counts here, so ".profile" has an extension but
		// getExtension returns "".
		return (getBaseNameAndExtension( file ).indexOf( '.' ) >= 0);
	}

	
	/**
	 * Remove an extension from a File object.
	 */ 
	public static File	removeExtension( File file ) {
		return new File( removeExtension( file.getAbsolutePath() ) );
	}

	
	/**
	 * Remove the extension supplied
	 */
	public static String removeExtension( String file, String extension ) {
		if ( file.toLowerCase().endsWith( extension.toLowerCase() ) ) {
			return removeExtension( file );
		}
		else {
			return file;
		}
	}

	
	/**
	 * Remove an extension from the filename
	 */
	public static String removeExtension( String file ) {
		// Find the extension which is the last period '.' character
		int period = file.lastIndexOf( '.' );
		// period >= 1 leaves a leading-dot name whole; the separator check below stops a dot in a
		// directory name from cutting off the file name.
		if ( period >= 1 ) {
			// Check it's the last '.'
			if ( (file.lastIndexOf( '/' ) > period) || (file.lastIndexOf( '\\' ) > period) ) {
				; // It's not actually just a file name
			}
			else {  // Yip, valid file name
				file = file.substring( 0, period );
			}
		}
		return file;
	}
	
	
	/**
	 * Copies the source file to the target file, including its date and time.
	 */
	public static void copy( File source, File target ) throws IOException {
		// Source can be relative to current directory
		FileInputStream in = null;
		FileOutputStream out = null;

		try {
			in = new FileInputStream( source );
			out = new FileOutputStream( target );

			int ch;
			ch = in.read();
			while ( ch >= 0 ) {
				// Write out the byte only
				out.write( ch );
				ch = in.read();
			}
		}
		finally {
			// If in.close() throws, out is never closed.
			if ( in != null ) {
				in.close();
			}
			if ( out != null ) {
				out.close();
			}
		}
		
		// Finally copy the date and time as well.
		target.setLastModified( source.lastModified() );
	}
	

	/**
	 * Makes a backup of source by simply adding '-' to the end of the file name.
	 * It on copies it to this new file.
	 */
	public static boolean backup( File source ) throws IOException {
		boolean bOk = false;
		if ( source.exists() ) {
			// The backup is made beside the source, e.g. "dict.txt" becomes "dict.txt-"; an older
			// backup is overwritten.
			File bakFile = new File( source.getParent(), source.getName() + "-" );
			copy( source, bakFile );
			bOk = true;
		}
		return bOk;
	}
	

	/**
	 * Add the extension. If the file name exists it must be one of those specified otherwise 
	 * the extension is added.
	 */
	public static File addExtension( File fileName, String extension, Vector allowedExtensions ) {
		if ( fileName != null ) {
			// Found the file name, so set extension
			String s_extn = getExtension( fileName );

			// Ok if the file has no extension and already exists, or its extension is one of those allowed
			boolean bOk = (s_extn.length() == 0 && fileName.exists()) || allowedExtensions.contains(s_extn) || validWildcardExtension( s_extn, allowedExtensions );

			if ( !bOk ) {
				fileName = FileUtil.addExtension( fileName, extension, true );
			}
		}
		return fileName;
	}


	/**
	 * Add extension ensuring that it is one of those specified.
	 */
	public static File addExtension( File fileName, String extension, String[] allowedTypes ) {
		// Convert to a Vector for the basic core method
		Vector vector = new Vector( allowedTypes.length );
		for ( int i=0; i<allowedTypes.length; ++i ) {
			vector.addElement( allowedTypes[i] );
		}
		return addExtension( fileName, extension, vector );
	}

	
	/**
	 *  Add extension ensuring that it is one of those specified. One allowed file extension name only.
	 */
	public static File addExtension( File fileName, String extension, String allowed ) {
		return addExtension( fileName, extension, new String[] { allowed } );
	}


	/**
	 * It may be that the extension contains a wildcard. In which case check to see 
	 * that it is valid
	 */
	public static boolean validWildcardExtension( String s, Vector types ) {
		boolean bOk = false;

		// Find if extn is one of those allowed
		for ( int i=0; i<types.size(); ++i ) {
			String pattern = (String) types.elementAt( i );
			String extn = s;
			if ( pattern.endsWith( "*" ) ) {
				int lastWild = pattern.lastIndexOf( "*" );
				pattern = pattern.substring( 0, lastWild ); 
				// Only a copy of s is cut, so later patterns are compared against the whole
				// string.
				if ( extn.length() > lastWild )
					extn = extn.substring( 0, lastWild );
			}
			if ( extn.equalsIgnoreCase( pattern ) ) {
				bOk = true;
				break;
			}
		}
		
		return bOk;
	}


	/**
	 * If a file with this path and name already exists then nothing happens.
	 * If it does not exist then it is created.
	 *  
	 * @param path
	 * @param name
	 * @throws IOException
	 */
	public static File openFile( String path, String name ) throws IOException {
		File file = new File( path, name.toString() );

		openFile( file );
		
		return file;
	}
	
	
	/**
	 * 
	 * If a file with this path and name already exists then nothing happens.
	 * If it does not exist then it is created.
	 * 
	 * @param absoluteFileName
	 * @throws IOException
	 */
	public static File openFile( String absoluteFileName ) throws IOException {
		File file = new File( absoluteFileName );

		openFile( file );
		
		return file;
	}
	
	
	/**
	 * 
	 * If a file with this path and name already exists then nothing happens.
	 * If it does not exist then it is created.
	 * 
	 * @param file
	 * @throws IOException
	 */
	public static void openFile( File file ) throws IOException {
		if ( !file.exists() ) {
			file.createNewFile();
		}
	}
	
	
	/**
	 * Return a new file name with extension.
	 */ 
	public static String createFileName( String path, String fileName, String extension ) {
		// Adds a separator only when the path is not empty and does not already end in either
		// slash.
		path = path.length() > 0 && !path.endsWith(  BACK_SLASH ) && !path.endsWith( FORWARD_SLASH ) ? path + File.separatorChar : path;  
		StringBuffer s = new StringBuffer( path + fileName + extension );
		return s.toString();
	}
	
	
	/**
	 * Return a new file name.
	 */ 
	public static String createFileName( String path, String fileName ) {
		path = path.length() > 0 && !path.endsWith(  BACK_SLASH ) && !path.endsWith( FORWARD_SLASH )? path + File.separatorChar : path;  
		StringBuffer s = new StringBuffer( path + fileName );
		return s.toString();
	}
	
	
	/**
	 * If a %xxx% pattern is found then replace it with the variable's value, if any, and repeat.
	 */
	private static void replaceWin32Vars( StringBuffer result ) {
		int len = result.length();
		String buffer = result.toString(); 
		int start, end;
		if ( (start = buffer.indexOf( '%' )) < 0 ) {
			return;
		}
		if ( (end = buffer.indexOf( '%', start+1 )) < 0 ) {
			return;
		}
		
		String envVar = result.substring( start+1, end );
		// Only the first %NAME% pair is handled per call; the method then recurses until an
		// unknown name or no pair is left.
		String envVal = NativeEnvironment.getEnv( envVar );
		if ( envVal != null ) {
			result.replace( start, end+1, envVal );
		}
		else if ( envVar.equals( "CLEO" ) ) {
			// CLEO and CLEO_DEMOS are filled from the application home only when the environment
			// does not define them.
			result.replace( start, end+1, new File( ApplicationConfig.getInstance().getApplicationHome() ).getAbsolutePath() );
		}
		else if ( envVar.equals( "CLEO_DEMOS" ) ) {
			File demosDir = new File( ApplicationConfig.getInstance().getApplicationHome(), "DEMOS" );
			result.replace( start, end+1, demosDir.getAbsolutePath() );
		}
		else {
			// Unknown variable: nothing was replaced, so stop here
			return;
		}

		replaceWin32Vars( result );
	}


	/**
	 * Resolves all environment variables in file names.
	 * 
	 * @param filename
	 * @return resolved filename
	 */
	public static String expandFileName( String filename ) {
		StringBuffer result = new StringBuffer( filename );
		int len = result.length();
		
		//replace ~ with $HOME in the begin of the filename
		if (len > 1 && result.charAt(0) == '~' && 
				(len == 1 || result.charAt(1)=='/' || result.charAt(1)=='\\')) {
			result.replace(0, 1, "$HOME");
			len = result.length();
		}

		if ( len > 1 && result.charAt( 0 ) == '$' ) {
			int end_var = result.toString().indexOf( "/" );
			
			//If file path is utilized in Windows so end variable is '\'
			if (end_var== -1){
				end_var = result.toString().indexOf( "\\" );
			}
			
			// With no separator, the whole string after '$' is the variable name.
			end_var = (end_var == -1 ) ? len : end_var;
			String var = result.substring(1, end_var);
			String val = NativeEnvironment.getEnv( var );
			if ( val != null ) {
				result.replace( 0, end_var, val );
			} 
			else if ( var.equals( "HOME" )) {
				// HOME falls back to Windows variables, which replaceWin32Vars below then
				// resolves.
				result.replace( 0, end_var, "%HOMEDRIVE%%HOMEPATH%" );
			}
			else if ( var.equals( "CLEO" ) ) {
				result.replace( 0, end_var, new File( ApplicationConfig.getInstance().getApplicationHome() ).getAbsolutePath() );
			}
			else if ( var.equals( "CLEO_DEMOS" ) ) {
				File demosDir = new File( ApplicationConfig.getInstance().getApplicationHome(), "DEMOS" );
				result.replace( 0, end_var, demosDir.getAbsolutePath() );
			}
			
		}
		//windows vars
		replaceWin32Vars( result );
		
		return result.toString();
	}


	/**
	 * Convert filename to a filesystem-safe name, e.g. replace invalid characters by underscores.
	 * @param file
	 * @return cleansed filename
	 */
	public static File cleanFileName( File file ) {
		char[] filename = file.getName().toCharArray();
		replaceInvalidFileChars( filename );
		return new File( file.getParent(), new String( filename ) );
	}
	
	
	/**
	 * Convert filename to a filesystem-safe name, e.g. replace invalid characters by underscores.
	 */
	public static String cleanFileName( String filename ) {
		char[] f = filename.toCharArray();
		replaceInvalidFileChars( f );
		return new String( f );
	}
	
	
	/**
	 * Replaces all invalid characters with underscores.
	 */
	private static void replaceInvalidFileChars( char[] filename ) {
		// These characters are not allowed in Windows file names; each one becomes '_' and the
		// length stays the same.
		final String invalids = "/\\:*?\"<>|";
		
		for ( int i=0; i<filename.length; ++i ) {
			if ( invalids.indexOf( filename[i] ) != -1 )
				filename[i] = '_';
		}
	}

	
	/**
	 * Create a temporary directory.
	 */
	public static String createTemporaryDirectory( String prefix ) throws IOException {
		// createTempFile only reserves a unique name. A directory with the "_DIR" suffix is made
		// next to it, then the placeholder file is deleted.
		File f = File.createTempFile(prefix, "");
		File dir = new File(f.getAbsolutePath()+"_DIR", "");
		f.delete();
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}	
	
	
	/**
	 * Delete a directory and the files directly inside it.
	 */
	public static boolean deleteDirectory( String directory ) {
		boolean bsuccess = false;
		File dir = new File(directory);
		if (dir .exists()){
			File[] subfiles = dir.listFiles();
			// Not recursive: subdirectories that are not empty make dir.delete() fail. listFiles
			// is null when dir is not a directory.
			for (int i=0;i<subfiles.length;++i){
				subfiles[i].delete();
			}
			bsuccess = dir.delete();
		}
		
		return bsuccess;
	}	


	public static void deleteRecursiveDirectory(File dir){
		
		if (dir == null)
			return;
		
		if (dir.exists()){
			File[] subfiles = dir.listFiles();
			for (File file : subfiles){
				if (file.isDirectory()){
					deleteRecursiveDirectory(file);
					file.delete();
				} else {
					file.delete();
				}
			}
		dir.delete();
		}
	}
	
	public static String cleanDirectory( String name ){
		StringBuffer buffer = new StringBuffer();
		for ( int i=0; i<name.length(); ++i ){
			switch ( name.charAt( i ) ){
				// Escapes newline and tab into visible "\n" and "\t" text; all other characters
				// pass through unchanged.
				case '\n' : buffer.append( "\\n" ); break;
				case '\t' : buffer.append( "\\t" ); break;
				default:
					buffer.append( name.charAt( i ) );
			}
		}
		return buffer.toString();
	}
	
	
	public static void logToFile( String testString, String filename ) {
		try {
		  // Overwrites the file as UTF-8. If writing fails, the stream is not closed.
		  BufferedOutputStream fos = new BufferedOutputStream( new FileOutputStream( filename ) );
		  java.io.PrintWriter out = new PrintWriter( new OutputStreamWriter( fos, "UTF8" ) );
		  out.print( testString );
		  out.flush();
		  out.close();
		}
		catch ( FileNotFoundException fnfE ) {
			fnfE.printStackTrace();
		}
	   catch ( UnsupportedEncodingException uE ) {
		  uE.printStackTrace();
	   }
	}
	
}
