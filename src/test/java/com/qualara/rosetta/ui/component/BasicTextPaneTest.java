/*
 * Builds BasicTextPane objects with starting text, once alone and once with an extra command list
 * and a target object. The first test checks the text, and that copying is allowed only once
 * something is selected. The second needs a display and the started application; it opens the
 * pane's Shift+F10 menu through the action bound to that key and reads the action commands of the
 * menu's items in order.
 */
package com.qualara.rosetta.ui.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.rosetta.ui.UIApp;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/**
 * A new text pane: its text, its clipboard commands and the Shift+F10 menu with the caller's
 * commands after the clipboard's.
 */
class BasicTextPaneTest {

    /**
     * Public target object passed to the pane along with the Find command; its doFind has an empty
     * body.
     */
    public static class Target {
        public void doFind() {
        }
    }

    @Test
    void newPaneHasItsTextAndClipboard() {
        BasicTextPane pane = new BasicTextPane("price");

        assertEquals("price", pane.getText());
        // Nothing is selected in a new pane, so there is nothing to copy until selectAll runs.
        assertFalse(pane.canCopy());
        pane.selectAll();
        assertTrue(pane.canCopy());
    }

    @Test
    void shiftF10ShowsTheMenuWithThePostCommands() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb in CI)");
        // the menu's labels come from the workbench's bundles
        UIApp.startup();
        List<String> commands = new ArrayList<>();
        // Everything that makes, shows and reads the Swing components runs on the event thread.
        // invokeAndWait keeps the assertions from running before the list is filled.
        SwingUtilities.invokeAndWait(() -> {
            BasicTextPane pane = new BasicTextPane("price", new String[] {"Find"}, new Target());
            JFrame frame = new JFrame();
            frame.add(pane);
            frame.pack();
            frame.setVisible(true);
            try {
                // Runs the action bound to Shift+F10 directly, instead of sending a key press.
                pane.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.SHIFT_MASK))
                        .actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, ""));
                // The opened popup is the first element of the menu selection path; each of its
                // sub-elements is taken to be a JMenuItem.
                MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
                for (MenuElement item : ((JPopupMenu) path[0]).getSubElements()) {
                    commands.add(((JMenuItem) item).getActionCommand());
                }
                // Clearing the selection path, and disposing the frame in finally, leave no popup
                // or window open for later tests, even when reading the menu fails.
                MenuSelectionManager.defaultManager().clearSelectedPath();
            } finally {
                frame.dispose();
            }
        });

        // Undo opens the clipboard commands, and Find, the caller's only command, closes the menu.
        assertEquals("Undo", commands.get(0));
        assertEquals("Find", commands.get(commands.size() - 1));
    }
}
