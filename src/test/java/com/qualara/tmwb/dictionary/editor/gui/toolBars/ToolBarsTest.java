/*
 * Both tests start the full editor with MainTextMiningPanelTest.startEditor and end it in a
 * finally block with stop, so the port and windows are released even when an assertion fails. The
 * first records the west tool bar's components, switches to tab 1 and back, and compares. The
 * second drives EditFindToolBar over a detached text area and checks where each find lands.
 */
package com.qualara.tmwb.dictionary.editor.gui.toolBars;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTest;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLASourceViewPanel;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The resource editor's tool bars: the main bar across tab changes, and the find bar of the
 * advanced resources and text link rules editors.
 */
public class ToolBarsTest {

    @Test
    void backOnTheResourceEditorTabTheToolBarKeepsItsOrder() throws Exception {
        MainFrame frame = MainTextMiningPanelTest.startEditor();
        try {
            MainTextMiningPanel panel = MainTextMiningPanelTest.panel(frame);
            JToolBar west = panel.getTextMiningToolBar().getWestToolBar();
            List<Component> before = Arrays.asList(west.getComponents());
            // Both tab changes run in one event-thread task that finishes before the comparison;
            // the list comparison is by component and in order, so a re-added or reordered
            // component fails it.
            SwingUtilities.invokeAndWait(() -> {
                panel.getMainTextMiningPanelTabbedPane().setSelectedIndex(1);
                panel.getMainTextMiningPanelTabbedPane().setSelectedIndex(0);
            });
            assertEquals(before, Arrays.asList(west.getComponents()));
        } finally {
            MainTextMiningPanelTest.stop();
        }
    }

    @Test
    void findNextStepsThroughAdjacentMatches() throws Exception {
        MainFrame frame = MainTextMiningPanelTest.startEditor();
        try {
            MainTextMiningPanel panel = MainTextMiningPanelTest.panel(frame);
            SwingUtilities.invokeAndWait(() -> {
                JTextArea text = new JTextArea("ab ab ab");
                EditFindToolBar bar = new EditFindToolBar(panel, text, (TLASourceViewPanel) null);
                bar.setFindComboBoxText("ab");
                // In "ab ab ab" the matches start at 0, 3 and 6; the fourth find returns to the
                // first match, so the last expected start is 0 again.
                for (int start : new int[] { 0, 3, 6, 0 }) {
                    bar.doFind(false);
                    assertEquals(start, text.getSelectionStart());
                }
            });
        } finally {
            MainTextMiningPanelTest.stop();
        }
    }
}
