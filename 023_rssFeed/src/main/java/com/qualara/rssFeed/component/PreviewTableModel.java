package com.qualara.rssFeed.component;

import com.qualara.rssFeed.resources.UILocaleTranslator;

import javax.swing.table.AbstractTableModel;

/**
 * The table of the records panel that pairs each output field with the start tag of the HTML
 * element that holds it. Rows are in the order that RecordsPanel reads them: title, short
 * description, description, author, contributors, published date, modified date. Only the tag
 * column can be edited.
 */
public class PreviewTableModel extends AbstractTableModel {

    private static final String[] fieldKeys = { "previewTableModel.Title", "previewTableModel.Short Desc",
        "previewTableModel.Description", "previewTableModel.Author", "previewTableModel.Contributors",
        "previewTableModel.Published Date", "previewTableModel.Modified Date" };

    /**
     * One entry per fieldKeys row; both arrays are indexed by row, so they must keep the same
     * length.
     */
    private final String[] tags = { "", "", "", "", "", "", "" };

    public int getRowCount() {
        return fieldKeys.length;
    }

    public int getColumnCount() {
        return 2;
    }

    public String getColumnName( int column ) {
        return UILocaleTranslator.translate( column == 0 ? "previewTableModel.Field" : "previewTableModel.HTMLTag" );
    }

    public Object getValueAt( int row, int column ) {
        // row is not checked; a row outside 0 to 6 throws ArrayIndexOutOfBoundsException.
        return column == 0 ? UILocaleTranslator.translate( fieldKeys[row] ) : tags[row];
    }

    public boolean isCellEditable( int row, int column ) {
        return column == 1;
    }

    /**
     * Edits to column 0 are ignored and fire no event.
     */
    public void setValueAt( Object value, int row, int column ) {
        if( column == 1 ){
            // null is stored as an empty string, so a tag cell never returns null.
            tags[row] = ( value == null ) ? "" : value.toString();
            fireTableCellUpdated( row, column );
        }
    }
}
