package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.event.CategoryDisplayChangeEvent;
import com.qualara.rosetta.ui.event.FullNamesChangeEvent;
import com.qualara.rosetta.ui.event.FullNamesListener;
import com.qualara.rosetta.ui.event.HighlightTextChangeEvent;
import com.qualara.rosetta.ui.event.HighlightTextListener;

import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.swing.event.EventListenerList;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")


/**
 * This is a helper class to hold and manage the list of properties associated with the actual display of data for the
 * DataViewTable.
 * 
 */
public class DisplaySettings {

	/** List of column information objects that manage column names and column boolean flags */
	private Vector columnInfoList = new Vector();

    /** default value for column FLAGS */
	public final static String FLAGS_COL_NAME = Question.FLAGS_REFERENCE;

    /** default value for column RESPONSE_ID */
	public final static String RESPONSE_ID_COL_NAME = UILocale.getLabel("Id");

    /** default value for column RESPONSE_TEXT */
	public final static String RESPONSE_TEXT_COL_NAME = UILocale
			.getLabel("Response");

    /** default value for column FILE_PATH */
	public final static String FILE_PATH_COL_NAME = UILocale
			.getLabel("Document");

    /** default value for column CATEGORIES */
	public final static String CATEGORIES_COL_NAME = UILocale
			.getLabel("Categories");

    /** default value for column CAT_COUNT */
	public final static String CAT_COUNT_COL_NAME = UILocale
			.getLabel("Category Count");

    /** default value for column MAX_DOCUMENTS */
	public final static String MAX_DOCUMENTS_NAME = UILocale.getLabel("Max");
    /** default value for column TEXT_PREVIEW */
	public final static String TEXT_PREVIEW_NAME = UILocale
			.getLabel("Text Preview");
    /** default value for column RELEVANCE_COL_NAME */
	public final static String RELEVANCE_COL_NAME = UILocale
			.getLabel("RelevanceRank");

    /** Position of the response text column. */
	public final static int RESPONSE_TEXT_COL_POS = 1;

    /** Position of the categories column. */
	public final static int CATEGORIES_COL_POS = 2;

	// column widths in pixels by default

    /** default value for column widths in pixels */
	public final static int DEFAULT_RESPONSE_ID_COL_WIDTH = 50;

    /** default value for column width in pixels */
	public static final int DEFAULT_RESPONSE_TEXT_COL_WIDTH = 345;

    /** default value for column width in pixels */
	public final static int DEFAULT_SOURCE_TEXT_COL_WIDTH = 180;

    /** default value for column width in pixels */
	public final static int DEFAULT_FILE_PATH_COL_WIDTH = 250;

    /** default value for column width in pixels */
	public final static int DEFAULT_CATEGORIES_COL_WIDTH = 180;

    /** default maximum column width */
	public final static int DEFAULT_OTHER_COL_MAX_CHAR_WIDTH = 30;

    /** a wide character */
	public static final String WIDECHAR = "\u30B4";

    /** default minimum column width */
	public static final int RESPONSE_ID_COL_MINWIDTH = 5;

    /** default minimum column width */
	public static final int RESPONSE_TEXT_COL_MINWIDTH = 10;

    /** default minimum column width */
	public final static int SOURCE_TEXT_COL_MINWIDTH = 0;

    /** default minimum column width */
	public final static int FILE_PATH_COL_MINWIDTH = 0;

    /** default minimum column width */
	public final static int CATEGORIES_COL_MINWIDTH = 5;

    /** default maximum column width */
	public final static int OTHER_COL_MAX_CHAR_WIDTH = 30;

    /** default minimum column width */
	public final static int OTHER_COL_MIN_CHAR_WIDTH = 5;

    /** invalid row and column values */
	public final static int INVALID_ROW = -1;

    /** invalid row and column values */
	public final static int INVALID_COLUMN = -1;

    /** maximum lines of text that can be displayed in a row */
	public final static int MAX_LONG_TEXT_LINE_BREAKS = 1;

    /** maximum characters that can be displayed for a long text */
	public final static int MAX_LONG_TEXT_CHARACTERS_TO_DISPLAY = 100000;

    /** maximum characters that can be displayed */
	public final static int MAX_CHARACTERS_TO_DISPLAY = 1000000;

    /** maximum characters that can be displayed in a table cell */
	public final static int MAX_CHARACTERS_TO_DISPLAY_IN_TABLE_CELL = 500;

    /** maximum width of the categories column */
	public int categoryColumnMaxWidth = DEFAULT_CATEGORIES_COL_WIDTH;

    /** highlight text been displayed in the table if set to true */
	private boolean isHighlightOn = true;

    /** highlight text been displayed in the table if set to true */
	public static final boolean DEFAULT_SHOW_HIGHLIGHTED_TEXT = true;

    /** full category names will be displayed if true. */
	private boolean isFullNamesOn = false;

    /**
     * full category names will be displayed if true.
     */
	public static final boolean DEFAULT_CLEM_FULL_NAMES = false;

    /** category names display mode. */
	public static final int SHOW_FULL_CATEGORY = 0;

    /** category names display mode. */
	public static final int SHOW_SHORT_CATEGORY = 1;

    /** category names display mode. */
	public static final int SHOW_BOTTOM_CATEGORY = 2;

    /** category names display mode. */
	private int categoryDisplayMode = SHOW_FULL_CATEGORY;

    /**
     * The id of the UIApp that owns this instance.
     */
	private int applicationID;

	private int lastDividerLocation = -1;
	
	// Events
    /** list of listeners */
	protected EventListenerList listenerList = new EventListenerList();

    /** highlightTextChangeEvent instance of listener */
	protected transient HighlightTextChangeEvent highlightTextChangeEvent = null;

    /** fullNamesChangeEvent instance of listener */
	protected transient FullNamesChangeEvent fullNamesChangeEvent = null;

    /** categoryDisplayChangeEvent instance of listener */
	protected transient CategoryDisplayChangeEvent categoryDisplayChangeEvent = null;

	// constructors

	public DisplaySettings(int applicationID) {
		this.applicationID = applicationID;
		initialize();
	}

	/**
	 * Rebuilds the columns from scratch: the read method picks the layout, and an id, text and
	 * categories layout is the fallback when no session extraction settings exist.
	 */
	public void initialize() {
		// create the order of the columns
		Collection theColumnInfoList = getColumnInfoList();
		// Clearing first makes repeated calls replace the columns instead of appending duplicates.
		theColumnInfoList.clear();
		
		ExtractionManager extractionManager = getSession()
				.getExtractionManager();
		if (extractionManager != null) {
			ExtractionSettings extractionSettings = extractionManager.getExtractionSettings();
			if (extractionSettings != null) {
				// getMethod() must not return null here, or equals throws a NullPointerException.
				if (extractionSettings.getMethod().equals("ReadPath")) {
					theColumnInfoList.add(new ColumnInfo(FILE_PATH_COL_NAME, null, DEFAULT_FILE_PATH_COL_WIDTH));
				} else if (extractionSettings.getMethod().equals("ReadText")) {
					theColumnInfoList.add(new ColumnInfo(RESPONSE_ID_COL_NAME, null, DEFAULT_RESPONSE_ID_COL_WIDTH));
					theColumnInfoList.add(new ColumnInfo(RESPONSE_TEXT_COL_NAME, null, DEFAULT_RESPONSE_TEXT_COL_WIDTH));
				} else {
					theColumnInfoList.add(new ColumnInfo(RESPONSE_TEXT_COL_NAME, null, DEFAULT_RESPONSE_TEXT_COL_WIDTH));
				}
			}
		}
		// Reached when there is no manager or no settings; a known method always leaves at least
		// one column.
		if (theColumnInfoList.isEmpty()) {
			theColumnInfoList.add(new ColumnInfo(RESPONSE_ID_COL_NAME, null,
					DEFAULT_RESPONSE_ID_COL_WIDTH));
			theColumnInfoList.add(new ColumnInfo(RESPONSE_TEXT_COL_NAME, null,
					DEFAULT_RESPONSE_TEXT_COL_WIDTH));
			theColumnInfoList.add(new ColumnInfo(CATEGORIES_COL_NAME, null,
					DEFAULT_CATEGORIES_COL_WIDTH));
		}

		// Going through the setters fires the change events, so listeners hear the reset to
		// defaults.
		setHighlightOn(DEFAULT_SHOW_HIGHLIGHTED_TEXT);
		setFullNamesOn(DEFAULT_CLEM_FULL_NAMES);
	}

	public Vector getColumnInfoList() {
		return columnInfoList;
	}

	/**
	 * Set the column info list to the given arg.
     * 
	 * @param ciList
	 *            the list of column info
	 */
	public void setColumnInfoList(Vector ciList) {
		columnInfoList = ciList;
	}

	/**
	 * Update column info of the specified column.
	 * 
	 * @param colName
	 *            ColumnName used to identify column
	 */
	public void updateColumnInfo(String colName, String colLabel,
			boolean useLabel) {
		ColumnInfo columnInfo;
		int index = getColumnNumber(colName);

		// An unknown name is ignored silently; the name is rewritten as given, which may change
		// its case because lookup ignores case.
		if (index != -1) {
			columnInfo = getColumnInfo(index);

			columnInfo.setColumnName(colName);
			columnInfo.setColumnlLabel(colLabel);
			columnInfo.setUseLabel(useLabel);
		}
	}

	/**
     * Add the specified column using the supplied info.
	 * 
	 * @param colInfo
	 *            ColumnInfo object defining col. props.
	 */
	public void addColumnInfo(ColumnInfo colInfo) {
		columnInfoList.add(colInfo);
	}

	/**
     * Return the ColumnInfo defining the column at the given index.
	 * 
	 * @param col
	 *            Column index
	 * @return ColumnInfo for the specified column
	 */
	public ColumnInfo getColumnInfo(int col) {
		return (ColumnInfo) columnInfoList.get(col);
	}

	/**
	 * Get the column name.
	 * 
	 * @param col
	 *            the column number.
	 * @return the column name, or null if the column does not exist.
	 */

	public String getColumnName(int col) {
		// Negative indexes other than INVALID_COLUMN are not screened and make Vector.get throw.
		if ((col != INVALID_COLUMN) && (col < columnInfoList.size())) {
			return ((ColumnInfo) columnInfoList.get(col)).columnName;
		}
		return null;
	}
	
	/**
	 * Get the column display name.
	 * 
	 * @param col  the column number.
	 * 
	 * @return returns the column label.
	 */
	public String getColumnDisplayName(int col) {
		if ((col != INVALID_COLUMN) && (col < columnInfoList.size())) {
			return ((ColumnInfo) columnInfoList.get(col)).getDisplayName();				
		}
		return null;
	}

    /**
     * Get the column Width.
     *
     * @param col the column position.
     * @return returns the column width.
     */

	public int getColumnWidth(int col) {
		// No bounds check; an index out of range throws ArrayIndexOutOfBoundsException.
		ColumnInfo columnInfo = (ColumnInfo) columnInfoList.get(col);
		return columnInfo.columnWidth;
	}
	
	/**
	 * Updates a ColumnInfo object with the new column width.
	 * 
	 * @param col
	 *            Column index of the column whose width is changing.
	 * @param columnWidth
	 *            The new column width value.
	 */

	public void setColumnWidth(int col, int columnWidth) {
		ColumnInfo columnInfo = (ColumnInfo) columnInfoList.get(col);
		columnInfo.columnWidth = columnWidth;
	}

    /**
     * Get the column type.
     *
     * @param col the column number.
     *
     * @return the column type.
     */

	public int getColumnType(int col) {
		// Out-of-range columns report type 0 instead of throwing.
		if (col < columnInfoList.size()) {
			ColumnInfo columnInfo = (ColumnInfo) columnInfoList.get(col);
			return columnInfo.columnType;
		}
		return 0;
	}
	
	/**
	 * Columns with width 0 are treated as hidden and not counted, so this can be smaller than the
	 * list size and is not a valid bound for list indexes.
	 */
	public int getColumnCount() {
		int totalColumn = 0;
		
		for (int i = 0; i < columnInfoList.size(); i++) {
			if (((ColumnInfo)columnInfoList.get(i)).columnWidth != 0) {
				totalColumn ++;
			}
		}
		
		return totalColumn;
	}

    /**
     * Add a column to the view.
     * 
     * @param fontMetrics
     *            the font metrics.
     * @param colName
     *            the column name.
     * @param colLabel
     *            the column label.
     * @param useLabel
     *            true to usee the label.
     * @param colType
     *            the column type.
     */
	public void addColumn(FontMetrics fontMetrics, String colName,
			String colLabel, boolean useLabel, int colType) {

		// The initial width is the pixel width of the name in the given font, not of the label.
		addColumn(colName, colLabel, useLabel, colType, fontMetrics
				.stringWidth(colName));
	}

    /**
     * Add a column to the view.
     *
     * @param colName    the column name.
     * @param colLabel   the column label.
     * @param useLabel   true to usee the label.
     * @param colType    the column type.
     * @param width      The column width.
     */

	public void addColumn(String colName, String colLabel, boolean useLabel,
			int colType, int width) {
		ColumnInfo colInfo = new ColumnInfo(colName, colLabel, useLabel, width);
		colInfo.columnType = colType;
		columnInfoList.add(colInfo);
	}

	/**
	 * Insert a column into the columnInfo list. Note that the insertIndex will be compared to the number of elements
	 * in the list and an assertion will be thrown if the insert index is not consistent with the number of existing
	 * columnInfo objects in the list
	 * 
	 * @param insertIndex
	 *            the index of where the column should be inserted, may also represent the displayIndex of the column.
	 *            This is a zero-based value
	 * @param colName
	 *            the name of the column to be inserted
	 * @param colLabel
	 *            the label of column. Null by default.
	 * @param colType
	 *            the column type
	 * @param columnWidth
	 *            the width of the column
	 */
	public void insertColumn(int insertIndex, String colName, String colLabel,
			int colType, int columnWidth) {
		// Only checked when assertions are enabled; appending at index size() is rejected by the
		// assertion but allowed by insertElementAt.
		assert insertIndex < columnInfoList.size();
		ColumnInfo colInfo = new ColumnInfo(colName, colLabel, columnWidth);
		colInfo.columnType = colType;
		columnInfoList.insertElementAt(colInfo, insertIndex);
	}

	/**
	 * Insert a column into the columnInfo list.
	 * 
	 * @param fontMetrics
	 *            the font metrics.
	 * @param insertIndex
	 *            the index where the column will be insert.
	 * @param colName
	 *            the name of the column.
	 * @param colLabel
	 *            the label of the column.
	 * @param colType
	 *            the column type.
	 */
	public void insertColumn(FontMetrics fontMetrics, int insertIndex,
			String colName, String colLabel, int colType) {

		insertColumn(insertIndex, colName, colLabel, colType, fontMetrics
				.stringWidth(colName));
	}

	/**
	 * Move a column in the columnInfo list.
	 * 
	 * @param originIndex
	 *            the original view index of the column
	 * @param destinationIndex
	 *            the new view index of the column
	 */

	public void moveColumn(int originIndex, int destinationIndex) {
		// With || this holds for nearly any input, so out-of-range indexes reach Vector.get and
		// throw instead of failing the assertion.
		assert (originIndex >= 0 || originIndex < columnInfoList.size()
				|| destinationIndex >= 0 || destinationIndex < columnInfoList
				.size());
		Object obj = columnInfoList.get(originIndex);
		// Example: moving from 1 to 3 in A,B,C,D removes B giving A,C,D, then inserting at 3
		// gives A,C,D,B.
		columnInfoList.remove(originIndex);
		// removing first lets the destination index match the final view position
		columnInfoList.insertElementAt(obj, destinationIndex);
	}

	public void removeColumn(int index) {
		columnInfoList.remove(index);
	}

	/**
	 * Remove the column with the passed in columnName from the columnInfo list
	 * 
	 * @param columnName
	 *            the name of the column to be removed
	 * @return the index that column was removed from, or the INVALID_COLUMN constant if none of the columns were
	 *         removed
	 */
	public int removeColumn(String columnName) {
		for (int i = 0; i < columnInfoList.size(); i++) {
			ColumnInfo colInfo = (ColumnInfo) columnInfoList.get(i);
			// Matches ignore case and only the first match is removed; a null columnName on an
			// entry throws.
			if (colInfo.columnName.equalsIgnoreCase(columnName)) {
				columnInfoList.remove(i);
				return i;
			}
		}
		return INVALID_COLUMN;
	}

	/**
	 * Return true if there is a column for the passed in columnName.
	 * 
	 * @param columnName
	 *            the name of the column to be searched
	 * @return true if the column exists, false otherwise.
	 */
	public boolean columnExists(String columnName) {
		for (int i = 0; i < columnInfoList.size(); i++) {
			ColumnInfo colInfo = (ColumnInfo) columnInfoList.get(i);
			if (colInfo.columnName.equalsIgnoreCase(columnName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps list order; returns an empty array, never null, when no user-defined column exists.
	 */
	public String[] getUserDefinedColumnNames() {
		String[] userDefinedColumnNameArr = null;
		ArrayList<String> userDefinedColumns = new ArrayList<String>();

		for (int i = 0; i < columnInfoList.size(); i++) {
			ColumnInfo colInfo = (ColumnInfo) columnInfoList.get(i);
			if (colInfo.isUserDefinedColumn()) {
				userDefinedColumns.add(colInfo.columnName);
			}
		}
		userDefinedColumnNameArr = userDefinedColumns
				.toArray(new String[userDefinedColumns.size()]);

		return userDefinedColumnNameArr;
	}
	
	public int getColumnNumber(String columnName) {
		ColumnInfo columnInfo;

		// Only the first match is returned, ignoring case; INVALID_COLUMN when none exist.
		int col = INVALID_COLUMN;

		for (int index = 0; index < columnInfoList.size(); index++) {
			columnInfo = (ColumnInfo) columnInfoList.get(index);
			if (columnInfo.getColumnName().equalsIgnoreCase(columnName)) {
				col = index;
				break;
			}
		}

		return col;
	}

	/**
	 * The UISession instance for this instance
     * 
	 * @return UISession instance
	 */
	public UISession getSession() {
		// Resolved on every call, so it follows whatever session the application id maps to now.
		return UIApp.getUISession(this.applicationID);
	}

	public int getlastDividerLocation() {
		return lastDividerLocation;
	}

	public void setlastDividerLocation(int lastDividerLocation) {
		this.lastDividerLocation = lastDividerLocation;
	}
	
	public void setFullNamesOn(boolean fullNamesOn) {
		isFullNamesOn = fullNamesOn;
		fireFullNamesStateChanged();
	}

	public boolean isFullNamesOn() {
		return isFullNamesOn;
	}

	public void toggleFullNamesOn() {
		setFullNamesOn(!isFullNamesOn());
	}

	public void setHighlightOn(boolean highlightOn) {
		isHighlightOn = highlightOn;
		fireHighlightTextStateChanged();
	}

	public boolean isHighlightOn() {
		return isHighlightOn;
	}

	public void toggleHighlightOn() {
		setHighlightOn(!isHighlightOn());
	}
	
	public int getCategoryDisplayMode() {
		return categoryDisplayMode;
	}
	
	/**
	 * Fires no event; callers must call updateCategoryDisplayMode afterwards to notify listeners.
	 */
	public void setCategoryDisplayMode(int mode) {
		categoryDisplayMode = mode;
	}
	
	public void updateCategoryDisplayMode() {
		fireCategoryDisplayStateChanged();
	}

	// Add Listeners

	public void addHighlightTextListener(HighlightTextListener l) {
		listenerList.add(HighlightTextListener.class, l);
	}

	public void addFullNamesListener(FullNamesListener l) {
		listenerList.add(FullNamesListener.class, l);
	}

	public void addCategoryDisplayListener(CategoryDisplayListener l) {
		listenerList.add(CategoryDisplayListener.class, l);
	}

	// Remove Listeners

	public void removeHighlightTextListener(HighlightTextListener l) {
		listenerList.remove(HighlightTextListener.class, l);
	}

	public void removeFullNamesListener(FullNamesListener l) {
		listenerList.remove(FullNamesListener.class, l);
	}	
	
	public void removeCategoryDisplayListener(CategoryDisplayListener l) {
		listenerList.remove(CategoryDisplayListener.class, l);
	}

	// Fire Events

	protected void fireHighlightTextStateChanged() {
		Object[] listeners = listenerList.getListenerList();
		// EventListenerList stores class and listener pairs, so step by two from the end, newest
		// listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == HighlightTextListener.class) {
				// One event object is created lazily and reused for every later notification.
				if (highlightTextChangeEvent == null) {
					highlightTextChangeEvent = new HighlightTextChangeEvent(
							this);
				}
				((HighlightTextListener) listeners[i + 1])
						.highlightTextStateChanged(highlightTextChangeEvent);
			}
		}
	}

	protected void fireFullNamesStateChanged() {
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == FullNamesListener.class) {
				if (fullNamesChangeEvent == null) {
					fullNamesChangeEvent = new FullNamesChangeEvent(this);
				}
				((FullNamesListener) listeners[i + 1])
						.fullNamesStateChanged(fullNamesChangeEvent);
			}
		}
	}
	
	protected void fireCategoryDisplayStateChanged() {
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == CategoryDisplayListener.class) {
				if (categoryDisplayChangeEvent == null) {
					categoryDisplayChangeEvent = new CategoryDisplayChangeEvent(this);
				}
				((CategoryDisplayListener) listeners[i + 1])
						.categoryDisplayStateChanged(categoryDisplayChangeEvent);
			}
		}
	}
}
