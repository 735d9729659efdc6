package com.qualara.tmwb.dictionary.db_api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.qualara.install.DBInstallTMB;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The resource editor's library store: a user's library with its types and terms is saved to the
 * resource database, read back whole, and deleted.
 */
class DictionaryRepositoryTest {

    @TempDir
    Path home;

    @Test
    void userLibrarySavedReadBackAndDeleted() throws Exception {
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
        DictionaryRepository repository = new DictionaryRepository(new ConnectionManager("db", home.toString(), "tmwb_18"));

        ProjectLibrary lib = new ProjectLibrary(null, "Products", "ann", 0, new Timestamp(0), "", true, true, false, "", "English");
        ProjType type = new ProjType("Product", lib, true, "", true, "EntireTerm", false, 3355647);
        lib.addTypeList(type);
        lib.addTermList(new ProjTerm("  Blue Widget ", lib, type, "EntireTerm", false, false, true));
        repository.saveLibrary(lib);

        assertEquals(1, repository.getLibraryInfoListByOwner("ann").length);
        ProjectLibrary back = repository.getLibrary("Products", "ann");
        ProjTerm term = (ProjTerm) back.getTermList().get(0);
        assertEquals(1, back.getTermList().size());
        assertEquals("blue widget", term.getTerm());
        assertEquals("Product", term.getType().getTypeName());
        assertEquals("English", back.getLanguage());
        // the shipped library of the same database is untouched
        assertEquals("Core Library", repository.getVirginShippedLibraryInfoList()[0].getLibraryName());

        repository.deleteLibrary("Products", "ann");
        assertNull(repository.getLibrary("Products", "ann"));
    }
}
