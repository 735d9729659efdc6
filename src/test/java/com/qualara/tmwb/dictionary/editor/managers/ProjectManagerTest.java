package com.qualara.tmwb.dictionary.editor.managers;

import static com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTest.button;
import static com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTest.showing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTest;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.OpenProjectDialog;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;

import java.sql.Timestamp;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * File > Open Resource Template opens a saved template again, with its terms.
 */
class ProjectManagerTest {

    @Test
    void openResourceTemplateOpensTheSavedTemplateWithItsTerms() throws Exception {
        MainFrame frame = MainTextMiningPanelTest.startEditor();
        try {
            assertTimeoutPreemptively(Duration.ofMinutes(2), () -> {
                // a template of the user's, with a term in its Core Library
                DictionaryRepository repository = new DictionaryRepository(
                        new ConnectionManager("db", System.getenv("TMWB18_2_HOME"), "tmwb_18"));
                Project saved = new Project("Cities", System.getProperty("user.name"), "Cities", 0, new Timestamp(0), "", "TMB", 0, 1, "", "", false, false, null);
                saved.setIsTemplate(true);
                ProjectLibrary core = repository.getLibrary(saved, "Core Library", "");
                core.addTermList(new ProjTerm("Paris", core, (ProjType) core.getTypeMap().get("Location"), "EntireTerm", false, false, false));
                repository.saveProject(saved);

                MainTextMiningPanel panel = MainTextMiningPanelTest.panel(frame);
                CompletableFuture<Boolean> opened = new CompletableFuture<>();
                SwingUtilities.invokeLater(() -> opened.complete(panel.openActionPerformed(null, true)));
                // the user keeps the listed template selected and presses OK
                OpenProjectDialog dialog = showing(OpenProjectDialog.class);
                SwingUtilities.invokeAndWait(() -> button(dialog, "OK").doClick());
                assertTrue(opened.get(60, TimeUnit.SECONDS));

                Project project = panel.getProject();
                assertEquals("Cities", project.getProjectName());
                assertTrue(project.getIsTemplate());
                ProjectLibrary library = LibraryUtilities.getProjectLibraryName(panel, "Core Library");
                assertEquals("paris", ((ProjTerm) library.getTermList().get(0)).getTerm());
            });
        } finally {
            MainTextMiningPanelTest.stop();
        }
    }
}
