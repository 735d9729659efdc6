/*
 * Exposes an IDataModel as a Swing table model by forwarding row and column counts, cell values
 * and column metadata to it. Every column reports String as its class and no cell is editable, yet
 * setValueAt still forwards writes made from code. A checked DataException from a read or write is
 * logged at debug level and rethrown as an unchecked RuntimeException, because the table model
 * methods cannot declare it. The is* methods let callers classify a column either by the
 * metadata's variable type or by matching the model's ID column index.
 */
package com.qualara.rosetta.ui.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IDataModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Suite: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")

public class DataModelAdapter extends BaseDataTableModel {

	/** The model that this table views */
	private IDataModel dataModel;

	//----------------------------------------------------------------
	// constructors
	//----------------------------------------------------------------

	/** 
	 * constructor
	 * 
	 * @param aDelegate the model that this table is a view on
	 */
	public DataModelAdapter(IDataModel aDelegate)
	{
		this.dataModel = aDelegate;
	}

	// AbstractTableModel methods ---------------------------------------------

	public final int getRowCount()		{ return this.dataModel.getRowCount(); }
	
	/**
	 * Reports the same number of columns as the data model has, so every column is shown.
	 */
	public final int getColumnCount() {
		return this.dataModel.getColumnCount();
	}
	

	
	public final String getColumnName(int column)
	{
		// Prefers the display name and falls back to the raw name when the display name is null or
		// empty.
		IColumnMetaData jc = this.dataModel.getColumnMetaData(column);
		String s = jc.getDisplayName();
		
		if (s != null && s.length() > 0)
		{
			return s;
		}
		else
		{
			return jc.getName();
		}
		
	}

	public final Class getColumnClass(int columnIndex) 	{ return String.class; }
	/**
	 * JTable never starts an edit here, but setValueAt below can still be called from code.
	 */
	public final boolean isCellEditable(int row, int column)	{ return false; }
	
	public final Object getValueAt(int row, int column)
	{
		try
		{
			return this.dataModel.getValueAt(row, column);
		}
		catch (DataException ex)
		{
			// The logger is looked up per failure under the runtime class name, so subclasses log
			// under their own name.
			Logger logger = LogManager.getLogger(this.getClass().getName());
			logger.debug("", ex);
			throw new RuntimeException(ex);
		}
	}

	public final void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		try
		{
			this.dataModel.setValueAt(aValue, rowIndex, columnIndex);
		}
		catch (DataException ex)
		{
			Logger logger = LogManager.getLogger(this.getClass().getName());
			logger.debug("", ex);
			throw new RuntimeException(ex);
		}
	}

	public boolean isQuestion(int colIndex) {
		
		IColumnMetaData jc = this.dataModel.getColumnMetaData(colIndex);
		// True only for variable type code 1; isReference tests code 0, so no column is reported
		// as both.
		return jc.getVariableType() == 1;
		
	}

	public boolean isID(int colIndex) {
		
		// Asks the model for its ID column index on each call rather than caching it.
		return colIndex == this.dataModel.getIdColumnIndex();
	}
	
	public boolean isReference(int columnIndex) {
		
		IColumnMetaData jc = this.dataModel.getColumnMetaData(columnIndex);
		return jc.getVariableType() == 0;
	}
}
