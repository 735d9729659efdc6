package com.qualara.tmwb.dictionary.editor.gui.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.qualara.tmwb.dictionary.db_api.ProjPattern;
import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTest;
import com.qualara.tmwb.dictionary.editor.tableModels.PatternTableModel;

import java.time.Duration;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Type nodes dropped on a pattern row are undone and redone from the editor's undo stack. */
class JTablePatternBeanTest {

    @Test
    void undoAfterADropRestoresThePreviousComponents() throws Exception {
        MainFrame frame = MainTextMiningPanelTest.startEditor();
        try {
            assertTimeoutPreemptively(Duration.ofMinutes(2), () -> SwingUtilities.invokeAndWait(() -> {
                MainTextMiningPanel panel = MainTextMiningPanelTest.panel(frame);
                JTablePatternBean table = panel.getPatternTable();
                ProjPattern pattern = ((PatternTableModel) table.getModel()).getPatternData(0).getPattern();
                table.AddProjPatternTypeComponent(new String[] { "Person" }, 0, "drag");
                assertEquals(1, pattern.getComponentCount());
                panel.getTextMiningToolBar().processUndo();
                assertEquals(0, pattern.getComponentCount());
                panel.getTextMiningToolBar().processRedo();
                assertEquals(1, pattern.getComponentCount());
            }));
        } finally {
            MainTextMiningPanelTest.stop();
        }
    }
}
