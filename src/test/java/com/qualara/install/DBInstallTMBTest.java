package com.qualara.install;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.tmwb.db2lm.LMInputGenerator;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.dataClasses.EditFilesStructure;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The installer's INSTALL step creates the SQLite resource database from the shipped creation
 * script, in the application home, with its shipped library, which the editor's project layer
 * reads and keeps in a saved project.
 */
public class DBInstallTMBTest {

    @TempDir
    Path home;

    /**
     * Installs the resource database through the installer's INSTALL step: SQLite, as home's
     * conf/db.properties names it, with the database in applicationHome.
     */
    public static void install(Path home, Path applicationHome) throws Exception {
        // doInstall takes the DBMS from home's conf/db.properties, so the file must exist before
        // the call.
        Files.createDirectories(home.resolve("conf"));
        Files.writeString(home.resolve("conf").resolve("db.properties"), "dbmsName=SQLite\n");
        // The scripts are found through the test classpath; doInstall takes their folder, not the
        // script file.
        String sqlDir = Paths.get(DBInstallTMBTest.class.getResource("/install/sql/dbcreate_sqlite.tmwb").toURI()).getParent().toString();
        // application.home is JVM-wide. The finally block restores it so later tests see the old
        // value; null means it was unset, which setProperty cannot take.
        String oldHome = System.getProperty("application.home");
        System.setProperty("application.home", applicationHome.toString());
        try {
            // 0 is the installer's success code.
            assertEquals(0, new DBInstallTMB().doInstall("tmwb", sqlDir, home.toString(), false));
        } finally {
            if (oldHome == null)
                System.clearProperty("application.home");
            else
                System.setProperty("application.home", oldHome);
        }
    }

    @Test
    void installCreatesDatabaseWithShippedLibrary() throws Exception {
        // One folder serves as both config home and application home, so the database lands in the
        // temporary folder.
        install(home, home);

        // the editor's project layer finds the database where the installer put it and reads
        // its shipped library
        DictionaryRepository repository = new DictionaryRepository(new ConnectionManager("db", home.toString(), "tmwb_18"));
        LibraryInfo[] shipped = repository.getVirginShippedLibraryInfoList();
        assertEquals(1, shipped.length);
        assertEquals("Core Library", shipped[0].getLibraryName());
        ProjectLibrary library = repository.getLibrary("Core Library", "");
        assertNotNull(library);
        assertEquals("English", library.getLanguage());

        // and saves and reads back a project that uses the library
        Project project = new Project("Template 1", "tester", "Template 1", 0, new Timestamp(0), "", "TMB", 0, 1, "", "", false, false, null);
        assertEquals("Core Library", repository.getLibrary(project, "Core Library", "").getLibraryName());
        repository.saveProject(project);
        // (the shipped-template update on a user's first read shows a progress dialog: skipped here)
        Project readBack = repository.getProjectAccess().getProject("Template 1", "tester", false, null, true);
        assertEquals("Template 1", readBack.getProjectName());
        assertEquals(1, readBack.getLibraries().size());
        assertEquals("Core Library", readBack.getLibraries().get(0).getLibraryName());
    }

    @Test
    void rosettaInstallerMakesTheTmwbDatabaseOnSQLite() throws Exception {
        // 021's installer, run as the README runs it: home from TMWB18_2_HOME, tmwb.db in its
        // ta_client_data_dir, the schema from dbcreate.tmwb (a failure shows a dialog: headless here)
        Files.createDirectories(home.resolve("conf"));
        Files.writeString(home.resolve("conf").resolve("db.properties"), "dbmsName=SQLite\n");
        // Backslashes become slashes because a properties file reads a backslash as an escape.
        Files.writeString(home.resolve("conf").resolve("ta_client_conf.properties"),
                "ta_client_data_dir=" + home.toString().replace('\\', '/') + "\n");
        String sqlDir = Paths.get(DBInstallTMBTest.class.getResource("/install/sql/dbcreate.tmwb").toURI()).getParent().toString();
        // This runs in a child JVM: the installer reads TMWB18_2_HOME from the environment, which
        // a process cannot set for itself, and the installer's result is the exit code.
        ProcessBuilder install = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                "com.qualara.rosetta.install.Install", "INSTALL", "tmwb", sqlDir, home.toString());
        install.environment().put("TMWB18_2_HOME", home.toString());
        assertEquals(0, install.inheritIO().start().waitFor());

        // This install, named tmwb, ships 4 libraries, against the 1 from dbcreate_sqlite.tmwb.
        LibraryInfo[] shipped = new DictionaryRepository(new ConnectionManager("db", home.toString(), "tmwb")).getVirginShippedLibraryInfoList();
        assertEquals(4, shipped.length);
    }

    @Test
    void schemaVersionOfTheInstalledDatabaseIsAnswered() throws Exception {
        install(home, home);
        // the installer's DBSCHEMA step: the named database in the given folder, its version
        // ("TA_18.0.0.0") compared with the wanted one
        Method check = InstallTMB.class.getDeclaredMethod("checkDBSchemaVersion", String.class, String.class, String.class);
        check.setAccessible(true);
        assertEquals(0, check.invoke(null, "tmwb_18", "18.0.0.0", home.toString()));
        assertEquals(1, check.invoke(null, "tmwb_18", "17.5.0.0", home.toString()));
        assertEquals(-1, check.invoke(null, "tmwb_18", "TA_19.0.0.0", home.toString()));
    }

    @Test
    void installedCoreTypesAndBuilderFilesAreWhatTheEditorReads() throws Exception {
        install(home, home);
        ConnectionManager connections = new ConnectionManager("db", home.toString(), "tmwb_18");
        Project project = new Project("Template 1", "tester", "Template 1", 0, new Timestamp(0), "", "TMB", 0, 1, "", "", false, false, null);
        project.setExportLanguage("English");
        ProjectLibrary core = new DictionaryRepository(connections).getLibrary(project, "Core Library", "");
        Set<String> types = new TreeSet<>();
        // getTypeList is untyped, so each entry is cast.
        for (Object type : core.getTypeList())
            types.add(((ProjType) type).getTypeName());
        assertEquals(Set.of("Location", "Organization", "Person", "Product", "Unknown"), types);

        // the Advanced Resources tab lists the default builder files of the project's language
        Set<String> sections = new TreeSet<>();
        for (EditFilesStructure file : EditFileUtils.getBuilderLingFileNames(connections, "English"))
            sections.add(file.getFileType());
        assertEquals(Set.of("English", "FuzzyGrouping", "NonLingEntities", "TypeDictionaries"), sections);

        // the project takes them in, and the resource generator finds the core types in its map
        EditFileUtils.getLingFilesForProject(project, connections);
        Set<String> builtIn = new TreeSet<>();
        for (LMInputGenerator.BasicTypeInfo type : new LMInputGenerator().getBuiltInTypesFromDB(project))
            builtIn.add(type.typeName);
        // The generator's built-in types must equal the library's types, not just include them.
        assertEquals(types, builtIn);
        assertTrue(project.getEditFilesData().getDataForFileName("RegExp.ini").contains("[all/Email]"));
    }
}
