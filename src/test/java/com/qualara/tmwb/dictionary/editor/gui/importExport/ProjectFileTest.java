/*
 * Covers four routes through project import and export. An XML export by GenericProgressBar is
 * read back by ExportManager.importTATemplateFile, and an object-stream project file is written
 * and read back. A zipped .tas file is opened, and a template import that fails is checked. Tests
 * that go through Betwixt first copy their mapping file from the home folder to the path held in a
 * static field of Project. Apart from those copies, every file is written in the JUnit temporary
 * folder.
 */
package com.qualara.tmwb.dictionary.editor.gui.importExport;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.tmwb.dictionary.db_api.Mclef;
import com.qualara.tmwb.dictionary.db_api.Mtag;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.ProjPattern;
import com.qualara.tmwb.dictionary.db_api.ProjPatternComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternExpressionComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternGapComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternTypeComponent;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTest;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.GenericProgressBar;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.GraphicsEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sun.misc.Unsafe;

/**
 * The resource editor exports a project to an XML file through the Betwixt mapping that the
 * application home holds (home/BetwixtMappingTMB.xml, put where Project looks for it) and imports
 * it back with its library, types, terms, synonyms, excludes and edited files.
 */
class ProjectFileTest {

    /**
     * Each test gets its own empty folder, so file names can repeat across tests.
     */
    @TempDir
    Path dir;

    @Test
    void exportedProjectIsImportedBack() throws Exception {
        // createDirectories does nothing when the folder exists, and REPLACE_EXISTING lets a
        // repeated run overwrite an earlier copy.
        Path mapping = Paths.get(Project.betwixtMappingFile);
        Files.createDirectories(mapping.getParent());
        Files.copy(Paths.get("home", "BetwixtMappingTMB.xml"), mapping, StandardCopyOption.REPLACE_EXISTING);

        Project project = new Project();
        project.setProjectName("Fruit");
        project.setOwner("ann");
        ProjectLibrary lib = new ProjectLibrary();
        lib.setLibraryName("Fruit Library");
        lib.setLibraryOwner("ann");
        lib.setProject(project);
        project.addLibraries(lib);
        // The colour 255 is checked after the round trip below.
        ProjType fruit = new ProjType("Fruit", lib, false, "", true, "any", false, 255);
        lib.addTypeList(fruit);
        // The term is given as "Apple" but is expected back as "apple", so its text is lowercased
        // somewhere between construction and import.
        lib.addTermList(new ProjTerm("Apple", lib, fruit, "any", false, false, false));
        ProjSynonym synonym = new ProjSynonym("apple", lib, true);
        synonym.setSynonyms(new String[] { "pomme", "manzana" });
        lib.addSynonymList(synonym);
        lib.addExcludeList(new ProjExcludeTerm(lib, "Banana", true));
        // The content ends in a newline, and the check below expects that newline to survive the
        // export.
        project.getEditFilesData().addConfigFile("lmmapping_db.properties", "TypeDictionaries", "Advanced Type Map", "unknown=U,Unknown,0\n");

        File file = dir.resolve("Fruit.xml").toFile();
        GenericProgressBar.doBetwixtExportProject(project, file.getPath());
        Project back = ExportManager.importTATemplateFile(file);

        assertEquals("Fruit", back.getProjectName());
        assertEquals("ann", back.getOwner());
        assertEquals(1, back.getLibraries().size());
        ProjectLibrary backLib = back.getLibraries().get(0);
        assertEquals("Fruit Library", backLib.getLibraryName());
        // assertSame shows the imported library points back at the imported project object itself.
        assertSame(back, backLib.getProject());
        ProjType backType = backLib.getTypeList().get(0);
        assertEquals("Fruit", backType.getTypeName());
        assertEquals(255, backType.getTypeColor());
        ProjTerm term = (ProjTerm) backLib.getTermList().get(0);
        assertEquals("apple", term.getTerm());
        // The term's type must be the very object in the library's type list, so the import links
        // references instead of building duplicates.
        assertSame(backType, term.getType());
        ProjSynonym backSynonym = (ProjSynonym) backLib.getSynonymList().get(0);
        assertEquals("apple", backSynonym.getTargetName());
        assertArrayEquals(new String[] { "pomme", "manzana" }, backSynonym.getSynonyms());
        assertEquals("Banana", ((ProjExcludeTerm) backLib.getExcludeList().get(0)).getTerm());
        assertEquals("unknown=U,Unknown,0\n", back.getEditFilesData().getDataForFileName("lmmapping_db.properties"));
    }

    @Test
    void serializedProjectFileReadsBackAndRefusesOtherClasses() throws Exception {
        // The timestamp of 1000 ms is compared after the read to show the date survives.
        Project project = new Project("Fruit", "ann", "", 1, new Timestamp(1000), "", "", 255, 2, "", "en", false, false, null);
        ProjectLibrary lib = new ProjectLibrary();
        lib.setLibraryName("Fruit Library");
        lib.setProject(project);
        project.addLibraries(lib);
        ProjType fruit = new ProjType("Fruit", lib, false, "", true, "any", false, 255);
        lib.addTypeList(fruit);
        lib.addTypeMap("Fruit", fruit);
        lib.getTypeById(fruit.getTypeId());
        lib.addTermList(new ProjTerm("Apple", lib, fruit, "any", false, false, false));
        ProjSynonym synonym = new ProjSynonym("apple", lib, true);
        synonym.setSynonyms(new String[] { "pomme" });
        lib.addSynonymList(synonym);
        lib.addExcludeList(new ProjExcludeTerm(lib, "Banana", true));
        // This exclude is added straight to the list, after the term exclude, so it sits at index
        // 1 for the check below.
        lib.getExcludeList().add(new ProjExcludeType(lib, fruit, true));
        lib.addSuffixList(new ProjSuffix(lib, "s"));
        ProjPattern pattern = new ProjPattern("p", lib, "Fruit", true, true, "", "$a");
        // Three components of three different kinds, so the component count read back is 3.
        pattern.setComponents(new ProjPatternComponent[] { new ProjPatternTypeComponent("Fruit", "a"),
                new ProjPatternGapComponent("2", "g"), new ProjPatternExpressionComponent("x", "e") });
        lib.addPatternList(pattern);
        lib.addLibraryPatterns(new ProjectPatterns("rule", lib, (short) 0));
        project.setMclef(new Mclef(project, "mclef"));
        project.setMtag(new Mtag(project, "mtag"));
        project.addFuzzyExclude("pear");

        // a project file as the export writes it reads back whole
        File file = dir.resolve("Fruit.lrt").toFile();
        // The file is written as the export writes it, and the first object read back is the
        // project.
        ExportManager.writeObjectsToFile(project, file);
        Project back = (Project) ExportManager.getImportProjects(file.getPath(), true, null).get(0);
        ProjectLibrary backLib = back.getLibraries().get(0);
        assertEquals("Fruit", back.getProjectName());
        assertEquals(new Timestamp(1000), back.getDateTime());
        assertEquals("mclef", back.getMclef().getMclefText());
        assertEquals("pear", back.getFuzzyExcludes().get(0));
        // The excluded type read back is the same object as the library's type, so the stream
        // keeps shared references.
        assertSame(backLib.getTypeList().get(0), ((ProjExcludeType) backLib.getExcludeList().get(1)).getType());
        assertEquals("s", ((ProjSuffix) backLib.getSuffixList().get(0)).getSuffixName());
        assertEquals(3, ((ProjPattern) backLib.getPatternList().get(0)).getComponentCount());
        assertEquals("rule", ((ProjectPatterns) backLib.getLibraryPatterns().get(0)).getPatternData());

        // an object of a class the export never writes is not built
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // The file is rewritten by hand with the project followed by an ArrayList, a class the
            // export never writes.
            out.writeObject(project);
            out.writeObject(new ArrayList<String>());
        }
        // InvalidClassException is what ObjectInputStream throws when a class is refused while
        // reading, so the list is never built.
        assertThrows(InvalidClassException.class, () -> ExportManager.getImportProjects(file.getPath(), true, null));
    }

    @Test
    void tasEntryNamedOutsideTheWorkingFolderDeletesNothing() throws Exception {
        // The .tas reader uses its own mapping file, copied the same way as in the first test.
        Path mapping = Paths.get(Project.betwixtMappingStafsFile);
        Files.createDirectories(mapping.getParent());
        Files.copy(Paths.get("home", "BetwixtMappingStafsTMB.xml"), mapping, StandardCopyOption.REPLACE_EXISTING);
        // The file lies outside any working folder the opener uses; its survival is checked at the
        // end.
        Path outside = dir.resolve("kept.xmm");
        Files.writeString(outside, "kept");
        File tas = dir.resolve("Survey.tas").toFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(tas))) {
            // The entry is named by the file's absolute path, so a reader that deleted files named
            // by entries would delete it.
            zip.putNextEntry(new ZipEntry(outside.toString()));
            // A minimal project document, holding only the project name.
            zip.write("<UIProject><tmwbProject><projectName>Survey</projectName></tmwbProject></UIProject>".getBytes("UTF-8"));
        }

        // The project is still read from the entry even though its name points outside the working
        // folder.
        assertEquals("Survey", ((Project) ExportManager.openTafsProjectFile(tas).get(0)).getProjectName());
        assertTrue(Files.exists(outside));
    }

    @Test
    void aTemplateThatDoesNotReadIsNotReportedImported() throws Exception {
        // The error is reported in a Swing message box, which needs a display.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb in CI)");
        File bad = dir.resolve("Bad.xml").toFile();
        Files.writeString(bad.toPath(), "not a template");
        // the import only looks for the panel's frame; a panel outside any window has none
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        MainTextMiningPanel panel = (MainTextMiningPanel) ((Unsafe) theUnsafe.get(null)).allocateInstance(MainTextMiningPanel.class);
        // The reference starts non-null, so a null at the end shows importTemplate returned null
        // instead of never having run.
        AtomicReference<Project> imported = new AtomicReference<>(new Project());
        // The message box is modal and blocks its caller until closed, so the import runs on its
        // own thread while the test reads the box.
        Thread importer = new Thread(() -> imported.set(ExportManager.importTemplate(bad, panel)));
        importer.start();

        JDialog box = MainTextMiningPanelTest.showing(JDialog.class);
        // The box's first content component is its JOptionPane, whose message is kept for the
        // check at the end.
        Object message = ((JOptionPane) box.getContentPane().getComponent(0)).getMessage();
        // Disposing the box lets the modal call return, so the importer can finish.
        box.dispose();
        // The join is bounded so a stuck import fails the assertions instead of hanging the run.
        importer.join(10000);
        assertNull(imported.get());
        // The message is compared through Translator, so the check holds in any language the
        // translator is set to.
        assertEquals(Translator.translate("Import.ErrorImportProjects"), message);
    }
}
