/*
 * Runs the translation settings command through MainClemWindowActionHandler and waits until a
 * TranslationOptionDialog is showing, then closes the dialog and its owner window.
 */
package com.qualara.tmwb.buildnode.actions;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.rosetta.ui.dialog.TranslationOptionDialog;

import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/**
 * The main window's commands, as the host hands them to the handler.
 */
class MainClemWindowActionHandlerTest {

    /**
     * Scans every window the application has made and returns the first TranslationOptionDialog
     * that is showing, or null when none is.
     */
    private static TranslationOptionDialog shownDialog() {
        for (Window window : Window.getWindows()) {
            if (window instanceof TranslationOptionDialog && window.isShowing()) {
                return (TranslationOptionDialog) window;
            }
        }
        return null;
    }

    @Test
    void translationSettingsCommandOpensItsDialog() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb in CI)");
        // the dialog is modal, so the command runs on the event thread and the test closes it
        SwingUtilities.invokeLater(() -> new MainClemWindowActionHandler()
                .handleAction(MainClemWindowActionHandler.LAUNCH_TRANSLATION_SETTINGS, null, null));
        TranslationOptionDialog dialog = null;
        // Polls ten times a second for up to about ten seconds and stops as soon as the dialog is
        // found.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            dialog = shownDialog();
        }
        assertTrue(dialog != null, "no translation settings dialog opened");
        // A final copy of the dialog, because the lambda below can't use the loop variable that
        // changes.
        TranslationOptionDialog opened = dialog;
        SwingUtilities.invokeAndWait(() -> {
            opened.dispose();
            // The owner is disposed as well, so no window from the command stays open after the
            // test.
            opened.getOwner().dispose();
        });
    }
}
