/*
 * Starts the dictionary editor and works on its pattern table. One test drops a type on the first
 * pattern, then undoes and redoes that from the toolbar. The other inserts three patterns and
 * deletes two of them at once. It checks that undo brings all three back in place and redo removes
 * them again, both in the table and in the library.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.qualara.tmwb.dictionary.db_api.ProjPattern;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.PatternDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTest;
import com.qualara.tmwb.dictionary.editor.tableModels.PatternTableModel;

import java.time.Duration;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Type nodes dropped on a pattern row, and deleted pattern rows, are undone and redone from the editor's undo stack. */
class JTablePatternBeanTest {

    @Test
    void undoAfterADropRestoresThePreviousComponents() throws Exception {
        MainFrame frame = MainTextMiningPanelTest.startEditor();
        try {
            // The body runs on the event thread under a two-minute limit, so a stuck editor fails
            // the test instead of hanging the run.
            assertTimeoutPreemptively(Duration.ofMinutes(2), () -> SwingUtilities.invokeAndWait(() -> {
                MainTextMiningPanel panel = MainTextMiningPanelTest.panel(frame);
                JTablePatternBean table = panel.getPatternTable();
                // Works on the pattern already in row 0 of the freshly started editor; after one
                // drop it has one component, so it starts with none.
                ProjPattern pattern = ((PatternTableModel) table.getModel()).getPatternData(0).getPattern();
                // Adds one type component named Person to row 0, the way a drop does.
                table.AddProjPatternTypeComponent(new String[] { "Person" }, 0, "drag");
                assertEquals(1, pattern.getComponentCount());
                // Undo and redo come from the toolbar, and the component count goes 1, then 0,
                // then 1 again.
                panel.getTextMiningToolBar().processUndo();
                assertEquals(0, pattern.getComponentCount());
                panel.getTextMiningToolBar().processRedo();
                assertEquals(1, pattern.getComponentCount());
            }));
        } finally {
            MainTextMiningPanelTest.stop();
        }
    }

    @Test
    void undoAfterDeletingRowsRestoresThem() throws Exception {
        MainFrame frame = MainTextMiningPanelTest.startEditor();
        try {
            assertTimeoutPreemptively(Duration.ofMinutes(2), () -> SwingUtilities.invokeAndWait(() -> {
                MainTextMiningPanel panel = MainTextMiningPanelTest.panel(frame);
                JTablePatternBean table = panel.getPatternTable();
                PatternTableModel model = (PatternTableModel) table.getModel();
                ProjectLibrary library = new ProjectLibrary();
                // Three patterns, p0, p1 and p2, go into rows 0 to 2, each with its position
                // counted from 1.
                for (int i = 0; i < 3; i++)
                    model.insertRow(i, new PatternDataClass(new ProjPattern("p" + i, library, "", true, true, "", ""), i + 1));
                // Rows 0 and 2 are deleted in one call, so p0 and p2 leave and p1 moves up to row
                // 0.
                table.deleteRowFromJtable("undo", "delete", new int[] { 0, 2 }, true);
                assertEquals("p1", model.getValueAt(0, 2));
                panel.getTextMiningToolBar().processUndo();
                // Column 2 holds each pattern's name; a single undo must bring back both deleted
                // rows in their old places.
                assertEquals("p0 p1 p2", model.getValueAt(0, 2) + " " + model.getValueAt(1, 2) + " " + model.getValueAt(2, 2));
                // The library follows the rows: it holds three patterns after undo and one after
                // redo.
                assertEquals(3, library.getPatternList().size());
                panel.getTextMiningToolBar().processRedo();
                assertEquals("p1", model.getValueAt(0, 2));
                assertEquals(1, library.getPatternList().size());
            }));
        } finally {
            // Stopped in finally, so the editor does not stay up after a failure.
            MainTextMiningPanelTest.stop();
        }
    }
}
