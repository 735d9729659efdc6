/*
 * Carries a gap string for a pattern component, with the name handed to the ProjPatternComponent
 * base; the gap is fixed at construction, as only a getter reads it back.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ProjPatternGapComponent extends ProjPatternComponent implements Serializable
 {
	private String gap;

	public ProjPatternGapComponent(String gap, String name)
	 {
		 super(name);
		 this.gap=gap;
	 } 

	public String getGap() 
	 {
		 return gap;
	 }
 }
