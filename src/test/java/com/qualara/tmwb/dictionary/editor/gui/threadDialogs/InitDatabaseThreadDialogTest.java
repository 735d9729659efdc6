package com.qualara.tmwb.dictionary.editor.gui.threadDialogs;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTest;

import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The shipped-library check's progress dialog closes when the check ends, however soon that is. */
class InitDatabaseThreadDialogTest {

    @Test
    void checkThatEndsAtOnceStillClosesTheDialog() throws Exception {
        MainFrame editor = MainTextMiningPanelTest.startEditor();
        try {
            // the editor's start has added this user and cleared its refresh flag: the check is one lookup
            MainTextMiningPanel panel = MainTextMiningPanelTest.panel(editor);
            JFrame frame = new JFrame() {
                @Override
                public Toolkit getToolkit() {
                    // the dialog asks for the screen size after its check has begun: let the check end first
                    if (!SwingUtilities.isEventDispatchThread()) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                    return super.getToolkit();
                }
            };
            Thread caller = new Thread(() -> new InitDatabaseThreadDialog(frame, "Checking libraries", panel));
            caller.start();
            caller.join(10000);
            assertFalse(caller.isAlive(), "the modal dialog is still open");
        } finally {
            MainTextMiningPanelTest.stop();
        }
    }
}
