/*
 * Keeps the settings shared by data sources: the unique-ID column name, a language string and the
 * columns selected for import. The available columns come from getColumnMetaData(), which the
 * concrete subclass supplies. setColumnSelection checks a new selection against those columns
 * before storing it, while addColumnSelection appends with no check.
 */
package com.qualara.rosetta.component.surveydata.core.model;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
public abstract class AbstractDataSource implements IDataSource
{
	private String idField;
	private String language;
	protected IColumnMetaData[] columnSelection;



	public final String getUniqueIDColumn()
	{
		return idField;
	}
	
	
	public final void setUniqueIDColumn(String name)
	{
		idField = name;
	}
	
	
	public final String getLanguage()
	{
		return language;
	}
	
	
	public final void setLanguage(String lang)
	{
		language = lang;
	}
	

	public final void setColumnSelection(IColumnMetaData[] columnMetaData) throws DataException
	{
		// The check runs before the assignment, so a rejected selection leaves the previous one in
		// place; a null array fails with NullPointerException inside the check.
		checkDuplicateColumnIds(columnMetaData);
		this.columnSelection = columnMetaData;
	}

	
	public void addColumnSelection(ColumnMetaData cms)
	{
		IColumnMetaData[] cmds;
		if (columnSelection == null)
			cmds = new IColumnMetaData[1];
		else
		{
			// Copies the old entries into an array one longer, so the new column lands last;
			// starting from null it makes a one-element array.
			cmds = new IColumnMetaData[columnSelection.length + 1];
			System.arraycopy(columnSelection, 0, cmds, 0, columnSelection.length);
		}
		
		cmds[cmds.length - 1 ] = cms;
		this.columnSelection = cmds;
	}
	
	
	/**
	 * Verify there are no other columns with the same name in the whole file as in the list of columns to import.
	 */
	private void checkDuplicateColumnIds(IColumnMetaData[] selectedColumns) throws DataException
	{
		// First pass: a name repeated within the selection, such as [a, a], throws at once.
		Set<String> selectedSet = new HashSet<String>();
		for (int i = 0; i < selectedColumns.length; i++)
		{
			boolean unique = selectedSet.add(selectedColumns[i].getName());
			if (!unique) {
				throw new DuplicateColumnException();
			}
		}
		
		IColumnMetaData[] allColumns = getColumnMetaData();
		List<String> otherColumns = new ArrayList<String>();
		for (int i = 0; i < allColumns.length; i++)
			otherColumns.add(allColumns[i].getName());

		// now verify we have same number of fields and no common ids
		otherColumns.removeAll(selectedSet);
		// removeAll drops every copy of each selected name, so the sum falls short of the total
		// only when a selected name occurs more than once among all columns. For example, all [a,
		// a, b] with selected {a} leaves [b], and 1 + 1 < 3 throws; selected names missing from
		// the file pass.
		if ((otherColumns.size() + selectedSet.size()) < allColumns.length)
			throw new DuplicateColumnException();
		
	}
	

	public final IColumnMetaData[] getColumnSelection()
	{
		return this.columnSelection;
	}
	
	
	public boolean checkColumnsExist(IColumnMetaData[] selection) throws DataException
	{
		IColumnMetaData[] columns = getColumnMetaData();
		
		// Starts with every selected column and strikes out each one whose name matches an
		// available column, so an empty selection returns true.
		List<IColumnMetaData> columnsNotFound = new ArrayList<IColumnMetaData>(Arrays.asList(selection));
		for (int i = 0; i < selection.length; i++)
		{
			IColumnMetaData selectedColumn = selection[i];
			for (int c = 0; c < columns.length; c++)
			{
				IColumnMetaData column = columns[c];
				if (selectedColumn.getName().equals(column.getName()))
				{
					// match!
					columnsNotFound.remove(selectedColumn);
				}
			}
		}
		
		if (columnsNotFound.size() == 0)
			return true;
		else
			return false;	// there are unmatched cols.
	}
	
	
	public IColumnMetaData[] getColumnSelections() 
	{
		return getColumnSelection();
	}
	
	public void setColumnSelections(IColumnMetaData[] columnMetaData) throws DataException
	{
		setColumnSelection(columnMetaData);
	}

}
