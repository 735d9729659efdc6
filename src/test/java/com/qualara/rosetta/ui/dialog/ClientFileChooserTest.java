package com.qualara.rosetta.ui.dialog;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.util.FileFilterFactory;
import com.qualara.util.io.FileUtil;
import com.qualara.util.ui.URLHistoryHelper;

import java.awt.GraphicsEnvironment;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/**
 * The file chooser's dialogs, opened as the application's dialogs open them.
 */
class ClientFileChooserTest {

    @Test
    void openDialogShowsTheSpreadsheetFilter() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb in CI)");
        UIApp.startup();
        // the file utilities and their logging start here, as the application's window starts them before
        // any dialog, and not in the chooser's file-loading thread, which a change of filter interrupts
        Class.forName(FileUtil.class.getName());
        DefaultSessionObjectFileChooser chooser = new DefaultSessionObjectFileChooser(new URLHistoryHelper());
        // the open dialog is modal, so it runs on the event thread and the test cancels it
        SwingUtilities.invokeLater(() -> {
            chooser.setXLSAndXLSXFileType();
            chooser.doOpenFileDialog(new JPanel());
        });
        for (int i = 0; i < 100 && !chooser.isShowing(); i++) {
            Thread.sleep(100);
        }
        assertTrue(chooser.isShowing(), "the open dialog did not show");
        AtomicReference<FileFilter> shown = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            shown.set(chooser.getFileFilter());
            chooser.cancelSelection();
        });
        assertSame(FileFilterFactory.createXLSAndXLSXFilter(), shown.get());
    }
}
