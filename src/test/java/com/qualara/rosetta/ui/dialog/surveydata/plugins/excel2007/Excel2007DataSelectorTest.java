/*
 * Writes a two-sheet workbook to a temporary folder and describes an earlier import of its Survey
 * sheet as an Excel2007File. It then calls Importer.reselect while a Swing timer plays the user,
 * answering whichever file chooser or sheet selector is showing. The timer and the importer share
 * only the open windows and the workbook's path. The timer is started before the call so that
 * dialogs coming up during it get answered. The returned model is then checked through its ID
 * column.
 */
package com.qualara.rosetta.ui.dialog.surveydata.plugins.excel2007;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IDataModel;
import com.qualara.rosetta.component.surveydata.plugins.excel2007.Excel2007File;
import com.qualara.rosetta.session.surveydata.Importer;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Excel 2007 plug-in's data source selector, as the importer runs it to choose the data
 * source anew: the user picks the workbook in the file chooser and accepts its first sheet, and
 * the plug-in's reader reads the answers of that sheet.
 */
class Excel2007DataSelectorTest {

    @TempDir
    Path dir;

    @Test
    void chosenWorkbookAndSheetAreRead() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb in CI)");
        Path file = dir.resolve("answers.xlsx");
        // Try-with-resources closes the workbook and the stream, so the file is complete on disk
        // before the earlier import reads its columns from it.
        try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream out = Files.newOutputStream(file)) {
            XSSFSheet sheet = wb.createSheet("Survey");
            wb.createSheet("Notes");
            // The first row is the header and three answer rows follow, which is the row count
            // asserted later.
            String[][] rows = {{"id", "comment"}, {"1", "friendly staff"}, {"2", "late delivery"}, {"3", "high prices"}};
            for (int r = 0; r < rows.length; r++) {
                XSSFRow row = sheet.createRow(r);
                row.createCell(0).setCellValue(rows[r][0]);
                row.createCell(1).setCellValue(rows[r][1]);
            }
            wb.write(out);
        }
        // the earlier import that is chosen anew: its columns and ID
        Excel2007File earlier = new Excel2007File();
        earlier.setStoredPath(file.toString());
        earlier.setSheet("Survey");
        earlier.setUniqueIDColumn("id");
        // The column metadata comes from the stored sheet, so the workbook must be written first.
        // The selection puts columns[1], the comment column, before id, which is why the comments
        // are read at column 0 below.
        IColumnMetaData[] columns = earlier.getColumnMetaData();
        earlier.setColumnSelection(new IColumnMetaData[] {columns[1], columns[0]});

        // the user's part: choose the workbook, then accept the sheet step as it comes up
        Timer user = new Timer(200, e -> {
            for (Window w : Window.getWindows()) {
                // Only showing windows are searched, so a chooser that was already answered and
                // hidden is not approved a second time.
                JFileChooser chooser = w.isShowing() ? find(w) : null;
                if (chooser != null) {
                    chooser.setSelectedFile(file.toFile());
                    chooser.approveSelection();
                } else if (w.isShowing() && w instanceof Excel2007SheetSelector) {
                    ((JDialog) w).getRootPane().getDefaultButton().doClick();
                }
            }
        });
        user.start();
        try {
            // The call runs on a separate thread and is abandoned after 60 seconds, so an
            // unanswered dialog fails the test instead of hanging it.
            IDataModel model = Assertions.assertTimeoutPreemptively(Duration.ofSeconds(60),
                    () -> Importer.reselect(4711, earlier, new HashMap()));
            // The header row is not counted, so the three answer rows give 3.
            assertEquals(3, model.getRowCount());
            // The row is found by its id value, and column 0 is the first selected column, the
            // comment.
            assertEquals("late delivery", model.getValueById("2", 0));
            assertEquals("high prices", model.getValueById("3", 0));
        } finally {
            // Stopping the timer in finally keeps later ticks from clicking windows opened by
            // other tests.
            user.stop();
            // The empty task returns only after the events already queued, such as a tick in
            // progress, have run on the event thread.
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    /**
     * Depth-first search of the component tree, returning the first JFileChooser found, or null
     * when there is none.
     */
    private static JFileChooser find(Component c) {
        if (c instanceof JFileChooser) {
            return (JFileChooser) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JFileChooser found = find(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
