/*
 * Builds an anonymous one-column model over a two-element list and shows it in a JTable with an
 * automatic row sorter. It then swaps in a three-element list and checks that the table, seen
 * through its sorter, reports the new rows.
 */
package com.qualara.rosetta.ui.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/**
 * A list-backed table shown in a sortable table gets a new list.
 */
class AbstractListTableModelTest {

    @Test
    void newListInASortedTable() {
        // getValueAt reads valueList directly, so each row shows its list element whether the list
        // came from the constructor or from setList.
        AbstractListTableModel model = new AbstractListTableModel(new ArrayList<>(Arrays.asList("a", "b"))) {
            @Override
            protected String[] createDefaultColumnNames() {
                return new String[] {"Name"};
            }

            @Override
            protected Object createDefaultEntry() {
                return "";
            }

            @Override
            public Object getValueAt(int row, int column) {
                return valueList.get(row);
            }
        };
        JTable table = new JTable(model);
        // The sorter keeps its own row mapping, so the table reports three rows and a valid row 2
        // only if setList notifies the table of the new list.
        table.setAutoCreateRowSorter(true);

        model.setList(new ArrayList<>(Arrays.asList("c", "d", "e")));

        assertEquals(3, table.getRowCount());
        assertEquals("e", table.getValueAt(2, 0));
    }
}
