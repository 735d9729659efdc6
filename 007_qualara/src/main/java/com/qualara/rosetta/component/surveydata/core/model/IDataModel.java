package com.qualara.rosetta.component.surveydata.core.model;

import com.qualara.copyright.Copyright;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * <h3>IDataModel</h3>
 *
 * An interface for an in-memory representation of a data set read in from
 * an external source. The data is organized into columns
 * and associates each column with a column metadata
 * object. Each column is a list containing individual values.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Survey Mining\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface IDataModel extends Serializable{

	/** Used for denoting a reference variable */
	static final int REFERENCE_VARIABLE = 0;
	/** Used for denoting an open ended (text) variable */
	static final int OPENEND_TEXT_VARIABLE = 1;
	/** Used for denoting the id variable */
	static final int ID_VARIABLE = 2;
	
	/**
	 * Returns the row count.
	 * 
	 * @return The row count.
	 */
	public int getTotalRowCount();
	/**
	 * Rows as counted by the id column; getTotalRowCount gives the longest column, which can be
	 * larger.
	 */
	public int getRowCount();

	/**
	 * Returns the column count.
	 * 
	 * @return The column count.
	 */
	public abstract int getColumnCount();

	/**
	 * Returns the metadata for one column (by index).
	 * 
	 * @param columnIndex
	 *            The index of the column.
	 * @return The column metadata.
	 */
	public abstract IColumnMetaData getColumnMetaData(int columnIndex);

	/**
	 * Returns the metadata for one column (by name).
	 * 
	 * @param columnName
	 *            The name of the column.
	 * @return The column metadata.
	 */
	public abstract IColumnMetaData getColumnMetaData(String columnName);

	/**
	 * Returns the reference variables (the metadata of the columns whose
	 * variable type is REFERENCE_VARIABLE).
	 * 
	 * @return List
	 */
	public abstract List getReferenceVariables();

	/**
	 * Returns the open end (TEXT) variables
	 * 
	 * @return
	 */
	public abstract List getOpenEndVariables();

	/**
	 * Returns the index of a column by name
	 * 
	 * @param columnName
	 *            The name to look up the index for.
	 * @return int The index of the column.
	 */
	public abstract int getColumnIndex(String columnName);

	/**
	 * Returns the index of the id column
	 * 
	 * @return int The index of the id map.
	 */
	public abstract int getIdColumnIndex();

	/**
	 * Creates a new column with the passed MetaData.
	 * 
	 * @param metadata
	 *            The column description.
	 */
	public abstract void createNewColumn(IColumnMetaData metadata);

	/**
	 * Creates a new column with the passed MetaData, and initializes it with
	 * the passed default value.
	 * 
	 * @param metadata
	 *            The column description.
	 * @param defaultValue
	 *            The default value.
	 */
	public abstract void createNewColumn(IColumnMetaData metadata, Object defaultValue)    throws DataException;

	/**
	 * Initializes all the values in the column with the passed default value.
	 * 
	 * @param columName
	 *            The name of the column to initialize.
	 * @param defaultValue
	 *            The default value to use.
	 */
	public abstract void initColumnValues(String columName, Object defaultValue)    throws DataException;

	/**
	 * Returns the value situated at the specified row and column.
	 * 
	 * @param rowIndex
	 *            The index of the row to look in.
	 * @param columnIndex
	 *            The index of the column to look in.
	 * @return Object The value at that row and column.
	 */
	public abstract Object getValueAt(int rowIndex, int columnIndex)    throws DataException;

	/**
	 * Returns the value stored in a specific column for a given id
	 * 
	 * @param idValue
	 *            The id value.
	 * @param columnIndex
	 *            The index of the column to retrieve the value from.
	 * @return Object The value retrieved by matching the id to the column.
	 */
	public abstract Object getValueById(Object idValue, int columnIndex);

	/**
	 * Returns all the ids as an array of strings.
	 * 
	 * @return An array of strings containing all the ids.
	 */
	public abstract String[] getIds();

	/**
	 * Adds new value at the end of the column defined by 'columnIndex'.
	 * 
	 * @param aValue
	 *            The value to add.
	 * @param columnIndex
	 *            The index in which the value will be added.
	 */
	public abstract void addValue(Object aValue, int columnIndex)    throws DataException;

	/**
	 * Sets a new object value in a specific row and column location. This method
	 * assumes that the object value being set is compatible with the column data
	 * type.
	 * 
	 * @param aValue
	 *            - the value to set
	 * @param rowIndex
	 *            - the row number
	 * @param columnIndex
	 *            - the column number
	 */
	public abstract void setValueAt(Object aValue, int rowIndex, int columnIndex)    throws DataException;


	/**
	 * Sets a new value for a column corresponding to a given id. 
	 * 
	 * @param idValue 
	 * @param aValue
	 * @param columnIndex
	 * 
	 */
	public abstract void setValueById(Object idValue, Object aValue, int columnIndex);



	/**
	 * Batch value setter. Assumes that for every map key there is a 
	 * corresponding row in the data model and that  the values have already
	 * been converted to string.
	 * 
	 * @param valuesByIdsMap 
	 * @param columnIndex
	 * 
	 */
	public abstract void setValuesByIds(Map valuesByIdsMap, int columnIndex);


	/**
	 * Performs validation (checks for uniqueness amongst ids), and builds a row
	 * mapping amongst ids used for aiding in quick value retrieves based on the
	 * id as a key.
	 */
	public abstract void validate()     throws DataException;

	/**
	 * Returns the data source associated with this data model.
	 * 
	 * @return The data source for this data model.
	 */
	public abstract IDataSource getSource();

	/**
	 * Sets the data source for this data model.
	 * 
	 * @param createDataSource
	 *            The data source for this data model.
	 */
	public abstract void setSource(IDataSource createDataSource)    throws DataException;

	/**
	 * Returns true if the column specified by 'columnIndex' has already been
	 * initialized
	 * 
	 * @param columnIndex the column index
	 * @return True/false if the column has been initialized
	 */
	public abstract boolean isColumnInited(int columnIndex);

	/**
	 * Adds a listener to this model
	 * 
	 * @param listener
	 */
	public abstract void addListener(IDataModelEventListener listener);

	/**
	 * Removes a listener from this model
	 * @param listener
	 */
	public abstract void removeListener(IDataModelEventListener listener);
}
