/*
 * Paints the two proportion-bar columns as SPSSMLConceptIntervalComponent bars and passes every
 * other non-null cell to a wrapped default renderer. Each bar pairs its proportion column with the
 * matching count column and uses the type-name column as its overlay.
 */
package com.qualara.rosetta.ui.panel.spssml.concepts;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.accessibility.AccessibleDefaultTableCellRenderer;
import com.qualara.rosetta.ui.model.TableSorter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\n")
public class SPSSMLConceptTableCellRenderer implements TableCellRenderer {

    /**
     * The wrapped renderer, configured and returned for every cell that is not a bar.
     */
    private final AccessibleDefaultTableCellRenderer renderer;
    private final Color defaultColor;

    public SPSSMLConceptTableCellRenderer(AccessibleDefaultTableCellRenderer renderer, Color defaultColor) {
        this.renderer = renderer;
        this.defaultColor = defaultColor;
    }

    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    @Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A null value skips both paths, and the wrapped renderer is returned without being called
        // for this cell.
        if (value != null) {
            /* This is for the proportion columns */
            /* the whole column is drawn as an interval component */
            if ((column == SPSSMLConceptTableModel.COLUMN_IDX_PROPORTION_BAR) || (column == SPSSMLConceptTableModel.COLUMN_IDX_DOC_PROPORTION_BAR)) {
                int countIndex = 0;
                int proportionIndex = column;
                int overlayIndex = SPSSMLConceptTableModel.COLUMN_IDX_TYPE_NAME;
                // The overall bar reads COLUMN_IDX_COUNT and the document bar reads
                // COLUMN_IDX_DOC_COUNT.
                if (column == SPSSMLConceptTableModel.COLUMN_IDX_PROPORTION_BAR) {
                    countIndex = SPSSMLConceptTableModel.COLUMN_IDX_COUNT;
                } else {
                    countIndex = SPSSMLConceptTableModel.COLUMN_IDX_DOC_COUNT;
                }
                Rectangle cellBounds = table.getCellRect(row, column, false);

                // The table's model must be a TableSorter over an SPSSMLConceptTableModel,
                // otherwise these casts throw; the sorter is passed along with the view row.
                TableSorter sorter = (TableSorter) table.getModel();

                SPSSMLConceptTableModel tableModel = (SPSSMLConceptTableModel) sorter.getModel();
                // A new component is built for each painted cell and given the cell bounds and
                // both background colours, so it can paint the selected and unselected states.
                SPSSMLConceptIntervalComponent interval = new SPSSMLConceptIntervalComponent(tableModel, sorter, isSelected, hasFocus, row, false, true, defaultColor, countIndex, proportionIndex, overlayIndex);
                interval.setBounds(cellBounds);
                interval.setBackgroundColors(table.getBackground(), table.getSelectionBackground());
                return interval;
            }
            this.renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
        return this.renderer;
    }
}
