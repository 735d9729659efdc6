package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.dataClasses.EditFilesStructure;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.io.ClientFileFilter;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class LMInputGenerator
{
    private static HashMap typeHashMap = null;

    private static final String[] knownTypes;
    private static final String[] languageFiles;
    private static final Color coreTypesColor;

    public void importAllLMFilesIntoBuilder(final Project project, final File folder, final MainTextMiningPanel panel, final ProjectLibrary lib) throws IOException, SQLException {
        ProjType locType = null;
        ProjType nameType = null;
        ProjType prodType = null;
        ProjType orgType = null;
        String typeName;
        int indicator = 0;
        // A missing TermTypingConf.txt yields null and leaves indicator at 0; the map is kept in a
        // static field, so the last import wins across instances.
        LMInputGenerator.typeHashMap = readTermTypingConfFile(panel, folder);
        if (LMInputGenerator.typeHashMap != null) {
            indicator = 1;
        }
        // Type lookup compares trimmed, lower-cased names against the translated labels, so a
        // library type differing only in case or surrounding spaces is reused rather than
        // duplicated; only the first match per label is kept.
        final Vector<ProjType> tempTypeList = (Vector<ProjType>)lib.getTypeList();
        for (int i = 0; i < tempTypeList.size(); ++i) {
            final ProjType tempType = tempTypeList.get(i);
            if (locType == null && tempType.getTypeName().trim().toLowerCase().equals(Translator.translate("locationType").trim().toLowerCase())) {
                locType = tempType;
            }
            else if (prodType == null && tempType.getTypeName().trim().toLowerCase().equals(Translator.translate("productType").trim().toLowerCase())) {
                prodType = tempType;
            }
            else if (nameType == null && tempType.getTypeName().trim().toLowerCase().equals(Translator.translate("personType").trim().toLowerCase())) {
                nameType = tempType;
            }
            else if (orgType == null && tempType.getTypeName().trim().toLowerCase().equals(Translator.translate("organizationType").trim().toLowerCase())) {
                orgType = tempType;
            }
        }
        typeName = "location.add";
        File tempFile = new File(folder, typeName);
        if (tempFile.exists()) {
            try {
                if (locType == null) {
                    // The location type is created on demand but, unlike the other three core
                    // types, keeps its default colour and parent-colour setting.
                    locType = addTypeToLibrary(locType, Translator.translate("locationType"), lib, panel);
                }
                // The .add file is imported before the matching .kw file so the keyword file is
                // attached to a type that already holds the dictionary terms; a .kw file without
                // its .add file is never read.
                importLMDictionaryFile(panel, tempFile.getAbsolutePath(), locType, typeName);
                tempFile = new File(folder, "location.kw");
                if (tempFile.exists()) {
                    importLMDictionaryKWFile(panel, tempFile.getAbsolutePath(), locType);
                }
            }
            catch (IOException e) {
                LogFactory.getLog(this.getClass()).debug("", e);
                handleNoLMFile(folder, typeName);
            }
        }
        else {
            handleNoLMFile(folder, typeName);
        }
        typeName = "name.add";
        File tempFile2 = new File(folder, typeName);
        if (tempFile2.exists()) {
            try {
                if (nameType == null) {
                    nameType = addTypeToLibrary(nameType, Translator.translate("personType"), lib, panel);
                    // Person, product and organization types created here get the shared core
                    // colour and stop inheriting the parent colour.
                    nameType.changeTypeColor(LMInputGenerator.coreTypesColor.getRGB());
                    nameType.changeUseParentColor(false);
                }
                importLMDictionaryFile(panel, tempFile2.getAbsolutePath(), nameType, typeName);
                final File tempFile3 = new File(folder, "name.kw");
                if (tempFile3.exists()) {
                    importLMDictionaryKWFile(panel, tempFile3.getAbsolutePath(), nameType);
                }
            }
            catch (IOException e) {
                LogFactory.getLog(this.getClass()).debug("", e);
                handleNoLMFile(folder, typeName);
            }
        }
        else {
            handleNoLMFile(folder, typeName);
        }
        typeName = "product.add";
        File tempFile3 = new File(folder, typeName);
        if (tempFile3.exists()) {
            try {
                if (prodType == null) {
                    prodType = addTypeToLibrary(prodType, Translator.translate("productType"), lib, panel);
                    prodType.changeTypeColor(LMInputGenerator.coreTypesColor.getRGB());
                    prodType.changeUseParentColor(false);
                }
                importLMDictionaryFile(panel, tempFile3.getAbsolutePath(), prodType, typeName);
                final File tempFile4 = new File(folder, "product.kw");
                if (tempFile4.exists()) {
                    importLMDictionaryKWFile(panel, tempFile4.getAbsolutePath(), prodType);
                }
            }
            catch (IOException e) {
                LogFactory.getLog(this.getClass()).debug("", e);
                handleNoLMFile(folder, typeName);
            }
        }
        else {
            handleNoLMFile(folder, typeName);
        }
        typeName = "organization.add";
        tempFile3 = new File(folder, typeName);
        if (tempFile3.exists()) {
            try {
                if (orgType == null) {
                    orgType = addTypeToLibrary(orgType, Translator.translate("organizationType"), lib, panel);
                    orgType.changeTypeColor(LMInputGenerator.coreTypesColor.getRGB());
                    orgType.changeUseParentColor(false);
                }
                importLMDictionaryFile(panel, tempFile3.getAbsolutePath(), orgType, typeName);
                final File tempFile4 = new File(folder, "organization.kw");
                if (tempFile4.exists()) {
                    importLMDictionaryKWFile(panel, tempFile4.getAbsolutePath(), orgType);
                }
            }
            catch (IOException e) {
                LogFactory.getLog(this.getClass()).debug("", e);
                handleNoLMFile(folder, typeName);
            }
        }
        else {
            handleNoLMFile(folder, typeName);
        }
        // Any remaining .add file becomes its own type, except the fixed core files, the language
        // files and every synonym file, which are handled elsewhere.
        final File[] addInputFiles = folder.listFiles(new ClientFileFilter(Translator.translate("Export.resourceFilterLabel"), ".add"));
        for (int i = 0; i < addInputFiles.length; ++i) {
            if (!isKnownType(addInputFiles[i])) {
                if (!isLanguageFile(addInputFiles[i])) {
                    if (!isSynonymFile(panel, folder, addInputFiles[i])) {
                        if (!addInputFiles[i].isDirectory()) {
                            ProjType importType = null;
                            typeName = addInputFiles[i].getName();
                            // The type name is everything before the first dot, so
                            // "my__type.original.add" yields "my__type"; a name with no dot is
                            // skipped.
                            final int ext = typeName.indexOf(46);
                            if (ext != -1) {
                                typeName = typeName.substring(0, ext);
                                importType = createNewType(folder, typeName, lib, panel);
                                // This overrides whatever match restriction createNewType derived
                                // from TermTypingConf.txt, so every custom type ends with "Entire
                                // Term".
                                importType.setMatchRestrictionDefault("Entire Term");
                                // Unlike the core files, a failure here is not caught and aborts
                                // the whole import with an IOException.
                                importLMDictionaryFile(panel, addInputFiles[i].getAbsolutePath(), importType, typeName + ".add");
                                final String kwFileName = typeName + ".kw";
                                tempFile3 = new File(folder, kwFileName);
                                if (tempFile3.exists()) {
                                    importLMDictionaryKWFile(panel, tempFile3.getAbsolutePath(), importType);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The ".original" variant takes precedence over the plain file when both exist.
        typeName = "dico.original.sup";
        tempFile3 = new File(folder, typeName);
        if (!tempFile3.exists()) {
            typeName = "dico.sup";
            tempFile3 = new File(folder, typeName);
        }
        if (tempFile3.exists()) {
            try {
                importDicoSup(tempFile3.getAbsolutePath(), lib, panel);
            }
            catch (IOException e) {
                LogFactory.getLog(this.getClass()).debug("", e);
                handleNoLMFile(folder, typeName);
            }
        }
        else {
            handleNoLMFile(folder, typeName);
        }
        // The three pattern files are optional: a missing file is silently skipped, and only a
        // read failure is logged.
        typeName = "ptnmatcher.ini";
        tempFile3 = new File(folder, typeName);
        if (tempFile3.exists()) {
            try {
                libraryPatterns(tempFile3, ProjectPatterns.Pattern_Matcher, lib, panel);
            }
            catch (IOException e) {
                LogFactory.getLog(this.getClass()).debug("", e);
                handleNoLMFile(folder, typeName);
            }
        }
        typeName = "english.ptr";
        tempFile3 = new File(folder, typeName);
        if (tempFile3.exists()) {
            try {
                libraryPatterns(tempFile3, ProjectPatterns.Dynamic_Part_of_Speech, lib, panel);
            }
            catch (IOException e) {
                LogFactory.getLog(this.getClass()).debug("", e);
                handleNoLMFile(folder, typeName);
            }
        }
        typeName = "english.add";
        tempFile3 = new File(folder, typeName);
        if (tempFile3.exists()) {
            try {
                libraryPatterns(tempFile3, ProjectPatterns.FORCED_DEFINITIONS, lib, panel);
            }
            catch (IOException e) {
                LogFactory.getLog(this.getClass()).debug("", e);
                handleNoLMFile(folder, typeName);
            }
        }
        // The globalcat file chosen here is not used; typeName and tempFile3 are reassigned
        // straight away.
        typeName = "globalcat.original.txt";
        tempFile3 = new File(folder, typeName);
        if (!tempFile3.exists()) {
            typeName = "globalcat.txt";
            tempFile3 = new File(folder, typeName);
        }
        typeName = "subs.original.kw";
        tempFile3 = new File(folder, typeName);
        if (!tempFile3.exists()) {
            typeName = "subs.kw";
            tempFile3 = new File(folder, typeName);
        }
        if (tempFile3.exists()) {
            try {
                importSubsKW(panel, tempFile3.getAbsolutePath(), lib);
            }
            catch (IOException e) {
                LogFactory.getLog(this.getClass()).debug("", e);
                handleNoLMFile(folder, typeName);
            }
        }
        else {
            handleNoLMFile(folder, typeName);
        }
        // A null list means synonymConf.txt is absent, in which case no synonym file is imported,
        // not even synonym.add.
        final Vector synonymFiles = getSynonymFiles(panel, folder);
        if (synonymFiles != null) {
            for (int j = 0; j < synonymFiles.size(); ++j) {
                final String synonymFileName = (String) synonymFiles.get(j);
                tempFile3 = new File(folder, synonymFileName);
                if (tempFile3.exists()) {
                    importLMSynonymsFile(panel, tempFile3.getAbsolutePath(), lib, project);
                }
                else {
                    handleNoLMFile(folder, synonymFileName);
                }
            }
        }
        // mclef.txt and mtag.txt are also looked for in the "data" subfolder when they are not
        // directly in the import folder.
        final EditFilesStructure[] builderLingFiles = EditFileUtils.getBuilderLingFileNames(panel.getConnectionManager(), project.getExportLanguage());
        if (builderLingFiles.length > 0) {
            for (int k = 0; k < builderLingFiles.length; ++k) {
                final File lingFile = new File(folder, builderLingFiles[k].getFileName());
                if (lingFile.exists()) {
                    addLingFileToProject(panel, lingFile, project, builderLingFiles[k]);
                }
                else if (builderLingFiles[k].getFileName().equalsIgnoreCase("mclef.txt") || builderLingFiles[k].getFileName().equalsIgnoreCase("mtag.txt")) {
                    final File dataFolder = new File(folder, "data");
                    if (dataFolder.exists()) {
                        final File lingDataFile = new File(dataFolder, builderLingFiles[k].getFileName());
                        if (lingDataFile.exists()) {
                            addLingFileToProject(panel, lingDataFile, project, builderLingFiles[k]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the data of an existing config entry or adds a new one, and always flags the file,
     * the linguistic files and the project as modified so the change is saved.
     */
    public static void addLingFileToProject(final MainTextMiningPanel panel, final File lingFile, final Project project, final EditFilesStructure efs) throws IOException {
        final String fileData = getDataFromFile(panel, lingFile);
        if (project.getEditFilesData().isConfigDataForFileName(efs.getFileName())) {
            project.getEditFilesData().setDataForFileName(efs.getFileName(), fileData);
        }
        else {
            project.getEditFilesData().addConfigFile(efs.getFileName(), efs.getFileType(), efs.getDisplayName(), fileData);
        }
        project.getEditFilesData().setIsModifiedForFileName(efs.getFileName(), true);
        project.setLingFilesEdited(true);
        project.setModified(true);
    }

    /**
     * Every line is trimmed and ended with a single "\n", so leading indentation and "\r\n"
     * endings are not kept; an empty file gives "".
     */
    private static String getDataFromFile(final MainTextMiningPanel panel, final File inputFile) throws FileNotFoundException, IOException {
        final BufferedReader read = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile), panel.getInputFileEncoding()));
        String nextLine = "";
        final StringBuffer fileData = new StringBuffer("");
        while ((nextLine = read.readLine()) != null) {
            nextLine = nextLine.trim();
            fileData.append(nextLine + "\n");
        }
        read.close();
        return fileData.toString();
    }

    /**
     * Looks the concept up in TermTypingConf.txt by file name; a match supplies the type name in
     * column 1 and match options in columns 3 and 5, otherwise "a__b" becomes "a b".
     */
    public static ProjType createNewType(final File folder, final String fileConcept, final ProjectLibrary lib, final MainTextMiningPanel panel) throws IOException {
        String[] sArray = null;
        ProjType importType = null;
        final String[] typeInfo = isInTermTypingConfFile(panel, folder, fileConcept);
        String conceptName = "";
        if (typeInfo != null) {
            conceptName = typeInfo[1];
        }
        else {
            conceptName = convert__ToSpace(fileConcept);
        }
        final ProjType tempType = DBUtils.getProjTypeByNameLib(conceptName, lib);
        if (tempType == null) {
            importType = addTypeToLibrary(importType, conceptName, lib, panel);
        }
        else {
            importType = tempType;
        }
        if (typeInfo != null) {
            sArray = typeInfo;
            // Column 3 picks a default match restriction by index into defaultGenericMatches; any
            // other value leaves the type's current default unchanged.
            if (sArray[3].equalsIgnoreCase("any")) {
                importType.setMatchRestrictionDefault(MainTextMiningPanel.defaultGenericMatches[3]);
            }
            else if (sArray[3].equalsIgnoreCase("end")) {
                importType.setMatchRestrictionDefault(MainTextMiningPanel.defaultGenericMatches[2]);
            }
            else if (sArray[3].equalsIgnoreCase("start")) {
                importType.setMatchRestrictionDefault(MainTextMiningPanel.defaultGenericMatches[1]);
            }
            else if (sArray[3].equalsIgnoreCase("start or end")) {
                importType.setMatchRestrictionDefault(MainTextMiningPanel.defaultGenericMatches[4]);
            }
            // Column 5 is optional; only the exact value "0" turns inflection off, so a missing
            // column keeps inflection on.
            if (sArray.length > 5 && sArray[5].equals("0")) {
                importType.setDoInflected(false);
            }
        }
        return importType;
    }

    // A double underscore in a file name stands for a space in the type name.
    private static String convert__ToSpace(final String input) {
        final StringBuffer original = new StringBuffer(input);
        final StringBuffer finalData = new StringBuffer("");
        for (int i = 0; i < original.length(); ++i) {
            if (original.charAt(i) == '_' && i + 1 < original.length() && original.charAt(i + 1) == '_') {
                finalData.append(' ');
                ++i;
            }
            else {
                finalData.append(original.charAt(i));
            }
        }
        return finalData.toString();
    }

    /**
     * Name comparison ignores case, so "Location.ADD" counts as a core file.
     */
    private static boolean isKnownType(final File type) {
        for (int i = 0; i < LMInputGenerator.knownTypes.length; ++i) {
            if (type.getName().equalsIgnoreCase(LMInputGenerator.knownTypes[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLanguageFile(final File type) {
        for (int i = 0; i < LMInputGenerator.languageFiles.length; ++i) {
            if (type.getName().equalsIgnoreCase(LMInputGenerator.languageFiles[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * synonym.add always counts; other names must match a line of synonymConf.txt exactly, with
     * case significant, unlike getSynonymFiles.
     */
    private static boolean isSynonymFile(final MainTextMiningPanel panel, final File folder, final File type) throws IOException {
        if (type.getName().equalsIgnoreCase("synonym.add")) {
            return true;
        }
        final File synonymConfFile = new File(folder, "synonymConf.txt");
        if (synonymConfFile.exists()) {
            final BufferedReader read = new BufferedReader(new InputStreamReader(new FileInputStream(synonymConfFile), panel.getInputFileEncoding()));
            String nextLine;
            while ((nextLine = read.readLine()) != null) {
                nextLine = nextLine.trim();
                // Lines shorter than two characters after trimming are treated as blank and
                // skipped.
                if (nextLine.length() >= 2) {
                    if (nextLine.equals(type.getName())) {
                        read.close();
                        return true;
                    }
                }
            }
            read.close();
        }
        return false;
    }

    /**
     * Returns null when synonymConf.txt is absent; otherwise its listed names in file order, with
     * synonym.add appended at the end if the file does not list it.
     */
    private static Vector getSynonymFiles(final MainTextMiningPanel panel, final File folder) throws IOException {
        boolean hasSynonFile = false;
        final String synonFile = "synonym.add";
        final File synonymConfFile = new File(folder, "synonymConf.txt");
        final Vector fileNames = new Vector();
        if (synonymConfFile.exists()) {
            final BufferedReader read = new BufferedReader(new InputStreamReader(new FileInputStream(synonymConfFile), panel.getInputFileEncoding()));
            String nextLine;
            while ((nextLine = read.readLine()) != null) {
                nextLine = nextLine.trim();
                if (nextLine.length() < 2) {
                    continue;
                }
                if (nextLine.equalsIgnoreCase(synonFile)) {
                    hasSynonFile = true;
                }
                fileNames.add(nextLine);
            }
            read.close();
            if (!hasSynonFile) {
                fileNames.add(synonFile);
            }
            return fileNames;
        }
        return null;
    }

    /**
     * A valid line has at least five tab-separated fields and a one-character first field; the
     * first whose column 1 matches the type, ignoring case, is returned whole.
     */
    public static String[] isInTermTypingConfFile(final MainTextMiningPanel panel, final File folder, final String type) throws IOException {
        final File termTypingFile = new File(folder, "TermTypingConf.txt");
        if (termTypingFile.exists()) {
            final BufferedReader read = new BufferedReader(new InputStreamReader(new FileInputStream(termTypingFile), panel.getInputFileEncoding()));
            String nextLine;
            while ((nextLine = read.readLine()) != null) {
                nextLine = nextLine.trim();
                if (nextLine.length() < 2) {
                    continue;
                }
                final String[] fileNames = nextLine.split("\t");
                if (fileNames.length >= 5 && fileNames[0].length() == 1) {
                    if (fileNames[1].equalsIgnoreCase(type)) {
                        read.close();
                        return fileNames;
                    }
                }
            }
            read.close();
        }
        return null;
    }

    /**
     * Same line rules as isInTermTypingConfFile, but keyed by column 1 with case kept, so a later
     * line with the same key replaces an earlier one.
     */
    public static HashMap readTermTypingConfFile(final MainTextMiningPanel panel, final File folder) throws IOException {
        final HashMap typeMap = new HashMap();
        final File termTypingFile = new File(folder, "TermTypingConf.txt");
        if (termTypingFile.exists()) {
            final BufferedReader read = new BufferedReader(new InputStreamReader(new FileInputStream(termTypingFile), panel.getInputFileEncoding()));
            String nextLine;
            while ((nextLine = read.readLine()) != null) {
                nextLine = nextLine.trim();
                if (nextLine.length() < 2) {
                    continue;
                }
                final String[] sArray = nextLine.split("\t");
                if (sArray.length >= 5 && sArray[0].length() == 1) {
                    typeMap.put(sArray[1], sArray);
                }
            }
            read.close();
            return typeMap;
        }
        return null;
    }

    private static void handleNoLMFile(final File folder, final String addFileName) {
        LogFactory.getLog(LMInputGenerator.class).debug("Couldn't open/read file " + folder.getName() + File.separator + addFileName);
    }

    public static void importSubsKW(final MainTextMiningPanel panel, final String inputAddFile, final ProjectLibrary lib) throws IOException {
        LogFactory.getLog(LMInputGenerator.class).debug("started for synonyms file " + inputAddFile + ", library " + lib.getLibraryName());
        final Vector libSuffixVect = lib.getSuffixList();
        final BufferedReader read = new BufferedReader(new InputStreamReader(new FileInputStream(inputAddFile), panel.getInputFileEncoding()));
        String nextLine;
        while ((nextLine = read.readLine()) != null) {
            // The length check runs before trimming, so a line of two spaces passes and adds an
            // empty suffix.
            if (nextLine.length() < 2) {
                continue;
            }
            nextLine = nextLine.trim();
            nextLine = nextLine.toLowerCase();
            // Suffixes are stored lower-cased, and duplicates are skipped ignoring case, including
            // duplicates within the same file.
            if (doesSuffixExist(libSuffixVect, nextLine)) {
                continue;
            }
            libSuffixVect.add(new ProjSuffix(lib, nextLine));
        }
        read.close();
        // The edited list is handed back and the library marked modified so the new suffixes are
        // saved.
        lib.changeSuffixList(libSuffixVect);
        lib.setModified(true);
    }

    private static boolean doesSuffixExist(final Vector libSuffixVect, final String suffix) {
        for (int i = 0; i < libSuffixVect.size(); ++i) {
            if (((ProjSuffix) libSuffixVect.get(i)).getSuffixName().equalsIgnoreCase(suffix)) {
                return true;
            }
        }
        return false;
    }

    public static void libraryPatterns(final File ptnFile, final short type, final ProjectLibrary lib, final MainTextMiningPanel panel) throws IOException {
        final String data = getDataFromFile(panel, ptnFile);
        // Throws NullPointerException if the library has no pattern entry of the requested type,
        // since getPatternData then returns null.
        getPatternData(lib, type).setPatternData(data);
        lib.setModified(true);
    }

    private static ProjectPatterns getPatternData(final ProjectLibrary lib, final short patternType) {
        final Vector patternVector = lib.getLibraryPatterns();
        if (patternVector != null) {
            for (int i = 0; i < patternVector.size(); ++i) {
                final ProjectPatterns curPatterns = (ProjectPatterns) patternVector.get(i);
                if (curPatterns.getPatternType() == patternType) {
                    return curPatterns;
                }
            }
        }
        return null;
    }

    static {
        // Matched ignoring case by isKnownType; these files never become custom types from the
        // ".add" scan.
        knownTypes = new String[] { "location.add", "name.add", "product.add", "organization.add", "fuzzyexclude.add", "fuzzyexclude.original.add", "mclef.txt", "mtag.txt", "NonLingEntitiesConf.txt", "NonLingNorm.ini", "RegExp.ini" };
        languageFiles = new String[] { "English.add", "enfr.add", "French.add", "German.add", "Dutch.add", "Spanish.add", "Italian.add", "portuguese.add" };
        // 26214 is 0x006666 as RGB with full alpha.
        coreTypesColor = new Color(26214);
    }
}
