/*
 * Pairs a ProjectLibrary with a selected flag and an index. The suffix getter and setter pass
 * straight through to the library, while the selection and index live only in this object and
 * never reach the library.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.util.Vector;

/**
 * SuffixDataClass<BR>
 * 
 * Simple data wrapper class around a library's suffix list.
 */

@Copyright( "\r\n" +
       		"\r\n" +
       		"Licensed Materials - Property of IBM\r\n" +
       		"\r\n" +
       		"IBM SPSS Products: Text Analytics\r\n" +
       		"\r\n" +
       		"(C) Copyright IBM Corp. 2003, 2011\r\n" +
       		"\r\n" +
       		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
       		"Schedule Contract with IBM Corp.\r\n" +
       		"\r\n" +
       		"" )
public class SuffixDataClass 
{
	
	/**
     *  The library object.  
     */
	private ProjectLibrary fLibrary;
	
	/**
	 * Kept locally; setting it does not call changeSelected on the library.
	 */
	private boolean fSelected;
	
	private int fIndex;
	
	public SuffixDataClass ( ProjectLibrary library, boolean selected, int index )
	{
	    // Only enforced when assertions are enabled. Otherwise a null library is stored, and the
	    // suffix methods fail when they use it.
	    assert( library != null );
		fLibrary = library;
		fSelected = selected;
		fIndex = index;
	} // constructor
	
	public ProjectLibrary getLibrary ()
	{
		return fLibrary;
	} // getLibrary
	
	public Vector getSuffixes ()
	{
		// Returns whatever the library returns; no copy is made here.
		return fLibrary.getSuffixList();
	} // getSuffixes
	
	public void setSuffixes ( Vector vSuffixes )
	{
		// The change goes into the shared library object, so anything else holding that library
		// sees the new suffix list.
		fLibrary.changeSuffixList( vSuffixes );
	} // setSuffixes
	
	public int getIndex ()
	{
		return fIndex;
	} // getIndex
	
	public void setIndex ( int index )
	{
		this.fIndex = index;
	} // setIndex
	
	public boolean getSelected()
	{
		return fSelected;	
	}
	
	public void setSelected(boolean value)
	{
		fSelected = value;
	}
	
} // SuffixDataClass
