/*
 * Two tests of TLAMacroRulePanel inside the started editor. One loads a simulation result and
 * checks which token of the example reaches the rule table. The other shows the panel in a window,
 * right-clicks the output table and checks the menu item for a variable. The patterns helper must
 * run before any panel is built, so that the dialog holds a parser. rulePanel builds a rule named
 * R, and find searches the panel's component tree.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.ibm.spss.textanalytics.TLAInfo;
import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTest;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** A rule's panel in the text link rules editor: the example tokens and the output table's menu. */
class TLAMacroRulePanelTest {

    /** The editor's text link rules, with the parser that reading their rules would give. */
    private static EditTLAPatterns patterns(MainFrame frame) throws Exception {
        // parser is a private field of EditTLAPatterns, so it is set by reflection to a new parser
        // built on the same dialog.
        EditTLAPatterns patterns = MainTextMiningPanelTest.panel(frame).getMainTextMiningPanelTabbedPane().getEditTLAPatterns();
        Field parser = EditTLAPatterns.class.getDeclaredField("parser");
        parser.setAccessible(true);
        parser.set(patterns, new TLAMacroRuleParser(patterns));
        return patterns;
    }

    /** A rule of that value in a panel of the text link rules. */
    private static TLAMacroRulePanel rulePanel(EditTLAPatterns patterns, String value) {
        // The rule is named R so that the simulation results below, keyed by "R", belong to it.
        TLAMacroRuleData rule = new TLAMacroRuleData(null, TLAMacroRuleData.typeMacroRule.rule, null, true);
        rule.setName("R");
        rule.setValue(value);
        return new TLAMacroRulePanel(rule, patterns, patterns.getEditTLAMacroRule(), 2);
    }

    /**
     * Depth-first search in component order: each child is tested before its own children, and the
     * first match wins, or null when none matches.
     */
    private static <T> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c))
                return type.cast(c);
            // Only containers are searched further; other components end that branch.
            T inner = c instanceof Container ? find((Container) c, type) : null;
            if (inner != null)
                return inner;
        }
        return null;
    }

    @Test
    void getTokensTakesATypedTokenFromTheExample() throws Exception {
        MainFrame frame = MainTextMiningPanelTest.startEditor();
        try {
            EditTLAPatterns patterns = patterns(frame);
            assertTimeoutPreemptively(Duration.ofMinutes(2), () -> SwingUtilities.invokeAndWait(() -> {
                TLAMacroRulePanel panel = rulePanel(patterns, "$Food");
                TLAInfo food = new TLAInfo("[apple]", "<Food>", 1, 1);
                // The slot ties the word apple to the type Food, the type the rule value refers
                // to.
                food.addSlot("apple", "Food");
                ArrayList outputs = new ArrayList(Collections.singletonList(new TLASimulationOutputResult(food, "R")));
                // The input result carries the plain sentence, the annotated example and a map
                // from the rule name R to the output above.
                panel.loadResults(new ArrayList(Collections.singletonList(new TLASimulationInputResult(
                        "I ate apples", "I ate $Food[apples]", Collections.singletonMap("R", outputs)))));
                // Column 3 of row 0 holds "apples", the text bracketed after $Food in the
                // annotated example, not "apple" from the slot.
                assertEquals("apples", find(panel, TLAMacroRuleTable.class).getModel().getValueAt(0, 3));
            }));
        } finally {
            MainTextMiningPanelTest.stop();
        }
    }

    @Test
    void anEmptyRowLeavesEachVariableItsOwnQuantity() throws Exception {
        MainFrame frame = MainTextMiningPanelTest.startEditor();
        // The panel must be showing for a popup menu to open, so it goes in its own window,
        // disposed in finally.
        JFrame window = new JFrame();
        try {
            EditTLAPatterns patterns = patterns(frame);
            assertTimeoutPreemptively(Duration.ofMinutes(2), () -> {
                SwingUtilities.invokeAndWait(() -> {
                    TLAMacroRulePanel panel = rulePanel(patterns, "good food?");
                    ((TLAMacroRuleTableModel) find(panel, TLAMacroRuleTable.class).getModel()).insertRow("", 1);
                    window.add(panel);
                    window.pack();
                    window.setVisible(true);
                });
                SwingUtilities.invokeAndWait(() -> {
                    TLARuleOutputTable outputs = find(window.getContentPane(), TLARuleOutputTable.class);
                    // Selecting row 0 first means the right click acts on a selected output row.
                    outputs.changeSelection(0, 0, false, false);
                    // A right-button click at (5, 5) with the popup-trigger flag set, as a real
                    // right click would send.
                    outputs.dispatchEvent(new MouseEvent(outputs, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                            InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
                });
                // The menu is read in a later event-thread task, after any work queued by the
                // click has run.
                SwingUtilities.invokeAndWait(() -> {
                    // The first element of the selected path is the popup that the click opened.
                    MenuElement popup = MenuSelectionManager.defaultManager().getSelectedPath()[0];
                    // The item at index 1 is the one for the second variable, food.
                    JMenuItem food = (JMenuItem) popup.getSubElements()[1];
                    assertEquals("$2 --> food", food.getText());
                    // food may be absent from a match, so an output cannot refer to it
                    assertFalse(food.isEnabled());
                    // Clearing the selected path closes the popup so it does not outlive the test.
                    MenuSelectionManager.defaultManager().clearSelectedPath();
                });
            });
        } finally {
            SwingUtilities.invokeAndWait(window::dispose);
            MainTextMiningPanelTest.stop();
        }
    }
}
