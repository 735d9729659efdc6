/*
 * Each test starts the editor on the database in TMWB18_2_HOME. It then works on that database
 * through a second DictionaryRepository, usually saving a template of the current OS user, and
 * drives the editor: open a template through the Open dialog, open a name that is absent, rename
 * in the Manage dialog, or remove a library from the user's projects. Calls that open modal
 * dialogs are posted with invokeLater, so the test thread stays free to poll Window.getWindows and
 * click buttons. Results from the event thread come back through a CompletableFuture. Each test is
 * bounded by a two-minute preemptive timeout and calls stop in finally.
 */
package com.qualara.tmwb.dictionary.editor.managers;

import static com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTest.button;
import static com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTest.showing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTest;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableProjectTemplateList;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ManageProjectsDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.OpenProjectDialog;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Timestamp;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * File > Open Resource Template opens a saved template again, with its terms; Manage Resource
 * Templates renames one; the install-libraries conflict takes a library from the user's templates.
 */
class ProjectManagerTest {

    @Test
    void openResourceTemplateOpensTheSavedTemplateWithItsTerms() throws Exception {
        MainFrame frame = MainTextMiningPanelTest.startEditor();
        try {
            assertTimeoutPreemptively(Duration.ofMinutes(2), () -> {
                // a template of the user's, with a term in its Core Library
                DictionaryRepository repository = repository();
                Project saved = userTemplate("Cities");
                // getLibrary with the project attaches the Core Library to it; the term is added
                // to that returned copy, and saveProject then stores project and library together.
                ProjectLibrary core = repository.getLibrary(saved, "Core Library", "");
                core.addTermList(new ProjTerm("Paris", core, (ProjType) core.getTypeMap().get("Location"), "EntireTerm", false, false, false));
                repository.saveProject(saved);

                MainTextMiningPanel panel = MainTextMiningPanelTest.panel(frame);
                CompletableFuture<Boolean> opened = new CompletableFuture<>();
                // openActionPerformed blocks inside the modal Open dialog; posting it with
                // invokeLater leaves the test thread free to click OK, and the future carries its
                // boolean back.
                SwingUtilities.invokeLater(() -> opened.complete(panel.openActionPerformed(null, true)));
                // the user keeps the listed template selected and presses OK
                OpenProjectDialog dialog = showing(OpenProjectDialog.class);
                SwingUtilities.invokeAndWait(() -> button(dialog, "OK").doClick());
                // The wait is capped at 60 seconds; true means a template was opened.
                assertTrue(opened.get(60, TimeUnit.SECONDS));

                Project project = panel.getProject();
                assertEquals("Cities", project.getProjectName());
                assertTrue(project.getIsTemplate());
                ProjectLibrary library = LibraryUtilities.getProjectLibraryName(panel, "Core Library");
                // "Paris" was saved with a capital and comes back as "paris", so the term is
                // lower-cased on save or load.
                assertEquals("paris", ((ProjTerm) library.getTermList().get(0)).getTerm());
            });
        } finally {
            MainTextMiningPanelTest.stop();
        }
    }

    @Test
    void openingATemplateThatIsNoLongerThereOpensNothing() throws Exception {
        MainFrame frame = MainTextMiningPanelTest.startEditor();
        try {
            assertTimeoutPreemptively(Duration.ofMinutes(2), () -> {
                ProjectManager manager = MainTextMiningPanelTest.panel(frame).getProjectManager();
                CompletableFuture<Project> opened = new CompletableFuture<>();
                SwingUtilities.invokeLater(() -> {
                    try {
                        // A RuntimeException on the event thread completes the future
                        // exceptionally, so get below fails with it instead of the test waiting
                        // out the timeout.
                        opened.complete(manager.openProject("Removed Template", System.getProperty("user.name"), true));
                    } catch (RuntimeException e) {
                        opened.completeExceptionally(e);
                    }
                });
                // the editor tells that the template is not in the database; the user presses OK
                AbstractButton ok = null;
                // Polls every 100 ms for a showing window other than the main frame that holds an
                // OK button; the loop has no limit of its own, only the outer timeout ends it.
                while (ok == null) {
                    Thread.sleep(100);
                    for (Window w : Window.getWindows())
                        if (ok == null && w.isShowing() && w != frame)
                            ok = button(w, "OK");
                }
                SwingUtilities.invokeLater(ok::doClick);
                // Null is the result expected for a template name that is not in the database.
                assertNull(opened.get(60, TimeUnit.SECONDS));
            });
        } finally {
            MainTextMiningPanelTest.stop();
        }
    }

    @Test
    void manageResourceTemplatesRenamesTheUsersTemplate() throws Exception {
        MainFrame frame = MainTextMiningPanelTest.startEditor();
        try {
            assertTimeoutPreemptively(Duration.ofMinutes(2), () -> {
                DictionaryRepository repository = repository();
                Project saved = userTemplate("Deliveries");
                repository.saveProject(saved);

                MainTextMiningPanel panel = MainTextMiningPanelTest.panel(frame);
                // manageProjectsActionPerformed opens a modal dialog, so it is posted rather than
                // run with invokeAndWait.
                SwingUtilities.invokeLater(panel.getProjectManager()::manageProjectsActionPerformed);
                ManageProjectsDialog dialog = showing(ManageProjectsDialog.class);
                JTableProjectTemplateList list = (JTableProjectTemplateList) find(dialog, JTableProjectTemplateList.class);
                // the user shows the templates of every language, selects the template and presses Rename
                SwingUtilities.invokeAndWait(() -> {
                    // The filter change and the row selection run in one event-thread task, and
                    // the selection comes after the filter so that it applies to the rows as
                    // filtered.
                    button(dialog, Translator.translate("Templates.ShowTemplatesForLicensedLanguages")).doClick();
                    list.setRowSelectionInterval(0, 0);
                });
                AbstractButton rename = button(dialog, Translator.translate("rename"));
                // This first Rename click starts editing the selected name cell; the rename itself
                // comes with the second click.
                SwingUtilities.invokeLater(rename::doClick);
                // the name opens for editing, as the template is the editor's own (owner tmwb), once the
                // shipped templates are copied for the new user (a progress window at the first read)
                while (!list.isEditing())
                    Thread.sleep(100);
                // While the cell is editing, the editor component is a JTextField, and the new
                // name is typed into it.
                SwingUtilities.invokeAndWait(() -> ((JTextField) list.getEditorComponent()).setText("Courier Feedback"));
                // Rename again ends the editing; the user confirms
                SwingUtilities.invokeLater(rename::doClick);
                AbstractButton yes = null;
                while (yes == null) {
                    Thread.sleep(100);
                    for (Window w : Window.getWindows())
                        if (yes == null && w.isShowing())
                            yes = button(w, "Yes");
                }
                SwingUtilities.invokeAndWait(yes::doClick);
                // This empty task runs only after the events queued by the Yes click, so the
                // checks below see the finished rename.
                SwingUtilities.invokeAndWait(() -> { });

                assertEquals("Courier Feedback", list.getValueAt(0, 0));
                // Shipped templates are filtered out, so templates copied for the new user do not
                // count; exactly one user template must remain, under its new name.
                assertEquals(List.of("Courier Feedback"), Arrays.stream(repository.getTemplateInfoList())
                        .filter(info -> !info.getIsShipped()).map(ProjectInfo::getProjectName).toList());
            });
        } finally {
            MainTextMiningPanelTest.stop();
        }
    }

    @Test
    void removingALibraryForTheInstallConflictTakesItFromTheUsersTemplate() throws Exception {
        MainFrame frame = MainTextMiningPanelTest.startEditor();
        try {
            assertTimeoutPreemptively(Duration.ofMinutes(2), () -> {
                DictionaryRepository repository = repository();
                Project saved = userTemplate("Kitchen");
                ProjectLibrary core = repository.getLibrary(saved, "Core Library", "");
                repository.saveProject(saved);

                // Called from the test thread, not the event thread; it returns the user's
                // projects that held the library, each with that library taken out.
                Vector<?> projects = ProjectManager.removeLibrariesFromProject(core, System.getProperty("user.name"),
                        MainTextMiningPanelTest.panel(frame));
                assertEquals(1, projects.size());
                Project kitchen = (Project) projects.get(0);
                assertEquals("Kitchen", kitchen.getProjectName());
                assertTrue(kitchen.getIsTemplate());
                assertTrue(kitchen.getLibraries().isEmpty());
            });
        } finally {
            MainTextMiningPanelTest.stop();
        }
    }

    /** The editor's resource database in the home that startEditor installs. */
    private static DictionaryRepository repository() throws Exception {
        // Connects to the same database as the running editor, so what is saved here is what the
        // editor reads.
        return new DictionaryRepository(new ConnectionManager("db", System.getenv("TMWB18_2_HOME"), "tmwb_18"));
    }

    /** A resource template of the user's, not yet saved. */
    private static Project userTemplate(String name) {
        // Owner is the OS user the editor runs as, so the editor lists the template as the user's
        // own.
        Project template = new Project(name, System.getProperty("user.name"), name, 0, new Timestamp(0), "", "TMB", 0, 1, "", "", false, false, null);
        template.setIsTemplate(true);
        return template;
    }

    /** The first component of that kind in the container. */
    private static Component find(Container container, Class<?> type) {
        for (Component c : container.getComponents()) {
            // Pre-order search: a component is tested before its children, and a child's whole
            // subtree is searched before the next sibling; no match gives null.
            Component found = type.isInstance(c) ? c : c instanceof Container ? find((Container) c, type) : null;
            if (found != null)
                return found;
        }
        return null;
    }
}
