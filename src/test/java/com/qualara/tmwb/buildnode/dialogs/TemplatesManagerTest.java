/*
 * Installs the resource database into the home folder and writes one template XML into a temporary
 * folder. It then runs the AddTemplates step with system properties pointing at that folder and at
 * the Betwixt mapping, restores those properties, and lists the templates through
 * TemplatesManager. The config file and the install must come first, because both AddTemplates and
 * the manager work on the installed database. The listed template's name, language and owner are
 * then checked.
 */
package com.qualara.tmwb.buildnode.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualara.install.DBInstallTMBTest;
import com.qualara.tmwb.dictionary.editor.installTools.AddTemplates;

import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The build node's template manager lists the templates that the installer's AddTemplates step put
 * into the resource database of the home folder (TMWB18_2_HOME from the build's test settings), as
 * the user's own (the first listing copies the installed templates to the user, with a progress
 * window).
 */
class TemplatesManagerTest {

    @TempDir
    Path templates;

    @Test
    void listsTheInstalledTemplates() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb in CI)");
        Path home = Paths.get(System.getenv("TMWB18_2_HOME"));
        Files.createDirectories(home.resolve("conf"));
        // The data directory is the home folder itself, where install also puts the database.
        // Backslashes become forward slashes because a properties file reads a backslash as an
        // escape.
        Files.writeString(home.resolve("conf").resolve("ta_client_conf.properties"),
                "ta_client_data_dir=" + home.toString().replace('\\', '/') + "\n");
        DBInstallTMBTest.install(home, home);

        // The projectName and language elements hold the values the assertions expect, Customer
        // comments and en.
        Files.writeString(templates.resolve("Customer comments.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Project id=\"1\"><appOwner>tmwb</appOwner><currentVersion>1</currentVersion>"
                + "<dateTime>2026-11-30 09:15:00.0</dateTime><exportLanguage>English</exportLanguage><language>en</language>"
                + "<libraries/><projectName>Customer comments</projectName></Project>\n");
        System.setProperty("templates.path", templates.toString());
        // The mapping file is resolved against the working directory's home/lib folder.
        System.setProperty("BetwixtMappingTMB.filepath", Paths.get("home", "lib", "BetwixtMappingTMB.xml").toAbsolutePath().toString());
        // The earlier application.home is kept so that it can be restored, or cleared if there was
        // none, once the step is done.
        String oldHome = System.getProperty("application.home");
        System.setProperty("application.home", home.toString());
        try {
            // The constructor itself does the step's work, and no method is called on the
            // instance.
            new AddTemplates();
        } finally {
            System.clearProperty("templates.path");
            System.clearProperty("BetwixtMappingTMB.filepath");
            if (oldHome == null)
                System.clearProperty("application.home");
            else
                System.setProperty("application.home", oldHome);
        }

        TemplateInfo[] listed = new TemplatesManager().getTemplateList(false);
        assertEquals(1, listed.length);
        assertEquals("Customer comments", listed[0].getName());
        assertEquals("en", listed[0].getShortLanguage());
        // The owner is the name of the user running the test, not a value taken from the template
        // XML.
        assertEquals(System.getProperty("user.name"), listed[0].getOwner());
    }
}
