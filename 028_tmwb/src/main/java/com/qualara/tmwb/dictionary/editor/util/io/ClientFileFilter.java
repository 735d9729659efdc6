package com.qualara.tmwb.dictionary.editor.util.io;

import com.qualara.copyright.Copyright;

import java.io.File;
import java.io.FileFilter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements a FileFilter specific to this application.
 * 
 * This assumes file names can have extensions - and that those extensions uniquely
 * identify types of files. Extensions may be separated by semi-colons ';'.
 * 
 * Each filter allows for only one description, the names of files with this description
 * are identified by one or more filename extensions.  
 */
@Copyright("\r\n" + 
		   "\r\n" + "Licensed Materials - Property of Acme" + "\r\n" + 
		   "\r\n" + "Acme Products: Text Analytics" + "\r\n" + 
		   "\r\n" + "(C) Copyright Acme Corp. 2003, 2011" + "\r\n" +
		   "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" + "\r\n" + 
		   "Schedule Contract with Acme Corp." + "\r\n" + "\r\n")
public class ClientFileFilter implements FileFilter {
	/**
	 * This is the description of the file type of files identified by this filter.
	 * Note: there can be many file extensions represented by the same description.
	 */
	private final String description;
	
	/**
	 * One or more extensions which identify files represented by this filter.<p>
	 * 
	 * Note: that the first one of the list is used as the default extension.
	 */
	private final Vector extnList = new Vector();
	
	/**
	 * The extension string is split on ';' into extnList; its first entry becomes the default
	 * extension.
	 */
	public ClientFileFilter( String description, String extension ) {
		super();
		this.description = description;
		createExtensionList( extension );
	}
	
	
	/**
	 * Returns the description associated with this filter.
	 */
	public String getDescription() {
		return description;
	}
	
	
	/**
	 * As there can be more than one file extension associated with a single filter,
	 * this method returns only the first one.
	 */
	public String getFileExtension() {
		// Throws ArrayIndexOutOfBoundsException when extnList is empty, for example when an empty
		// extension string was given.
		return (String) extnList.elementAt( 0 );
	}

	
	/**
	 * Returns all of file extensions associated with a single filter.
	 */ 
	public Vector getFileExtensionList() {
		// Returns the live internal list, so callers that change it change this filter.
		return extnList;
	}
	
	
	/**
	 * Accept all directories and all files matching one of it's extensions.
	 * 
	 * Implementation of the abstract method <code>accept(File)</code>.
	 */
	@Override
	public boolean accept( File file ){
		// Directories always pass so the user can still browse through them.
		return file.isDirectory() || accept( file.getName() );
	}

	
	/**
	 * Returns whether a particular file extension is represented by this filter.
	 */ 
	public boolean containsExtensions( String extension ){
		return extnList.contains( extension );
	}

	
	/**
	 * Parse the extension strings which may be separated by semi-colons.
	 */
	protected void createExtensionList( String extension ) {
		// Parse the extension strings which may be separated with semi-colons
		extnList.clear();

		// Delimiters are not returned as tokens, so ".a;.b" gives [".a", ".b"].
		StringTokenizer strTokenizer = new StringTokenizer( extension, ";" );
		while ( strTokenizer.hasMoreTokens() ){
			extnList.addElement( strTokenizer.nextToken() );
		}
	}

	
	/**
	 * Does the filter contain this extension.
	 */
	protected boolean accept( String name ){
		boolean b_ok = false;

		// Get the file extension including the leading extension marker
		String extn = FileUtil.getExtension( name, true );

		// Find if this extension pattern is present
		for ( int i=0; i<extnList.size(); ++i ) {
			String pattern = (String) extnList.elementAt( i );
			String fileExtn = extn;
			// If last char of pattern is a wildcard then lose it and remove from extension as well
			if ( pattern.endsWith( "*" ) ) {
				// A trailing '*' matches any tail: pattern ".tx*" with extension ".txt" cuts both
				// to ".tx" and compares them.
				int lastWild = pattern.lastIndexOf( "*" );
				pattern = pattern.substring( 0, lastWild ); 
				// Only a copy of extn is cut, so a later pattern in the loop sees the whole
				// extension.
				if ( fileExtn.length() > lastWild )
					fileExtn = fileExtn.substring( 0, lastWild );
			}
			// Extension comparison ignores case, so ".TXT" matches ".txt".
			if ( fileExtn.equalsIgnoreCase( pattern ) ) {
				b_ok = true;
				break;
			}
		}
		return b_ok;
	}

}
