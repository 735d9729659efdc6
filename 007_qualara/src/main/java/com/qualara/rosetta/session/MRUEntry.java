/*
 * Holds one most-recently-used entry, a name and owner with an optional File, and converts it to
 * and from a semicolon-delimited string.
 */
package com.qualara.rosetta.session;

import com.qualara.copyright.Copyright;

import java.io.File;
import java.util.StringTokenizer;

@Copyright ("\r\n" + //
  "\r\n" + //
  "Licensed Materials - Property of Example Corp.\r\n" + //
  "\r\n" + //
  "Example Products: Text Analytics\r\n" + //
  "\r\n" + //
  "(C) Copyright Example Corp. 2003, 2011\r\n" + //
  "\r\n" + //
  "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //
  "Schedule Contract with Example Corp.\r\n" + //
  "\r\n")
public class MRUEntry {


	String name;

	String owner;

	// Stays null unless a File is passed in or fromString finds an existing file, which is exactly
	// what isFile reports.
	File file = null;

	final static String delim = ";";

	public String getName() {
		return name;
	}

	public File getFile() {
		return file;
	}

	public String getOwner() {
		return owner;
	}

	public boolean isFile() {
		return null != file;
	}


	public MRUEntry( String name, String owner, File file ) {
		this.name = name;
		this.owner = owner;
		this.file = file;
	}

	public MRUEntry( String name, String owner ) {
		this.name = name;
		this.owner = owner;
	}

	// Writes name;owner with no escaping, so proj and bob give "proj;bob".
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append( this.name );
		sb.append( MRUEntry.delim );
		sb.append( this.owner );
		return sb.toString();
	}

	// Compares names only; one trailing delimiter is removed from a string, so "proj;" equals an
	// entry named proj but "proj;bob" does not, and any other type compares against the empty
	// string.
	public boolean equals(Object o) {
		String name1 = this.name;
		String name2 = "";

		if ( o instanceof String ) {
			name2 = ((String)o);
			if ( name2.endsWith(MRUEntry.delim) ) {
				name2 = name2.substring(0,(name2.length()-1));
			}
		}
		else if ( o instanceof MRUEntry ) {
			name2 = ((MRUEntry)o).getName();
		}

		return name1.equals(name2);
	}

	// Drops the last character and, if that path exists, returns a file entry with an empty owner;
	// otherwise two non-empty tokens are needed, so "proj;bob" yields proj and bob while ";bob"
	// yields null.
	public static MRUEntry fromString( String str ) {

		// the entry minus its trailing delimiter may name an existing file
		File file = new File( str.substring(0,str.length()-1) );
		if ( file.exists() ) {
			return new MRUEntry( file.getAbsolutePath(), "", file );
		}

		StringTokenizer tokens = new StringTokenizer( str, MRUEntry.delim );

		if ( !tokens.hasMoreTokens() ) return null;
		String firstToken = tokens.nextToken();

		if ( !tokens.hasMoreTokens() ) return null;
		String secondToken = tokens.nextToken();

		return new MRUEntry( firstToken, secondToken );
	}
}
