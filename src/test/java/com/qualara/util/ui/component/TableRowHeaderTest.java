/*
 * Builds a row header over a two-row JTable, then adds and removes model rows to check that the
 * header's preferred height follows the row count.
 */
package com.qualara.util.ui.component;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

/**
 * The numbered row header that the data view shows at the left of its table.
 */
class TableRowHeaderTest {

    @Test
    void headerGrowsAndShrinksWithTheTableRows() {
        DefaultTableModel model = new DefaultTableModel(new Object[][] { { "late" }, { "quick" } },
                new Object[] { "Answer" });
        TableRowHeader header = new TableRowHeader(new JTable(model));
        // The table starts with two rows, so half the starting height is taken as one row's
        // height.
        int rowHeight = header.getPreferredSize().height / 2;

        model.addRow(new Object[] { "cold" });
        model.addRow(new Object[] { "great" });
        // Two added rows make four, so the height must be four rows.
        assertEquals(4 * rowHeight, header.getPreferredSize().height);

        model.removeRow(0);
        assertEquals(3 * rowHeight, header.getPreferredSize().height);
    }
}
