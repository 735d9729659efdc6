/*
 * Carries a type name for a pattern component, with the component name handed to the
 * ProjPatternComponent base; the type name is fixed at construction, as only a getter reads it
 * back.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ProjPatternTypeComponent extends ProjPatternComponent implements Serializable
 {
	private String typename;

	public ProjPatternTypeComponent(String typename, String name)
	 {
		 super(name);
		 this.typename=typename;
	 } 

	public String getTypename() 
	 {
		 return typename;
	 }
 }
