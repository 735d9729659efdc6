/*
 * Checks that a rename in LibraryListTableModel that the database refuses leaves the row's old
 * name. The test inserts a clashing library straight into the database and starts the rename on
 * the event thread. It then answers the confirmation and error dialogs from the test thread
 * through answer, before reading the row.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTest;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Window;
import java.sql.Connection;
import java.sql.Statement;
import java.time.Duration;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Renaming a library in the library list. */
class LibraryListTableModelTest {

    /** Clicks the button of that text in the showing dialog of that title. */
    private static void answer(String title, String button) throws Exception {
        // The search polls up to 300 times at 100 ms, so a dialog has about 30 seconds to appear.
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    // The button is clicked on the event thread, and answer returns at the first
                    // matching dialog.
                    SwingUtilities.invokeAndWait(() -> MainTextMiningPanelTest.button(w, button).doClick());
                    return;
                }
            Thread.sleep(100);
        }
        throw new AssertionError(title + " never showed");
    }

    @Test
    void aRenameTheDatabaseRefusesLeavesTheRow() throws Exception {
        MainFrame frame = MainTextMiningPanelTest.startEditor();
        try {
            MainTextMiningPanel panel = MainTextMiningPanelTest.panel(frame);
            // the database already holds a library of the new name, which the list does not show
            try (Connection conn = panel.getConnectionManager().getDBConnection();
                    Statement stmt = conn.createStatement()) {
                // This row clashes with the new name while staying out of the model's list.
                stmt.executeUpdate("insert into lib_library (library_name, owner) values ('Other', '')");
            }
            LibraryListTableModel model = new LibraryListTableModel(null, panel);
            model.add(new LibraryInfo("Core Library", "", "Core Library", 1, null, "", false));
            assertTimeoutPreemptively(Duration.ofMinutes(2), () -> {
                // invokeLater keeps the test thread free, since setValueAt opens modal dialogs
                // that block the event-thread call until answered.
                SwingUtilities.invokeLater(() -> model.setValueAt("Other", 0, 0));
                answer(Translator.translate("renamePublicLibraryTitle"), "Yes");
                answer(Translator.translate("Error"), "OK");
                // The empty task returns only after everything queued before it has run, including
                // the rest of the rename once the error box closes.
                SwingUtilities.invokeAndWait(() -> { });
                // The row keeps its old name because the database refused the new one.
                assertEquals("Core Library", model.getValueAt(0, 0));
            });
        } finally {
            MainTextMiningPanelTest.stop();
        }
    }
}
