/*
 * Shows one row per category in a sortable Swing table and lets a checkbox edit apply to every
 * selected row at once. The renderer is chosen per column: the two proportion columns get
 * SPSSMLConceptTableCellRenderer, columns 1 and 8 get CategoryElementListRenderer, and the rest
 * use the default. When editing stops, the editor value is written through applyValueToSelection
 * into the model for each selected row. The inner Editor keeps a multi-row selection intact when
 * an already selected row is clicked. Column widths are set in character units, and header and
 * cell tool tips come from localized text and the model's values.
 */
package com.qualara.rosetta.ui.panel.spssml.concepts;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.model.SPSSMLAccessor;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.accessibility.AccessibleDefaultTableCellRenderer;
import com.qualara.rosetta.ui.accessibility.AccessibleTable;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.rosetta.ui.panel.Category.CategoryElementListRenderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.EventObject;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\n")
public class SPSSMLConceptTable extends AccessibleTable {

    /**
     * Handed to each CategoryElementListRenderer created for columns 1 and 8.
     */
    private SPSSMLAccessor spssmlAccessor;
    /**
     * Colour given to every proportion-bar renderer this table creates.
     */
    private Color defaultColor;
    /**
     * When true, editingStopped also unwraps the sorted model and calls getRowSelection on it
     * after each edit; it stays false until setDirectAccess is called.
     */
    private boolean directAccess;
    private int applicationID;

    /**
     * Formats the percentage tool tips using the session locale.
     */
    private DecimalFormat decimalFormat;

    /**
     * Constructor
     */
    public SPSSMLConceptTable(SPSSMLAccessor spssmlAccessor, Color defaultColor, int applicationID) {
        super();
        this.spssmlAccessor = spssmlAccessor;
        this.defaultColor = defaultColor;

        this.applicationID = applicationID;

        // The locale comes from the application's locale data, so separators follow it: with a
        // German locale 12.5 is shown as 12,5.
        Locale locale = BasicApplication.getLocaleData().getLocale();
        // The cast is needed to call applyPattern; getNumberInstance returns a DecimalFormat for
        // the JDK's built-in locales.
        this.decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        // The pattern keeps up to three fraction digits and drops trailing zeros: 33.33333 becomes
        // 33.333 and 12.50 becomes 12.5.
        this.decimalFormat.applyPattern("##.###"); //$NON-NLS-1$

        // Install the custom editor for Boolean cells
        setDefaultEditor(Boolean.class, new SPSSMLConceptTable.Editor(new JCheckBox()));

    }

    public boolean isDirectAccess() {
        return this.directAccess;
    }

    public void setDirectAccess(boolean directAccess) {
        this.directAccess = directAccess;
    }

    /**
     * @see javax.swing.JTable#getCellRenderer(int, int)
     */
    @Override
	public TableCellRenderer getCellRenderer(int row, int column) {
        /* The proportion bar columns always use an SPSSMLConceptIntervalComponent */
        if ((column == SPSSMLConceptTableModel.COLUMN_IDX_PROPORTION_BAR) || (column == SPSSMLConceptTableModel.COLUMN_IDX_DOC_PROPORTION_BAR)) {
            // Each call builds a new renderer instance that carries the colour given to this
            // table.
            return new SPSSMLConceptTableCellRenderer(new AccessibleDefaultTableCellRenderer(), defaultColor);
        }
        // Column 1 equals the model's COLUMN_CAT_ELEMENT_NAME and 8 equals COLUMN_IDX_TYPE_NAME;
        // the two get renderers built with different flags.
        if (column == 1) {
            return new CategoryElementListRenderer(this.spssmlAccessor, false, this.applicationID);
        } else if (column == 8) {
            return new CategoryElementListRenderer(this.spssmlAccessor, true, false, this.applicationID);
        } else {
            return super.getCellRenderer(row, column);
        }
    }


    /**
     * The width helpers take a count of characters and multiply it by the width of one underscore,
     * so 10 characters at 7 pixels each give a 70-pixel limit; the index addresses the column
     * model in view order.
     */
    public void setColumnMaxWidth(int columnIndex, int nChars) {
        TableColumn column = this.getColumnModel().getColumn(columnIndex);
        column.setMaxWidth(nChars * this.getCharacterWidth());
    }

    public void setColumnMinWidth(int columnIndex, int nChars) {
        TableColumn column = this.getColumnModel().getColumn(columnIndex);
        column.setMinWidth(nChars * this.getCharacterWidth());
    }

    public void setColumnPreferredWidth(int columnIndex, int nChars) {
        TableColumn column = this.getColumnModel().getColumn(columnIndex);
        column.setPreferredWidth(nChars * this.getCharacterWidth());
    }

    /**
     * Measures an underscore in the table's font, or in the look-and-feel "Table.font" when the
     * table has no font yet, so width settings scale with font size.
     */
    protected int getCharacterWidth() {
        Font font = this.getFont();
        if (font == null) { 
            // Fall back to the look-and-feel table font
            font = UIManager.getFont("Table.font");
        }
        return this.getFontMetrics(font).charWidth('_');
    }


    /**
     * A convenience method to apply an editor's
     * value to all of the selected rows of the table
     *
     * @param value The value to apply to the current cell and
     *              to all of the rest of the selected rows
     */
    public void applyValueToSelection(Object value, int column) {
        // Selected rows are view indices and are passed unchanged to getModel(), the model the
        // table holds; only the column is converted, because the editing column arrives in view
        // order.
        int[] selection = this.getSelectedRows();
        TableModel tableModel = getModel();

        column = convertColumnIndexToModel(column);
        for (int i = 0; i < selection.length; i++) {
            // Every selected row receives the same value; with an empty selection nothing is
            // written.
            tableModel.setValueAt(value, selection[i], column);

        }
        // Repaints so all changed rows show the new value, not just the edited cell.
        this.repaint();
    }

    /**
     * Replaces JTable's single-cell commit: the editor's value goes to every selected row instead
     * of only the edited one.
     */
    @Override
	public void editingStopped(ChangeEvent e) {
        /* Take in the new value */
        int row = getEditingRow();
        int column = getEditingColumn();

        // A negative column means no cell is being edited, so nothing is applied.
        if (column >= 0) {

            // The value must be read before removeEditor, which clears the editing row and column
            // and detaches the editor.
            applyValueToSelection(getCellEditor(row, column).getCellEditorValue(), column);
        }

        removeEditor();
        // In direct-access mode getModel() must be a TableSorter wrapping an
        // SPSSMLConceptTableModel, otherwise the casts throw ClassCastException.
        if (directAccess) {

            TableSorter sorter = (TableSorter) getModel();
            SPSSMLConceptTableModel model = (SPSSMLConceptTableModel) sorter.getModel();

            model.getRowSelection();
        }
    }

    @Override
	protected JTableHeader createDefaultTableHeader() {
        // Header tips follow the column under the mouse, converted from view order to the model
        // index, so they still match after columns are moved.
        return new JTableHeader(columnModel) {
			@Override
			public String getToolTipText(MouseEvent e) {
                String tip = null;
                Point p = e.getPoint();
                int index = columnModel.getColumnIndexAtX(p.x);
                int realIndex = columnModel.getColumn(index).getModelIndex();
                return getTooltipForColumn(realIndex);
            }
        };
    }

    /**
     * Returns the tool tip text for the given {@link MouseEvent}.
     * For the value and type columns the default tool tip is used,
     * otherwise it is the String value represented at that cell
     * (percentages are formatted)
     */
    @Override
	public String getToolTipText(java.awt.event.MouseEvent event) {
        /* Get the cell that the mouse is over */
        Point point = event.getPoint();
        int row = rowAtPoint(point);
        int column = columnAtPoint(point);
        String tooltip = ""; //$NON-NLS-1$

        /* Value and type columns use the default tool tip */
        if ((column == SPSSMLConceptTableModel.COLUMN_CAT_ELEMENT_NAME) || (column == 8)) {
            // JTable's own lookup asks the cell's renderer component for its tip.
            return super.getToolTipText(event);
        } else {
            /* default case */
            if (column == SPSSMLConceptTableModel.COLUMN_IDX_PROPORTION_BAR) {
                // Bar columns hold a fraction, so their tip shows the matching percentage column
                // instead: a bar at 0.125 gets the tip 12.5.
                column = SPSSMLConceptTableModel.COLUMN_IDX_PERCENTAGE;
            } else if (column == SPSSMLConceptTableModel.COLUMN_IDX_DOC_PROPORTION_BAR) {
                column = SPSSMLConceptTableModel.COLUMN_IDX_DOC_PERCENTAGE;
            }
            if ((column == SPSSMLConceptTableModel.COLUMN_IDX_PERCENTAGE) || (column == SPSSMLConceptTableModel.COLUMN_IDX_DOC_PERCENTAGE)) {
                // Percent values are Doubles and go through decimalFormat; every other column uses
                // toString of the model value.
                tooltip = this.decimalFormat.format(getValueAt(row, column));
            } else {
                tooltip = getValueAt(row, column).toString();
            }
        }
        return tooltip;
    }

    /**
     * Maps a model column index to a localized tip key; any index outside 0 to 8 returns an empty
     * string.
     */
    protected String getTooltipForColumn(int column) {
        String value = ""; //$NON-NLS-1$

        switch (column) {
            case 0:
                value = UILocale.getTooltip("ExtractionConceptTableColumnHeader.Selected");
                break;
            case SPSSMLConceptTableModel.COLUMN_CAT_ELEMENT_NAME:
                value = UILocale.getTooltip("ExtractionConceptTableColumnHeader.Value");
                break;
            case SPSSMLConceptTableModel.COLUMN_IDX_PROPORTION_BAR:
                value = UILocale.getTooltip("ExtractionConceptTableColumnHeader.Proportion");
                break;
            case SPSSMLConceptTableModel.COLUMN_IDX_PERCENTAGE:
                value = UILocale.getTooltip("ExtractionConceptTableColumnHeader.Percent");
                break;
            case SPSSMLConceptTableModel.COLUMN_IDX_COUNT:
                value = UILocale.getTooltip("ExtractionConceptTableColumnHeader.Count");
                break;
            case SPSSMLConceptTableModel.COLUMN_IDX_DOC_PROPORTION_BAR:
                value = UILocale.getTooltip("ExtractionConceptTableColumnHeader.DocProportion");
                break;
            case SPSSMLConceptTableModel.COLUMN_IDX_DOC_PERCENTAGE:
                value = UILocale.getTooltip("ExtractionConceptTableColumnHeader.DocPercent");
                break;
            case SPSSMLConceptTableModel.COLUMN_IDX_DOC_COUNT:
                value = UILocale.getTooltip("ExtractionConceptTableColumnHeader.DocCount");
                break;
            case SPSSMLConceptTableModel.COLUMN_IDX_TYPE_NAME:
                value = UILocale.getTooltip("ExtractionConceptTableColumnHeader.TypeName");
                break;
        }
        return value;
    }

    /**
     * A custom DefaultCellEditor which only selects the cell
     * when the clicked row is not already selected
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\n")
    private class Editor extends DefaultCellEditor {

        /**
         * Create an Editor with a checkBox in it.
         */
        public Editor(JCheckBox checkBox) {
            super(checkBox);
        }

        public Editor(JTextField textField) {

            super(textField);
        }

        public Editor(JComboBox comboBox) {

            super(comboBox);
        }

        /**
         * The cell is selected only for a mouse event on a row
         * that is not already selected
         *
         * @return true to make the cell selected
         */
        @Override
		public boolean shouldSelectCell(EventObject anEvent) {
            // Returning false leaves the current selection as it is. A press on a row that is
            // already selected therefore keeps a multi-row selection, and editingStopped then
            // writes the checkbox value to all of those rows. A press on an unselected row selects
            // it as usual. Non-mouse events, and a false result from the superclass, never select.
            boolean val = super.shouldSelectCell(anEvent);
            if (val && (anEvent instanceof MouseEvent)) {
                MouseEvent event = (MouseEvent) anEvent;
                JTable table = (JTable) event.getSource();

                int row = table.rowAtPoint(event.getPoint());
                if (table.isRowSelected(row)) {
                    return false;
                } else {
                    return true;
                }
            }
            return false;
        }
    }
}
