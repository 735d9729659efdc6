/*
 * Event carrying the single column whose change it reports; the column is fixed at construction
 * and read back through getColumn.
 */
package com.qualara.rosetta.component.surveydata.core.model;

import com.qualara.copyright.Copyright;

@Copyright("\r\n" + 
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
		"")
public class ColumnChangeEvent extends DataEvent
{
	private IColumnMetaData column;
	
	
	
	/**
	 * The column is stored as given, with no null check.
	 */
	public ColumnChangeEvent(IColumnMetaData changedColumn)
	{
		column = changedColumn;
	}
	
	
	
	public IColumnMetaData getColumn()
	{
		return column;
	}
}
