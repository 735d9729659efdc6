package com.qualara.install;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The installer's INSTALL step creates the SQLite resource database from the shipped creation
 * script, in the application home, with its shipped library.
 */
class DBInstallTMBTest {

    @TempDir
    Path home;

    @Test
    void installCreatesDatabaseWithShippedLibrary() throws Exception {
        Files.createDirectories(home.resolve("conf"));
        Files.writeString(home.resolve("conf").resolve("db.properties"), "dbmsName=SQLite\n");
        String sqlDir = Paths.get(getClass().getResource("/install/sql/dbcreate_sqlite.tmwb").toURI()).getParent().toString();

        String oldHome = System.getProperty("application.home");
        System.setProperty("application.home", home.toString());
        try {
            assertEquals(0, new DBInstallTMB().doInstall("tmwb", sqlDir, home.toString(), false));
        } finally {
            if (oldHome == null)
                System.clearProperty("application.home");
            else
                System.setProperty("application.home", oldHome);
        }

        // the editor's project layer finds the database where the installer put it and reads
        // its shipped library
        DictionaryRepository repository = new DictionaryRepository(new ConnectionManager("db", home.toString(), "tmwb_18"));
        LibraryInfo[] shipped = repository.getVirginShippedLibraryInfoList();
        assertEquals(1, shipped.length);
        assertEquals("Core Library", shipped[0].getLibraryName());
        ProjectLibrary library = repository.getLibrary("Core Library", "");
        assertNotNull(library);
        assertEquals("English", library.getLanguage());
    }
}
