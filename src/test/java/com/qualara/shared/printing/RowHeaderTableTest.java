package com.qualara.shared.printing;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

/**
 * The table of row labels that a printed or shown table has at its left.
 */
class RowHeaderTableTest {

    @Test
    void clickingARowLabelSelectsThatRow() {
        RowHeaderTable header = new RowHeaderTable(new DefaultTableModel(new Object[][] { { "1" }, { "2" } },
                new Object[] { "Row" }));

        // what a click on the second label does
        header.changeSelection(1, 0, false, false);

        assertTrue(header.isCellSelected(1, 0));
    }
}
