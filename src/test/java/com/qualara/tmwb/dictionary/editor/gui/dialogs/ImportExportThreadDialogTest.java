package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/** The import-export progress dialog closes when its work ends, however soon that is. */
class ImportExportThreadDialogTest {

    @Test
    void workThatEndsAtOnceStillClosesTheDialog() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb in CI)");
        JFrame frame = new JFrame() {
            @Override
            public Toolkit getToolkit() {
                // the dialog asks for the screen size after its work has begun: let that work end first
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
        // an import with no library to fill ends at once, with an error
        Thread caller = new Thread(() -> new ImportExportThreadDialog(frame, "Import", "import", null,
                new File("."), null, (ProjectLibrary) null));
        try {
            caller.start();
            caller.join(10000);
            assertFalse(caller.isAlive(), "the modal dialog is still open");
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows())
                    w.dispose();
            });
        }
    }
}
