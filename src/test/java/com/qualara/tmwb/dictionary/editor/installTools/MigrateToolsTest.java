/*
 * oldDatabase fills a source database, an empty current database is installed beside it in the
 * temporary folder, and data moves across in one of two ways. One way calls MigrateTmwb_5_12's two
 * private steps by reflection. The other copies every table with
 * BackupRestoreManager.writeTableStructure. The result is read back through DictionaryRepository's
 * project access and checked by name, type, color, match type and flag. The last test skips the
 * installer and copies one CLOB column between two bare SQLite files.
 */
package com.qualara.tmwb.dictionary.editor.installTools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.install.DBInstallTMBTest;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.importExport.BackupRestoreManager;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The migration tools: a user's project and library of an older database come over into the
 * current one with their values in the right columns.
 */
class MigrateToolsTest {

    /**
     * Each database goes into its own subfolder of this per-test folder, "from" and "current", so
     * the two installs never share files.
     */
    @TempDir
    Path dir;

    /** An installed database in dir/name holding bob's library "Fruits" and his project "Orchard". */
    private ConnectionManager oldDatabase(String name) throws Exception {
        Path home = dir.resolve(name);
        DBInstallTMBTest.install(home, home);
        ConnectionManager cm = new ConnectionManager("db", home.toString(), "tmwb_18");
        DictionaryRepository rep = new DictionaryRepository(cm);
        ProjectLibrary lib = new ProjectLibrary(null, "Fruits", "bob", 0, Timestamp.valueOf("2019-03-04 05:06:07"), "", true, true, false, "", "English");
        ProjType type = new ProjType("Fruit", lib, true, "", true, "EntireTerm", false, 255);
        lib.addTypeList(type);
        lib.addTermList(new ProjTerm("pear", lib, type, "EntireTerm", true, false, true));
        rep.saveLibrary(lib);
        // The project is built without libraries; getLibrary with the project attaches "Fruits" to
        // it, and only then does saveProject store the project with that library.
        Project project = new Project("Orchard", "bob", "Orchard", 0, Timestamp.valueOf("2019-03-04 05:06:07"), "", "TMB", 0, 1, "", "", false, false, null);
        rep.getLibrary(project, "Fruits", "bob");
        rep.saveProject(project);
        // the user has had the shipped templates already (no copying dialog)
        try (Connection conn = cm.getDBConnection()) {
            // The row is keyed by the running OS user's name, the same name the editor is later
            // started as.
            conn.createStatement().execute("insert into user_info (user_name, is_need_update, is_need_template) values ('"
                    + System.getProperty("user.name") + "', 0, 0)");
        }
        return cm;
    }

    @Test
    void userProjectOfAVersion5DatabaseBecomesATemplate() throws Exception {
        ConnectionManager from = oldDatabase("from");
        Path home = dir.resolve("current");
        DBInstallTMBTest.install(home, home);
        ConnectionManager current = new ConnectionManager("db", home.toString(), "tmwb_18");

        MigrateTmwb_5_12 migrate = new MigrateTmwb_5_12();
        // The two steps run in this order, libraries before templates, each invoked with the
        // current database as first argument and the source as second.
        for (String step : new String[] { "getAndAddAllUserLibraries", "getAndAddAllUserTemplates" }) {
            Method m = MigrateTmwb_5_12.class.getDeclaredMethod(step, ConnectionManager.class, ConnectionManager.class);
            m.setAccessible(true);
            m.invoke(migrate, current, from);
        }

        // The migrated project is found under its name with a "5_" prefix and comes back flagged
        // as a template; its library carries the same prefix, and the term text is unchanged.
        Project template = new DictionaryRepository(current).getProjectAccess().getProject("5_Orchard", "bob", true, null, true);
        assertTrue(template.getIsTemplate());
        ProjectLibrary lib = template.getLibraries().get(0);
        assertEquals("5_Fruits", lib.getLibraryName());
        assertEquals("pear", ((ProjTerm) lib.getTermList().get(0)).getTerm());
    }

    @Test
    void aShippedLibraryOfAVersion5ProjectKeepsItsName() throws Exception {
        ConnectionManager from = oldDatabase("from");
        // bob's project also uses the shipped Core Library, which the migration does not copy
        DictionaryRepository fromRep = new DictionaryRepository(from);
        // The saved project is read back, given the shipped Core Library (empty owner) of the
        // source database, and saved again, so it now holds two libraries.
        Project orchard = fromRep.getProjectAccess().getProject("Orchard", "bob", false, null, true);
        fromRep.getLibrary(orchard, "Core Library", "");
        fromRep.saveProject(orchard);
        Path home = dir.resolve("current");
        DBInstallTMBTest.install(home, home);
        ConnectionManager current = new ConnectionManager("db", home.toString(), "tmwb_18");

        MigrateTmwb_5_12 migrate = new MigrateTmwb_5_12();
        for (String step : new String[] { "getAndAddAllUserLibraries", "getAndAddAllUserTemplates" }) {
            Method m = MigrateTmwb_5_12.class.getDeclaredMethod(step, ConnectionManager.class, ConnectionManager.class);
            m.setAccessible(true);
            m.invoke(migrate, current, from);
        }

        Project template = new DictionaryRepository(current).getProjectAccess().getProject("5_Orchard", "bob", true, null, true);
        // The user library comes first with the prefix, and Core Library follows under its own
        // name, unprefixed.
        assertEquals(List.of("5_Fruits", "Core Library"), template.getLibraries().stream()
                .map(lib -> lib.getLibraryName()).toList());
    }

    @Test
    void userRowsOfA20DatabaseAsInstalledComeOverWhole() throws Exception {
        // the 2.0 database as 021's installer makes it: the installed tables with all their columns
        ConnectionManager from = oldDatabase("from");
        Path home = dir.resolve("current");
        DBInstallTMBTest.install(home, home);
        ConnectionManager current = new ConnectionManager("db", home.toString(), "tmwb_18");

        // every table, as MigrateTmwb_20_TMWB's copy does
        try (Connection src = from.getDBConnection(); Connection dst = current.getDBConnection()) {
            // Every table name getTables reports is copied from source to current; the writer goes
            // to a StringWriter that is then dropped, so any text the copy writes is discarded.
            for (Object table : BackupRestoreManager.getTables(src))
                BackupRestoreManager.writeTableStructure((String) table, src, dst, new BufferedWriter(new StringWriter()), null);
        }

        // After a whole-table copy the project keeps its plain name "Orchard", with no prefix.
        Project project = new DictionaryRepository(current).getProjectAccess().getProject("Orchard", "bob", false, null, true);
        ProjectLibrary lib = project.getLibraries().get(0);
        assertEquals("Fruits", lib.getLibraryName());
        ProjType type = lib.getTypeList().get(0);
        assertEquals("Fruit", type.getTypeName());
        // 255 is the value oldDatabase gave the type, and isForced is expected true for the term
        // built there, so both must land in the columns they were read from.
        assertEquals(255, type.getTypeColor());
        ProjTerm term = (ProjTerm) lib.getTermList().get(0);
        assertEquals("pear", term.getTerm());
        assertEquals("EntireTerm", term.getMatchType());
        assertTrue(term.isForced());
    }

    @Test
    void userRowWithAClobColumnComesOver() throws Exception {
        // Two bare SQLite files without the installer; the same create statement runs on each, so
        // both tables have the same columns.
        try (Connection src = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("src.db"));
                Connection dst = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("dst.db"))) {
            for (Connection c : new Connection[] { src, dst })
                c.createStatement().execute("create table notes (owner VARCHAR(20), body CLOB)");
            src.createStatement().execute("insert into notes values ('bob', 'pear')");

            BackupRestoreManager.writeTableStructure("notes", src, dst, new BufferedWriter(new StringWriter()), null);

            ResultSet rs = dst.createStatement().executeQuery("select body from notes where owner = 'bob'");
            assertTrue(rs.next());
            // The copied body is read as bytes and decoded as UTF-8 before it is compared with the
            // inserted text.
            assertEquals("pear", new String(rs.getBytes(1), StandardCharsets.UTF_8));
        }
    }
}
