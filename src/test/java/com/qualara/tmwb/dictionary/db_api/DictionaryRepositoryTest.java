/*
 * Each test installs a fresh resource database in a JUnit temporary folder and drives
 * DictionaryRepository directly. A library is built in memory with one type and one term, saved,
 * then read back through the lookup by name and owner and checked field by field. The first test
 * then deletes the library and expects the lookup to give null. The second saves a
 * japanese-language library whose term also carries an emotion type. The third marks one of two
 * libraries as shipped and compares DBUtils' published and shipped lists for that owner.
 */
package com.qualara.tmwb.dictionary.db_api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.qualara.install.DBInstallTMBTest;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.sql.Timestamp;

import sun.misc.Unsafe;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The resource editor's library store: a user's library with its types and terms is saved to the
 * resource database, read back whole, and deleted.
 */
class DictionaryRepositoryTest {

    /**
     * JUnit gives each test a new empty folder, so each install starts from its own database and
     * libraries saved in one test are never seen by another.
     */
    @TempDir
    Path home;

    private DictionaryRepository installedRepository() throws Exception {
        // The temporary folder serves as both installer arguments, and the install must finish
        // before the ConnectionManager is built on the same folder.
        DBInstallTMBTest.install(home, home);
        return new DictionaryRepository(new ConnectionManager("db", home.toString(), "tmwb_18"));
    }

    private static ProjectLibrary userLibrary(String name, String owner) {
        // The tests check only the name, the owner and the final language argument of this
        // constructor.
        ProjectLibrary lib = new ProjectLibrary(null, name, owner, 0, new Timestamp(0), "", true, true, false, "", "English");
        ProjType type = new ProjType("Product", lib, true, "", true, "EntireTerm", false, 3355647);
        lib.addTypeList(type);
        // The term is given with surrounding spaces and a capital;
        // userLibrarySavedReadBackAndDeleted expects "blue widget" back, so the save or read trims
        // and lower-cases it.
        lib.addTermList(new ProjTerm("  Blue Widget ", lib, type, "EntireTerm", false, false, true));
        return lib;
    }

    @Test
    void userLibrarySavedReadBackAndDeleted() throws Exception {
        DictionaryRepository repository = installedRepository();

        repository.saveLibrary(userLibrary("Products", "ann"));

        // The count is 1 because the freshly installed database holds no other library of this
        // owner.
        assertEquals(1, repository.getLibraryInfoListByOwner("ann").length);
        ProjectLibrary back = repository.getLibrary("Products", "ann");
        ProjTerm term = (ProjTerm) back.getTermList().get(0);
        assertEquals(1, back.getTermList().size());
        assertEquals("blue widget", term.getTerm());
        assertEquals("Product", term.getType().getTypeName());
        assertEquals("English", back.getLanguage());
        // the shipped library of the same database is untouched
        assertEquals("Core Library", repository.getVirginShippedLibraryInfoList()[0].getLibraryName());

        // After the delete, the same lookup returns null rather than throwing.
        repository.deleteLibrary("Products", "ann");
        assertNull(repository.getLibrary("Products", "ann"));
    }

    @Test
    void japaneseLibraryReadBackWithItsTypes() throws Exception {
        DictionaryRepository repository = installedRepository();
        ProjectLibrary lib = new ProjectLibrary(null, "Seihin", "ann", 0, new Timestamp(0), "", true, true, false, "", "japanese");
        ProjType type = new ProjType("Product", lib, true, "", true, "EntireTerm", false, 3355647);
        lib.addTypeList(type);
        ProjTerm term = new ProjTerm("kaban", lib, type, "EntireTerm", false, false, false);
        // The same type serves as both the term's type and its emotion type, and the check below
        // expects a single entry in the read-back type list.
        term.setEmotionType(type);
        lib.addTermList(term);
        repository.saveLibrary(lib);

        ProjectLibrary back = repository.getLibrary("Seihin", "ann");
        assertEquals(1, back.getTypeList().size());
        assertEquals("Product", ((ProjTerm) back.getTermList().get(0)).getType().getTypeName());
    }

    @Test
    void shippedLibrariesOfAnOwnerLeaveOutThePublishedOnes() throws Exception {
        DictionaryRepository repository = installedRepository();
        repository.saveLibrary(userLibrary("Products", "ann"));
        repository.saveLibrary(userLibrary("Shipped Products", "ann"));
        // Only the second library is marked; the first stays an ordinary user library of the same
        // owner.
        repository.setAsShippedLibrary("Shipped Products", "ann", true);

        // the editor's helper reads the repository through its panel; only that field is needed
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        // allocateInstance creates the panel without running any of its constructors, so no window
        // or database work happens and every field keeps its default; only dictionaryRepository is
        // then set by reflection.
        MainTextMiningPanel panel = (MainTextMiningPanel) ((Unsafe) theUnsafe.get(null)).allocateInstance(MainTextMiningPanel.class);
        Field repositoryField = MainTextMiningPanel.class.getDeclaredField("dictionaryRepository");
        repositoryField.setAccessible(true);
        repositoryField.set(panel, repository);

        // Both libraries count as published for the owner, while the shipped list below holds just
        // the one marked above.
        assertEquals(2, DBUtils.getAllPublishedLibrariesByOwner("ann", panel).length);
        LibraryInfo[] shipped = DBUtils.getAllShippedLibrariesByOwner("ann", panel);
        assertEquals(1, shipped.length);
        assertEquals("Shipped Products", shipped[0].getLibraryName());
    }
}
