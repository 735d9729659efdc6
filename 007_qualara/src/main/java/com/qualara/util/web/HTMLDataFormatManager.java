/*
 * Picks the TableDataFormatter for a table cell. A formatter set for the column wins. Otherwise
 * the class of the cell's value is looked up, climbing superclasses until a registered class
 * matches. The constructor registers defaults for Object, Double and Date, so any non-null value
 * finds at least the Object formatter.
 */
package com.qualara.util.web;

import com.qualara.copyright.Copyright;

import java.util.Date;
import java.util.Hashtable;

import javax.swing.table.TableModel;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class HTMLDataFormatManager {
	protected Hashtable fDataFormatterByColHash = new Hashtable();
	protected Hashtable fDataFormatterByClassHash = new Hashtable(4);
	
	public HTMLDataFormatManager () {
		createDefaultOutputers();
    }

	/**
	 * With no column formatter, a null cell value gives a null formatter, since there is no class
	 * to look up.
	 */
	public TableDataFormatter getDataFormatter (TableModel tableModel, int row, int col) {
		TableDataFormatter dataFormatter = null;
		if (fDataFormatterByColHash.containsKey(String.valueOf(col)))
			dataFormatter = (TableDataFormatter) fDataFormatterByColHash.get(String.valueOf(col));
			
		if (dataFormatter == null) {
			Object object = tableModel.getValueAt (row, col);
			if (object != null) {
				dataFormatter = getDataFormatterForClass (object.getClass());
			}
		}
		
		return dataFormatter;
	}
	
	public void setColDataFormatter (int col, TableDataFormatter tableDataFormatter) {
		fDataFormatterByColHash.put (String.valueOf (col), tableDataFormatter);
	}
	
	public void setClassDataFormatter (Class modelClass, TableDataFormatter dataFormatter) {
		fDataFormatterByClassHash.put (modelClass, dataFormatter);
	}
	
	/**
	 * An Integer has no entry, so the lookup moves to Number and then Object and gets the string
	 * formatter; a java.sql.Timestamp stops at Date. Above Object the superclass is null, which
	 * ends the recursion.
	 */
	public TableDataFormatter getDataFormatterForClass (Class classType) {
		Object dataFormatter;
		if  (classType == null) {
			return null;
		}
		else {
			dataFormatter = fDataFormatterByClassHash.get (classType);
			if (dataFormatter != null) {
				return (TableDataFormatter) dataFormatter;
				}
			else {
				return getDataFormatterForClass (classType.getSuperclass());
			}
		}
	}
	protected void createDefaultOutputers() {
		fDataFormatterByClassHash.put (Object.class, new TableStringFormatter());
		fDataFormatterByClassHash.put (Double.class, new TableDoubleFormatter());
        fDataFormatterByClassHash.put (Date.class, new TableDateFormatter());
	}
}
