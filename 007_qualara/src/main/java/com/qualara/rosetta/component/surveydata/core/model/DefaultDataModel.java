package com.qualara.rosetta.component.surveydata.core.model;

import com.qualara.copyright.Copyright;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;

/**
 * <h3>DefaultDataModel</h3>
 * The default interface implementation of an {@link IDataModel} object. This
 * implementation is a storage container for data read in from
 * an external data source. The data is stored in a list of column objects
 * containing all of the data values.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Survey Mining\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DefaultDataModel implements IDataModel {

	/* FIELDS */
	// Data source associated with this model
	private IDataSource dataSource = null;
	// The actual data values
	protected List columns = new ArrayList();
	// A mapping between column names and comumn numbers
	private Map columnNamesIndex = new HashMap();
	// A mapping between id values and row numbers
	private Map idRowNumberIndex = new HashMap();
	// Set of ids (used for validation)
	private Set idSet = new HashSet();
	// A set of listeners that listen for datamodel events
	private Set listeners = new HashSet();
	// For serialization purpose
	private static final long serialVersionUID = 1;
	// apply autotext or not
	private static final boolean AUTOTEXT = false;
	// threshold number for displaying a field as a text field
	private static final int TEXTFIELD_THREHOLD = 20;
	
	/****************************************************************
	 * Error Messages  
	 ****************************************************************/
	private static final String BUNDLE = "com/qualara/rosetta/resources/ui/data-module";
	// Error message for when there are duplicate ids.
	private static final String DUPLICATE_ID = ResourceHelper.getString("err.data.dupid",BUNDLE);
	// Error message for when there are missing ids.
	private static final String EMPTY_ID = ResourceHelper.getString("err.data.nullid",BUNDLE);
	
	/**
	 * Indicates if validation is skipped
	 * */
	private static final boolean SKIP_VALIDATION = System.getProperty("com.qualara.rosetta.surveydata.SkipValidation") != null;

	/**
	 * Dispose data model
	 * */
	public void dispose() {
		// Listeners are released first so no event can reach them while the columns below are
		// being torn down; after dispose the model cannot fire events or register listeners again.
		if (listeners != null) {
			listeners.clear();
			listeners = null;
		}
		// Each column disposes its own metadata and value list, so metadata objects handed out
		// earlier by getColumnMetaData must not be used after this.
		for (Iterator iterator = columns.iterator(); iterator.hasNext();) {
			Column column = (Column) iterator.next();
			column.dispose();
			
		}
		columns.clear();
		if (columnNamesIndex != null) {
			columnNamesIndex.clear();
			columnNamesIndex = null;
		}
		if (idRowNumberIndex != null) {
			idRowNumberIndex.clear();
			idRowNumberIndex = null;
		}
		if (idSet != null) {
			idSet.clear();
			idSet = null;
		}
		dataSource = null;
		
	}
	
	/**
     * Returns Long text column index
     */
    public int getLongTextColumn() {
        // Both text column getters resolve to the first column whose metadata reports long text,
        // or -1 when none does.
        return getQuestionColumn();
    }
    
    /**
     * Returns Long text column index
     */
    public int getShortTextColumn() {
        return getLongTextColumn();
    }    

	/**
     * Returns Long text column index
     */
    private int getQuestionColumn() {        
        int questionColumn = -1;
        
        // Only the first long text column is used; later ones are ignored by the break.
        for (int i = 0; i < getColumnCount(); i++) {
            IColumnMetaData column = getColumnMetaData(i);
			if (column.isLongText()) {
                questionColumn = i;            
                break;
            }
        }
        
        return questionColumn;
    }
	
	/**
	 * Returns the row count
	 * 
	 * @return The row count.
	 */
	public int getRowCount() {
		// Row count follows the id column alone, so rows present only in other, longer columns are
		// not counted here; getTotalRowCount covers those.
		if (columns.size() <= 0)
			return 0;
		// With no id column found (name unset or not yet created) the model reports zero rows.
		if (getIdColumnIndex() < 0)
			return 0;
		Column column = (Column) columns.get(getIdColumnIndex());
		return column.size();
	}

	/**
	 * Returns the real row count. getRowCount() is determined by the ID
	 * column, whereas this method is the max row count in the column set.
	 * 
	 * @return The total row count.
	 */
	public final int getTotalRowCount() {
		if (columns.size() <= 0)
			return 0;
		int maxRow = 0;
		// Columns may differ in length; for sizes 3, 5 and 4 this returns 5.
		for (int idx = 0; idx < columns.size(); idx++) {
			int currentMaxRow = ((Column) columns.get(idx)).size();
			if (currentMaxRow > maxRow) {
				maxRow = currentMaxRow;
			}
		}
		return maxRow;
	}

	/**
	 * Returns the column count.
	 * 
	 * @return The column count.
	 */
	public int getColumnCount() {
		return columns.size();
	}

	/**
	 * Creates a new column with the passed MetaData.
	 * 
	 * @param metadata
	 *            The column description.
	 */
	public void createNewColumn(IColumnMetaData metadata) {
		assert (dataSource != null);
		if (null == metadata || metadata.getName() == null)
			throw new IllegalArgumentException();
		Column column = new Column(metadata);
		columns.add(column);
		// The name maps to the position just appended, e.g. the fourth column gets index 3. A
		// repeated name overwrites the earlier mapping, leaving that column reachable only by
		// index.
		columnNamesIndex.put(metadata.getName(), columns.size() - 1);
	}

	/**
	 * Creates a new column with the passed MetaData, and initializes it with
	 * the passed default value.
	 * 
	 * @param metadata
	 *            The column description.
	 * @param defaultValue
	 *            The default value.
	 */
	public void createNewColumn(IColumnMetaData metadata, Object defaultValue) throws DataException {
		assert (dataSource != null);
		if (null == metadata || metadata.getName() == null)
			throw new IllegalArgumentException();
		Column column = new Column(metadata);
		columns.add(column);
		columnNamesIndex.put(metadata.getName(), columns.size() - 1);
		// Filling uses the current id-based row count, so a column created before any id values
		// exist stays empty.
		if (defaultValue != null)
			initColumnValues(metadata.getName(), defaultValue);
	}

	/**
	 * Initializes all the values in the column with the passed default value.
	 * 
	 * @param columName
	 *            The name of the column to initialize.
	 * @param defaultValue
	 *            The default value to use.
	 */
	public void initColumnValues(String columName, Object defaultValue) throws DataException {
		int colIndex = getColumnIndex(columName);
		// A column name that is not found gives index -1, which fails at the first setValueAt when
		// there are rows to fill.
		int rowCount = getRowCount();
		for (int index = 0; index < rowCount; index++) {
			// Events are suppressed while filling a whole column, to avoid one notification per
			// row.
			setValueAt(defaultValue, index, colIndex,false);
		}
	}

	/**
	 * Returns the metadata for one column (by index).
	 * 
	 * @param columnIndex
	 *            The index of the column.
	 * @return The column metadata.
	 */
	public IColumnMetaData getColumnMetaData(int columnIndex) {
		Column col = (Column) columns.get(columnIndex);
		return col.getMetaData();
	}

	/**
	 * Returns the index of a column by name
	 * 
	 * @param columnName
	 *            The name to look up the index for.
	 * @return int The index of the column.
	 */
	public int getColumnIndex(String columnName) {
		Integer columnIndex = (Integer) columnNamesIndex.get(columnName);
		return ((columnIndex != null) ? columnIndex.intValue() : -1);
	}

	/**
	 * Returns the metadata for one column (by name).
	 * 
	 * @param columnName -
	 *            The name of the column.
	 * @return The column metadata.
	 */
	public IColumnMetaData getColumnMetaData(String columnName) {
		int columnIndex = getColumnIndex(columnName);
		// Unknown names give null here instead of an index exception.
		return ((columnIndex != -1) ? getColumnMetaData(columnIndex) : null);
	}

	/**
	 * Returns the index of the id column (the column at which the map for id &
	 * row number was made).
	 * 
	 * @return int The index of the id map.
	 */
	public int getIdColumnIndex() {
		// Requires a data source to be set first; nearly every row operation depends on this
		// lookup.
		assert (dataSource != null);
		String columnName = dataSource.getUniqueIDColumn();
		return getColumnIndex(columnName);
	}

	/**
	 * Returns the value situated at the specified row and column.
	 * 
	 * @param rowIndex
	 *            The index of the row to look in.
	 * @param columnIndex
	 *            The index of the column to look in.
	 * @return Object The value at that row and column.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) throws DataException {
		Column column = (Column) columns.get(columnIndex);
		// Short columns are read as null past their end instead of throwing, so columns need not
		// be padded to the id column's length.
		return (rowIndex < column.size() ? column.get(rowIndex) : null);

	}

	/**
	 * For a given row index, the response id is returned (for that row)
	 * 
	 * @param row
	 *            The index of the row.
	 * @return String The id.
	 */
	public String getResponseId(int row) throws DataException {
		Object id = null;
		int idColumn = getIdColumnIndex();
		id = getValueAt(row, idColumn);
		return (id != null ? id.toString() : null);
	}

	/**
	 * Returns true if the column specified by 'columnIndex' has already been
	 * initialized
	 * 
	 * @param columnIndex the column index
	 * @return True/false if the column has been initialized
	 */
	public boolean isColumnInited(int columnIndex) {
		Column column = (Column) columns.get(columnIndex);
		// A column counts as initialised only when its length matches the id column exactly; a
		// longer column is not initialised either.
		return column.size() == getRowCount();
	}

	/**
	 * Returns the value stored in a specific column for a given id
	 * 
	 * @param idValue
	 *            The id value.
	 * @param columnIndex
	 *            The index of the column to retrieve the value from.
	 * @return Object The value retrieved by matching the id to the column.
	 */
	public Object getValueById(Object idValue, int columnIndex) {
		Column column = (Column) columns.get(columnIndex);
		Integer rowIndex = (Integer) idRowNumberIndex.get(idValue);
		// Ids with no mapping, or rows beyond this column's length, give null.
		if ((rowIndex != null) && (rowIndex.intValue() < column.size()))
			return column.get(rowIndex.intValue());
		else
			return null;
	}

	/**
	 * Returns all the ids as an array of strings.
	 * 
	 * @return An array of strings containing all the ids.
	 */
	public String[] getIds() {
		// With no id column the index is -1 and the list lookup throws before the null check below
		// is reached.
		Column column = (Column) columns.get(getIdColumnIndex());
		if (column != null)
			return (String[]) column.toArray(new String[column.size()]);
		else
			return new String[0];
	}

	/**
	 * Adds new value at the end of the column defined by 'columnIndex'.
	 * 
	 * @param aValue
	 *            The value to add.
	 * @param columnIndex
	 *            The index in which the value will be added.
	 */
	public void addValue(Object aValue, int columnIndex) throws DataException {
		Column column = (Column) columns.get(columnIndex);
		// Id values are stored as strings so map keys match lookups by string id; a null id is
		// stored and mapped under a null key.
		if (columnIndex == getIdColumnIndex()) {
			String strValue = (aValue != null ? aValue.toString() : null);
			column.add(strValue);
			idRowNumberIndex.put(strValue, column.size() - 1);
		} else
			column.add(aValue);
	}

	/**
	 * Performs validation (checks for uniqueness amongst ids), and builds a row
	 * mapping amongst ids used for aiding in quick value retrieves based on the
	 * id as a key.
	 */
	public void validate() throws DataException {
		// Setting the system property to any value switches off the id checks and the empty-row
		// removal entirely.
		if (!SKIP_VALIDATION) {
			// The id set is rebuilt on every run so ids from an earlier validation do not count as
			// duplicates.
			idSet.clear();
			int idColumnIndex = getIdColumnIndex();

			if (-1 == idColumnIndex)
				throw new NullIDException(EMPTY_ID);


			// The row counter advances only when the row was kept; a removed row shifts the next
			// row into the same index, which is then checked. The row count is re-read each pass
			// because removal shrinks it.
			for (int rowNumber = 0; rowNumber < getRowCount();) {
				if (validateRow(rowNumber, idColumnIndex))
					rowNumber++;
			}
		}
	}

	/**
	 * Perform row validation (check for empty row, ids).
	 * 
	 * @param rowNumber
	 *            The row number in the data model being validated.
	 * @param idColumnIndex
	 *            The column index in the data model that corresponds with
	 *            the unique identifier column.
	 * @return boolean True if the row was validated, false otherwise
	 * 			(for example, rows deleted).
	 * @throws DataException
	 */
	private boolean validateRow(int rowNumber, int idColumnIndex) throws DataException {
		Object idValue = getValueAt(rowNumber, idColumnIndex);

		// validate id
		// must have valid, unique id
		if (isBlankValue(idValue)) {
			// A blank id is allowed only when the whole row is blank; such rows are dropped, any
			// other blank id is an error.
			boolean isEmpty = isEmptyRow(rowNumber);
			if (isEmpty) {

				removeRow(rowNumber);
				// Removing the blank id's entry does not renumber mappings of later rows; they are
				// rewritten as those rows are validated.
				idRowNumberIndex.remove(idValue);
				return false;
				// empty row, must remove and update row mapping

			} else
				throw new NullIDException(EMPTY_ID);
		} else {
			// The set's add result doubles as the duplicate check; the first occurrence wins and
			// the second aborts validation.
			boolean isUnique = idSet.add(idValue);
			if (!isUnique)
				throw new DuplicateIDException(DUPLICATE_ID);
			else
				idRowNumberIndex.put(idValue, rowNumber);
		}
		return true;
	}

	/**
	 * Checks if a specified row contains only blanks
	 * 
	 * @param rowNumber
	 *            the row number
	 * @return boolean true if the row contains only blank values, else, false
	 */
	private boolean isEmptyRow(int rowNumber) {

		Object cellValue;
		boolean isEmpty = true;

		for (int columnIndex = 0; columnIndex < getColumnCount(); columnIndex++) {
			try {

				cellValue = getValueAt(rowNumber, columnIndex);
				if (!isBlankValue(cellValue)) {
					isEmpty = false;
					break;
				}
			} catch (DataException e) {
				LogManager.getLogger(this.getClass().getName()).debug("", e);
			}
		}

		return isEmpty;
	}

	/**
	 * Checks if an object is null or empty string
	 * 
	 * @param aValue
	 *            the object to be checked
	 * @return boolean true if aValue is null or empty, else, false
	 */
	private boolean isBlankValue(Object aValue) {
		// Only null and the exact empty string are blank; whitespace-only strings count as values.
		return ((null == aValue || ("".equals(aValue))) ? true : false);
	}

	/**
	 * Removes the row from the data model
	 * 
	 * @param rowNumber
	 *            The row number in the data model.
	 */
	private void removeRow(int rowNumber) {

		for (int columnIndex = 0; columnIndex < getColumnCount(); columnIndex++) {
			Column column = (Column) columns.get(columnIndex);
			// Columns shorter than the row have nothing to remove, which keeps shorter columns
			// aligned with the rest.
			if (rowNumber < column.size()) {
				column.remove(rowNumber);
			}
		}
	}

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
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)    throws DataException {
		setValueAt(aValue, rowIndex, columnIndex, true);
	}



	/**
	 * Sets a new object value in a specific row and column location. This method
	 * assumes that the object value being set is compatible with the column data
	 * type.
	 * 
	 * @param aValue
	 *            The string value to set.
	 * @param rowIndex
	 *            The row number.
	 * @param columnIndex
	 *            The column number.
	 * @param fireEvent
	 *            fire the event if true
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex, boolean fireEvent) throws DataException {
		Column column = (Column) columns.get(columnIndex);
		// Pads the column with nulls so any row index can be written; setting row 5 on a 2-item
		// column adds 4 nulls before the write.
		while (column.size() <= rowIndex)
			column.add(null);
		if (columnIndex == getIdColumnIndex()) {
			String strValue = (aValue != null ? aValue.toString() : null);
			// The id-to-row mapping is updated, but a previous id held at this row keeps its stale
			// entry.
			idRowNumberIndex.put(strValue, rowIndex);
			column.set(rowIndex, strValue);
		} else {
			column.set(rowIndex, aValue);
		}
		if (fireEvent)
			fireIDataModelEvent(new IDataModelEvent(this, rowIndex, columnIndex));
	}

	/**
	 * Sets a new value for a column corresponding to a given id. 
	 * 
	 * @param idValue 
	 * @param aValue
	 * @param columnIndex
	 * 
	 * @see IDataModel#setValueById(Object, Object, int)
	 * 
	 */
	public void setValueById(Object idValue, Object aValue, int columnIndex) {
		// An id with no row mapping gives a null index and fails with a NullPointerException,
		// which the catch below does not cover.
		Integer rowIndex = (Integer) idRowNumberIndex.get(idValue);
	
		try {
			setValueAt(aValue, rowIndex.intValue(), columnIndex);
		} catch (DataException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		}
	
	}

	/**
	 * Batch value setter. Assumes that for every map key there is a 
	 * corresponding row in the data model and that  the values have already
	 * been converted to string.
	 * 
	 * @param valuesByIdsMap 
	 * @param columnIndex
	 * 
	 * @see IDataModel#setValuesByIds(Map, int)
	 * 
	 */
	public void setValuesByIds(Map valuesByIdsMap, int columnIndex) {
		String rowId;
		Object value;
		Integer rowIndex;
		Iterator iterator = valuesByIdsMap.keySet().iterator();
		ArrayList list = new ArrayList();
		while (iterator.hasNext()) {
			// Keys must be strings; an unmapped key fails with a NullPointerException and aborts
			// the rest of the batch.
			rowId = (String) iterator.next();
			rowIndex = (Integer) idRowNumberIndex.get(rowId);
			value = valuesByIdsMap.get(rowId);
			
			try {
				setValueAt(value, rowIndex.intValue(), columnIndex,false);
				list.add(rowIndex);
			} catch (DataException e) {
				LogManager.getLogger(this.getClass().getName()).debug("", e);
				}
		}
		// One event covers every row written, sent even when the list is empty.
		fireIDataModelEvent(new IDataModelEvent(this, (Integer[]) list.toArray(new Integer[list.size()]), columnIndex));

	}



	/**
	 * Returns the data source associated with this data model.
	 * 
	 * @return The data source for this data model.
	 */
	public IDataSource getSource() {
		return dataSource;
	}

	/**
	 * Sets the data source for this data model.
	 * 
	 * @param src
	 *            The data source for this data model.
	 */
	public void setSource(IDataSource src) throws DataException {
		dataSource = src;
	}

	/*
	 * Returns the reference variables (the metadata of the columns whose
	 * variable type is REFERENCE_VARIABLE).
	 * 
	 * @see com.qualara.rosetta.component.surveydata.core.model.IDataModel#getReferenceVariables()
	 */
	public List getReferenceVariables() {
		List refVars = new ArrayList();

		for (int i = 0; i < columns.size(); i++) {
			Column column = (Column) columns.get(i);

			if (column.getMetaData().getVariableType() == IDataModel.REFERENCE_VARIABLE) {
				refVars.add(column.getMetaData());
			}
		}

		return refVars;
	}

	/*
	 * Returns the open end (TEXT) variables
	 * 
	 * @see com.qualara.rosetta.component.surveydata.core.model.IDataModel#getOpenEndVariables()
	 */
	public List getOpenEndVariables() {
		List textVars = new ArrayList();

		for (int i = 0; i < columns.size(); i++) {
			Column column = (Column) columns.get(i);

			if (column.getMetaData().getVariableType() == IDataModel.OPENEND_TEXT_VARIABLE) {
				textVars.add(column.getMetaData());
			}
		}

		return textVars;
	}

	/**
	 * Adds a listener to this model
	 * 
	 * @param listener
	 */
	public synchronized void addListener(IDataModelEventListener listener) {
		listeners.add(listener);
	}

	/**
	 * Removes a listener from this model
	 * @param listener
	 */
	public synchronized void removeListener(IDataModelEventListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Notifies all registered listeners of an IDataModelEvent
	 * @param event
	 */
	private void fireIDataModelEvent(IDataModelEvent event) {
		// Listeners are copied first so one may add or remove listeners while being notified
		// without breaking the loop.
		Object[] listeners = this.listeners.toArray();
		for (int i = 0; i < listeners.length; i++) {
			IDataModelEventListener listener = (IDataModelEventListener) listeners[i];
			listener.processIDataModelEvent(event);
		}
	}

	/**
	 * <h3>Column</h3>
	 * A column is an object representation for a list of objects of any type.
	 * This is a container object and manages the list in a similar way to a java.util.Collection.
	 * It contains an interface to add, remove and get objects from the list.
	  * It is also responsible for storing a metadata description for all the
	 * values in the list.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Survey Mining\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class Column implements Serializable {
		// For serialization purpose
		private static final long serialVersionUID = 1;
		// Metadata.
		private IColumnMetaData metadata;
		// The column data
		private List data = new ArrayList();

		public void dispose() {
			if (metadata != null) {
				((ColumnMetaData)metadata).dispose();
				metadata = null;
			}
			if (data != null) {
				data.clear();
				data = null;
			}
			
		}
		/**
		 * Builds a column object.
		 */
		public Column() {
		}

		/**
		 * Builds a column object with the passed metadata
		 * 
		 * @param md
		 *            The column metadata to set.
		 */
		public Column(IColumnMetaData md) {
			metadata = md;
		}

		/**
		 * Returns the memeber list containing the data value objects for a column
		 * 
		 * @return List The list of data value objects
		 */
		private final List getData() {
			return data;
		}


		/**
		 * Returns the metadata for this column.
		 * 
		 * @return MetaData The column metadata.
		 */
		public final IColumnMetaData getMetaData() {
			return metadata;
		}


		/**
		 * Returns the size of the member list.
		 * 
		 * @return int The size.
		 */
		int size() {
			return getData().size();
		}

		/**
		 * Adds an object to the member list.
		 * 
		 * @param anObject
		 *            The object to add
		 * @return True.
		 */
		public boolean add(Object anObject) {
			return getData().add(anObject);
		}

		/**
		 * Removes an object from the member list.
		 * 
		 * @param index
		 *            The index of the object to remove
		 * @return Object The removed object.
		 */
		public Object remove(int index) {
			return getData().remove(index);
		}

		/**
		 * Gets an object at a specified index.
		 * 
		 * @param index
		 *            The index of the value.
		 * @return Object .
		 */
		public Object get(int index) {
			return getData().get(index);
		}

		/**
		 * Sets an object at a specified index.
		 * 
		 * @param index
		 *            The index of the value.
		 * @param element
		 *            The object to assign to that index.
		 * @return Object The object previously at that index.
		 */
		public Object set(int index, Object element) {
			return getData().set(index, element);
		}

		/**
		 * Returns the member list as an array of type Object.
		 * 
		 * @return Object[] The member list as an array.
		 */
		public Object[] toArray() {
			return getData().toArray();
		}

		/**
		 * Returns the member list as an array of type Object.
		 * 
		 * @param anObjArray
		 *            The array to add the objects to.
		 * @return Object[] The member list as an array.
		 */
		public Object[] toArray(Object anObjArray[]) {
			return getData().toArray(anObjArray);
		}
	}

}
