/*
 * Checks that a SQLite table saved by BackupRestoreManager.getTableStructure and then emptied is
 * filled again by the restore worker of DatabaseBackupRestoreDialog. One of its rows holds the
 * characters that open an SQL block comment. The test builds a one-table database in the temporary
 * folder and writes the backup file. It then deletes the rows, restores through
 * MyThread.restoreSqlFile, and compares the rows read back in owner order.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualara.tmwb.dictionary.editor.gui.importExport.BackupRestoreManager;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The database restore replays the rows that the backup wrote. */
class DatabaseBackupRestoreDialogTest {

    /**
     * JUnit makes a fresh folder for the database file and the backup and removes it after the
     * test.
     */
    @TempDir
    Path dir;

    @Test
    void valueHoldingACommentStartIsRestoredWithTheRowsAfterIt() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb in CI)");
        Path backup = dir.resolve("backup.tmb");
        try (Connection conn = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("t.db"));
                Statement st = conn.createStatement()) {
            st.execute("create table notes (owner VARCHAR(20), body VARCHAR(20))");
            st.execute("insert into notes values ('bob', 'a/*b'), ('ann', 'pear')");
            try (BufferedWriter bw = new BufferedWriter(new FileWriter(backup.toFile()))) {
                // The writer is closed by its try block before the restore opens the file, so
                // every buffered line has reached the disk.
                BackupRestoreManager.getTableStructure("notes", conn, bw, null);
            }
            // With the table empty, any row found later can only have come from the backup.
            st.execute("delete from notes");

            // a restore of no known version does nothing and closes its dialog
            DatabaseBackupRestoreDialog dialog = new DatabaseBackupRestoreDialog(new JFrame(), "Restore",
                    backup.toString(), "restore", "", null);
            try {
                // MyThread is an inner class, so it is built through the dialog instance, and
                // restoreSqlFile runs here on the test thread.
                dialog.new MyThread().restoreSqlFile(conn, backup.toString(), false);
            } finally {
                // Windows are disposed in finally, on the event thread, so a failing restore still
                // leaves no dialog open for later tests.
                SwingUtilities.invokeAndWait(() -> {
                    for (Window w : Window.getWindows())
                        w.dispose();
                });
            }

            // Ordering by owner makes the result independent of the order in which the restore
            // inserts rows: ann before bob.
            ResultSet rs = st.executeQuery("select owner, body from notes order by owner");
            StringBuilder rows = new StringBuilder();
            while (rs.next())
                rows.append(rs.getString(1)).append('=').append(rs.getString(2)).append(' ');
            // Each row appends a trailing space, hence the space after the last one.
            assertEquals("ann=pear bob=a/*b ", rows.toString());
        }
    }
}
