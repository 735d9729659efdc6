/*
 * Puts a JTableSaveProjectList, built with its popup, into a shown frame and sends it a
 * right-button press. It then checks that the table's popup menu is visible with the translated
 * delete item first.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/** The saved project table built with its popup shows it on a right click. */
class JTableSaveProjectListTest {

    @Test
    void rightClickShowsTheDeletePopup() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb in CI)");
        new TheIcons(); // as the editor does at start, for the delete item's icon
        JFrame frame = new JFrame();
        AtomicReference<JTableSaveProjectList> table = new AtomicReference<>();
        try {
            // Building, adding and showing all run on the event thread, and the frame is made
            // visible before the press is sent.
            SwingUtilities.invokeAndWait(() -> {
                table.set(new JTableSaveProjectList(true, null));
                frame.add(table.get());
                frame.setSize(300, 200);
                frame.setVisible(true);
            });
            // A right-button press at 10,10 with one click and the popup-trigger flag set to true,
            // dispatched straight to the table on the event thread.
            SwingUtilities.invokeAndWait(() -> table.get().dispatchEvent(new MouseEvent(table.get(), MouseEvent.MOUSE_PRESSED,
                    System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 10, 10, 1, true, MouseEvent.BUTTON3)));
            // An empty task queued after the press; waiting for it lets anything the press itself
            // queued run first.
            SwingUtilities.invokeAndWait(() -> { });

            JPopupMenu popup = table.get().getComponentPopupMenu();
            assertTrue(popup != null && popup.isVisible());
            // The label is compared with the translator's own text for delete, not with a fixed
            // word.
            assertEquals(Translator.translate("delete"), ((JMenuItem) popup.getComponent(0)).getText());
        } finally {
            // The frame is disposed on the event thread, in finally, even when an assertion fails.
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
}
