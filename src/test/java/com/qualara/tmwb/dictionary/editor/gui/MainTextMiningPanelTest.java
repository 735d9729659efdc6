package com.qualara.tmwb.dictionary.editor.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.install.DBInstallTMBTest;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.BuilderOptionsDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ProjectPropertiesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.SaveChangesDialog;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/**
 * The resource editor's window asks about unsaved changes before New Template and before
 * closing, and goes on straight away when there are none.
 */
public class MainTextMiningPanelTest {

    /**
     * Starts the editor as its main does, on the database the installer puts in its home folder
     * (TMWB18_2_HOME); skipped without a display or while another editor holds its port.
     */
    public static MainFrame startEditor() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb in CI)");
        // Binding and at once closing probes whether port 7457 is free. The editor keeps that port
        // as its single-instance guard, so a running editor aborts the test instead of failing it.
        try (ServerSocket free = new ServerSocket(7457)) {
        } catch (java.io.IOException e) {
            Assumptions.abort("another resource editor holds port 7457");
        }
        Path home = Paths.get(System.getenv("TMWB18_2_HOME"));
        Files.createDirectories(home.resolve("conf"));
        // Forward slashes keep Windows backslashes from being read as escapes in the properties
        // file.
        Files.writeString(home.resolve("conf").resolve("ta_client_conf.properties"),
                "ta_client_data_dir=" + home.toString().replace('\\', '/') + "\n");
        DBInstallTMBTest.install(home, home);
        return new MainFrame(new String[0]);
    }

    public static MainTextMiningPanel panel(MainFrame frame) {
        // Relies on the tabbed pane being the content pane's first component; the cast fails
        // otherwise.
        return ((MainTextMiningPanelTabbedPane) frame.getContentPane().getComponent(0)).getMainTextMiningPanel();
    }

    /** Closes the windows without the editor's exit, and frees the single-instance port it keeps. */
    public static void stop() throws Exception {
        // Disposal is only queued; the socket below is closed at once, so the next startEditor can
        // bind the port.
        SwingUtilities.invokeLater(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
        // The socket is a static field, hence get(null).
        Field socket = MainTextMiningPanel.class.getDeclaredField("instanceSocket");
        socket.setAccessible(true);
        ((ServerSocket) socket.get(null)).close();
    }

    /** The button of that text or tooltip. */
    public static AbstractButton button(Container container, String label) {
        // Depth-first over the component tree, returning the first match in component order; null
        // when nothing matches.
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && (label.equals(((AbstractButton) c).getText())
                    || label.equals(((AbstractButton) c).getToolTipText())))
                return (AbstractButton) c;
            AbstractButton inner = c instanceof Container ? button((Container) c, label) : null;
            if (inner != null)
                return inner;
        }
        return null;
    }

    /** Waits for a window of that kind to show. */
    public static <T extends Window> T showing(Class<T> type) throws InterruptedException {
        // Polls every 100 ms up to 300 times, about 30 seconds, before failing.
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return type.cast(w);
            Thread.sleep(100);
        }
        throw new AssertionError(type.getSimpleName() + " never showed");
    }

    private static void cancel(Window dialog) throws Exception {
        // invokeAndWait so the click has been handled before the test goes on.
        SwingUtilities.invokeAndWait(() -> button(dialog, "Cancel").doClick());
    }

    @Test
    void newTemplateAndClosingAskBeforeDroppingChanges() throws Exception {
        MainFrame frame = startEditor();
        // a guard that does not ask leaves the test waiting for its dialog: bounded in time
        try {
            assertTimeoutPreemptively(Duration.ofMinutes(2), () -> {
                MainTextMiningPanel panel = panel(frame);
                AbstractButton newTemplate = button(frame, Translator.translate("TextMiningToolBar.NewProject"));

                // with nothing changed, New goes on to the new template's properties
                SwingUtilities.invokeLater(newTemplate::doClick);
                cancel(showing(ProjectPropertiesDialog.class));

                // with changes, New and closing the window ask first; Cancel keeps the changed template
                Project changed = panel.getProject();
                changed.setModified(true);
                // invokeLater, not invokeAndWait: the click opens a modal dialog that blocks until
                // it is dismissed, so the test thread must stay free to find and cancel it.
                SwingUtilities.invokeLater(newTemplate::doClick);
                cancel(showing(SaveChangesDialog.class));
                SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
                cancel(showing(SaveChangesDialog.class));
                // An empty task on the event queue returns only after the events queued before it,
                // so the close handling is done before the asserts.
                SwingUtilities.invokeAndWait(() -> { });
                assertSame(changed, panel.getProject());
                assertTrue(changed.isModified());
                assertTrue(frame.isDisplayable());
            });
        } finally {
            stop();
        }
    }

    @Test
    void closingTheSaveChangesBoxCancels() throws Exception {
        MainFrame frame = startEditor();
        try {
            assertTimeoutPreemptively(Duration.ofMinutes(2), () -> {
                MainTextMiningPanel panel = panel(frame);
                Project changed = panel.getProject();
                changed.setModified(true);
                SwingUtilities.invokeLater(button(frame, Translator.translate("TextMiningToolBar.NewProject"))::doClick);
                SaveChangesDialog box = showing(SaveChangesDialog.class);
                // its close box is a Cancel: nothing is saved and New goes no further
                SwingUtilities.invokeAndWait(() -> box.dispatchEvent(new WindowEvent(box, WindowEvent.WINDOW_CLOSING)));
                // Drains the event queue so that any dialog New might still open would already be
                // showing.
                SwingUtilities.invokeAndWait(() -> { });
                // No dialog may be left, not even the new template's properties, which would show
                // if New had gone on.
                for (Window w : Window.getWindows())
                    assertFalse(w instanceof Dialog && w.isShowing(), w.getClass().getSimpleName());
                assertSame(changed, panel.getProject());
                assertTrue(changed.isModified());
            });
        } finally {
            stop();
        }
    }

    @Test
    void closingAfterOptionsDisposesTheWindow() throws Exception {
        MainFrame frame = startEditor();
        try {
            assertTimeoutPreemptively(Duration.ofMinutes(2), () -> {
                AbstractButton options = null;
                // The search goes through each menu's popup, where the items live, and stops only
                // once a menu holding Options is found.
                for (int i = 0; options == null; i++)
                    options = button(frame.getJMenuBar().getMenu(i).getPopupMenu(), Translator.translate("options"));
                SwingUtilities.invokeLater(options::doClick);
                cancel(showing(BuilderOptionsDialog.class));
                // closing disposes the frame, which disposes its Options dialog a second time
                SwingUtilities.invokeAndWait(frame::dispose);
                assertFalse(frame.isDisplayable());
            });
        } finally {
            stop();
        }
    }
}
