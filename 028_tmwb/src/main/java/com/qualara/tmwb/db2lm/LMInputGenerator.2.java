package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

@Copyright(
        value =
                "\r\n" +
                "\r\n" +
                "Licensed Materials - Property of IBM\r\n" +
                "\r\n" +
                "IBM SPSS Products: Text Analytics\r\n" +
                "\r\n" +
                "(C) Copyright IBM Corp. 2003, 2011\r\n" +
                "\r\n" +
                "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
                "Schedule Contract with IBM Corp.\r\n" +
                "\r\n"
)
public class LMInputGenerator {

    // Colors for generated library types.
    private static final Color coreTypesColor = new Color(0x006666);
    /**
     * Each positive, negative and uncertain type shares its RGB value with its qualifier, so
     * changing one constant does not keep the pair in step.
     */
    private static final Color surveyPositiveColor = new Color(0x9900FF);
    private static final Color surveyPositiveQualifierColor = new Color(0x9900FF);    
    private static final Color surveyNegativeColor = new Color(0xFF0033);
    private static final Color surveyNegativeQualifierColor = new Color(0xFF0033);
    private static final Color surveyUncertainColor = new Color(0xFF3399);
    private static final Color surveyUncertainQualifierColor = new Color(0xFF3399);
    private static final Color surveyContextualQualifierColor = new Color(0xCC6633);
    private static final Color surveyBudgetColor = new Color(0x009900);


    /**
     *   Parse the given directory for all dictionary files that we can import into
     *   the given Project.
     *
     *   Certain dictionary files are expected in a specific directory, within the LM
     *   release structure; missing libraries and types are created and these files
     *   are imported into them.
     *
     * @param ps_proj   The Project we wish to import to
     * @param langDir   The root directory of the expected release structure
     * @param tmwbGUI   The panel used while importing
     *
     * @throws IOException if reading a synonyms file fails
     */
    public void importAllLMFiles(Project ps_proj, File langDir, MainTextMiningPanel tmwbGUI)
                 throws IOException
    {
        // toParse and fn are reused for every file. Each block sets both before use, so that the
        // reported name always matches the path that was checked.
        File toParse;
        ProjectLibrary coreLib = null;
        ProjectLibrary surveyLib = null;

        // Library and type lists are raw Vectors and are cast element by element. A
        // non-ProjectLibrary or non-ProjType entry would throw ClassCastException here.
        Vector pvLibs = ps_proj.getLibraries();
        for (int i = 0; i < pvLibs.size(); i++) {
            ProjectLibrary lib = (ProjectLibrary)pvLibs.get(i);
            // Libraries are matched by their translated display name, trimmed and lowercased, so a
            // library named " Core Library " still matches. The first match wins. Because of the
            // else-if, one library can never fill both the core and the survey slot.
            if (coreLib == null &&
                lib.getLibraryName().trim().toLowerCase().equals(Translator.translate("coreLibrary").trim().toLowerCase())
               )
                coreLib = lib;
            else
            if (!ApplicationConfig.getInstance().isSTAfS() && surveyLib == null &&
                lib.getLibraryName().trim().toLowerCase().equals(Translator.translate("surveyLibrary").trim().toLowerCase())
               ) {
                surveyLib = lib;
            }
        }

        // If no core library exists, one is created under the current OS user name and the project
        // is flagged as modified so the new library gets saved. Running this again finds the
        // library by name instead of adding a duplicate.
        if (coreLib == null) {
            coreLib = new ProjectLibrary(ps_proj, Translator.translate("coreLibrary"), System.getProperty("user.name"), 0,
                                              new Timestamp((new Date()).getTime()), "", true, true, true, "(SPSS Install)", "");
            // The new library is added through getLibraries(), the same list that was scanned
            // above.
            ps_proj.getLibraries().add(coreLib);
            ps_proj.setModified(true);
        }

        ProjType ptypeLocation = null;
        ProjType ptypePerson = null;
        ProjType ptypeProduct = null;
        ProjType ptypeOrganization = null;

        // Types are matched the same way as libraries: translated name, trimmed and lowercased,
        // first match kept. A type with any other name is left untouched.
        Vector pvTypes = coreLib.getTypeList();
        for (int i = 0; i < pvTypes.size(); i++) {
            ProjType type = (ProjType)pvTypes.get(i);
            if (ptypeLocation == null &&
                type.getTypeName().trim().toLowerCase().equals(Translator.translate("locationType").trim().toLowerCase())) {
                ptypeLocation = type;
            } else
            if (ptypeProduct == null &&
                type.getTypeName().trim().toLowerCase().equals(Translator.translate("productType").trim().toLowerCase())) {
                ptypeProduct = type;
            } else
            if (ptypePerson == null &&
                type.getTypeName().trim().toLowerCase().equals(Translator.translate("personType").trim().toLowerCase())) {
                ptypePerson = type;
            } else
            if (ptypeOrganization == null &&
                type.getTypeName().trim().toLowerCase().equals(Translator.translate("organizationType").trim().toLowerCase())) {
                ptypeOrganization = type;
            }
        }

        // addTypeToLibrary receives either the type found above or null. Its result is always
        // recolored with the core color and detached from the parent color, even for a type that
        // already existed. Any color a user set on these types is overwritten on every import.
        ProjType ptyLocation = addTypeToLibrary(ptypeLocation, Translator.translate("locationType"), coreLib, tmwbGUI);
        ptyLocation.changeTypeColor(coreTypesColor.getRGB());
        ptyLocation.changeUseParentColor(false);
        // Each type reads its ".add" file before its ".kw" file, in the order of this array.
        String locationFiles[] = { "location.add", "location.kw" };
        for (int f = 0; f < locationFiles.length; f++) {
            String fn = locationFiles[f];
            toParse = new File(langDir, fn);
            // A file that is missing, and one whose import throws IOException, are both reported
            // through handleNoLMFile. The loop then goes on, so one bad file never stops the rest
            // of the import. Any entries added before the failure stay in the type.
            if (toParse.exists()) {
                try {
                    importLMDictionaryFile(tmwbGUI, toParse.getAbsolutePath(), ptyLocation, locationFiles[f]);
                } catch(IOException ex) {
                    handleNoLMFile(langDir, fn);
                }
            } else {
                handleNoLMFile(langDir, fn);
            }
        }

        ProjType ptyPerson = addTypeToLibrary(ptypePerson, Translator.translate("personType"), coreLib, tmwbGUI);
        // Person, product and organization repeat the location steps with their own file pairs.
        // All four core types share coreTypesColor.
        ptyPerson.changeTypeColor(coreTypesColor.getRGB());
        ptyPerson.changeUseParentColor(false);
        String personFiles[] = { "name.add", "name.kw" };
        for (int f = 0; f < personFiles.length; f++) {
            String fn = personFiles[f];
            toParse = new File(langDir, fn);
            if (toParse.exists()) {
                try {
                    importLMDictionaryFile(tmwbGUI, toParse.getAbsolutePath(), ptyPerson, personFiles[f]);
                } catch(IOException ex) {
                    handleNoLMFile(langDir, fn);
                }
            } else {
                handleNoLMFile(langDir, fn);
            }
        }

        ProjType ptyProduct = addTypeToLibrary(ptypeProduct, Translator.translate("productType"), coreLib, tmwbGUI);
        ptyProduct.changeTypeColor(coreTypesColor.getRGB());
        ptyProduct.changeUseParentColor(false);
        String productFiles[] = { "product.add", "product.kw" };
        for (int f = 0; f < productFiles.length; f++) {
            String fn = productFiles[f];
            toParse = new File(langDir, fn);
            if (toParse.exists()) {
                try {
                    importLMDictionaryFile(tmwbGUI, toParse.getAbsolutePath(), ptyProduct, productFiles[f]);
                } catch(IOException ex) {
                    handleNoLMFile(langDir, fn);
                }
            } else {
                handleNoLMFile(langDir, fn);
            }
        }

        ProjType ptyOrganization = addTypeToLibrary(ptypeOrganization, Translator.translate("organizationType"), coreLib, tmwbGUI);
        ptyOrganization.changeTypeColor(coreTypesColor.getRGB());
        ptyOrganization.changeUseParentColor(false);
        String organizationFiles[] = { "organization.add", "organization.kw" };
        for (int f = 0; f < organizationFiles.length; f++) {
            String fn = organizationFiles[f];
            toParse = new File(langDir, fn);
            if (toParse.exists()) {
                try {
                    importLMDictionaryFile(tmwbGUI, toParse.getAbsolutePath(), ptyOrganization, organizationFiles[f]);
                } catch(IOException ex) {
                    handleNoLMFile(langDir, fn);
                }
            } else {
                handleNoLMFile(langDir, fn);
            }
        }

        // Prefer the original file, fall back to the plain one
        String fn = "dico.original.sup";
        toParse = new File(langDir, fn);
        if (!toParse.exists()) {
            fn = "dico.sup";
            toParse = new File(langDir, fn);
        }
        if (toParse.exists()) {
            try {
                // dico.sup goes into the core library as a whole, not into one type, so it runs
                // after all four core types exist.
                importDicoSup(toParse.getAbsolutePath(), coreLib, tmwbGUI);
            } catch(IOException ex) {
                handleNoLMFile(langDir, fn);
            }
        } else {
            handleNoLMFile(langDir, fn);
        }

        fn = "globalcat.original.txt";
        toParse = new File(langDir, fn);
        if (!toParse.exists()) {
            fn = "globalcat.txt";
            toParse = new File(langDir, fn);
        }

        // Same rule as for dico.sup: subs.original.kw wins over subs.kw, and failures are only
        // reported.
        fn = "subs.original.kw";
        toParse = new File(langDir, fn);
        if (!toParse.exists()) {
            fn = "subs.kw";
            toParse = new File(langDir, fn);
        }
        if (toParse.exists()) {
            try {
                importSubsKW(tmwbGUI, toParse.getAbsolutePath(), coreLib);
            } catch(IOException ex) {
                handleNoLMFile(langDir, fn);
            }
        } else {
            handleNoLMFile(langDir, fn);
        }

        // In STAfS mode the whole survey section is skipped: the survey library is neither created
        // nor filled.
        if (!ApplicationConfig.getInstance().isSTAfS()) {
            // A survey library is created the same way as the core library when none was found. It
            // is added to the project and the project is flagged as modified.
            if (surveyLib == null) {
                surveyLib = new ProjectLibrary(ps_proj, Translator.translate("surveyLibrary"), System.getProperty("user.name"), 0,
                                                  new Timestamp((new Date()).getTime()), "", true, true, true, "(SPSS Install)", "");
                ps_proj.getLibraries().add(surveyLib);
                ps_proj.setModified(true);
            }

            ProjType ptypeBudget = null;
            ProjType ptypePositive = null;
            ProjType ptypeNegative = null;
            ProjType ptypeUncertain = null;
            ProjType ptypeNegativeQualifier = null;
            ProjType ptypePositiveQualifier = null;
            ProjType ptypeUncertainQualifier = null;
            ProjType ptypeContextualQualifier = null;

            // pvTypes is reused for the survey library's type list, which is scanned with the same
            // name matching as the core types.
            pvTypes = surveyLib.getTypeList();
            for (int i = 0; i < pvTypes.size(); i++) {
                ProjType type = (ProjType)pvTypes.get(i);
                if (ptypePositive == null &&
                    type.getTypeName().trim().toLowerCase().equals(Translator.translate("positive").trim().toLowerCase())) {
                    ptypePositive = type;
                } else
                if (ptypeBudget == null &&
                    type.getTypeName().trim().toLowerCase().equals(Translator.translate("budget").trim().toLowerCase())) {
                    ptypeBudget = type;
                } else
                if (ptypeNegative == null &&
                    type.getTypeName().trim().toLowerCase().equals(Translator.translate("negative").trim().toLowerCase())) {
                    ptypeNegative = type;
                } else
                if (ptypeUncertain == null &&
                    type.getTypeName().trim().toLowerCase().equals(Translator.translate("uncertain").trim().toLowerCase())) {
                    ptypeUncertain = type;
                } else
                if (ptypeNegativeQualifier == null &&
                    type.getTypeName().trim().toLowerCase().equals(Translator.translate("negativeQualifier").trim().toLowerCase())) {
                    ptypeNegativeQualifier = type;
                } else
                if (ptypePositiveQualifier == null &&
                    type.getTypeName().trim().toLowerCase().equals(Translator.translate("positiveQualifier").trim().toLowerCase())) {
                    ptypePositiveQualifier = type;
                } else
                if (ptypeUncertainQualifier == null &&
                    type.getTypeName().trim().toLowerCase().equals(Translator.translate("uncertainQualifier").trim().toLowerCase())) {
                    ptypeUncertainQualifier = type;
                } else
                if (ptypeContextualQualifier == null &&
                    type.getTypeName().trim().toLowerCase().equals(Translator.translate("contextualQualifier").trim().toLowerCase())) {
                    ptypeContextualQualifier = type;
                }
            }

            // Survey types follow the core pattern. Each type is found or created, recolored,
            // detached from the parent color, and then filled.
            ProjType ptyBudget = addTypeToLibrary(ptypeBudget, Translator.translate("budget"), surveyLib, tmwbGUI);
            ptyBudget.changeTypeColor(surveyBudgetColor.getRGB());
            ptyBudget.changeUseParentColor(false);
            String budgetFiles[] = { "Budget_dictionary.add", "Budget_dictionary.kw" };
            for (int f = 0; f < budgetFiles.length; f++) {
                fn = budgetFiles[f];
                toParse = new File(langDir, fn);
                if (toParse.exists()) {
                    try {
                        importLMDictionaryFile(tmwbGUI, toParse.getAbsolutePath(), ptyBudget, budgetFiles[f]);
                    } catch(IOException ex) {
                        handleNoLMFile(langDir, fn);
                    }
                } else {
                    handleNoLMFile(langDir, fn);
                }
            }

            // Positive files are read in the same ".add" then ".kw" order as the core types.
            ProjType ptyPositive = addTypeToLibrary(ptypePositive, Translator.translate("positive"), surveyLib, tmwbGUI);
            ptyPositive.changeTypeColor(surveyPositiveColor.getRGB());
            ptyPositive.changeUseParentColor(false);
            String positiveFiles[] = { "Positive_dictionary.add", "Positive_dictionary.kw" };
            for (int f = 0; f < positiveFiles.length; f++) {
                fn = positiveFiles[f];
                toParse = new File(langDir, fn);
                if (toParse.exists()) {
                    try {
                        importLMDictionaryFile(tmwbGUI, toParse.getAbsolutePath(), ptyPositive, positiveFiles[f]);
                    } catch(IOException ex) {
                        handleNoLMFile(langDir, fn);
                    }
                } else {
                    handleNoLMFile(langDir, fn);
                }
            }

            ProjType ptyNegative = addTypeToLibrary(ptypeNegative, Translator.translate("negative"), surveyLib, tmwbGUI);
            ptyNegative.changeTypeColor(surveyNegativeColor.getRGB());
            ptyNegative.changeUseParentColor(false);
            String negativeFiles[] = { "Negative_dictionary.add", "Negative_dictionary.kw" };
            for (int f = 0; f < negativeFiles.length; f++) {
                fn = negativeFiles[f];
                toParse = new File(langDir, fn);
                if (toParse.exists()) {
                    try {
                        importLMDictionaryFile(tmwbGUI, toParse.getAbsolutePath(), ptyNegative, negativeFiles[f]);
                    } catch(IOException ex) {
                        handleNoLMFile(langDir, fn);
                    }
                } else {
                    handleNoLMFile(langDir, fn);
                }
            }

            ProjType ptyNegativeQualifier = addTypeToLibrary(ptypeNegativeQualifier, Translator.translate("negativeQualifier"), surveyLib, tmwbGUI);
            ptyNegativeQualifier.changeTypeColor(surveyNegativeQualifierColor.getRGB());
            ptyNegativeQualifier.changeUseParentColor(false);
            // The qualifier types and Uncertain take only an ".add" file. No ".kw" file is read
            // for them.
            fn = "NegativeQualifier_dictionary.add";
            toParse = new File(langDir, fn);
            if (toParse.exists()) {
                try {
                    importLMDictionaryFile(tmwbGUI, toParse.getAbsolutePath(), ptyNegativeQualifier, fn);
                } catch(IOException ex) {
                    handleNoLMFile(langDir, fn);
                }
            } else {
                handleNoLMFile(langDir, fn);
            }

            ProjType ptyPositiveQualifier = addTypeToLibrary(ptypePositiveQualifier, Translator.translate("positiveQualifier"), surveyLib, tmwbGUI);
            ptyPositiveQualifier.changeTypeColor(surveyPositiveQualifierColor.getRGB());
            ptyPositiveQualifier.changeUseParentColor(false);
            fn = "PositiveQualifier_dictionary.add";
            toParse = new File(langDir, fn);
            if (toParse.exists()) {
                try {
                    importLMDictionaryFile(tmwbGUI, toParse.getAbsolutePath(), ptyPositiveQualifier, fn);
                } catch(IOException ex) {
                    handleNoLMFile(langDir, fn);
                }
            } else {
                handleNoLMFile(langDir, fn);
            }

            ProjType ptyUncertain = addTypeToLibrary(ptypeUncertain, Translator.translate("uncertain"), surveyLib, tmwbGUI);
            ptyUncertain.changeTypeColor(surveyUncertainColor.getRGB());
            ptyUncertain.changeUseParentColor(false);
            fn = "Uncertain_dictionary.add";
            toParse = new File(langDir, fn);
            if (toParse.exists()) {
                try {
                    importLMDictionaryFile(tmwbGUI, toParse.getAbsolutePath(), ptyUncertain, fn);
                } catch(IOException ex) {
                    handleNoLMFile(langDir, fn);
                }
            } else {
                handleNoLMFile(langDir, fn);
            }

            ProjType ptyUncertainQualifier = addTypeToLibrary(ptypeUncertainQualifier, Translator.translate("uncertainQualifier"), surveyLib, tmwbGUI);
            ptyUncertainQualifier.changeTypeColor(surveyUncertainQualifierColor.getRGB());
            ptyUncertainQualifier.changeUseParentColor(false);
            fn = "UncertainQualifier_dictionary.add";
            toParse = new File(langDir, fn);
            if (toParse.exists()) {
                try {
                    importLMDictionaryFile(tmwbGUI, toParse.getAbsolutePath(), ptyUncertainQualifier, fn);
                } catch(IOException ex) {
                    handleNoLMFile(langDir, fn);
                }
            } else {
                handleNoLMFile(langDir, fn);
            }

            ProjType ptyContextualQualifier = addTypeToLibrary(ptypeContextualQualifier, Translator.translate("contextualQualifier"), surveyLib, tmwbGUI);
            ptyContextualQualifier.changeTypeColor(surveyContextualQualifierColor.getRGB());
            ptyContextualQualifier.changeUseParentColor(false);
            fn = "ContextualQualifier_dictionary.add";
            toParse = new File(langDir, fn);
            if (toParse.exists()) {
                try {
                    importLMDictionaryFile(tmwbGUI, toParse.getAbsolutePath(), ptyContextualQualifier, fn);
                } catch(IOException ex) {
                    handleNoLMFile(langDir, fn);
                }
            } else {
                handleNoLMFile(langDir, fn);
            }
        }

        // Synonym files run last, after all types in both libraries exist. Unlike the files above,
        // an IOException here is not caught. It ends the import and propagates to the caller, as
        // declared in the throws clause.
        String synFiles[];

        // These synonym files are imported against the core library.
        synFiles = new String[] {
                       "location_synonym.add", "organization_synonym.add", "product_synonym.add", "synonym.add", "variant_synonym.add"
                   };
        for (int f = 0; f < synFiles.length; f++) {
            fn = synFiles[f];
            toParse = new File(langDir, fn);
            if (toParse.exists()) {
                importLMSynonymsFile(tmwbGUI, toParse.getAbsolutePath(), coreLib, ps_proj);
            } else {
                handleNoLMFile(langDir, fn);
            }
        }
        // These synonym files are imported against the survey library. Which library a file
        // targets depends only on which array it is listed in.
        synFiles = new String[] {
                       "budget_synonym.add", "likeDislike_synonym.add", "opinion_synonym.add"
                   };
        for (int f = 0; f < synFiles.length; f++) {
            fn = synFiles[f];
            toParse = new File(langDir, fn);
            if (toParse.exists()) {
                importLMSynonymsFile(tmwbGUI, toParse.getAbsolutePath(), surveyLib, ps_proj);
            } else {
                handleNoLMFile(langDir, fn);
            }
        }
    }

}
