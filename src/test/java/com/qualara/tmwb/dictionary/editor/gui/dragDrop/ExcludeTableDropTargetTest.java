/*
 * Calls ExcludeTableDropTarget.drop directly with a hand-built DropTargetDropEvent and checks how
 * the exclude table reorders when two rows are dropped onto an earlier one. The editor is started
 * through the MainTextMiningPanelTest helpers and stopped in finally. The model is filled, the
 * drop is made and the result is read in one task on the event thread.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTest;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;

import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Exclude rows dragged within the exclude table. */
class ExcludeTableDropTargetTest {

    @Test
    void rowsDraggedUpKeepTheirOrder() throws Exception {
        MainFrame editor = MainTextMiningPanelTest.startEditor();
        try {
            MainTextMiningPanel panel = MainTextMiningPanelTest.panel(editor);
            // The builder is filled inside the event-thread task and read after invokeAndWait
            // returns, because a captured local must be effectively final.
            StringBuilder order = new StringBuilder();
            SwingUtilities.invokeAndWait(() -> {
                JTableExcludeBean table = panel.getExcludeTable();
                ExcludeTableModel model = (ExcludeTableModel) table.getModel();
                // the blank entry row, then a to e
                ProjectLibrary library = new ProjectLibrary();
                Vector<ExcludeDataClass> rows = new Vector<>();
                // Each row takes rows.size() at the moment it is added as its index, so the blank
                // row gets 0 and "a" to "e" get 1 to 5.
                for (String term : new String[] { "", "a", "b", "c", "d", "e" })
                    rows.add(new ExcludeDataClass(new ProjExcludeTerm(library, term, true), rows.size()));
                model.setVector(rows);
                model.fireTableDataChanged();
                // d and e are dragged, as the drag source packs them, onto the exclude cell of a
                ExcludeDataClass[] dragged = { model.getRow(4), model.getRow(5) };
                // The indexes 4 and 5 match the dragged rows' positions in the model, as the drag
                // source would set them.
                dragged[0].setIndex(4);
                dragged[1].setIndex(5);
                Transferable transfer = new TransferableExclude(dragged);
                // Row 1, column 2 is the exclude cell of "a"; dropping at its centre makes the
                // target resolve row 1.
                Rectangle cell = table.getCellRect(1, 2, true);
                ExcludeTableDropTarget listener = new ExcludeTableDropTarget(table, panel);
                DropTarget target = table.getDropTarget();
                // A hand-made event has no real drag behind it, so getTransferable is overridden
                // to hand back the packed rows.
                listener.drop(new DropTargetDropEvent(target.getDropTargetContext(),
                        new java.awt.Point((int) cell.getCenterX(), (int) cell.getCenterY()),
                        DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
                    @Override
                    public Transferable getTransferable() {
                        return transfer;
                    }
                });
                // The loop starts at 1 to skip the blank entry row and reads column 2, the term
                // text.
                for (int i = 1; i < model.getRowCount(); i++)
                    order.append(model.getValueAt(i, 2));
            });
            // The dragged d and e land before a, while a, b and c keep their relative order.
            assertEquals("deabc", order.toString());
        } finally {
            MainTextMiningPanelTest.stop();
        }
    }
}
