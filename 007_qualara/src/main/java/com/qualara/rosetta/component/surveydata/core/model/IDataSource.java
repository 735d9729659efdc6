package com.qualara.rosetta.component.surveydata.core.model;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/**
 * <h3>IDataSource</h3>
 * The interface for a object representation that manages metadata about
 * an external data source and the specifications of how to read the data
 * from the source.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Survey Mining\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface IDataSource extends Serializable{

	/**
	 * Returns the data source's type.
	 * 
	 * @return The data source's type.
	 */
	String getTypeId();

	/**
	 * Returns the data source's name.
	 * 
	 * @return The data source's name.
	 */
	String getName();

	/**
	 * Returns the name of the column containing the unique id of each
	 * individual row in the external data that is read into a model.
	 * 
	 * @return The name of the unique id column.
	 */
	String getUniqueIDColumn();

	/**
	 * Sets the name of the column containing the unique ID of each
	 * individual row in the external data that is read into a model.
	 * 
	 * @param uniqueIdColumn		The name of the unique ID column.
	 */
	void setUniqueIDColumn(String uniqueIdColumn);

	/**
	 * Returns the text analytics model language.
	 * 
	 * @return The text analytics model language.
	 */
	String getLanguage();

	/**
	 * Sets the text analytics model language.
	 * 
	 * @param language		The  text analytics model language.
	 */
	void setLanguage(String language);

	/**
	 * Returns an array of information about the data source columns.
	 * 
	 * @return IColumnMetaData[] The array containing the metadata descriptions
	 *         for each column in the data source.
	 * @throws DataException
	 */
	IColumnMetaData[] getColumnMetaData() throws DataException;

	/**
	 * Returns an array of  service-name:service-value descriptions for each
	 * metadata element in the collection.
	 * 
	 * @return IColumnMetaData[] array of metadata elements
	 */
	IColumnMetaData[] getColumnSelection();

	/**
	 * Sets an array of {@link IColumnMetaData} elements - each specifing the 
	 * attributes of a selected column.
	 * 
	 * @param columnMetaData - metadata elements
	 * @throws DataException
	 */
	void setColumnSelections(IColumnMetaData[] columnMetaData) throws DataException;

	/**
	 * Adds a column description to the column selection collection. This method
	 * is based on the assumption that there are no duplicates columns in a data
	 * source, that is no two columns with the same name
	 * 
	 * @param metaData
	 *            The metadata element describing each column.
	 */
	void addColumnSelection(ColumnMetaData metaData);

	/**
	 * Checks if the given array of columns exist in the data source represented
	 * by this {@link IDataSource}
	 * 
	 * @param columns the array of metadata descriptions of the desirex columns
	 * @return <code>true</code> if all columns in the array exist in the data
	 * source and <code>false</code> otherwise
	 * @throws DataException
	 */
	boolean checkColumnsExist(IColumnMetaData[] columns) throws DataException;
}
