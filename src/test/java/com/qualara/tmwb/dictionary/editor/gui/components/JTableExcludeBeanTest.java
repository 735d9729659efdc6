/*
 * Starts the dictionary editor and fills its exclude table with a blank row and a term row, both
 * in a new library that has the type Food. It selects the term and runs Use as Type, then checks
 * that the row now holds a type exclude pointing to that very ProjType. The editor is stopped
 * afterwards even when the test fails.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTest;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;

import java.time.Duration;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The exclude table's Use as Type. */
class JTableExcludeBeanTest {

    @Test
    void useAsTypeMakesATermThatNamesATypeATypeExclude() throws Exception {
        MainFrame frame = MainTextMiningPanelTest.startEditor();
        try {
            // The preemptive timeout runs the body on another thread and gives up after two
            // minutes; invokeAndWait moves the work onto the Swing event thread and waits for it.
            assertTimeoutPreemptively(Duration.ofMinutes(2), () -> SwingUtilities.invokeAndWait(() -> {
                MainTextMiningPanel panel = MainTextMiningPanelTest.panel(frame);
                JTableExcludeBean table = panel.getExcludeTable();
                ExcludeTableModel model = (ExcludeTableModel) table.getModel();
                // a library of the template with the type Food, and the blank entry row, then the term food
                ProjectLibrary library = new ProjectLibrary();
                ProjType food = new ProjType("Food", library, false, "", true, "", true, 0);
                library.addTypeList(food);
                panel.getProject().addLibraries(library);
                Vector<ExcludeDataClass> rows = new Vector<>();
                for (String term : new String[] { "", "food" })
                    rows.add(new ExcludeDataClass(new ProjExcludeTerm(library, term, true), rows.size()));
                model.setVector(rows);
                model.fireTableDataChanged();
                // Selects row 1, the food term, before the action runs.
                table.changeSelection(1, 2, false, false);
                table.useAsTypeActionPerformed();
                // assertSame: the lowercase term food must end up tied to the library's own Food
                // object, not to a new type of the same name.
                assertSame(food, ((ProjExcludeType) model.getRow(1).getExclude()).getType());
            }));
        } finally {
            // Stopped in finally, so a failing test still shuts down the editor before the next
            // one.
            MainTextMiningPanelTest.stop();
        }
    }
}
