package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

/**
 * ProjectLibrary data wrapper class.  Contains one ProjectLibrary object, its status value,
 * and its selected value.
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
public class ProjectLibraryData {
	
	private ProjectLibrary fLibrary;
	
	private int fStatus;
	
	/**
	 * Boxed so a table can store it as an object; may be null.
	 */
	private Boolean fSelected;
	
	/**
	 * Constructs a ProjectLibraryData object with a ProjectLibrary object, its status
	 * value, and its selected value.
	 */
	public ProjectLibraryData ( ProjectLibrary library, 
								int status, 
								Boolean selected )
	{
		this.fLibrary = library;
		this.fStatus = status;
		this.fSelected = selected;
	} // Constructor
	
	public ProjectLibrary getLibrary ()
	{
		return fLibrary;
	} // getLibrary
	
	public void setLibrary ( ProjectLibrary library )
	{
		this.fLibrary = library;
	} // setLibrary
	
	public int getStatus ()
	{
		return fStatus;
	} // getStatus
	
	public void setStatus ( int status )
	{
		this.fStatus = status;
	} // setStatus
	
	public Boolean getSelected ()
	{
		return fSelected;
	} // getSelected
	
	public void setSelected ( Boolean selected )
	{
		this.fSelected = selected;
	} // setSelected
	
} // ProjectLibraryData
