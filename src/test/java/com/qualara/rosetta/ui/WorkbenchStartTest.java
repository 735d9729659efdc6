package com.qualara.rosetta.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.install.DBInstallTMBTest;

import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/**
 * The workbench starts as Main starts it, on a resource database installed by the installer into
 * the home folder's data directory (TMWB18_2_HOME, APPDATA and ALLUSERSPROFILE come from the
 * build's test settings), and opens its main window with its session.
 */
class WorkbenchStartTest {

    @Test
    void startOpensMainWindowWithSession() throws Exception {
        // Without a display the test is skipped rather than failed.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb in CI)");
        start();

        STAfSApplicationManager manager = UIApp.getSTAfSApplicationManager();
        // A single-application start registers exactly one application.
        assertEquals(1, manager.getNumApplications());
        DefaultUIApplication application = manager.getApplication(STAfSApplicationManager.DEFAULT_APP_ID);
        try {
            assertTrue(application.getFrame() instanceof MainWindowFrame);
            assertTrue(application.getFrame().isShowing());
            assertNotNull(application.getFrame().getJMenuBar());
            UISession session = UIApp.getUISession(application.getApplicationID());
            assertNotNull(session);
            assertNotNull(session.getTextMiningPanel());
            // the embedded resource editor holds a project from the start
            assertNotNull(session.getTextMiningPanel().getProject());
        } finally {
            // The frame is disposed even after a failed assertion, so no window stays open for
            // later tests.
            application.dispose();
        }
    }

    /** Starts the workbench as Main does, on the home folder of the build's test settings. */
    static void start() throws Exception {
        // TMWB18_2_HOME must be set; Paths.get throws a NullPointerException when it is missing.
        Path home = Paths.get(System.getenv("TMWB18_2_HOME"));
        Path data = Files.createDirectories(home.resolve("data"));
        Files.createDirectories(home.resolve("conf"));
        // Backslashes become forward slashes because a properties file treats a backslash as an
        // escape character.
        Files.writeString(home.resolve("conf").resolve("ta_client_conf.properties"),
                "ta_client_data_dir=" + data.toString().replace('\\', '/') + "\n");

        // the installer puts the database in application.home when no shared data folder exists
        DBInstallTMBTest.install(home, data);

        // a failed start shows a modal dialog, so it is bounded in time
        assertTimeoutPreemptively(Duration.ofSeconds(90), () -> {
            // The general startup comes before the single-application start.
            UIApp.startup();
            UIApp.startupSingleApplication(new String[] { "" }, true, false, "en");
            // the start's deferred actions run on the event thread
            SwingUtilities.invokeAndWait(() -> { });
        });
    }
}
