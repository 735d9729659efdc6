/*
 * Holds five public string constants that name export formats; the class has no instance state and
 * no methods, so its only use is reading these fixed values.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text "
		+ "Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted "
		+ "Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with "
		+ "IBM Corp.\r\n\r\n")
public class DataExport
{
	/**
	 * Unlike the other four constants, this name carries no s prefix; its value differs from the
	 * name in case.
	 */
	public final static String EXCEL = "Excel";
	public final static String sSPSS = "SPSS";
	public final static String sMR = "MR";
	public final static String sTAS = "TAS";
	public final static String sPMML = "PMML";
}
