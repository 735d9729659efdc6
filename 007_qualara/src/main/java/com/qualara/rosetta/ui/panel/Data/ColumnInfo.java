package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;

/**
 * Class that keeps track of meta information.
 * for the data table columns.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Analytics\r\n\r\nExample Analytics Products: Text Analytics\r\n\r\n(C) Copyright Example Analytics Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Analytics Ltd.\r\n\r\n")
public class ColumnInfo {

    /**
     * Column type values returned by getColumnType and DataColumns.getColumnInfo; any other value
     * counts as not user defined.
     */
    public static final int FIXED_COL = 0;

    public static final int USER_DEFUNED_COL = 1;

    public String columnName;

    private String columnlLabel;

    public int columnWidth;

    public int columnType;

    /**
     * The label is shown only when this is set and the label is non-empty.
     */
    boolean useLabel = false;

    /**
     * returns column name.
     * @return col name
     */
    public String getColumnName() {
        return columnName;
    }

    /**
     * sets column name.
     * @param columnName columnName
     */
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * gets col label.
     * @return col label
     */
    public String getColumnlLabel() {
        return columnlLabel;
    }

    /**
     * sets col label.
     * @param columnlLabel columnlLabel
     */
    public void setColumnlLabel(String columnlLabel) {
        this.columnlLabel = columnlLabel;
    }

    /**
     * gets col width.
     * @return col width
     */
    public int getColumnWidth() {
        return columnWidth;
    }

    /**
     * sets col width.
     * @param columnWidth columnWidth
     */
    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    /**
     * gets use label.
     * @return <code>true</code> or <code>false</code>
     */
    public boolean isUseLabel() {
        return useLabel;
    }

    /**
     * sets use label.
     * @param useLabel useLabel
     */
    public void setUseLabel(boolean useLabel) {
        this.useLabel = useLabel;
    }

    /**
     * getColumnType.
     * @return int
     */
    public int getColumnType() {
        return columnType;
    }

    /**
     * sets ColumnType.
     * @param columnType columnType
     */
    public void setColumnType(int columnType) {
        this.columnType = columnType;
    }

    /**
     * checks if its user defined.
     * @return <code>true</code> or <code>false</code>
     */
    public boolean isUserDefinedColumn() {
        return (columnType == USER_DEFUNED_COL);
    }

    /**
     * getDisplayName.
     * @return String
     */
    public String getDisplayName() {
        // Falls back to the name for a null or empty label, even when useLabel is set; the name
        // itself may be null.
        if (useLabel && columnlLabel != null && columnlLabel.length() > 0) {
            return columnlLabel;
        }
        return columnName;
    }

    /**
     * constructor.
     */
    public ColumnInfo() {
        // Nothing to do
    }
    
    /**
     * Creates a new instance of the ColumnInfo.
     * @param name column name
     * @param colLabel column label
     * @param width column width
     */
    public ColumnInfo(String name, String colLabel, int width) {
        // useLabel follows whether a label was given, so passing null means the name is displayed.
        this(name, colLabel, colLabel != null, width);
    }

    /**
     * Creates a new instance of the ColumnInfo.
     * @param name column name
     * @param colLabel column label
     * @param useLabel use label
     * @param width column width
     */
    public ColumnInfo(String name, String colLabel, boolean useLabel, int width) {
        this.columnName = name;
        this.columnlLabel = colLabel;
        this.columnWidth = width;
        // Every column built through a constructor starts as fixed; it becomes user defined only
        // through setColumnType.
        this.columnType = FIXED_COL;
        this.useLabel = useLabel;
    }
}
