/*
 * Exports a sorted table through TableModelExporter into a StringWriter and compares the whole
 * delimited text, header line included. The sorting happens in a TableSorter wrapped around the
 * model, and the export is handed the sorter, so the rows come out in the sorter's order rather
 * than the model's.
 */
package com.qualara.rosetta.session.fileservices;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualara.rosetta.session.util.ModelClipboardHandler;
import com.qualara.rosetta.ui.model.TableSorter;

import java.io.StringWriter;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

/**
 * The delimited text that a table's export writes.
 */
class TableModelExporterTest {

    /** A table model that hands out its own values for copy and export, as the workbench's models do. */
    static class HandlerModel extends DefaultTableModel implements ModelClipboardHandler {
        HandlerModel(Object[][] data, Object[] names) {
            super(data, names);
        }

        /**
         * Returns the cell as it is stored, so the exported text is the value's string form, for
         * example 1 for the number 1.
         */
        public Object getClipboardValueAt(int row, int col) {
            return getValueAt(row, col);
        }
    }

    @Test
    void aSortedTableIsExportedInTheOrderShown() throws Exception {
        HandlerModel model = new HandlerModel(new Object[][] { { "tea", 3 }, { "cake", 1 }, { "milk", 2 } },
                new Object[] { "Concept", "Docs" });
        // Sorts on column 0 in ascending order: tea, cake, milk become cake, milk, tea, and each
        // count travels with its name.
        TableSorter sorter = new TableSorter(model, 0, TableSorter.SORT_ASCENDING);
        StringWriter out = new StringWriter();

        new TableModelExporter(null, sorter, null).writeExportRepresentation(out, null, TableModelExporter.TAB, true,
                "concepts");

        // A tab goes between cells and a CRLF follows every line, the last one included.
        assertEquals("Concept\tDocs\r\ncake\t1\r\nmilk\t2\r\ntea\t3\r\n", out.toString());
    }
}
