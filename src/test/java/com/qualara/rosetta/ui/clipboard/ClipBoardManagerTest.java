package com.qualara.rosetta.ui.clipboard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;

import com.qualara.rosetta.session.util.ModelClipboardHandler;

import org.junit.jupiter.api.Test;

/**
 * The text that the workbench's copy commands put on the clipboard for a table or a tree's table.
 */
class ClipBoardManagerTest {

    /** A table model that hands the clipboard its own values, as the workbench's models do. */
    static class HandlerModel extends DefaultTableModel implements ModelClipboardHandler {
        HandlerModel(Object[][] data, Object[] names) {
            super(data, names);
        }

        /**
         * The clipboard receives the raw model value, so the copied text is exactly the cell text.
         */
        public Object getClipboardValueAt(int row, int col) {
            return getValueAt(row, col);
        }
    }

    @Test
    void copiedCellsFollowTheColumnsAsShown() {
        JTable table = new JTable(new HandlerModel(new Object[][] { { "price", "12" } },
                new Object[] { "Concept", "Docs" }));
        // The user drags the Docs column in front of Concept.
        table.moveColumn(1, 0);

        // The column indexes and the row index are passed separately; the final true adds the
        // header line to the copied text.
        String text = TableClipBoardManager.getStringRepresentation(table, new int[] { 0, 1 },
                new int[] { 0 }, true);

        // The output follows the view order, not the model order: cells are separated by tabs, and
        // every row, the last included, ends with a newline.
        assertEquals("Docs\tConcept\n12\tprice\n", text);
    }

    @Test
    void anEmptyCellIsCopiedAsNothing() {
        DefaultTableModel model = new DefaultTableModel(new Object[][] { { "price", null } },
                new Object[] { "Concept", "Docs" });

        String text = new TreeClipBoardManager(new JTree()).getStringRepresentation(model, true);

        // A null cell copies as an empty field, not as "null"; the tab in front of it stays.
        assertEquals("Concept\tDocs\nprice\t\n", text);
    }
}
