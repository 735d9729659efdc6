/*
 * Builds an in-memory Project with one selected library holding five core types, a Fruit type, one
 * term, one synonym entry and one exclude. It runs LMInputGenerator over the project into a
 * StringBuffer and searches the resulting text with substring and regular-expression checks. The
 * Fruit type's numeric id is not fixed, so it is read from the type declaration and then used to
 * find the term group.
 */
package com.qualara.tmwb.db2lm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The editor's project (types with their terms, synonyms, excludes) becomes the engine's
 * resource text.
 */
class LMInputGeneratorTest {

    /**
     * Every type gets the same fixed settings and is added to the library's type list before it is
     * returned, so terms can then refer to it.
     */
    private static ProjType addType(ProjectLibrary lib, String name) {
        ProjType type = new ProjType(name, lib, false, "", true, "any", false, 0);
        lib.addTypeList(type);
        return type;
    }

    private static Project fruitProject() {
        Project project = new Project();
        project.setProjectName("Fruit");
        project.setPatternForExtraction("none");
        ProjectLibrary lib = new ProjectLibrary();
        lib.setLibraryName("Fruit Library");
        lib.setSelected(true);
        project.getLibraries().add(lib);
        for (String core : new String[] { "Location", "Person", "Organization", "Product", "Unknown" }) {
            addType(lib, core);
        }
        ProjType fruit = addType(lib, "Fruit");
        // The term is stored capitalized as Apple and expected lower-cased in the output.
        lib.addTermList(new ProjTerm("Apple", lib, fruit, "any", false, false, false));
        ProjSynonym synonym = new ProjSynonym("apple", lib, true);
        synonym.setSynonyms(new String[] { "pomme" });
        lib.addSynonymList(synonym);
        lib.addExcludeList(new ProjExcludeTerm(lib, "Banana", true));
        return project;
    }

    private static String resourceText(Project project) throws Exception {
        // The text is collected in the StringBuffer passed in, so the test needs no output folder.
        LMInputGenerator generator = new LMInputGenerator(project, null, null, "TMWB", null);
        StringBuffer xml = new StringBuffer();
        generator.generateLMFilesFromMemory(LMInputGenerator.ONE_SYNONYMS_FILE, xml, null, false, false, null, null);
        return xml.toString();
    }

    @Test
    void projectBecomesResourceText() throws Exception {
        String text = resourceText(fruitProject());

        // The digits after y are captured because the id depends on generation. If they are 6, for
        // example, the term group is then looked for as type="y6".
        Matcher declared = Pattern.compile("<type id=\"y(\\d+)\" name=\"Fruit\"").matcher(text);
        assertTrue(declared.find(), "the user type is declared");
        String id = declared.group(1);
        // The expected strings include the newlines, so the generator's line layout is part of
        // what is checked.
        assertTrue(text.contains("<lexGroup type=\"y" + id + "\" role=\"TYPE_TERM\" lang=\"en\" elem=\"tm\">\n"
                + "<tm f=\"apple\"/>\n</lexGroup>"), "the term goes, lower-cased, in its type's group");
        assertTrue(text.contains("<lexGroup role=\"SYNONYM_TERMS\" elem=\"tm\" lang=\"en\">\n"
                + "<tm f=\"apple\"/>\n<tm f=\"pomme\"/>\n</lexGroup>"), "the target leads its synonyms");
        assertTrue(text.contains("<lexGroup role=\"EXCLUDED_EXTRACT_TERM\" lang=\"en\" elem=\"tm\">\n"
                + "<tm f=\"banana\"/>\n</lexGroup>"), "the exclude, lower-cased");
    }

    @Test
    void exportLanguageAbbreviationsComeFirstAndOnce() throws Exception {
        Project project = fruitProject();
        // French is added before English, so English leading the output shows that the order does
        // not follow insertion.
        project.getEditFilesData().addConfigFile("french_abbv.txt", "French", "Abbreviations", "p.ex.");
        project.getEditFilesData().addConfigFile("english_abbv.txt", "English", "Abbreviations", "e.g.");

        String text = resourceText(project);
        // Abbreviation entries end with a space before "/>", unlike the term entries above.
        int english = text.indexOf("<lexGroup role=\"ABBREVIATION\" lang=\"en\" elem=\"tm\">\n<tm f=\"e.g.\" />");
        assertTrue(english >= 0, "the export language's abbreviations are written");
        assertTrue(english < text.indexOf("<lexGroup role=\"ABBREVIATION\" lang=\"fr\""), "and lead the other languages'");
        // Equal first and last positions mean the entry occurs exactly once in the text.
        assertEquals(text.indexOf("<tm f=\"e.g.\" />"), text.lastIndexOf("<tm f=\"e.g.\" />"), "once");
    }
}
