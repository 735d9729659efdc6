/*
 * Holds one suffix name together with the project library it belongs to and a selection flag that
 * starts true. The library is meant to be attached once, either through the two-argument
 * constructor or, after the no-argument constructor, through setLibrary.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ProjSuffix implements Serializable
 {
	private String suffixName;
	private ProjectLibrary library;

	private boolean isSelected = true;

	public ProjSuffix() 
	 {
	 }

	public ProjSuffix(ProjectLibrary library, String suffixName)
	 {
		 this.suffixName=suffixName;
		 this.library=library;
	 }

	public String getSuffixName() 
	 {
		 return suffixName;
	 }

	public void setSuffixName(String suffixName) 
	 {
		 this.suffixName=suffixName;
	 }

	public ProjectLibrary getLibrary() 
	 {
		 return library;
	 }

	/**
	 * With assertions enabled, a second attachment fails here, because the stored library must
	 * still be null.
	 */
	public void setLibrary(ProjectLibrary library) 
	 {
		 assert (this.library==null);
		 this.library=library;
	 }

	public boolean isSelected() 
	 {
		 return isSelected;
	 }

	public void setSelected(boolean b)
	 {
		 isSelected = b;
	 }
 }
