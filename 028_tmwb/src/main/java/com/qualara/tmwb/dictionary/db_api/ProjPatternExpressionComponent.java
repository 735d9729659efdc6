/*
 * Carries one expression string for a pattern component, with the variable name handed to the
 * ProjPatternComponent base. The expression is set by the constructor and can be replaced later,
 * while the base keeps the name.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ProjPatternExpressionComponent extends ProjPatternComponent implements Serializable
 {
	private String expression;

	public ProjPatternExpressionComponent(String expression, String variableName)
	 {
		 super(variableName);
		 this.expression=expression;
	 } 

	public String getExpression() 
	 {
		 return expression;
	 }

	public void setExpression(String term) 
	 {
		 this.expression=term;
	 }
 }
