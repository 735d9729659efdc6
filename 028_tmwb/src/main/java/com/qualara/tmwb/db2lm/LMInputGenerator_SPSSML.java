/*
 * Turns a text-mining project's libraries and edited linguistic files into one XML extractor
 * definition, and imports folders of line-based resource files back into project libraries. The
 * full constructor loads the built-in type list from the database lmmapping data and gives each
 * built-in type a TypeInfo whose id comes from a shared counter. generateLMFilesFromMemory then
 * walks the selected libraries, registers any further types, and fills separate buffers with
 * types, terms, synonyms, excludes, patterns and non-linguistic sections before joining them in a
 * fixed order. Several of those generators read state that generateTypesFiles leaves behind
 * (fTypenameToInfo, termTypes, NonLingEntitiesConf, libraryTextLinkAnalysisHashMap), so that
 * method must run first. The static import methods read files in the panel's input encoding, find
 * or create types, terms, synonyms, excludes and suffixes, and mark whatever they change as
 * modified.
 */
package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.ProjExclude;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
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
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.Editor;
import com.qualara.tmwb.dictionary.editor.dataClasses.EditFilesStructure;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import com.qualara.tmwb.dictionary.editor.util.io.ClientFileFilter;
import com.qualara.tmwb.exceptions.BadPropertiesFileException;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoLibraryFoundException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;
import com.qualara.tmwb.exceptions.NoPropertiesFileException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.commons.logging.LogFactory;

/**
 * One instance serves one project. The id counter, the type maps, the non-linguistic entity table
 * and the pattern counter are instance fields that are never reset. Because of this, ids handed
 * out by getNextTypeID keep rising when the same instance generates again; they do not restart.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Exemplar Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class LMInputGenerator_SPSSML {

    /**
     * Next id that getNextTypeID returns. It starts at 2 because init gives the Unknown type id 1
     * directly, so ids from the counter never collide with it.
     */
    private int type_code = 2;
    /**
     * Line terminator printed as a char by generatePatternsFile; it holds '\n'.
     */
    private byte crlf = '\n';

    public static final String STAFS = "STAfS";
    public static final String TMB = "TMB";
    /**
     * generateLingFile compares MINE2_2 and CLEM2_2 case-insensitively against the application
     * name to decide whether mclef.txt and mtag.txt go into a data subfolder.
     */
    public static final String MINE2_2 = "Mine 2.2";
    public static final String MINE3_1 = "Mine 3.1";
    public static final String CLEM2_2 = "Text Mining for Clementine 2.2";
    public static final String CLEM9_0 = "Clementine 9.0";

    /**
     * Language names; the name at index i corresponds to the abbreviation langAbb[i].
     */
    private static String[] langs = {"all", "french", "english", "english/french", "german", "spanish",
            "dutch", "", "portuguese", "", "italian"};

    /**
     * Language abbreviations, indexed like the language names above. Do not change the order.
     */
    private static String[] langAbb = {"all", "fr", "en", "en-fr", "de", "es", "nl", "", "pt", "hi", "it", "fa", "so",
            "zh", "ar", "jp"};

    /**
     * Synonym file modes.
     */
    public static final int MULTI_SYNONYMS_FILES = 0;
    /**
     * The assert at the start of generateLMFiles accepts only ONE_SYNONYMS_FILE or
     * MULTI_SYNONYMS_FILES as project_mode.
     */
    public static final int ONE_SYNONYMS_FILE = 1;

    /**
     * Holds the documentParams passed to the latest generateLMFilesFromMemory call.
     */
    private String paramBuffer = null;

    /**
     * Maximum term length in characters, counted after trimming and lower-casing. Both dictionary
     * importers report a longer line in an error dialog and skip it.
     */
    private static final int TERM_LIMIT = 192;

    // base file name -> type info
    private HashMap<String, TypeInfo> termTypes = new HashMap<String, TypeInfo>();
    // types in the order they were first registered
    private Vector<TypeInfo> vTermTypes = new Vector<TypeInfo>();

    /**
     * isKnownType matches these file names case-insensitively. importAllLMFilesIntoBuilder never
     * turns a match into a new type, even when the name ends in .add.
     */
    private static final String[] knownTypes = {"location.add", "name.add", "product.add", "organization.add",
            "fuzzyexclude.add", "fuzzyexclude.original.add", "mclef.txt", "mtag.txt",
            "NonLingEntitiesConf.txt", "NonLingNorm.ini", "RegExp.ini"};
    /**
     * isLanguageFile matches these names case-insensitively, which keeps
     * importAllLMFilesIntoBuilder from importing them as types. english.add is loaded separately
     * as pattern data.
     */
    private static final String[] languageFiles = {"English.add", "enfr.add", "French.add", "German.add", "Dutch.add",
            "Spanish.add", "Italian.add", "portuguese.add"};

    private ConnectionManager fConnectionManager;
    private String fLMFolderName;
    private int fTypeCodesTop = 65;
    /**
     * Maps a lower-cased type name to its TypeInfo. init seeds it with the built-in types, and
     * generateTypesFiles adds each library type not yet present. Most generators look types up
     * here by name.
     */
    private HashMap<String, TypeInfo> fTypenameToInfo = null;
    /**
     * Upper bound used to validate the one-character type codes read by the built-in type loaders.
     */
    public final static int MAXNUM_TYPE_CODES = 256;

    /**
     * Number given to the next [pattern(...)] block written by generatePatternsFile. As an
     * instance field it keeps rising across calls.
     */
    private int patternId = 1;

    /**
     * Colors that importAllLMFiles gives to the types it finds or creates, together with switching
     * off the parent-color flag. importAllLMFilesIntoBuilder uses coreTypesColor only for core
     * types it creates itself.
     */
    private static final Color coreTypesColor = new Color(0x6666);
    private static final Color surveyPositiveColor = new Color(0x9900FF);
    private static final Color surveyPositiveQualifierColor = new Color(0x9900FF);
    private static final Color surveyNegativeColor = new Color(0xFF0033);
    private static final Color surveyNegativeQualifierColor = new Color(0xFF0033);
    private static final Color surveyUncertainColor = new Color(0xFF3399);
    private static final Color surveyUncertainQualifierColor = new Color(0xFF3399);
    private static final Color surveyContextualQualifierColor = new Color(0xCC6633);
    private static final Color surveyBudgetColor = new Color(0x009900);
    private String applicationName;
    private MainTextMiningPanel mainTextMiningPanel;

    /**
     * Project read by every generator. Only the full constructor sets it.
     */
    Project project = null;

    // non-linguistic entity name -> {type id, language abbreviation}
    private HashMap<String, String[]> NonLingEntitiesConf = new HashMap<String, String[]>();

    // language abbreviation used in tags like <lexGroup  lang="en"
    private String language = "en";

    /**
     * Set to true each time generateLMFilesFromMemory runs with a project.
     */
    private boolean usePOSFromLibrary = false;
    /**
     * True when the constructor settled on a text link analysis library name other than none.
     * generateTextLinkAnalysis writes nothing while it is false.
     */
    private boolean useTextLinkAnalysis = false;
    /**
     * Name of the library whose Pattern_Matcher data supplies the TLA macros and patterns, or
     * none.
     */
    private String libraryTextLinkAnalysis = "";
    /**
     * Maps a lower-cased type name to the y-prefixed ids registered under it. It is filled while
     * type declarations are written, and processGroup reads it to resolve variable types.
     */
    private HashMap<String, TypeCodeID> libraryTextLinkAnalysisHashMap = new HashMap<String, TypeCodeID>();

    private String libraryPOS = "";

    /**
     * Last type list stored by any of the three loaders. Once it is set, getOtherTypes returns it
     * without reading the properties file.
     */
    private BasicTypeInfo[] fBuiltInTypes = null;

    /**
     * Names of the top-level types in libraries whose names start with Opinions Library.
     * notOpinionsType builds the list lazily on first use.
     */
    private ArrayList opinionTypes = null;

    /**
     * Creates an instance with no project, no connection and no type map. Only methods that never
     * read those fields can be used on it, such as getBuiltInTypes and the static importers.
     */
    public LMInputGenerator_SPSSML()
    {

    }

    /**
     * The collaborators are stored before init runs, because init reads the built-in types through
     * mainTextMiningPanel and the type colors through project.
     */
    public LMInputGenerator_SPSSML(Project project, ConnectionManager aConnectionManager, String aLMFolderName, String applicationName,
                                   MainTextMiningPanel mainTextMiningPanel) throws NoPropertiesFileException, BadPropertiesFileException {
        this.mainTextMiningPanel = mainTextMiningPanel;

        this.project  = project;

        fConnectionManager = aConnectionManager;
        fLMFolderName = aLMFolderName;
        fTypenameToInfo = new HashMap<String, TypeInfo>();
        this.applicationName = applicationName;

        // The TLA library name is none unless the project is marked as TLA, in which case it comes
        // from the project's pattern for extraction. Writing the result back keeps the project and
        // the generator in agreement.
        libraryTextLinkAnalysis = "none";
        if (project.isTLA()){
            libraryTextLinkAnalysis = project.getPatternForExtraction();
        }
        project.setPatternForExtraction(libraryTextLinkAnalysis);
        // The comparison ignores case, so NONE also leaves text link analysis switched off.
        if (!libraryTextLinkAnalysis.equalsIgnoreCase("none")) {
            useTextLinkAnalysis = true;
        }

        init();
    }

    /**
     * Reads the built in types from the lmmapping data stored in the database.
     * @param aProject the project
     * @return array of basic type info objects, or null if there is no lmmapping data
     * @throws NoPropertiesFileException
     * @throws BadPropertiesFileException
     */
    public BasicTypeInfo[] getBuiltInTypesFromDB(Project aProject)
            throws NoPropertiesFileException, BadPropertiesFileException{

        Vector aBuiltInTypes = new Vector();
        // The lmmapping data arrives as one string. When it is missing or empty the method returns
        // null and leaves fBuiltInTypes as it was.
        String aBuiltInTypePropertiesFile = DBUtils.getLmmappingFromDB(mainTextMiningPanel);
        if (aBuiltInTypePropertiesFile==null || aBuiltInTypePropertiesFile.length()< 1){return null;}
        // The text is split into rows. Empty rows and rows starting with # are skipped.
        ArrayList rows = convertToString(aBuiltInTypePropertiesFile);
        for (int i = 0; i < rows.size(); i++) {
            String line = (String)rows.get(i);
            if( line.length() >= 1 && line.charAt(0) != '#')
            {
                assert line.length() > 0;
                // Each row must split on commas into exactly three fields, the first written as
                // key=code. For example, k=Q,Person,1 gives code Q, type name Person and
                // addToTermTypeConfig true.
                String[] fields = line.split(",");
                if( 3 != fields.length)
                {
                    LogFactory.getLog(getClass()).debug(
                            "Bad built-in types file line, should have 2 fields:" + line
                    );
                    throw new BadPropertiesFileException(line);
                }
                // Only the part after the first = is kept. A first field without = throws
                // ArrayIndexOutOfBoundsException.
                String codeString = fields[0].split("=")[1];
                String typeName = fields[1];
                boolean addToTermTypeConfig = false;
                // Any third field other than 0, after trimming, turns addToTermTypeConfig on.
                addToTermTypeConfig = !fields[2].trim().equals(new String("0"));
                if( codeString.length() > 1)
                {
                    LogFactory.getLog(getClass()).debug(
                            "Bad codeString, should be one letter: " + codeString
                    );
                    throw new BadPropertiesFileException(line);
                }
                char code = codeString.charAt(0);
                // Codes at or above MAXNUM_TYPE_CODES (256) reject the line with
                // BadPropertiesFileException.
                if( '\0' > code || code >= MAXNUM_TYPE_CODES)
                {
                    LogFactory.getLog(getClass()).debug(
                            "Bad character code: " + (int)code
                    );
                    throw new BadPropertiesFileException(line);
                }
                // The library name and color come from the project. The type name also serves as
                // the base file name, and the match type stays empty.
                String type = LibraryUtilities.getLibraryNameForType(aProject, typeName);
                int typeColor = DBUtils.getTypeColorInt(typeName, aProject);
                aBuiltInTypes.add(
                        new BasicTypeInfo(typeName, typeName, "",
                                false, false, type, addToTermTypeConfig, typeColor)

                );

            }
        }

        BasicTypeInfo[] buts =
                (BasicTypeInfo[]) aBuiltInTypes.toArray(new BasicTypeInfo[0]);
        // Storing the array here lets getOtherTypes return it later instead of reading the
        // properties file.
        fBuiltInTypes = buts;

        return buts;
    }

    /**
     * Example: "a\r\nbc" yields the rows a and bc, because '\r' is dropped wherever it appears.
     */
    private static ArrayList<String> convertToString(String theString) {
        // splits on '\n' and drops '\r'

        ArrayList rows = new ArrayList();
        StringBuffer dbRow = new StringBuffer("");

        for (int i = 0; i < theString.length(); i++) {
            char curChar = theString.charAt(i);
            if (curChar == '\n') {
                rows.add(dbRow.toString());
                dbRow = new StringBuffer("");
            } else if (curChar == '\r') {
                // skipped
            } else {

                dbRow.append(curChar);
            }
        }
        // Text after the last newline is kept only when it has at least two characters. So "a\nbc"
        // yields a and bc, while "a\nb" yields only a.
        if(dbRow.length()>1){rows.add(dbRow.toString());}
        return rows;
    }

    /**
     * Reads the built in types from lmmapping.properties.
     * @return array of basic type info objects
     * @throws NoPropertiesFileException
     * @throws BadPropertiesFileException
     */
    public BasicTypeInfo[] getBuiltInTypes()
            throws NoPropertiesFileException, BadPropertiesFileException
    {
            Vector aBuiltInTypes = new Vector();
            Properties properties = null;

            // Builds the path <application.home>/conf/lmmapping.properties with the platform
            // separator.
            String aBuiltInTypePropertiesFile = System.getProperty("application.home");
            assert aBuiltInTypePropertiesFile != null;
            aBuiltInTypePropertiesFile += System.getProperty("file.separator");
            aBuiltInTypePropertiesFile += "conf";
            aBuiltInTypePropertiesFile += System.getProperty("file.separator");
            aBuiltInTypePropertiesFile += "lmmapping.properties";

            properties = new Properties();

            try
                {
                InputStream fin = new FileInputStream(aBuiltInTypePropertiesFile);
                properties.load(fin);
                fin.close();

                // The property keys are used only to fetch values, and Properties enumerates keys
                // in hash order. The returned array therefore does not follow line order in the
                // file.
                Enumeration enumeration = properties.keys();

                while(enumeration.hasMoreElements())
                {
                    String code = (String) enumeration.nextElement();
                    assert code.length() > 0;
                    String line = properties.getProperty(code);

                    // Each value needs exactly five comma fields: code, type name, base file name,
                    // match type and flag. An example is Q,Place,place,any,1.
                    String[] fields = line.split(",");
                    if( 5 != fields.length)
                    {
                        LogFactory.getLog(getClass()).debug(
                                "Bad built-in types file line, should have 4 fields:" + line
                        );
                        throw new BadPropertiesFileException(aBuiltInTypePropertiesFile);
                    }

                    String codeString = fields[0];
                    String typeName = fields[1];
                    String baseFilename = fields[2];
                    // The match type is trimmed and lower-cased. Anything other than start, end or
                    // any aborts the whole load with BadPropertiesFileException.
                    String otherMatchingType = fields[3].trim().toLowerCase();
                    boolean addToTermTypeConfig = false;
                    addToTermTypeConfig = !fields[4].trim().equals(new String("0"));

                    if(
                            otherMatchingType.toLowerCase().equals("start") ||
                            otherMatchingType.toLowerCase().equals("end") ||
                            otherMatchingType.toLowerCase().equals("any")
                    )
                    {
                        // accepted matching type
                    }
                    else
                    {
                        LogFactory.getLog(getClass()).debug(
                                "Unexpected matching type: " + otherMatchingType
                        );
                        throw new BadPropertiesFileException(aBuiltInTypePropertiesFile);
                    }

                    // The code field is not trimmed, so a leading space makes it two characters
                    // long and rejects the line.
                    if( codeString.length() > 1)
                    {
                        LogFactory.getLog(getClass()).debug(
                                "Bad codeString, should be one letter: " + codeString
                        );
                        throw new BadPropertiesFileException(aBuiltInTypePropertiesFile);
                    }
                    char code2 = codeString.charAt(0);

                    if( '\0' > code2 || code2 >= MAXNUM_TYPE_CODES)
                    {
                        LogFactory.getLog(getClass()).debug(
                                "Bad character code: " + (int)code2
                        );
                        throw new BadPropertiesFileException(aBuiltInTypePropertiesFile);
                    }
                    // These entries carry no library name and use color -1.
                    aBuiltInTypes.add( new BasicTypeInfo(typeName, baseFilename, otherMatchingType, false, false, "",addToTermTypeConfig, -1));
                }
            }
            catch(FileNotFoundException e)
            {
                // A missing file becomes NoPropertiesFileException and any other read failure
                // becomes BadPropertiesFileException, each after logging. Either way fBuiltInTypes
                // is left untouched.
                String message = Translator.translate("cannotOpenFileXXX").replaceAll("XXX",aBuiltInTypePropertiesFile);
                LogFactory.getLog(getClass()).debug( message, e);
                throw new NoPropertiesFileException(aBuiltInTypePropertiesFile);
            }
            catch(IOException e)
            {
                LogFactory.getLog(getClass()).debug("Fatal error: TMB cannot read file " +
                        aBuiltInTypePropertiesFile,e);
                throw new BadPropertiesFileException(aBuiltInTypePropertiesFile);
            }

        BasicTypeInfo[] buts =
          (BasicTypeInfo[]) aBuiltInTypes.toArray(new BasicTypeInfo[0]);
        fBuiltInTypes = buts;

        return buts;
    }

    /**
     * Returns the cached built-in types, reading them from lmmapping.properties if not yet loaded.
     * @return an array of basic type info
     * @throws NoPropertiesFileException
     * @throws BadPropertiesFileException
     */
    public BasicTypeInfo[] getOtherTypes()
            throws NoPropertiesFileException, BadPropertiesFileException
    {

        // Loads only when nothing is cached. After construction, init has already cached the
        // database list when lmmapping data exists, so in that case this returns the database list
        // and does not read the file.
        if( null == fBuiltInTypes)
        {
            Vector aBuiltInTypes = new Vector();
            Properties properties = null;

            String aBuiltInTypePropertiesFile = System.getProperty("application.home");
            assert aBuiltInTypePropertiesFile != null;
            aBuiltInTypePropertiesFile += System.getProperty("file.separator");
            aBuiltInTypePropertiesFile += "conf";
            aBuiltInTypePropertiesFile += System.getProperty("file.separator");
            aBuiltInTypePropertiesFile += "lmmapping.properties";

            properties = new Properties();

            try
            {
                InputStream fin = new FileInputStream(aBuiltInTypePropertiesFile);
                properties.load(fin);
                fin.close();

                Enumeration enumeration = properties.keys();

                while(enumeration.hasMoreElements())
                {
                    String code = (String) enumeration.nextElement();
                    assert code.length() > 0;
                    String line = properties.getProperty(code);

                    // Same five-field format and the same checks as getBuiltInTypes.
                    String[] fields = line.split(",");
                    if( 5 != fields.length)
                    {
                        LogFactory.getLog(getClass()).debug(
                                "Bad built-in types file line, should have 4 fields:" + line
                        );
                        throw new BadPropertiesFileException(aBuiltInTypePropertiesFile);
                    }

                    String codeString = fields[0];
                    String typeName = fields[1];
                    String baseFilename = fields[2];
                    String otherMatchingType = fields[3].trim().toLowerCase();
                    boolean addToTermTypeConfig = false;
                    addToTermTypeConfig = !fields[4].trim().equals(new String("0"));

                    if(
                            otherMatchingType.toLowerCase().equals("start") ||
                            otherMatchingType.toLowerCase().equals("end") ||
                            otherMatchingType.toLowerCase().equals("any")
                    )
                    {
                        // accepted matching type
                    }
                    else
                    {
                        LogFactory.getLog(getClass()).debug(
                                "Unexpected matching type: " + otherMatchingType
                        );
                        throw new BadPropertiesFileException(aBuiltInTypePropertiesFile);
                    }

                    if( codeString.length() > 1)
                    {
                        LogFactory.getLog(getClass()).debug(
                                "Bad codeString, should be one letter: " + codeString
                        );
                        throw new BadPropertiesFileException(aBuiltInTypePropertiesFile);
                    }
                    char code2 = codeString.charAt(0);

                    if( '\0' > code2 || code2 >= MAXNUM_TYPE_CODES)
                    {
                        LogFactory.getLog(getClass()).debug(
                                "Bad character code: " + (int)code2
                        );
                        throw new BadPropertiesFileException(aBuiltInTypePropertiesFile);
                    }
                    aBuiltInTypes.add( new BasicTypeInfo(typeName, baseFilename, otherMatchingType, false, false, "",addToTermTypeConfig, -1));
                }
            }
            catch(FileNotFoundException e)
            {
                String message = Translator.translate("cannotOpenFileXXX").replaceAll("XXX",aBuiltInTypePropertiesFile);
                LogFactory.getLog(getClass()).debug( message, e);
                throw new NoPropertiesFileException(aBuiltInTypePropertiesFile);
            }
            catch(IOException e)
            {
                LogFactory.getLog(getClass()).debug("Fatal error: TMB cannot read file " +
                        aBuiltInTypePropertiesFile,e);
                throw new BadPropertiesFileException(aBuiltInTypePropertiesFile);
            }

            BasicTypeInfo[] buts = (BasicTypeInfo[]) aBuiltInTypes.toArray(new BasicTypeInfo[0]);
            // The cache is set only after every line has passed. A failed load leaves it null, so
            // the next call reads the file again.
            fBuiltInTypes = buts;
        }

        return fBuiltInTypes;
    }

    private static ProjType addTypeToLibrary(ProjType projType, String type, ProjectLibrary library,
                                             MainTextMiningPanel mainTextMiningPanel) {
        // Returns projType unchanged when it is given. Otherwise it creates a type with the first
        // default match restriction and the panel's default type color, registers it as a known
        // type, appends it to the library and marks the library modified.
        if (projType == null) {
            projType = new ProjType(type, library, false, "", true,
                    MainTextMiningPanel.defaultGenericMatches[0], true, mainTextMiningPanel.getDefaultTypeColor());
            DBUtils.updateTypeToKnownType(type, projType, mainTextMiningPanel.getProject());
            library.getTypeList().add(projType);
            library.setModified(true);
        }
        return projType;
    }

    /**
     * Imports all Language Modeler files into the core and survey libraries from a given location.
     * @param project
     * @param LMFolder
     * @param gui
     * @throws IOException
     */
    public void importAllLMFiles(Project project, File LMFolder, MainTextMiningPanel gui) throws IOException {

        ProjectLibrary coreLibrary = null;
        ProjectLibrary surveyTaggingLibrary = null;
        Vector libs = project.getLibraries();
        // Finds the core and survey libraries by their translated names, trimmed and compared
        // case-insensitively. The first library matching each name is used.
        for (int i = 0; i < libs.size(); i++) {
            ProjectLibrary temp = (ProjectLibrary) libs.get(i);
            if ((coreLibrary == null)
                    && (temp.getLibraryName().trim().toLowerCase()
                    .equals(Translator.translate("coreLibrary").trim().toLowerCase())))
                coreLibrary = temp;
            else if ((surveyTaggingLibrary == null)
                    && (temp.getLibraryName().trim().toLowerCase()
                    .equals(Translator.translate("surveyLibrary").trim()
                            .toLowerCase())))
                surveyTaggingLibrary = temp;
        }
        // A created core library is added to the project and the project is marked modified. Its
        // language is fixed to English, whereas the survey library created below takes the
        // project's export language.
        if (coreLibrary == null) {
            // core library not present: create it before import
            coreLibrary = new ProjectLibrary(project, Translator
                    .translate("coreLibrary"), System.getProperty("user.name"),
                    0, new Timestamp(new Date()
                    .getTime()), "", true,
                    true,
                    true,
                    "(Exemplar Install)", "English");
            project.getLibraries().add(coreLibrary);
            project.setModified(true);
        }

        // Core Library:

        ProjType tempLocation = null;
        ProjType tempPerson = null;
        ProjType tempProduct = null;
        ProjType tempOrganization = null;
        Vector tempTypes = coreLibrary.getTypeList();
        // The else-if chain tests each type against at most one name. For each of the four
        // translated type names, the first matching type is kept.
        for (int i = 0; i < tempTypes.size(); i++) {
            ProjType temp = (ProjType) tempTypes.get(i);
            if ((tempLocation == null)
                    && (temp.getTypeName().trim().toLowerCase()
                    .equals(Translator.translate("locationType").trim()
                            .toLowerCase())))
                tempLocation = temp;
            else if ((tempProduct == null)
                    && (temp.getTypeName().trim().toLowerCase()
                    .equals(Translator.translate("productType").trim()
                            .toLowerCase())))
                tempProduct = temp;
            else if ((tempPerson == null)
                    && (temp.getTypeName().trim().toLowerCase()
                    .equals(Translator.translate("personType").trim()
                            .toLowerCase())))
                tempPerson = temp;
            else if ((tempOrganization == null)
                    && (temp.getTypeName().trim().toLowerCase()
                    .equals(Translator.translate("organizationType")
                            .trim().toLowerCase())))
                tempOrganization = temp;
        }

        // Found and created types alike are recolored and detached from the parent color before
        // any terms are imported, so existing core types also change color.
        ProjType t = addTypeToLibrary(tempLocation, Translator.translate("locationType"), coreLibrary, gui);
        t.changeTypeColor(coreTypesColor.getRGB());
        t.changeUseParentColor(false);
        // Here both the .add and the .kw file go through importLMDictionaryFile. Keyword files
        // therefore get whitespace collapsing and the first default match, just like .add files.
        String files[] = {"location.add", "location.kw"};
        for (int i = 0; i < files.length; i++) {
            File file = new File(LMFolder, files[i]);
            if (file.exists()) {
                try {
                    importLMDictionaryFile(gui, file.getAbsolutePath(), t);
                } catch (IOException e) {
                    // Read failures are only logged, so one bad file does not stop the imports
                    // that follow.
                    handleNoLMFile(LMFolder, files[i]);
                }

            } else
                handleNoLMFile(LMFolder, files[i]);
        }

        ProjType t4 = addTypeToLibrary(tempPerson, Translator.translate("personType"), coreLibrary, gui);
        t4.changeTypeColor(coreTypesColor.getRGB());
        t4.changeUseParentColor(false);
        String files3[] = {"name.add", "name.kw"};
        for (int i = 0; i < files3.length; i++) {
            File file = new File(LMFolder, files3[i]);
            if (file.exists()) {
                try {
                    importLMDictionaryFile(gui, file.getAbsolutePath(), t4);
                } catch (IOException e) {
                    handleNoLMFile(LMFolder, files3[i]);
                }
            } else
                handleNoLMFile(LMFolder, files3[i]);
        }

        ProjType t3 = addTypeToLibrary(tempProduct, Translator.translate("productType"), coreLibrary, gui);
        t3.changeTypeColor(coreTypesColor.getRGB());
        t3.changeUseParentColor(false);
        String files1[] = {"product.add", "product.kw"};
        for (int i = 0; i < files1.length; i++) {
            File file = new File(LMFolder, files1[i]);
            if (file.exists()) {
                try {
                    importLMDictionaryFile(gui, file.getAbsolutePath(), t3);
                } catch (IOException e) {
                    handleNoLMFile(LMFolder, files1[i]);
                }
            } else
                handleNoLMFile(LMFolder, files1[i]);
        }

        ProjType t2 = addTypeToLibrary(tempOrganization, Translator.translate("organizationType"),
                coreLibrary, gui);
        t2.changeTypeColor(coreTypesColor.getRGB());
        t2.changeUseParentColor(false);
        String files2[] = {"organization.add", "organization.kw"};
        for (int i = 0; i < files2.length; i++) {
            File file = new File(LMFolder, files2[i]);
            if (file.exists()) {
                try {
                    importLMDictionaryFile(gui, file.getAbsolutePath(), t2);
                } catch (IOException e) {
                    handleNoLMFile(LMFolder, files2[i]);
                }
            } else
                handleNoLMFile(LMFolder, files2[i]);
        }

        // The .original variant is preferred when it exists. Otherwise the plain name is used, and
        // that plain name is what gets logged when neither file exists.
        String dicoSupFilename = "dico.original.sup";
        File dicoSup = new File(LMFolder, dicoSupFilename);
        if (!dicoSup.exists()) {
            dicoSupFilename = "dico.sup";
            dicoSup = new File(LMFolder, dicoSupFilename);
        }
        if (dicoSup.exists()) {
            try {
                importDicoSup(dicoSup.getAbsolutePath(), coreLibrary, gui);
            } catch (IOException e) {
                handleNoLMFile(LMFolder, dicoSupFilename);
            }
        } else
            handleNoLMFile(LMFolder, dicoSupFilename);

        String globcatFilename = "globalcat.original.txt";
        File globcat = new File(LMFolder, globcatFilename);
        if (!globcat.exists()) {
            globcatFilename = "globalcat.txt";
            globcat = new File(LMFolder, globcatFilename);
        }
        if (globcat.exists()) {
            try {
                importGlobalcat(gui, null, LMFolder, globcat.getAbsolutePath(), project);
            } catch (IOException e) {
                handleNoLMFile(LMFolder, globcatFilename);
            }
        } else
            handleNoLMFile(LMFolder, globcatFilename);

        String subsKwFilename = "subs.original.kw";
        File subsKw = new File(LMFolder, subsKwFilename);
        if (!subsKw.exists()) {
            subsKwFilename = "subs.kw";
            subsKw = new File(LMFolder, subsKwFilename);
        }
        if (subsKw.exists()) {
            try {
                importSubsKW(gui, subsKw.getAbsolutePath(), coreLibrary);
            } catch (IOException e) {
                handleNoLMFile(LMFolder, subsKwFilename);
            }
        } else
            handleNoLMFile(LMFolder, subsKwFilename);

        // The survey library follows the same create-if-missing rule as the core library.
        if (surveyTaggingLibrary == null) {
            // need to create the library before importing
            surveyTaggingLibrary = new ProjectLibrary(project, Translator
                    .translate("surveyLibrary"), System.getProperty("user.name"),
                    0, new Timestamp(new Date()
                    .getTime()), "", true,
                    true,
                    true,
                    "(Exemplar Install)", project.getExportLanguage());
            project.getLibraries().add(surveyTaggingLibrary);
            project.setModified(true);
        }

        // Survey Tagging:
        ProjType budget = null, positive = null, negative = null, uncertain = null, negativeQualifier = null, positiveQualifier = null, uncertainQualifier = null, contextualQualifier = null;

        tempTypes = surveyTaggingLibrary.getTypeList();
        for (int i = 0; i < tempTypes.size(); i++) {
            ProjType temp = (ProjType) tempTypes.get(i);
            if ((positive == null) &&
                    (temp.getTypeName().trim().toLowerCase().equals(Translator.translate("positive").trim().toLowerCase())))
                positive = temp;
            else if ((budget == null) &&
                    (temp.getTypeName().trim().toLowerCase().equals(Translator.translate("budget").trim().toLowerCase())))
                budget = temp;
            else if ((negative == null) &&
                    (temp.getTypeName().trim().toLowerCase().equals(Translator.translate("negative").trim().toLowerCase())))
                negative = temp;
            else if ((uncertain == null) &&
                    (temp.getTypeName().trim().toLowerCase().equals(Translator.translate("uncertain").trim().toLowerCase())))
                uncertain = temp;
            else if ((negativeQualifier == null) &&
                    (temp.getTypeName().trim().toLowerCase().equals(Translator.translate("negativeQualifier").trim().toLowerCase())))
                negativeQualifier = temp;
            else if ((positiveQualifier == null) &&
                    (temp.getTypeName().trim().toLowerCase().equals(Translator.translate("positiveQualifier").trim().toLowerCase())))
                positiveQualifier = temp;
            else if ((uncertainQualifier == null) &&
                    (temp.getTypeName().trim().toLowerCase().equals(Translator.translate("uncertainQualifier").trim().toLowerCase())))
                uncertainQualifier = temp;
            else if ((contextualQualifier == null) &&
                    (temp.getTypeName().trim().toLowerCase().equals(Translator.translate("contextualQualifier").trim().toLowerCase())))
                contextualQualifier = temp;
        }

        // Budget, Positive and Negative read both an .add and a .kw file. The Uncertain type and
        // the four qualifier types read only their .add file.
        ProjType tBudget = addTypeToLibrary(budget, Translator.translate("budget"), surveyTaggingLibrary, gui);
        tBudget.changeTypeColor(surveyBudgetColor.getRGB());
        tBudget.changeUseParentColor(false);
        String files4[] = {"Budget_dictionary.add", "Budget_dictionary.kw"};
        for (int i = 0; i < files4.length; i++) {
            File file = new File(LMFolder, files4[i]);
            if (file.exists()) {
                try {
                    importLMDictionaryFile(gui, file.getAbsolutePath(), tBudget);
                } catch (IOException e) {
                    handleNoLMFile(LMFolder, files4[i]);
                }
            } else
                handleNoLMFile(LMFolder, files4[i]);
        }

        ProjType tPositive = addTypeToLibrary(positive, Translator.translate("positive"), surveyTaggingLibrary, gui);
        tPositive.changeTypeColor(surveyPositiveColor.getRGB());
        tPositive.changeUseParentColor(false);
        String files5[] = {"Positive_dictionary.add", "Positive_dictionary.kw"};
        for (int i = 0; i < files5.length; i++) {
            File file = new File(LMFolder, files5[i]);
            if (file.exists()) {
                try {
                    importLMDictionaryFile(gui, file.getAbsolutePath(), tPositive);
                } catch (IOException e) {
                    handleNoLMFile(LMFolder, files5[i]);
                }
            } else
                handleNoLMFile(LMFolder, files5[i]);
        }

        ProjType tNegative = addTypeToLibrary(negative, Translator.translate("negative"), surveyTaggingLibrary, gui);
        tNegative.changeTypeColor(surveyNegativeColor.getRGB());
        tNegative.changeUseParentColor(false);
        String files6[] = {"Negative_dictionary.add", "Negative_dictionary.kw"};
        for (int i = 0; i < files6.length; i++) {
            File file = new File(LMFolder, files6[i]);
            if (file.exists()) {
                try {
                    importLMDictionaryFile(gui, file.getAbsolutePath(), tNegative);
                } catch (IOException e) {
                    handleNoLMFile(LMFolder, files6[i]);
                }
            } else
                handleNoLMFile(LMFolder, files6[i]);
        }

        ProjType tNegativeQualifier = addTypeToLibrary(negativeQualifier,
                Translator.translate("negativeQualifier"), surveyTaggingLibrary, gui);
        tNegativeQualifier.changeTypeColor(surveyNegativeQualifierColor.getRGB());
        tNegativeQualifier.changeUseParentColor(false);
        String filename = "NegativeQualifier_dictionary.add";
        File file = new File(LMFolder, filename);
        if (file.exists()) {
            try {
                importLMDictionaryFile(gui, file.getAbsolutePath(), tNegativeQualifier);
            } catch (IOException e) {
                handleNoLMFile(LMFolder, filename);
            }
        } else
            handleNoLMFile(LMFolder, filename);

        ProjType tPositiveQualifier = addTypeToLibrary(positiveQualifier,
                Translator.translate("positiveQualifier"), surveyTaggingLibrary, gui);
        tPositiveQualifier.changeTypeColor(surveyPositiveQualifierColor.getRGB());
        tPositiveQualifier.changeUseParentColor(false);
        filename = "PositiveQualifier_dictionary.add";
        file = new File(LMFolder, filename);
        if (file.exists()) {
            try {
                importLMDictionaryFile(gui, file.getAbsolutePath(), tPositiveQualifier);
            } catch (IOException e) {
                handleNoLMFile(LMFolder, filename);
            }
        } else
            handleNoLMFile(LMFolder, filename);

        ProjType tUncertain = addTypeToLibrary(uncertain, Translator.translate("uncertain"), surveyTaggingLibrary, gui);
        tUncertain.changeTypeColor(surveyUncertainColor.getRGB());
        tUncertain.changeUseParentColor(false);
        filename = "Uncertain_dictionary.add";
        file = new File(LMFolder, filename);
        if (file.exists()) {
            try {
                importLMDictionaryFile(gui, file.getAbsolutePath(), tUncertain);
            } catch (IOException e) {
                handleNoLMFile(LMFolder, filename);
            }
        } else
            handleNoLMFile(LMFolder, filename);

        ProjType tUncertainQualifier = addTypeToLibrary(uncertainQualifier,
                Translator.translate("uncertainQualifier"), surveyTaggingLibrary, gui);
        tUncertainQualifier.changeTypeColor(surveyUncertainQualifierColor.getRGB());
        tUncertainQualifier.changeUseParentColor(false);
        filename = "UncertainQualifier_dictionary.add";
        file = new File(LMFolder, filename);
        if (file.exists()) {
            try {
                importLMDictionaryFile(gui, file.getAbsolutePath(), tUncertainQualifier);
            } catch (IOException e) {
                handleNoLMFile(LMFolder, filename);
            }
        } else
            handleNoLMFile(LMFolder, filename);

        ProjType tContextualQualifier = addTypeToLibrary(contextualQualifier,
                Translator.translate("contextualQualifier"), surveyTaggingLibrary, gui);
        tContextualQualifier.changeTypeColor(surveyContextualQualifierColor.getRGB());
        tContextualQualifier.changeUseParentColor(false);
        filename = "ContextualQualifier_dictionary.add";
        file = new File(LMFolder, filename);
        if (file.exists()) {
            try {
                importLMDictionaryFile(gui, file.getAbsolutePath(), tContextualQualifier);
            } catch (IOException e) {
                handleNoLMFile(LMFolder, filename);
            }
        } else
            handleNoLMFile(LMFolder, filename);


        // core library synonyms
        String[] names = {"location_synonym.add", "organization_synonym.add", "product_synonym.add", "synonym.add", "variant_synonym.add"};
        // Each listed synonyms file is imported into the library itself. An IOException from
        // importLMSynonymsFile is not caught here, so it ends the whole import.
        for (int i = 0; i < names.length; i++) {
            file = new File(LMFolder, names[i]);
            if (file.exists()) {
                importLMSynonymsFile(gui, file.getAbsolutePath(), coreLibrary, project);
            } else {
                handleNoLMFile(LMFolder, names[i]);
            }
        }

        // survey library synonyms
        String[] names2 = {"budget_synonym.add", "likeDislike_synonym.add", "opinion_synonym.add"};
        // Survey synonyms files follow the same rule and go into the survey library.
        for (int i = 0; i < names2.length; i++) {
            file = new File(LMFolder, names2[i]);
            if (file.exists()) {
                importLMSynonymsFile(gui, file.getAbsolutePath(), surveyTaggingLibrary, project);
            } else {
                handleNoLMFile(LMFolder, names2[i]);
            }
        }
    }

    /**
     * Imports all Language Modeler files into the given library from a given location.
     * @param project
     * @param LMFolder
     * @param mainTextMiningPanel
     * @param library
     * @throws IOException
     * @throws SQLException
     */
    public void importAllLMFilesIntoBuilder(Project project, File LMFolder, MainTextMiningPanel mainTextMiningPanel,
                                            ProjectLibrary library) throws IOException, SQLException {

        ProjType locationFound = null;
        ProjType personFound = null;
        ProjType productFound = null;
        ProjType organizationFound = null;

        // Same first-match search as importAllLMFiles, but over the single target library.
        Vector typeList = library.getTypeList();
        for (int i = 0; i < typeList.size(); i++) {
            ProjType projType = (ProjType) typeList.get(i);
            if ((locationFound == null) &&
                    (projType.getTypeName().trim().toLowerCase().equals(Translator.translate("locationType").trim().toLowerCase())))
                locationFound = projType;
            else if ((productFound == null) &&
                    (projType.getTypeName().trim().toLowerCase().equals(Translator.translate("productType").trim().toLowerCase())))
                productFound = projType;
            else if ((personFound == null) &&
                    (projType.getTypeName().trim().toLowerCase().equals(Translator.translate("personType").trim().toLowerCase())))
                personFound = projType;
            else if ((organizationFound == null) &&
                    (projType.getTypeName().trim().toLowerCase().equals(Translator.translate("organizationType").trim().toLowerCase())))
                organizationFound = projType;
        }

        String filename = "location.add";
        File file = new File(LMFolder, filename);
        if (file.exists()) {
            try {
                // A core type is created only when its .add file exists, so a library without
                // location.add gains no location type.
                if (locationFound == null) {
                    locationFound = addTypeToLibrary(locationFound, Translator.translate("locationType"), library, mainTextMiningPanel);
                }
                importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), locationFound);
                file = new File(LMFolder, "location.kw");
                if (file.exists()) {
                    // Keyword files go through importLMDictionaryKWFile here. That method keeps
                    // internal whitespace and can change the match of terms the type already has.
                    importLMDictionaryKWFile(mainTextMiningPanel, file.getAbsolutePath(), locationFound);
                }

            } catch (IOException e) {
                LogFactory.getLog(getClass()).debug("", e);
                LMInputGenerator_SPSSML.handleNoLMFile(LMFolder, filename);
            }
        } else
            LMInputGenerator_SPSSML.handleNoLMFile(LMFolder, filename);


        filename = "name.add";
        file = new File(LMFolder, filename);
        if (file.exists()) {
            try {
                if (personFound == null) {
                    // Person, product and organization types created here get the core color.
                    // Types that already existed keep their colors.
                    personFound = addTypeToLibrary(personFound, Translator.translate("personType"), library, mainTextMiningPanel);
                    personFound.changeTypeColor(coreTypesColor.getRGB());
                    personFound.changeUseParentColor(false);
                }
                importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), personFound);
                file = new File(LMFolder, "name.kw");
                if (file.exists()) {
                    importLMDictionaryKWFile(mainTextMiningPanel, file.getAbsolutePath(), personFound);
                }

            } catch (IOException e) {
                LogFactory.getLog(getClass()).debug("", e);
                LMInputGenerator_SPSSML.handleNoLMFile(LMFolder, filename);
            }
        } else
            LMInputGenerator_SPSSML.handleNoLMFile(LMFolder, filename);


        filename = "product.add";
        file = new File(LMFolder, filename);
        if (file.exists()) {
            try {
                if (productFound == null) {
                    productFound = addTypeToLibrary(productFound, Translator.translate("productType"), library, mainTextMiningPanel);
                    productFound.changeTypeColor(coreTypesColor.getRGB());
                    productFound.changeUseParentColor(false);
                }
                importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), productFound);
                file = new File(LMFolder, "product.kw");
                if (file.exists()) {
                    importLMDictionaryKWFile(mainTextMiningPanel, file.getAbsolutePath(), productFound);
                }

            } catch (IOException e) {
                LogFactory.getLog(getClass()).debug("", e);
                LMInputGenerator_SPSSML.handleNoLMFile(LMFolder, filename);
            }
        } else
            LMInputGenerator_SPSSML.handleNoLMFile(LMFolder, filename);

        filename = "organization.add";
        file = new File(LMFolder, filename);
        if (file.exists()) {
            try {
                if (organizationFound == null) {
                    organizationFound = addTypeToLibrary(organizationFound, Translator.translate("organizationType"),
                            library, mainTextMiningPanel);
                    organizationFound.changeTypeColor(coreTypesColor.getRGB());
                    organizationFound.changeUseParentColor(false);
                }
                importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), organizationFound);
                file = new File(LMFolder, "organization.kw");
                if (file.exists()) {
                    importLMDictionaryKWFile(mainTextMiningPanel, file.getAbsolutePath(), organizationFound);
                }

            } catch (IOException e) {
                LogFactory.getLog(getClass()).debug("", e);
                LMInputGenerator_SPSSML.handleNoLMFile(LMFolder, filename);
            }
        } else
            LMInputGenerator_SPSSML.handleNoLMFile(LMFolder, filename);


        //import unrecognized add files as new types
        File[] addFiles = LMFolder.listFiles(
                new ClientFileFilter(Translator
                        .translate("Export.resourceFilterLabel"), ".add"));

        // Every other .add file in the folder becomes a type, unless it is a known resource, a
        // language file, a synonyms file or a directory.
        for (int i = 0; i < addFiles.length; i++) {
            if (
                    !isKnownType(addFiles[i]) && !isLanguageFile(addFiles[i]) && !isSynonymFile(mainTextMiningPanel, LMFolder, addFiles[i]) && !addFiles[i].isDirectory()
            ) {
                String name = addFiles[i].getName();
                // The type name is the file name up to its first dot. For example,
                // brand__names.add gives brand__names, which createNewType shows as brand names
                // unless TermTypingConf.txt names it.
                int j = name.indexOf('.');
                if (j != -1) {
                    name = name.substring(0, j);
                    ProjType projType = createNewType(LMFolder, name, library, mainTextMiningPanel);
                    // Types created from files default to the Entire Term restriction before their
                    // terms are imported.
                    projType.setMatchRestrictionDefault("Entire Term");
                    importLMDictionaryFile(mainTextMiningPanel, addFiles[i].getAbsolutePath(), projType);
                    String kwFileName = name + ".kw";
                    File file2 = new File(LMFolder, kwFileName);
                    if (file2.exists()) {
                        importLMDictionaryKWFile(mainTextMiningPanel, file2.getAbsolutePath(), projType);
                    }

                }
            }
        }

        String dicoSupFilename = "dico.original.sup";
        File dicoSup = new File(LMFolder, dicoSupFilename);
        if (!dicoSup.exists()) {
            dicoSupFilename = "dico.sup";
            dicoSup = new File(LMFolder, dicoSupFilename);
        }
        if (dicoSup.exists()) {
            try {
                importDicoSup(dicoSup.getAbsolutePath(), library, mainTextMiningPanel);
            } catch (IOException e) {
                LogFactory.getLog(getClass()).debug("", e);
                LMInputGenerator_SPSSML.handleNoLMFile(LMFolder, dicoSupFilename);
            }
        } else
            LMInputGenerator_SPSSML.handleNoLMFile(LMFolder, dicoSupFilename);

        // pattern files

        String ptrFilename = "ptnmatcher.ini";
        // ptnmatcher.ini and english.add both fill the library's Pattern_Matcher entry, with
        // english.add applied second. english.ptr fills the Dynamic_Part_of_Speech entry. Unlike
        // the other resources, a missing pattern file is skipped without logging.
        filename = ptrFilename;
        file = new File(LMFolder, filename);
        if (file.exists()) {
            try {
                libraryPatterns(file, ProjectPatterns.Pattern_Matcher,
                        library, mainTextMiningPanel);
            } catch (IOException e) {
                LogFactory.getLog(getClass()).debug("", e);
                LMInputGenerator_SPSSML.handleNoLMFile(LMFolder, filename);
            }
        }
        ptrFilename = "english.ptr";
        filename = ptrFilename;
        file = new File(LMFolder, filename);
        if (file.exists()) {
            try {
                libraryPatterns(file, ProjectPatterns.Dynamic_Part_of_Speech,
                        library, mainTextMiningPanel);
            } catch (IOException e) {
                LogFactory.getLog(getClass()).debug("", e);
                LMInputGenerator_SPSSML.handleNoLMFile(LMFolder, filename);
            }
        }
        ptrFilename = "english.add";
        filename = ptrFilename;
        file = new File(LMFolder, filename);
        if (file.exists()) {
            try {
                libraryPatterns(file, ProjectPatterns.Pattern_Matcher,
                        library, mainTextMiningPanel);
            } catch (IOException e) {
                LogFactory.getLog(getClass()).debug("", e);
                LMInputGenerator_SPSSML.handleNoLMFile(LMFolder, filename);
            }
        }

        String globcatFilename = "globalcat.original.txt";
        File globcat = new File(LMFolder, globcatFilename);
        if (!globcat.exists()) {
            globcatFilename = "globalcat.txt";
            globcat = new File(LMFolder, globcatFilename);
        }
        if (globcat.exists()) {
            try {
                importGlobalcat(mainTextMiningPanel, library, LMFolder, globcat.getAbsolutePath(),
                        project);
            } catch (IOException e) {
                LogFactory.getLog(getClass()).debug("", e);
                LMInputGenerator_SPSSML.handleNoLMFile(LMFolder, globcatFilename);
            }
        } else
            LMInputGenerator_SPSSML.handleNoLMFile(LMFolder, globcatFilename);

        String subsKwFilename = "subs.original.kw";
        File subsKw = new File(LMFolder, subsKwFilename);
        if (!subsKw.exists()) {
            subsKwFilename = "subs.kw";
            subsKw = new File(LMFolder, subsKwFilename);
        }
        if (subsKw.exists()) {
            try {
                importSubsKW(mainTextMiningPanel, subsKw.getAbsolutePath(), library);
            } catch (IOException e) {
                LogFactory.getLog(getClass()).debug("", e);
                LMInputGenerator_SPSSML.handleNoLMFile(LMFolder, subsKwFilename);
            }
        } else
            LMInputGenerator_SPSSML.handleNoLMFile(LMFolder, subsKwFilename);

        // add synonyms
        Vector synonyms = getSynonymFiles(mainTextMiningPanel, LMFolder);
        // The synonyms file names come from synonymConf.txt. Without that file, getSynonymFiles
        // returns null and no synonyms are imported, not even synonym.add.
        if (synonyms != null) {
            for (int i = 0; i < synonyms.size(); i++) {
                filename = (String) synonyms.get(i);
                file = new File(LMFolder, filename);
                if (file.exists()) {
                    importLMSynonymsFile(mainTextMiningPanel, file.getAbsolutePath(), library, project);
                } else {
                    LMInputGenerator_SPSSML.handleNoLMFile(LMFolder, filename);
                }
            }
        }
        //add linguistic files
        EditFilesStructure files[] = EditFileUtils.getBuilderLingFileNames(mainTextMiningPanel.getConnectionManager(),
                project.getExportLanguage());
        // Which linguistic file names apply depends on the project's export language. Each file
        // found in the folder replaces or adds the project's edited copy through
        // addLingFileToProject.
        if (files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                File lingFile = new File(LMFolder, files[i].getFileName());
                if (lingFile.exists()) {
                    addLingFileToProject(mainTextMiningPanel, lingFile, project, files[i]);
                } else if (files[i].getFileName().equalsIgnoreCase("mclef.txt") ||
                        files[i].getFileName().equalsIgnoreCase("mtag.txt")) {
                    // mclef.txt and mtag.txt may be in the 'data' subfolder
                    File dataFolder = new File(LMFolder, "data");
                    if (dataFolder.exists()) {
                        lingFile = new File(dataFolder, files[i].getFileName());
                        if (lingFile.exists()) {
                            addLingFileToProject(mainTextMiningPanel, lingFile, project, files[i]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a linguistic file to the project. If the project already has data for the file name it is
     * overwritten, otherwise a new config file entry is added.
     * @param gui
     * @param file
     * @param project
     * @param files
     * @throws IOException
     */
    public static void addLingFileToProject(MainTextMiningPanel gui, File file, Project project,
                                            EditFilesStructure files) throws IOException {
        String data = getDataFromFile(gui, file);
        // An existing entry keeps its type and display name and only gets new data. A new entry
        // takes the file type and display name from the EditFilesStructure.
        if (project.getEditFilesData().isConfigDataForFileName(files.getFileName())) {
            project.getEditFilesData().setDataForFileName(files.getFileName(), data);
        } else {
            project.getEditFilesData().addConfigFile(files.getFileName(), files.getFileType(), files.getDisplayName(), data);

        }
        // Marks the file, the linguistic-file set and the project as modified so the change gets
        // saved.
        project.getEditFilesData().setIsModifiedForFileName(files.getFileName(), true);
        project.setLingFilesEdited(true);
        project.setModified(true);

    }

    /**
     *  Returns a string containing the trimmed lines of a file.
     * @param mainTextMiningPanel
     * @param file
     * @return the file contents
     * @throws FileNotFoundException
     * @throws IOException
     */
    private static String getDataFromFile(MainTextMiningPanel mainTextMiningPanel, File file) throws FileNotFoundException,
            IOException {
        // Decodes the file with the panel's input encoding and trims each line. For example, the
        // bytes "  a \r\nb" give "a\nb\n", so a non-empty result always ends with a newline.
        BufferedReader in = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), mainTextMiningPanel.getInputFileEncoding()));

        StringBuffer fileContents = new StringBuffer("");
        String inputLine;
        while ((inputLine = in.readLine()) != null) {
            inputLine = inputLine.trim();
            fileContents.append(inputLine + "\n");
        }
        in.close();
        return fileContents.toString();
    }

    /**
     *  Creates a new type. If the type name is found in the TermTypingConf.txt file, the name
     *  displayed in the type list will use the name found in that file, and the match type
     *  and inflection setting found there are put into the type.
     * @param LMFolder
     * @param term
     * @param library
     * @param mainTextMiningPanel
     * @return the new or existing type
     * @throws IOException
     */
    public static ProjType createNewType(File LMFolder, String term, ProjectLibrary library,
                                         MainTextMiningPanel mainTextMiningPanel) throws IOException {

        ProjType projType = null;
        // Looks up the file base name in the third column of TermTypingConf.txt. A hit supplies
        // the display name, match and inflection.
        String[] data = isInTermTypingConfFile(mainTextMiningPanel, LMFolder, term);
        String displayName;
        if (data != null) { //found in TermTypingConf.txt
            displayName = data[1];
        } else
            displayName = convert__ToSpace(term);
        // An existing type with the display name in this library is reused. Importing a second
        // file that maps to the same name therefore adds terms to one type.
        ProjType temp = DBUtils.getProjTypeByNameLib(displayName, library);
        ProjType t;
        if (temp == null) {
            t = addTypeToLibrary(projType, displayName, library, mainTextMiningPanel);
        } else
            t = temp;
        // Match words map to default match slots: any to 3, end to 2, start to 1 and start or end
        // to 4, ignoring case. Any other word leaves the type's current restriction.
        if (data != null) { //found in TermTypingConf.txt
            //set matching type
            if (data[3].equalsIgnoreCase("any"))
                t.setMatchRestrictionDefault(MainTextMiningPanel.defaultGenericMatches[3]);
            else if (data[3].equalsIgnoreCase("end"))
                t.setMatchRestrictionDefault(MainTextMiningPanel.defaultGenericMatches[2]);
            else if (data[3].equalsIgnoreCase("start"))
                t.setMatchRestrictionDefault(MainTextMiningPanel.defaultGenericMatches[1]);
            else if (data[3].equalsIgnoreCase("start or end"))
                t.setMatchRestrictionDefault(MainTextMiningPanel.defaultGenericMatches[4]);
            if (data.length > 5 && data[5].equals("0")) //inflection not allowed
                t.setDoInflected(false);
        }
        return t;
    }

    /**
     * Turns each pair of underscores into a space and keeps single underscores. For example,
     * new__york gives new york, and a___b gives "a _b" because the third underscore has no
     * partner.
     */
    private static String convert__ToSpace(String input2) {
        StringBuffer input = new StringBuffer(input2);
        StringBuffer output = new StringBuffer("");
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == '_' && i + 1 < input.length() && input.charAt(i + 1) == '_') {
                output.append(' ');
                i++;
            } else
                output.append(input.charAt(i));

        }
        return output.toString();
    }

    private static boolean isKnownType(File file) {

        for (int i = 0; i < knownTypes.length; i++) {
            if (file.getName().equalsIgnoreCase(knownTypes[i]))
                return true;
        }
        return false;
    }

    public static boolean isLanguageFile(File file) {
        for (int i = 0; i < languageFiles.length; i++) {
            if (file.getName().equalsIgnoreCase(languageFiles[i]))
                return true;
        }
        return false;
    }

    /**
     * synonym.add always counts as a synonyms file. Any other name must equal a line of
     * synonymConf.txt exactly, including case, and lines shorter than two characters are ignored.
     */
    private static boolean isSynonymFile(MainTextMiningPanel gui, File LMFolder, File possibleSynonymFile) throws IOException {
        if (possibleSynonymFile.getName().equalsIgnoreCase("synonym.add"))
            return true;
        File file = new File(LMFolder, "synonymConf.txt"); //names of the synonym files are in this file
        if (file.exists()) {
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(new FileInputStream(file), gui.getInputFileEncoding()));
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                inputLine = inputLine.trim();
                if (inputLine.length() < 2) {
                    continue;
                }
                if (inputLine.equals(possibleSynonymFile.getName())) {
                    in.close();
                    return true;
                }
            }
            in.close();
        }
        return false;
    }

    /**
     * Returns null when synonymConf.txt is absent. Otherwise it returns the names in file order,
     * with synonym.add appended when not listed; for example, a single line a_syn.add yields
     * [a_syn.add, synonym.add].
     */
    private static Vector<String> getSynonymFiles(MainTextMiningPanel gui, File LMFolder) throws IOException {
        boolean synonymsFlag = false;
        String defaultSynonymName = "synonym.add";
        File file = new File(LMFolder, "synonymConf.txt"); //names of the synonym files are in this file
        Vector<String> synonyms = new Vector<String>();
        if (file.exists()) {
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(new FileInputStream(file), gui.getInputFileEncoding()));
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                inputLine = inputLine.trim();
                if (inputLine.length() < 2) {
                    continue;
                }
                if (inputLine.equalsIgnoreCase(defaultSynonymName)) {
                    synonymsFlag = true;
                }
                synonyms.add(inputLine);
            }
            in.close();
            if (!synonymsFlag) //the default name (synonym.add) is always in the list
                synonyms.add(defaultSynonymName);
            return synonyms;
        }
        return null;
    }

    /**
     * Returns a string array containing information about a type if the type is in the
     * "TermTypingConf.txt" file.
     * @return an array of Strings which are: [0] - type code; [1] - type name; [2]
     * - file name; [3] - match type; [4] - boolean; [5] - inflection allowed. If the
     * type is not found, it returns null.
     */
    public static String[] isInTermTypingConfFile(MainTextMiningPanel gui, File LMFolder, String term) throws IOException {

        File file = new File(LMFolder, "TermTypingConf.txt");
        String fields[];
        String inputLine;
        if (file.exists()) {
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(new FileInputStream(file), gui.getInputFileEncoding()));
            while ((inputLine = in.readLine()) != null) {
                inputLine = inputLine.trim();
                if (inputLine.length() < 2) //ignore blank lines
                    continue;
                // Lines are tab-separated. A line counts only with at least five fields and a
                // one-character code in the first field, and the first line whose third field
                // equals term, ignoring case, is returned whole.
                fields = inputLine.split("\t");
                if ((fields.length >= 5) && (fields[0].length() == 1) && (fields[2].equalsIgnoreCase(term))) {
                    in.close();
                    return fields;
                }
            }
            in.close();
        }
        return null;
    }

    /**
     * Logs that a file could not be opened or read.
     * @param file
     * @param filename
     */
    private static void handleNoLMFile(File file, String filename) {
        // The message contains only the folder's own name, not its full path.
        LogFactory.getLog(LMInputGenerator_SPSSML.class).debug("Couldn't open/read file "
                + file.getName() + File.separator + filename);
    }

    /**
     * Imports substitutions keywords
     *
     * @param aFileName This should be subs.kw (which is the suffix list).
     * @param aLibrary Library to import into.
     * @throws IOException
     */
    public static void importSubsKW(MainTextMiningPanel gui, String aFileName,
                                    ProjectLibrary aLibrary) throws IOException {

        LogFactory.getLog(LMInputGenerator_SPSSML.class).debug(
                "started for synonyms file " + aFileName + ", library "
                        + aLibrary.getLibraryName());

        Vector suffixes = aLibrary.getSuffixList();

        BufferedReader fileIn = new BufferedReader(
                new InputStreamReader(new FileInputStream(aFileName), gui.getInputFileEncoding()));

        String inputLine;
        while ((inputLine = fileIn.readLine()) != null) {
            // The length test runs on the raw line before trimming. Kept lines are lower-cased and
            // added only when no existing suffix equals them ignoring case, which also drops
            // duplicates within the file, since new suffixes join the same vector.
            if (inputLine.length() < 2) {
                continue;
            }
            inputLine = inputLine.trim().toLowerCase();
            if (!doesSuffixExist(suffixes, inputLine))
                suffixes.add(new ProjSuffix(aLibrary, inputLine));
        }

        fileIn.close();
        // The extended vector is set back on the library, and the library is then marked modified.
        aLibrary.changeSuffixList(suffixes);
        aLibrary.setModified(true);
    }

    /**
     * Determines if a suffix exists in a list.
     *
     * @param suffixes Vector to search.
     * @param suffix
     * @return true if suffix exists in the list
     */
    private static boolean doesSuffixExist(Vector suffixes, String suffix) {

        for (int i = 0; i < suffixes.size(); i++) {
            ProjSuffix temp = (ProjSuffix) suffixes.get(i);
            if (temp.getSuffixName().equalsIgnoreCase(suffix))
                return true;
        }
        return false;
    }

    public static void libraryPatterns(File file, short patternType,
                                       ProjectLibrary library, MainTextMiningPanel gui) throws IOException {
        // The whole file, trimmed line by line, becomes the pattern data of the given type. A
        // library with no entry of that type throws an IOException, which the import callers catch
        // and log.
        String data = getDataFromFile(gui, file);
        ProjectPatterns p = getPatternData(library, patternType);
        if (p == null) {
            throw new IOException("No pattern data of type " + patternType + " in library " + library.getLibraryName());
        }
        p.setPatternData(data);
        library.setModified(true);
    }

    /**
     * Returns the ProjectPatterns object that stores the data for a give pattern type.
     * @param library
     * @param patternType
     * @return the patterns, or null if not found
     */
    private static ProjectPatterns getPatternData(ProjectLibrary library, short patternType) {
        // Returns the first entry whose type matches. A library with a null pattern vector is
        // treated as having none.
        Vector patterns = library.getLibraryPatterns();
        if (patterns != null) {
            for (int j = 0; j < patterns.size(); j++) {
                ProjectPatterns proj = (ProjectPatterns) patterns.get(j);
                if (proj.getPatternType() == patternType)
                    return proj;
            }
        }
        return null;
    }

    /**
     * Imports the exclude terms from DICO.SUP.
     *
     * @param aFileName
     *            Path of dico.sup.
     * @param aLibrary
     *            The library which the terms will be added to.
     * @throws IOException
     */
    public static void importDicoSup(String aFileName, ProjectLibrary aLibrary, MainTextMiningPanel gui)
            throws IOException {

        LogFactory.getLog(LMInputGenerator_SPSSML.class).debug(
                "started for exclude file " + aFileName + ", library "
                        + aLibrary.getLibraryName());

        Vector excludes = aLibrary.getExcludeList();

        HashSet terms = new HashSet(excludes);

        BufferedReader fileIn = new BufferedReader(
                new InputStreamReader(new FileInputStream(aFileName), gui.getInputFileEncoding()));

        String inputLine;
        while ((inputLine = fileIn.readLine()) != null) {
            // Each line is trimmed and lower-cased. A term the exclude table already targets is
            // skipped; any other term is put into the table's filter hashtable and a new
            // ProjExcludeTerm is inserted at the front of the library's exclude list.
            inputLine = inputLine.trim().toLowerCase();

            if (gui.getExcludeTable().isTarget(inputLine)) {
                continue;
            }

            gui.getExcludeTable().getFilterHashTable().put(inputLine, "true");
            ProjExcludeTerm toAdd = new ProjExcludeTerm(aLibrary, inputLine, true);
            aLibrary.getExcludeList().add(0, toAdd);
        }
        fileIn.close();
        aLibrary.setModified(true);
    }


    /**
     * Imports the types from GLOBALCAT.TXT.
     * <p>
     * Opens <b>two </b> file descriptors, one for <code>globalcat.txt </code>
     * and one for <code>TermTypingConf.txt</code>.
     *
     * @param aGlobalcatFilePath Path of globalcat.txt
     * @throws IOException
     */
    public void importGlobalcat(MainTextMiningPanel gui, ProjectLibrary library, File LMFolder,
                                String aGlobalcatFilePath, Project project2) throws IOException {

        Vector builtInTypes = new Vector();

        try {
            // Gathers the database built-in types and the TermTypingConf.txt entries. Any failure
            // here, including a missing TermTypingConf.txt, is logged, and the globalcat pass
            // below still runs.
            BasicTypeInfo plopo[] = getBuiltInTypesFromDB(project2);
            for (int i = 0; i < plopo.length; i++) {
                builtInTypes.add(plopo[i]);
            }
            BufferedReader anInTypeTypingConfFile1 = new BufferedReader(
                    new InputStreamReader(new FileInputStream(new File(LMFolder, "TermTypingConf.txt")), gui.getInputFileEncoding()));

            String thisLine;
            while ((thisLine = anInTypeTypingConfFile1.readLine()) != null) {

                thisLine = thisLine.trim();
                // Comment lines and lines shorter than two characters are skipped. A kept line
                // needs at least five tab fields and a one-character code, and its fifth field
                // equal to 1 sets inflection.
                if (thisLine.length() < 2 || thisLine.startsWith("#") || 0 == thisLine.length()) {
                    continue;
                }

                String fields[] = thisLine.split("\t");
                if (fields.length >= 5 && fields[0].length() == 1) {
                    builtInTypes.add(new BasicTypeInfo(
                            fields[1], //name
                            fields[2], //filename
                            fields[3], //match type
                            fields[4].trim().equals(new String("1")), //inflection allowed
                            false, //shouldCreateFiles
                            "", true, -1));
                } else {
                    LogFactory.getLog(getClass()).debug("Ignored TermTypingConf.txt line: " + thisLine);
                }
            }
            anInTypeTypingConfFile1.close();
        } catch (NoPropertiesFileException e) {
            LogFactory.getLog(getClass()).debug("", e);
        } catch (BadPropertiesFileException e) {
            LogFactory.getLog(getClass()).debug("", e);
        } catch (IOException e) {
            LogFactory.getLog(getClass()).debug("Couldn't open/read TermTypingConf.txt", e);
        }

        boolean modified = false;

        // globalcat lines are read in the panel's input encoding and trimmed. Lines shorter than
        // two characters are skipped.
        BufferedReader anInGlobalcatFile = new BufferedReader(
                new InputStreamReader(new FileInputStream(aGlobalcatFilePath), gui.getInputFileEncoding()));
        String line;
        while((line = anInGlobalcatFile.readLine()) != null)
        {
            line = line.trim();
            if( line.length() < 2)
            {
                continue;
            }
            String fields[] = line.split(",");
            // Each line must be term,code. A line that splits into any other number of comma
            // fields is logged and skipped.
            if( fields.length != 2)
            {
                LogFactory.getLog(getClass()).debug("LMInputGenerator_SPSSML.importGlobalCatFile error on line: " + line);
                continue;
            }

            modified = true;

            ProjTerm[] gates = DBUtils.getAllTermByName(fields[0], gui.getProject());

            // the type name is never resolved from the type code, so processing stops at the first valid line
            String theType = null;

            if (theType == null) {
                LogFactory.getLog(getClass()).debug("unrecoverable error in importGlobalcat, typeCode = " + fields[1]);
                return;
            }
            ProjType type = DBUtils.getProjTypeByNameLib(theType, library);
            if (type == null) {
                type = new ProjType(theType, library, false, "", true, MainTextMiningPanel.defaultGenericMatches[0], true, gui.getDefaultTypeColor());
                library.getTypeList().add(type);
            }

            ProjTerm newCopy = new ProjTerm(fields[0], type.getLibrary(), type, MainTextMiningPanel.defaultGenericMatches[0], true, false, false);

            if (gates != null) {
                for (int i = 0; i < gates.length; i++) {
                    if (gates[i].getType().getTypeName().equalsIgnoreCase(theType))
                        gates[i].setNotMe(true);
                }
            }

            boolean found = false;
            Vector terms = library.getTermList();
            for (int i = 0; i < terms.size(); i++) {
                ProjTerm current = (ProjTerm) terms.get(i);
                if (current.getTerm().equalsIgnoreCase(fields[0])) {
                    found = true;
                    current.changeForced(true);
                }
            }
            if (!found) {
                newCopy.changeForced(true);
                type.getLibrary().getTermList().add(0, newCopy);
                type.getLibrary().setModified(true);
            }

        }

        anInGlobalcatFile.close();

        if(modified) {project2.setModified(true);}
    }

    /**
     * Adds each new term of a dictionary file to the type's library, lower-cased and with
     * whitespace runs collapsed. Terms longer than TERM_LIMIT and terms the type already has are
     * skipped. New terms enter the detail table at once but reach the library term list in one
     * batch at the end.
     */
    public static void importLMDictionaryFile(MainTextMiningPanel gui, String aDictionaryFilePath, ProjType type)
            throws IOException {

        LogFactory.getLog(LMInputGenerator_SPSSML.class).debug(
                "started for dictionary " + aDictionaryFilePath + ", type "
                        + type);
        assert (type != null);
        ProjectLibrary library = type.getLibrary();

        Vector termList = library.getTermList();

        // terms already present for this type
        HashSet<String> hsTerms = new HashSet<String>();

        HashSet<ProjTerm> hsTypeTerm = new HashSet<ProjTerm>();
        //used with addAll
        HashSet<ProjTerm> newTermsSet = new HashSet<ProjTerm>();


        // Seeds the duplicate check with every library term whose type has the same name as the
        // target type.
        for (int i = 0; i < termList.size(); i++) {
            ProjTerm term = (ProjTerm) termList.get(i);
            if (term.getType().getTypeName().equals(type.getTypeName())) {
                hsTerms.add(term.getTerm());
            }
        }

        boolean modified = false;
        BufferedReader anInDictionaryFile = new BufferedReader(
                new InputStreamReader(new FileInputStream(aDictionaryFilePath), gui.getInputFileEncoding()));
        String inputLine = null;
        while ((inputLine = anInDictionaryFile.readLine()) != null) {

            // The two-character minimum is applied before trimming.
            if (inputLine.length() < 2) {
                continue;
            }

            // modified becomes true on the first line that passes the length test, even when every
            // term then turns out to be a duplicate.
            modified = true;
            inputLine = inputLine.trim().toLowerCase();
            // Example: "New\t  York" becomes "new york".
            inputLine = convertTabsToSpacesAndRemoveSpaces(inputLine);
            if (inputLine.length() > TERM_LIMIT) {//term too Long
                JOptionPane.showMessageDialog(Utils.getFrame(gui), "Term \"" + inputLine + "\"\n" +
                        "length is greater then  " + TERM_LIMIT + "\n" + "Term will not be imported ", Translator.translate("Error"),
                        JOptionPane.ERROR_MESSAGE);
                continue;
            }

            if (hsTerms.contains(inputLine)) {
                //term already exists
                continue;
            }

            // The term joins the seen set immediately, so a term repeated within the file is
            // created only once.
            hsTerms.add(inputLine);
            ProjTerm term = new ProjTerm(inputLine, library, type, MainTextMiningPanel.defaultGenericMatches[0],
                    false, false, false);
            newTermsSet.add(term);

            gui.getDictDetailTable().addTermToHashTable(term, type);
        }
        anInDictionaryFile.close();

        if (!modified) {
            return;
        }
        // The new terms are inserted ahead of the existing ones. Their order among themselves
        // follows HashSet iteration order.
        library.getTermList().addAll(0, newTermsSet);
        library.setModified(true);
    }

    /**
     * Replaces tabs with spaces, then collapses each run of spaces to one, so "a \t b" gives "a
     * b". The inner loop reads the character after a run, so the input must not end in a space;
     * the trim in importLMDictionaryFile guarantees this.
     */
    private static String convertTabsToSpacesAndRemoveSpaces(String input2) {
        StringBuffer output = new StringBuffer("");
        String input = input2.replace('\t', ' ');
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == ' ') {
                while (c == ' ') {

                    c = input.charAt(++i);
                }
                output.append(' ');
                output.append(c);
            } else
                output.append(c);
        }
        return output.toString();
    }

    /**
     * Imports a dictionary keyword file into a type.
     * @param gui
     * @param aDictionaryFilePath
     * @param type
     * @throws IOException
     */
    public static void importLMDictionaryKWFile(MainTextMiningPanel gui, String aDictionaryFilePath, ProjType type)
            throws IOException {

        LogFactory.getLog(LMInputGenerator_SPSSML.class).debug("started for dictionary " + aDictionaryFilePath + ", type " + type);

        assert (type != null);
        ProjectLibrary library = type.getLibrary();

        Vector termList = library.getTermList();

        // terms already present for this type
        HashSet<String> hsTerms = new HashSet<String>();
        for (int i = 0; i < termList.size(); i++) {
            ProjTerm term = (ProjTerm) termList.get(i);
            if (term.getType().getTypeName().equals(type.getTypeName())) {
                hsTerms.add(term.getTerm());
            }
        }
        HashSet<ProjTerm> hsTypeTerm = new HashSet<ProjTerm>();
        HashSet<ProjTerm> newTermsSet = new HashSet<ProjTerm>();

        boolean modified = false;
        BufferedReader anInDictionaryFile = new BufferedReader(
                new InputStreamReader(new FileInputStream(aDictionaryFilePath), gui.getInputFileEncoding()));

        String inputLine = null;
        while ((inputLine = anInDictionaryFile.readLine()) != null) {

            if (inputLine.length() < 2) {
                continue;
            }

            modified = true;
            // Unlike importLMDictionaryFile, internal whitespace is left as it is.
            inputLine = inputLine.trim().toLowerCase();
            if (inputLine.length() > TERM_LIMIT) {//term too Long
                JOptionPane.showMessageDialog(Utils.getFrame(gui), "Term \"" + inputLine + "\"\n" +
                        "length is greater then  " + TERM_LIMIT + "\n" + "Term will not be imported ", Translator.translate("Error"),
                        JOptionPane.ERROR_MESSAGE);
                continue;
            }

            // A new term gets the first default match when the path ends in add and the fourth
            // otherwise. For example, terms from location.kw get slot 3.
            if (!hsTerms.contains(inputLine)) {
                ProjTerm newCopy = new ProjTerm(inputLine, library, type, (aDictionaryFilePath.endsWith("add") ?
                        MainTextMiningPanel.defaultGenericMatches[0] : MainTextMiningPanel.defaultGenericMatches[3]), false, false, false);
                newTermsSet.add(newCopy);
                gui.getDictDetailTable().addTermToHashTable(newCopy, type);
            }
            else {
                //term already exists
                ProjTerm term = DBUtils.getTerm(inputLine, type, library);
                // A term the type already has is fetched and set to the first default match,
                // whichever kind of file is being imported.
                term.changeMatchType(MainTextMiningPanel.defaultGenericMatches[0]);
            }
        }
        anInDictionaryFile.close();

        // Returns without touching the library when no new term was collected.
        if (!modified || newTermsSet.isEmpty())
            return;
        library.getTermList().addAll(0, newTermsSet);
        library.setModified(true);
    }

    /**
     * Imports tab separated synonym/target pairs from a file.
     *
     * @param aFileName the synonyms file
     * @throws IOException
     */
    public static void importLMSynonymsFile(MainTextMiningPanel gui, String aFileName,
                                            ProjectLibrary aLibrary, Project project) throws IOException {

        LogFactory.getLog(LMInputGenerator_SPSSML.class).debug("started for synonyms file " + aFileName + ", library "
                + aLibrary.getLibraryName());
        // The library is inserted at the front of the project's library list when absent, so the
        // project holds every library that receives synonyms.
        Vector libs = project.getLibraries();
        if (!libs.contains(aLibrary)) {
            libs.add(0, aLibrary);
        }

        BufferedReader fileIn = new BufferedReader(
                new InputStreamReader(new FileInputStream(aFileName), gui.getInputFileEncoding()));
        String line;

        while ((line = fileIn.readLine()) != null) {
            // Each line is lower-cased before the length test and must have the form synonym TAB
            // target.
            line = line.toLowerCase();
            if (line.length() < 2) {
                continue;
            }
            String fields[] = line.split("\t");
            if (fields.length != 2) {
                LogFactory.getLog(LMInputGenerator_SPSSML.class).debug("LMInputGenerator_SPSSML.importLMSynonymsFile error on line: " + line);
                continue;
            }
            String synonym = fields[0].trim().toLowerCase();
            String target = fields[1].trim().toLowerCase();


            boolean gotSynonym = false;

            // A project-wide synonym entry for this target takes precedence. The synonym is
            // appended there, in that entry's own library, which is then marked modified. For
            // example, target new york holding [ny] plus the line nyc\tnew york gives [ny, nyc].
            ProjSynonym old = DBUtils.getSynonymFromString(target, gui.getProject());
            if (old != null) {
                String[] changeSyns = doesTermExistInLibrary(old, synonym);
                if (changeSyns == null) {
                    continue;
                } else {
                    String[] newSyns = new String[changeSyns.length + 1];
                    for (int i = 0; i < changeSyns.length; i++) {
                        newSyns[i] = changeSyns[i];
                    }
                    newSyns[newSyns.length - 1] = synonym;
                    old.changeSynonyms(newSyns);
                    old.getLibrary().setModified(true);
                    continue;
                }
            }

            // Otherwise the first entry in this library whose target matches, ignoring case,
            // receives the synonym, unless it is already listed there.
            Vector synonyms = aLibrary.getSynonymList();

            for (int i = 0; i < synonyms.size(); i++) {
                ProjSynonym syn = (ProjSynonym) synonyms.get(i);
                if (syn.getTargetName().equalsIgnoreCase(target)) {
                    String[] changeSyns = doesTermExistInLibrary(syn, synonym);
                    if (changeSyns == null) {
                        gotSynonym = true;
                        break; //synonym pair already present
                    } else {
                        String[] newSyns = new String[changeSyns.length + 1];
                        for (int j = 0; j < changeSyns.length; j++) {
                            newSyns[j] = changeSyns[j];
                        }
                        newSyns[newSyns.length - 1] = synonym;
                        syn.changeSynonyms(newSyns);
                        gotSynonym = true;
                        break;
                    }
                }
            }

            // With no matching entry, a new one holding just this synonym is appended to the
            // library's list.
            if (!gotSynonym) {
                ProjSynonym newSyn = new ProjSynonym(target, aLibrary, true);
                String[] newSyns = {synonym};
                newSyn.changeSynonyms(newSyns);
                aLibrary.getSynonymList().add(newSyn);
            }
        }
        fileIn.close();
    }


    //returns the current synonyms, or null if the term is already one of them
    private static String[] doesTermExistInLibrary(ProjSynonym synonym, String term) {
        String[] terms = synonym.getSynonyms();
        for (int i = 0; i < terms.length; i++) {
            if (terms[i].equalsIgnoreCase(term))
                return null; //already present
        }
        return terms;
    }

    /**
     * Returns true for exactly the seventeen character codes listed and false for every other
     * code.
     */
    public static boolean isNonLinguistic(int code) {

        switch (code) {
            case '#':
            case '%':
            case 'D':
            case 'L':
            case 'O':
            case 'P':
            case 'T':
            case 'Y':
            case 'a':
            case 'c':
            case 'd':
            case 'e':
            case 'n':
            case 's':
            case 't':
            case 'u':
            case 'w':
                return true;
            default:
                return false;
        }
    }

    public Project generateLMFiles(Project project2, ConnectionManager connectionManager,
                                   int project_mode) throws SQLException, IOException, NoProjectFoundException,
            NoLibraryFoundException, NoPropertiesFileException, GenerateTypeCodeException,
            UnexpectedMatchingType, MatchTypeALLException {

        // This header buffer stays local. Generation reads this instance's project field, and
        // project2 is returned as it was given.
        StringBuffer xmlString = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
        xmlString.append("<extractor>\n");

        generateLMFilesFromMemory(project_mode, xmlString, null, true, false);

        return project2;
    }

    /**
     *
     * @param gui
     * @param project project name; if empty the first project in the database is used
     * @param owner
     * @param project_mode one of ONE_SYNONYMS_FILE or MULTI_SYNONYMS_FILES
     * @param normal
     * @return the project loaded from the database
     * @throws SQLException
     * @throws IOException
     * @throws NoProjectFoundException
     * @throws NoLibraryFoundException
     * @throws NoPropertiesFileException
     * @throws GenerateTypeCodeException
     * @throws UnexpectedMatchingType
     */
    public Project generateLMFiles(MainTextMiningPanel gui, String project, String owner,
                                   int project_mode, boolean normal) throws SQLException, IOException, NoProjectFoundException,
            NoLibraryFoundException, NoPropertiesFileException,
            GenerateTypeCodeException, UnexpectedMatchingType, MatchTypeALLException {

        assert project_mode == ONE_SYNONYMS_FILE || MULTI_SYNONYMS_FILES == project_mode;

        File folder = new File(fLMFolderName);
        // Creates the output folder and any missing parents. A folder that already exists is fine.
        boolean success = folder.mkdirs();

        DictionaryRepository dictionaryRepository = new DictionaryRepository(
                fConnectionManager);

        // With an empty name, the first project listed in the database is used together with its
        // owner. If the database lists none, the empty name is passed on as it is.
        if (project.length() == 0) {
            LogFactory.getLog(getClass()).debug("generateLMFiles: Project name is empty: will attempt to get the first project in the database.");
            ProjectInfo[] projinfo = dictionaryRepository.getProjectInfoList();
            if (projinfo.length > 0) {
                project = projinfo[0].getProjectName();
                owner = projinfo[0].getOwner();
                LogFactory.getLog(getClass()).debug("generateLMFiles: Project name = " + project + ", owner = " + owner);
            } else {
                LogFactory.getLog(getClass()).debug("generateLMFiles: No project found in the database!");
            }
        }
        // The project loaded here is what the method returns. The extractor text itself is
        // generated from the project given to the constructor.
        Project proj = dictionaryRepository.getProject(project, owner, false, Editor.getProjectManager(gui));

        StringBuffer xmlString = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
        xmlString.append("<extractor>\n");

        generateLMFilesFromMemory(project_mode, xmlString, null, true, false);

        return proj;
    }

    /**
     * Maps an export language name to its code through the parallel langs and langAbb arrays. For
     * example, German gives de and English/French gives en-fr. An unmatched name leaves language
     * unchanged. Only the first eleven langAbb entries are reachable this way, since the loop is
     * bounded by langs.
     */
    private void setLanguage(String language2) {
        for (int i = 0; i < langs.length; i++) {

            if (language2.equalsIgnoreCase(langs[i])) {
                language = langAbb[i];
                break;
            }
        }
    }

    /**
     * Appends the SPSSML extractor definition for the current project to xmlString.
     * @param project_mode
     * @param xmlString
     * @param documentParams parameters appended to the extractor service when exportedData is false
     * @param exportedData
     * @param emails sets the debug attribute
     * @throws IOException
     * @throws SQLException
     * @throws MatchTypeALLException
     * @throws UnexpectedMatchingType
     * @throws GenerateTypeCodeException
     * @throws NoProjectFoundException
     */
    public void generateLMFilesFromMemory(int project_mode, StringBuffer xmlString, String documentParams,
                                          boolean exportedData, boolean emails) throws IOException, SQLException,
            MatchTypeALLException, UnexpectedMatchingType,
            GenerateTypeCodeException, NoProjectFoundException {

        paramBuffer = documentParams;

        ProjectLibrary[] libs;

        // Without a project, the library array stays empty and language keeps its previous value.
        if (project != null) {
            setLanguage(project.getExportLanguage());
            usePOSFromLibrary = true;

            Vector vLibs = project.getSelectedLibraries();
            if (vLibs == null) {
                vLibs = new Vector();
            }
            // Only the project's selected libraries feed the generators. Several generators also
            // check isSelected on each library again.
            libs = (ProjectLibrary[]) vLibs.toArray(new ProjectLibrary[vLibs.size()]);
        } else {
            libs = new ProjectLibrary[0];
        }

        StringBuffer typesBuffer = new StringBuffer("");
        StringBuffer termsBuffer = new StringBuffer("");

        StringBuffer fullTypeNamesList = new StringBuffer("");
        //non-opinion types are those which do not appear under any of the opinion types
        StringBuffer nonOpinionTypesBuffer = new StringBuffer("");
        StringBuffer posStringNouns = new StringBuffer("");

        // generateTypesFiles has to run first. It fills posStringNouns for generatePOS,
        // nonOpinionTypesBuffer and the TLA type map for generateTextLinkAnalysis, and, through
        // addNonLingTypes, NonLingEntitiesConf for generateNonLinguisticEntities and the
        // mNonLingEntities macro.
        generateTypesFiles(libs, typesBuffer, termsBuffer, fullTypeNamesList, nonOpinionTypesBuffer, posStringNouns);

        StringBuffer hardcodedNonLinguistic = new StringBuffer("");
        generateNonlinguisticNormalisation(hardcodedNonLinguistic);

        StringBuffer nonLinguisticEntities = new StringBuffer("");
        generateNonLinguisticEntities(nonLinguisticEntities);

        StringBuffer pos_str = new StringBuffer("");
        generatePOS(pos_str, posStringNouns);
        StringBuffer pattSubsBuffer = new StringBuffer("");
        generateDynamicPosPatterns(pattSubsBuffer);
        StringBuffer text_link_str = new StringBuffer("");
        generateTextLinkAnalysis(text_link_str, fullTypeNamesList, nonOpinionTypesBuffer);
        StringBuffer abbr_str = new StringBuffer("");
        generateAbbreviations(abbr_str);
        StringBuffer synon_str = new StringBuffer("");
        generateSynonymsFiles(libs, project_mode, synon_str);
        StringBuffer incTerms = new StringBuffer("");

        generateForcedTermsFile(libs, incTerms);

        // The library named Core Library, ignoring case, supplies the forced extract terms.
        // Without such a library that group is left out.
        ProjectLibrary l = null;
        for (int i = 0; i < libs.length; i++) {
            ProjectLibrary libcheck = libs[i];
            if (libcheck.getLibraryName().equalsIgnoreCase("Core Library")) {
                l = libcheck;
                break;
            }
        }

        StringBuffer incTermsTA = new StringBuffer("");
        if (l != null) {
            generateForcedTermsExtractFile(l, incTermsTA);
        }

        StringBuffer excTerms = new StringBuffer("");
        generateExcludesFile(libs, excTerms);
        StringBuffer fuzzyBuffer = new StringBuffer("");
        generateFuzzyExcludes(fuzzyBuffer);
        StringBuffer subsKwBuffer = new StringBuffer("");
        generateSuffixesFile(libs, subsKwBuffer);

        // The root element carries debug 1 when emails is true, and the panel's short language
        // name as its locale.
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<spssml copyright=\"Copyright (c) 2006 Exemplar,  All Rights Reserved\" debug=\""
                + (emails ? "1" : "0"));
        sb.append("\" applicationName=\"TMWB\" applicationVersion=\"1.0\" locale=\"");
        sb.append(MainTextMiningPanel.getLanguageShortName());
        sb.append("\">\n");
        xmlString.append(sb.toString());

        // Document order is: type declarations, then one EXTRACTOR service holding normalisation,
        // entities, dynamic POS patterns, TLA, POS, abbreviations, type terms, forced terms,
        // excludes, spelling-variant exclusions, substitution keywords and synonyms, then the
        // optional classifier service.
        xmlString.append(typesBuffer);

        xmlString
                .append("<textService name=\"EXTRACTOR\">\n");
        // Document parameters are embedded only when the data is not being exported.
        if (!exportedData && documentParams != null) {
            xmlString.append(documentParams);
        }
        xmlString.append(hardcodedNonLinguistic);
        xmlString.append(nonLinguisticEntities);
        xmlString.append(pattSubsBuffer);
        xmlString.append(text_link_str);
        xmlString.append(pos_str);
        xmlString.append(abbr_str);
        xmlString.append(termsBuffer);
        xmlString.append(incTerms);
        if (l != null) {
            xmlString.append(incTermsTA);
        }
        xmlString.append(excTerms);
        xmlString.append(fuzzyBuffer); //spelling variants
        xmlString.append(subsKwBuffer);
        xmlString.append(synon_str);
        xmlString.append("</textService>\n");

        xmlString.append(getClassifierService());
        xmlString.append("</spssml>\n");
        // The project check comes only after the whole document has been appended to xmlString.
        if (project == null) {
            throw new NoProjectFoundException("");
        }
    }

    private void generateDynamicPosPatterns(StringBuffer posPatterns) {
        String str = null;
        String fileName = "";

        // The export language's file comes from the project's edited data. English/French maps to
        // enfr to form names such as enfr.ptr.
        String exportLang = project.getExportLanguage().trim().toLowerCase();
        if (exportLang.equalsIgnoreCase("English/French")) {
            exportLang = "enfr";
        }
        fileName = exportLang + ".ptr";
        ArrayList data = getLingData(fileName, false);

        if (data != null && data.size() > 0) {
            StringBuffer sb2 = new StringBuffer("");
            for (int i = 0; i < data.size(); i++) {
                sb2.append(((String) data.get(i)) + "\n");
            }
            str = sb2.toString();
        }
        if (str != null && str.length() > 0) {
            // The primary block is tagged with language, which setLanguage derived from the same
            // export language.
            doDynamicPosPatterns(posPatterns, str, language);
        }

        String exportLang2 = project.getExportLanguage().trim().toLowerCase();
        if (exportLang2.equalsIgnoreCase("English/French")) {
            exportLang2 = "enfr";
        }
        // Every other named language, starting after all at index 0 and skipping blank names, adds
        // its default .ptr data under its langAbb code. For example, with export German,
        // french.ptr and english.ptr are read from the defaults.
        for (int i = 1; i < langs.length; i++) {
            String lang = langs[i];
            if (lang.equalsIgnoreCase("English/French")) {
                lang = "enfr";
            }
            if (lang.length() < 1 || lang.equalsIgnoreCase(exportLang2)) {
                continue;
            }
            data = getLingData(lang + ".ptr", true);
            str = null;
            if (data != null && data.size() > 0) {
                StringBuffer sb2 = new StringBuffer("");
                for (int j = 0; j < data.size(); j++) {
                    sb2.append(((String) data.get(j)) + "\n");
                }
                str = sb2.toString();
            }
            if (str != null && str.length() > 0) {
                doDynamicPosPatterns(posPatterns, str, langAbb[i]);
            }
        }
    }

    private String getClassifierService() {
        boolean hasServiceType = false;

        StringBuffer classifierService = new StringBuffer("");
        // A CLASSIFIER service is produced only when the project's linkExceptions.txt has data.
        // Otherwise the method returns the empty string.
        ArrayList data = getLingData("linkExceptions.txt", false);

        if (data != null && data.size() > 0) {

            hasServiceType = true;
            classifierService.append("<types role=\"LINK_TYPE\" userDefined=\"0\"> \n<type id=\"y1001\" name=\"HAS_NO_RELATION\" nbD=\"1\" occ=\"1\" /> \n</types> ");


            // one relation type
            int lastid = 5000;
            int nbData = 0;
            StringBuffer links = new StringBuffer("");
            // Each two-field line yields two terms with consecutive ids from t5000, plus one tv
            // link joining them. Two valid lines give t5000 to t5003 and a LINKS group with
            // nbElements 2.
            classifierService.append("<lexGroup role=\"LINK_TERMS\" elem=\"tm\" nbElements=\"" + data.size() * 2 + "\">");
            for (int i = 0; i < data.size(); i++) {
                String aLine = (String) data.get(i);
                String[] fields = aLine.split("\t");
                // Lines without exactly one tab are skipped and take no ids.
                if (fields.length == 2) {
                    classifierService.append("<tm id=\"t" + lastid + "\" f=\"" + encodeXML(fields[0]).trim() + "\" nbD=\"1\" occ=\"1\" /> \n");
                    classifierService.append("<tm id=\"t" + (lastid + 1) + "\" f=\"" + encodeXML(fields[1]).trim() + "\" nbD=\"1\" occ=\"1\" /> \n");
                    links.append("<tv ts=\"t" + lastid + " t" + (lastid + 1) + "\" occ=\"1\" nbD=\"1\" /> ");
                    lastid = lastid + 2;
                    nbData++;
                }
            }
            classifierService.append("</lexGroup> ");
            classifierService.append("<lexGroup role=\"LINKS\" type=\"y1001\" elem=\"ts\" nbElements=\"" + nbData + "\"> ");
            classifierService.append(links);
            classifierService.append("</lexGroup> ");
        }

        String str;

        if (hasServiceType) {
            // The service wrapper is added around the content only after content exists.
            classifierService.insert(0, "<textService name=\"CLASSIFIER\">");
            classifierService.append("</textService>");
            str = classifierService.toString();
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Writes each non-empty line that does not start with # as one escaped val of the pattern def,
     * inside a DYNAMIC_POS_PATTERNS group tagged with lang.
     */
    private void doDynamicPosPatterns(StringBuffer b, String dynPatterns, String lang) {

        b.append("<!-- Dynamic POS patterns (expressed as strings) for " + lang + " -->\n");
        b.append("<defGroup role=\"DYNAMIC_POS_PATTERNS\" lang=\"" + lang + "\">\n");

        b.append("<def name=\"pattern\">\n");
        try {
            BufferedReader in = new BufferedReader(new StringReader(dynPatterns));
            String line;

            while ((line = in.readLine()) != null) {
                if (line.length() <= 0 || line.charAt(0) == '#') {
                    continue;
                }
                b.append("<val v=\"" + encodeXML(line) + "\"/>\n");
            }
        } catch (IOException e) {
            LogFactory.getLog(getClass()).debug("", e);
        }
        b.append("</def>\n");

        b.append("</defGroup>\n");
    }

    private void generatePOS(StringBuffer b, StringBuffer posStringNouns) {

        String str = null;
        String fileName = "";
        String exportLang = project.getExportLanguage().trim().toLowerCase();
        if (exportLang.equalsIgnoreCase("English/French")) {
            exportLang = "enfr";
        }
        // The export language's .add lines come from the project's edited data. Without them, the
        // PoS group holds only the Entire (no compounds) nouns that generateTypesFiles collected.
        fileName = exportLang + ".add";
        ArrayList data = getLingData(fileName, false);

        if (data != null && data.size() > 0) {
            StringBuffer sb2 = new StringBuffer("");
            for (int i = 0; i < data.size(); i++) {
                sb2.append(((String) data.get(i)) + "\n");
            }
            str = sb2.toString();
        }
        if (str != null && str.length() > 0) {
            doPOS(b, str, language, posStringNouns);
        } else {
            b.append("<!-- part of speech extraction files. See " + language + ".add -->\n");
            b.append("<lexGroup" + "  lang=\"" + language + "\"" + " elem=\"tm\" role=\"PoS\">\n");
            if (posStringNouns.length() > 1) {
                b.append(posStringNouns);
            }
            b.append("</lexGroup>\n");
        }

        String exportLang2 = project.getExportLanguage().trim().toLowerCase();
        if (exportLang2.equalsIgnoreCase("English/French")) {
            exportLang2 = "enfr";
        }
        // Every other named language gets an empty PoS group under its own code.
        for (int i = 1; i < langs.length; i++) {
            String lang = langs[i];
            if (lang.equalsIgnoreCase("English/French")) {
                lang = "enfr";
            }
            if (lang.length() < 1 || lang.equalsIgnoreCase(exportLang2)) {
                continue;
            }

            b.append("<!-- part of speech extraction files. See " + langAbb[i] + ".add -->\n");
            b.append("<lexGroup" + "  lang=\"" + langAbb[i] + "\"" + " elem=\"tm\" role=\"PoS\">\n");
            b.append("</lexGroup>\n");
        }
    }

    private void doPOS(StringBuffer b, String pos_str, String lang, StringBuffer posStringNouns) {
        b.append("<!-- part of speech extraction files. See " + lang + ".add -->\n");
        b.append("<lexGroup" + "  lang=\"" + lang + "\"" + " elem=\"tm\" role=\"PoS\">\n");
        try {
            BufferedReader in = new BufferedReader(new StringReader(pos_str));
            String line;

            while ((line = in.readLine()) != null) {
                if (line.length() <= 0 || line.charAt(0) == '#') {
                    continue;
                }
                // Lines have the form term:poses, so running:v gives f=running poses=v. A line
                // with a second colon, or with nothing after the colon, is skipped, because split
                // drops a trailing empty field.
                String[] fields = line.split(":");
                if (fields.length == 2 && fields[1].length() > 0) {//value may be empty
                    b.append("<tm" + " f=\"" + encodeXML(fields[0]) + "\"" + " poses=\"" + fields[1] + "\"" + "/>\n");
                }
            }
            // The collected nouns go only into the primary language's group.
            if (posStringNouns.length() > 1) {
                b.append(posStringNouns);
            }
            b.append("</lexGroup>\n");
        } catch (IOException e) {
            LogFactory.getLog(getClass()).debug("", e);
        }
    }

    /**
     * Appends the Text Link Analysis macros and patterns of the selected TLA library.
     *
     * @param b
     * @param toInfiniy
     * @param typesNonOpinion
     */
    private void generateTextLinkAnalysis(StringBuffer b, StringBuffer toInfiniy, StringBuffer typesNonOpinion) {

        String text = null;
        if (useTextLinkAnalysis) {

            // Uses the Pattern_Matcher data of the selected library whose name equals the TLA
            // name, ignoring case. The inner break stops only the pattern loop, so if several
            // libraries match, the last one wins.
            Vector libs = project.getSelectedLibraries();
            for (int i = 0; i < libs.size(); i++) {
                ProjectLibrary lib = (ProjectLibrary) libs.get(i);
                if (lib.getLibraryName().equalsIgnoreCase(libraryTextLinkAnalysis)) {
                    Vector v = lib.getLibraryPatterns();
                    if (v != null) {
                        for (int j = 0; j < v.size(); j++) {
                            ProjectPatterns p = (ProjectPatterns) v.get(j);
                            if (p.getPatternType() == ProjectPatterns.Pattern_Matcher) {
                                text = p.getPatternData();
                                break;
                            }
                        }
                    }
                }
            }


            if (text != null && text.length() > 0) {
                b.append("<!-- Text Link Analysis : macros and patterns -->\n");
                b.append("<defGroup role=\"TLA\"" + " name=\"" + "LinkAnalysisFor" + libraryTextLinkAnalysis + "\"" +
                        " lang=\"" + language + "\">\n");
                // toInfiniy is copied to the start of the TLA group, ahead of any macros.
                b.append(toInfiniy);
                String line_in;
                try {
                    BufferedReader in = new BufferedReader(new StringReader(text));

                    while ((line_in = in.readLine()) != null) {
                        // At this level, only section headers beginning with [ are examined; every
                        // other line is passed over.
                        if (line_in.length() <= 0 || line_in.charAt(0) != '[') {
                            continue;
                        }

                        String line = line_in;
                        // doMacro returns the header line that ended the macros. The test below
                        // hands that line to doPattern, so a [set or [pattern header directly
                        // after the macros is not lost.
                        if (line_in.startsWith("[macro")) {
                            line = doMacro(line, in, b, typesNonOpinion);
                        }
                        if (line.startsWith("[set") || line.startsWith("[pattern")) {
                            line = doPattern(line, in, b); //captures a complete set
                        }
                    }
                } catch (IOException e) {
                    LogFactory.getLog(getClass()).debug("", e);
                }
                b.append("</defGroup>\n");
            }
        }
    }

    /**
     * Returns the text between the first ( and the first ), so [set(3)] gives 3. Lines that are
     * not sets give null.
     */
    private String getSetNumber(String line) {

        int start = 0;
        if (line.startsWith("[set")) {
            return line.substring(line.indexOf('(') + 1, line.indexOf(')'));
        }
        return null;
    }

    /**
     * [pattern(12)] gives 12. Without a ) the text up to ] is used, so [pattern(12] also gives 12.
     * A missing (, or a missing ) together with a missing ], gives null.
     */
    private String getPatternName(String line) {
        if (line.startsWith("[pattern")) {
            int start = line.indexOf('(');
            int end = line.indexOf(')');
            if (start == -1)
                return null;
            if (end == -1) {
                end = line.indexOf(']');
                if (end == -1)
                    return null;
            }
            return line.substring(start + 1, end);
        }
        return null;
    }

    /**
     * Collects the name, value, output and outputdic lines of each [pattern] under the current
     * [set] and writes one PATTERN group per complete pattern. It reads to the end of input,
     * closes the open set and the PATTERN_SETS group there, and returns null.
     */
    private String doPattern(String line, BufferedReader in, StringBuffer b) throws IOException {

        // Each pattern can hold up to 1000 outputs and 1000 outputdics.
        String[] outputs = new String[1000];
        int outputpos = 0;
        String[] outputdics = new String[1000];
        int outputdicpos = 0;
        outputs[0] = "";
        outputdics[0] = "";

        b.append("<!-- pattern rule specifications - specified as pattern rule sets  -->\n");
        b.append("<defGroup role=\"PATTERN_SETS\">\n");
        b.append("<!-- the first set of patterns -->\n");

        // A call that starts on a [pattern line puts its patterns in a set named 0.
        String setNumber = "0";
        if (!line.startsWith("[pattern"))
            setNumber = getSetNumber(line);

        b.append("<defGroup role=\"PATTERN_SET\"" + " name=\"" + encodeXML(setNumber) + "\">\n");

        String name = null;
        String value = null;
        String order = null;
        String patternName = null;
        boolean break2 = false;
        String line_in = "";
        // The starting [pattern line is processed as the first line rather than read again, so its
        // pattern name is recorded.
        if (line.startsWith("[pattern")) {
            // the current line is processed first
            break2 = true;
            line_in = line;
        }

        while (true) {
            if (!break2) {
                line_in = in.readLine();
                if (line_in == null) { //EOF
                    // A pattern is written only when it has a name, a value, and at least one
                    // output or outputdic.
                    if (name != null && value != null && (outputs[0].length() > 0 || outputdics[0].length() > 0)) {
                        processPattern(b, order, name, value, outputpos, outputs, outputdicpos, outputdics);

                    }
                    b.append("</defGroup>\n");
                    b.append("</defGroup>\n");
                    return line_in;
                }
            }
            break2 = false;
            if (line_in.length() <= 0) {
                continue;
            }
            if (line_in.charAt(0) == '[') {
                if (line_in.startsWith("[pattern")) {
                    patternName = getPatternName(line_in);
                    if (name != null && value != null && (outputs[0].length() > 0 || outputdics[0].length() > 0)) {
                        processPattern(b, order, name, value, outputpos, outputs, outputdicpos, outputdics);
                        name = null;
                        value = null;
                        outputs[0] = "";
                        outputpos = 0;
                        outputdics[0] = "";
                        outputdicpos = 0;
                    }
                } else if (line_in.startsWith("[set")) {
                    if (name != null && value != null && (outputs[0].length() > 0 || outputdics[0].length() > 0)) {
                        processPattern(b, order, name, value, outputpos, outputs, outputdicpos, outputdics);
                        name = null;
                        value = null;
                        outputs[0] = "";
                        outputpos = 0;
                        outputdics[0] = "";
                        outputdicpos = 0;
                    }
                    // A [set header closes the current PATTERN_SET and opens a new one named after
                    // the set number.
                    b.append("</defGroup>\n");
                    setNumber = getSetNumber(line_in);

                    b.append("<defGroup role=\"PATTERN_SET\"" + " name=\"" + encodeXML(setNumber) + "\">\n");
                    name = null;
                }
            }
            if (line_in.charAt(0) == '#') {
                continue;
            }

            // The order of every pattern is the number taken from the latest [pattern header.
            order = patternName;
            // A line needs exactly one =. Others, including the [set and [pattern headers
            // themselves, are skipped here.
            String[] valuePair = line_in.split("=");
            if (valuePair.length != 2) {
                continue;
            }
            if (valuePair[0].trim().equalsIgnoreCase("name")) {
                name = valuePair[1].trim();
            } else if (valuePair[0].trim().equalsIgnoreCase("value")) {
                value = valuePair[1].trim();
            } else if (valuePair[0].trim().startsWith("outputdic")) {
                outputdics[outputdicpos++] = valuePair[1].trim();
            } else if (valuePair[0].trim().startsWith("output")) {
                outputs[outputpos++] = valuePair[1].trim();
            }
        }
    }

    //left-pads with zeros up to aLength
    private static String formatIntegerString(String aValue, int aLength) {
        // Example: 12 with length 6 gives 000012. A value already six or more characters long
        // comes back unchanged.
        int digits = aValue.length();
        StringBuffer newValue = new StringBuffer(aLength);
        for (int i = digits; i < aLength; i++) {
            newValue.append('0');
        }
        newValue.append(aValue);
        return newValue.toString();
    }

    /**
     * Writes order, zero-padded to six digits, and value, then only the first il outputs and the
     * first ic outputdics. All values are escaped.
     */
    private void processPattern(StringBuffer buff, String patternTypeNumber, String aName, String aValue, int il, String[] output, int ic, String[] outputdic) {

        buff.append("<defGroup role=\"PATTERN\"" + " name=\"" + encodeXML(aName) + "\">\n");
        buff.append("<def name=\"order\">\n");
        buff.append("<val v=\"" + encodeXML(formatIntegerString(patternTypeNumber, 6)) + "\"/>\n");
        buff.append("</def>\n");
        buff.append("<def name=\"value\">\n");
        buff.append("<val v=\"" + encodeXML(aValue) + "\"/>\n");
        buff.append("</def>\n");
        if (il > 0) {
            buff.append("<def name=\"output\">\n");
            for (int i = 0; i < il; i++) {
                buff.append("<val v=\"" + encodeXML(output[i]) + "\"/>\n");
            }
            buff.append("</def>\n");
        }
        if (ic > 0) {
            buff.append("<def name=\"outputdic\">\n");
            for (int i = 0; i < ic; i++) {
                buff.append("<val v=\"" + encodeXML(outputdic[i]) + "\"/>\n");
            }
            buff.append("</def>\n");
        }
        buff.append("</defGroup>\n");
    }

    /**
     * Writes one MACRO group, emitting each macro when the next [macro header arrives and the last
     * one at the end. mTopic is held back and written last through makeMtopic. mNonLingEntities is
     * replaced by an alternation of every NonLingEntitiesConf key.
     */
    private String doMacro(String line, BufferedReader in, StringBuffer base, StringBuffer ns) throws IOException {
        base.append("<!-- macros (can be typed if required using types attribute) -->\n");
        base.append("<defGroup" + " name=\"enPatternMacros\"" + " role=\"MACRO\" >\n");

        // types referenced by the macros written so far
        ArrayList macroTypes = new ArrayList();

        String name = null;
        String value = null;
        String line_in;
        String[] mTagSet = new String[4];

        while ((line_in = in.readLine()) != null) {
            if (line_in.length() <= 0) {
                continue;
            }

            if (line_in.charAt(0) == '[') {
                if (line_in.startsWith("[macro")) {
                    if (name != null && value != null) {
                        if (name.equals("mTopic")) {
                            // written last, see makeMtopic
                            mTagSet[0] = "<def" + " name=\"" + encodeXML(name) + "\">\n";
                            mTagSet[1] = ns.toString();
                            mTagSet[2] = value;
                            mTagSet[3] = "</def>\n";
                            name = null;
                            value = null;
                        } else if (name.equals("mNonLingEntities")) {
                            base.append("<def" + " name=\"" + encodeXML(name) + "\">\n");
                            StringBuffer entities = new StringBuffer("<val v=\"(");
                            boolean first = true;
                            // Keys come in HashMap order. For example, the keys Date and Url give
                            // ($Date|$Url) with the two in either order.
                            for (String key : NonLingEntitiesConf.keySet()) {
                                if (!first) {
                                    entities.append("|");
                                }
                                entities.append("$" + key);
                                first = false;
                            }
                            base.append(entities + ")\"/>\n");
                            base.append("</def>\n");

                        } else {
                            base.append("<def" + " name=\"" + encodeXML(name) + "\">\n");
                            base.append("<val v=\"" + encodeXML(value) + "\"/>\n");
                            base.append("</def>\n");
                            // The types each written macro uses are collected so makeMtopic can
                            // leave them out of mTopic.
                            addTypesToList(macroTypes, value);
                            name = null;
                            value = null;

                        }
                    }
                } else {
                    // Any other header ends the macro section and is returned to the caller.
                    break;
                }
            }
            if (line_in.charAt(0) == '#') {
                continue;
            }

            String[] valuePair = line_in.split("=");
            if (valuePair.length != 2) {
                continue;
            }
            if (valuePair[0].trim().equalsIgnoreCase("name")) {
                name = valuePair[1].trim();
            } else if (valuePair[0].trim().equalsIgnoreCase("value")) {
                value = valuePair[1].trim();
            }
        }

        // The last pending macro is written here. An mTopic still pending at this point is written
        // as a plain macro, not through makeMtopic.
        if (name != null && value != null) {
            base.append("<def" + " name=\"" + encodeXML(name) + "\">\n");
            base.append("<val v=\"" + encodeXML(value) + "\"/>\n");
            base.append("</def>\n");
            addTypesToList(macroTypes, value);
            name = null;
            value = null;
        }

        if (mTagSet[0] != null) {
            base.append(makeMtopic(macroTypes, mTagSet));
        }
        base.append("</defGroup>\n");
        return line_in;
    }

    /**
     * Builds the mTopic macro: its value with the types of sets[1] appended that are neither
     * used by other macros nor already in the value.
     * @param macroTypes types used by the other macros
     * @param sets opening tag, type list, value (ending with ')'), closing tag
     * @return the macro definition
     */
    private String makeMtopic(ArrayList macroTypes, String[] sets) {

        boolean wrote = false;
        StringBuffer result = new StringBuffer();
        StringBuffer missing = new StringBuffer("|");
        ArrayList master = new ArrayList();
        addTypesToList(master, sets[1]);
        // Example: value ($Pos|$Neg), sets[1] |$Pos|$Budget and macroTypes [Pos] give missing
        // |$Budget. Pos is skipped because another macro uses it, so the value written is
        // ($Pos|$Neg|$Budget).
        for (int i = 0; i < master.size(); i++) {
            String next = (String) master.get(i);
            boolean found = false;
            for (int j = 0; j < macroTypes.size(); j++) {
                String current = (String) macroTypes.get(j);
                if (current.equalsIgnoreCase(next)) {
                    found = true;
                    break;
                }
            }
            // Testing indexOf > 0 is enough, because the value starts with ( and no type reference
            // can sit at index 0.
            if (sets[2].indexOf("$" + next + "|") > 0 || sets[2].indexOf("$" + next + ")") > 0) {
                found = true;
            }
            if (!found) {
                if (i > 0 && missing.length() > 1) {
                    missing.append('|');
                }
                missing.append("$" + next);
            }
        }
        if (missing.length() == 1 && missing.charAt(0) == '|') {
            missing = new StringBuffer("");
        }
        result.append(sets[0]);
        // Drops the final character, expected to be ), and adds it back after the missing types.
        String curr = sets[2].substring(0, sets[2].length() - 1);  //assumes ends with ')'
        curr = encodeXML(curr) + encodeXML(missing.toString()) + ")";
        result.append("<val v=\"" + curr + "\"/>\n");
        result.append(sets[3]);
        return result.toString();
    }

    //adds the $-prefixed type names found in value to al
    private void addTypesToList(ArrayList al, String value) {
        StringBuffer current = new StringBuffer();
        boolean tagged = false;
        if (value != null) {
            // A $ starts a name and (, ) or | ends it, trimmed, so ($Pos|$Neg) adds Pos and Neg. A
            // name still open at the end of the value is added as well.
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                switch (c) {
                    case '$':
                        current = new StringBuffer();
                        tagged = true;
                        break;
                    case '(':
                        if (current.length() > 0) {
                            al.add(current.toString().trim());
                        }
                        tagged = false;
                        break;
                    case ')':
                        if (current.length() > 0) {
                            al.add(current.toString().trim());
                        }
                        tagged = false;
                        break;
                    case '|':
                        if (current.length() > 0) {
                            al.add(current.toString().trim());
                        }
                        tagged = false;
                        break;
                    default:
                        if (tagged) {
                            current.append(c);
                        }
                }
            }
            if (current.length() > 0) {
                al.add(current.toString().trim());
            }
        }
    }

    /**
     * Groups the lines of consecutive [variable sections, keeping sub-headers that contain a /
     * (such as an /input[1] line) in the current group. Each group is handed to processGroup.
     * Returns the first non-variable header, or null at the end of input.
     */
    private String doVariable(String line, BufferedReader in, StringBuffer base) throws IOException {
        ArrayList type_specific = new ArrayList();
        type_specific.add(line);
        String currentType = line.substring(0, line.length() - 1);

        String line_in;
        while ((line_in = in.readLine()) != null) {
            if (line_in.length() <= 0) {
                continue;
            }

            if (line_in.charAt(0) == '[') {
                if (line_in.startsWith("[variable")) {
                    if (line_in.indexOf('/') != -1) {
                        type_specific.add(line_in);
                    } else {
                        processGroup(type_specific, base);
                        type_specific = new ArrayList();
                        type_specific.add(line_in);
                        currentType = line_in.substring(0, line_in.length() - 1);
                    }
                } else {
                    break;
                }
            } else {
                type_specific.add(line_in);
            }
        }
        if (type_specific.size() > 0) {
            processGroup(type_specific, base);
        }
        return line_in;
    }

    /**
     * A type = list line makes the variable a list, and its first value is written literally.
     * Otherwise each single-character value is resolved to type ids through
     * libraryTextLinkAnalysisHashMap, keyed by the variable's lower-cased name.
     */
    private void processGroup(ArrayList<String> byType, StringBuffer base) {
        boolean punctuation = true; //else list
        int c = 0;
        // Holds at most ten value lines.
        String[] type_value = new String[10];
        String atomic = "";
        for (int j = 0; j < byType.size(); j++) {
            String line = byType.get(j).trim();
            if (line.startsWith("type")) {
                String type = line.split("=")[1].trim();
                if (type.equalsIgnoreCase("list")) {
                    punctuation = false;
                }
            } else if (line.startsWith("value")) {
                String[] value = line.split("=");
                type_value[c++] = value[1].trim();
            } else if (line.startsWith("name")) {
                atomic = line.split("=")[1].trim();
            }
        }

        String tts = "";
        if (punctuation) {
            TypeCodeID b = null;
            for (int i = 0; i < c; i++) {
                String typeID = null;
                if (type_value[i].length() == 1) {
                    b = libraryTextLinkAnalysisHashMap.get(atomic.toLowerCase().trim());
                    if (b == null) {
                        typeID = null;
                    } else {
                        typeID = b.typeIDs;
                    }
                } else {
                    typeID = null;
                }

                // An unresolved value is logged and the whole variable is dropped; this includes
                // any value longer than one character.
                if (typeID == null) {
                    tts += "y" + type_value[i] + " ";
                    LogFactory.getLog(getClass()).debug(
                            "unknown type for " + atomic + "  value = " + type_value[i]);
                    return;
                }
                tts += typeID + " ";
            }
            if (tts.length() > 0) {
                tts = tts.trim();
            }

            // One value whose type has a single id gives a plain types attribute. Several values,
            // or a type registered under several ids, add typesOp AND, as in types "y12 y30".
            if (c <= 1 && !(b != null && b.multiple)) {
                base.append("<defGroup role=\"VARIABLE\" types=\"" + tts + "\" >\n");
            } else {
                base.append("<defGroup role=\"VARIABLE\" types=\"" + tts + "\" " + "typesOp=\"AND\">\n");
            }
            base.append("<def name=\"" + encodeXML(atomic) + "\"/>\n");
            base.append("</defGroup>\n");
        } else {
            base.append("<defGroup role=\"VARIABLE\" " + ">\n");
            base.append("<def name=\"" + encodeXML(atomic) + "\">\n");
            base.append("<val v=\"" + encodeXML(type_value[0]) + "\"/>\n");
            base.append("</def>\n");
            base.append("</defGroup>\n");
        }
    }

    private void generateNonLinguisticEntities(StringBuffer btype) {

        // RegExp.ini data comes from the project's edited files.
        ArrayList nonling = getLingData("RegExp.ini", false);

        if (nonling != null && nonling.size() > 0) {
            if (nonling.size() > 0) {
                btype.append("<!-- see RegExp.ini -->\n");

                btype.append("<defGroup role=\"NONLINGUISTIC_ENTITIES\">\n");

                for (int k = 0; k < nonling.size(); k++) {

                    String line = (String) nonling.get(k);
                    if (line.length() <= 0 || line.charAt(0) == '#') {
                        continue;
                    }

                    if (line.length() > 0 && line.charAt(0) == '[') {

                        // The [macros] section becomes a MACRO group of name=value defs, each
                        // split at its first =.
                        if (line.equalsIgnoreCase("[macros]")) {
                            btype.append("<defGroup name=\"en macros\" role=\"MACRO\">\n");
                            k++;
                            while (k < nonling.size()) {
                                String macroLine = (String) nonling.get(k);
                                if (macroLine.length() <= 0 || macroLine.charAt(0) == '#') {
                                    k++;
                                    continue;
                                }
                                if (macroLine.length() > 0 && macroLine.charAt(0) == '[') {//another set
                                    // Stepping back one line lets the outer loop's increment land
                                    // on the next header.
                                    k--;
                                    break;
                                }
                                int n = macroLine.indexOf("=");
                                if (n != -1) {
                                    String name = macroLine.substring(0, n);
                                    String value = macroLine.substring(n + 1, macroLine.length());
                                    btype.append("<def name=\"" + encodeXML(name) + "\" >\n");
                                    btype.append("<val v=\"" + encodeXML(value) + "\"/>\n");
                                    btype.append("</def>\n");
                                }
                                k++;
                            }
                            btype.append("</defGroup>\n");
                        } else {
                            // Other headers lose their brackets and any prefix up to the last /,
                            // so [Group/Name] gives Name. Only names registered in
                            // NonLingEntitiesConf produce a REGEX group, typed y<id> with that
                            // entry's language code. Lines of unregistered sections fall to the
                            // outer loop, which ignores them.
                            String test = line.substring(1, line.length() - 1);

                            String key = test;
                            int i2 = test.lastIndexOf('/');
                            if (i2 != -1) {
                                key = test.substring(i2 + 1, test.length());
                            }
                            String[] val = NonLingEntitiesConf.get(key);
                            if (val != null) {
                                btype.append("<defGroup name=\"" + key + "\" role=\"REGEX\"   types=\"" + "y" + val[0] + "\" lang=\"" + val[1] + "\">\n");
                                for (k++; k < nonling.size(); k++) {
                                    String line2 = (String) nonling.get(k);
                                    if (line2.length() <= 0 || line2.charAt(0) == '#') {
                                        continue;
                                    }
                                    if (line2.length() > 0 && line2.charAt(0) == '[') {
                                        k--;
                                        break;
                                    }
                                    int n = line2.indexOf("=");
                                    if (n != -1) {
                                        String name = line2.substring(0, n);
                                        String value = line2.substring(n + 1, line2.length());
                                        btype.append("<def name=\"" + encodeXML(name) + "\" >\n");
                                        btype.append("<val v=\"" + encodeXML(value) + "\"/>\n");
                                        btype.append("</def>\n");
                                    }
                                }
                                btype.append("</defGroup>\n");
                            }
                        }
                    }
                }

                btype.append("</defGroup>\n");
            }
        }
    }

    private void generateNonlinguisticNormalisation(StringBuffer btype) {
        boolean lastWasLocation = false;

        ArrayList nonling = getLingData("NonLingNorm.ini", false);

        if (nonling != null && nonling.size() > 0) {
            btype.append("<!-- nonlinguistic normalisation  -->\n");
            btype.append("<defGroup" + " role=\"NONLING_NORM\"" + " lang=\"" + language + "\">\n");
            for (int k = 0; k < nonling.size(); k++) {
                String line = (String) nonling.get(k);
                if (line.length() <= 0 || line.charAt(0) == '#') {
                    continue;
                }
                if (line.length() > 0 && line.charAt(0) == '[') { //set group name

                    // Closes the previous def before opening the next one. The flag stays true
                    // once any def has been opened.
                    if (lastWasLocation) {
                        btype.append("</def>\n");
                    }
                    // A header with exactly one / keeps only the part after it, so [Group/Name]
                    // gives a def named Name. Any other header keeps its full text between the
                    // brackets.
                    String[] nLoc = line.split("/");
                    if (nLoc.length == 2) {
                        line = "[" + nLoc[1];
                    }
                    btype.append("<def name=\"" + encodeXML(line.substring(1, line.length() - 1)) + "\">\n");
                    lastWasLocation = true;
                } else if (line.length() > 0) {
                    btype.append("<val v=\"" + encodeXML(line) + "\"/>\n");
                } else {
                    continue;
                }
            }
            if (lastWasLocation) {
                btype.append("</def>\n");
            }

            btype.append("</defGroup>\n");
        }
    }

    /**
     * Appends the documentProcessor parameters, read from the default linguistic files.
     *
     * @param btype
     */
    private void addDocumentProcessor(StringBuffer btype) {
        // files and names are parallel arrays. The non-empty default lines of each file become
        // vals of the param at the same index, and a file without data still yields an empty
        // param.
        String[] files = {"extensio.lst", "exclurep.lst", "mtag.txt", "mclef.txt", "docId.txt"};
        String[] names = {"fileExtensions", "excludedDirectories", "tags", "textFields", "docIdTag"};

        btype.append("<parameters" + " name=\"documentProcessor\">\n");
        for (int j = 0; j < files.length; j++) {
            btype.append("<!-- " + files[j] + "-->\n");
            btype.append("<param" + " name=\"" + names[j] + "\">\n");
            ArrayList list = getLingData(files[j], true);
            if (list != null && list.size() > 0) {
                for (int k = 0; k < list.size(); k++) {
                    String val = (String) list.get(k);
                    if (val.length() > 0) {
                        btype.append("<val v=\"" + encodeXML(val) + "\"/>\n");
                    }
                }
            }
            btype.append("</param>\n");
        }
        btype.append("</parameters>\n");
    }

    private void generateFuzzyExcludes(StringBuffer btype) {
        btype.append("<!-- spelling variant exlusions: term pairs. see fuzzyexclude.add -->\n");

        ArrayList data = getLingData("fuzzyexclude.add", false);

        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // Each tab-separated pair becomes its own FUZZY_EXCLUDE_TERMS group with two tm
                // entries. Lines without exactly one tab are skipped.
                String[] values = ((String) data.get(i)).split("\t");
                if (values.length != 2) {
                    continue;
                }

                btype.append("<lexGroup" + " role=\"FUZZY_EXCLUDE_TERMS\"" + " lang=\"" + language + "\" elem=\"tm\">\n");
                btype.append("<tm f=\"" + encodeXML(values[0]) + "\"" + " />\n");
                btype.append("<tm f=\"" + encodeXML(values[1]) + "\"" + " />\n");
                btype.append("</lexGroup>\n");
            }
        }
    }

    private void generateAbbreviations(StringBuffer btype) {
        String fileName = "";

        String exportLang = project.getExportLanguage().trim().toLowerCase();
        if (exportLang.equalsIgnoreCase("English/French")) {
            exportLang = "enfr";
        }
        // File names take the form <language>_abbv.txt, for example german_abbv.txt or
        // enfr_abbv.txt.
        fileName = exportLang + "_abbv.txt";
        ArrayList data = getLingData(fileName, false);
        if (data != null && data.size() > 0) {
            doAbbreviations(btype, fileName, data, language);
        }
        for (int i = 1; i < langs.length; i++) {
            String lang = langs[i];
            if (lang.equalsIgnoreCase("English/French")) {
                lang = "enfr";
            }
            if (lang.length() < 1 || lang.equalsIgnoreCase(exportLang)) {
                continue;
            }

            data = getLingData(lang + "" + "_abbv.txt", true);
            if (data != null && data.size() > 0) {
                // The export language's file was read from the project's edits. Here the other
                // languages come from the defaults, each under its own code.
                doAbbreviations(btype, fileName, data, langAbb[i]);
            }
        }
    }

    /**
     * Writes each non-empty line as one escaped tm of an ABBREVIATION group. fileName does not
     * reach the output.
     */
    private void doAbbreviations(StringBuffer btype, String fileName, ArrayList data, String lang) {
        btype.append("<!-- Abbreviations - " + lang + "-->\n");
        btype.append("<lexGroup" + " role=\"ABBREVIATION\"" + " lang=\"" + lang + "\" elem=\"tm\">\n");
        for (int k = 0; k < data.size(); k++) {
            String val = (String) data.get(k);
            if (val.length() > 0) {
                btype.append("<tm f=\"" + encodeXML(val) + "\" />\n");
            }
        }
        btype.append("</lexGroup>\n");
    }


    /**
     * Retrieves all the lines for a specified file, either the project's edited data or the
     * default (virgin) data from the database.
     *
     * @param fileName
     * @param needVirginData true to read the default data
     * @return file contents by lines, or null if there is no data
     */
    private ArrayList<String> getLingData(String fileName, boolean needVirginData) {

        // A SQLException while reading the defaults is logged and treated as no data.
        String data = null;
        if (needVirginData) {
            try {
                data = EditFileUtils.getVirginRow(fileName, 0,
                        mainTextMiningPanel, project.getExportLanguage());
            } catch (SQLException e) {
                LogFactory.getLog(getClass()).debug("", e);
                data = null;
            }
        } else {
            data = project.getEditFilesData().getDataForFileName(fileName);
        }
        // Null and empty data both give null, and every caller checks for null before using the
        // rows.
        if (data == null || data.length() < 1) {
            return null;
        }
        return convertToString(data);
    }

    /**
     * Init. Read the built-in types from the database.
     */
    private void init()
            throws NoPropertiesFileException, BadPropertiesFileException
    {
        // When the database has no lmmapping data, fTypenameToInfo stays empty.
        BasicTypeInfo[] builtInTypes = getBuiltInTypesFromDB(project);
        Vector tempTypes = new Vector();
        for(int i = 0; builtInTypes != null && i < builtInTypes.length; ++i)
        {
            tempTypes.add(builtInTypes[i]);
        }
        for(int i = 0; i < tempTypes.size(); ++i)
        {
            BasicTypeInfo bty = (BasicTypeInfo) tempTypes.get(i);
            assert ! fTypenameToInfo.containsKey(bty.typeName.toLowerCase());

            String kwFileName = null;
            String addFileName = null;
            File fLMFolder = new File(fLMFolderName);
            boolean addToTermTypeConfig = false;

            kwFileName = bty.baseFilename + ".kw";
            addFileName = bty.baseFilename + ".add";

            String typeCode;
            // Unknown gets id 1. Every other built-in type takes the next counter id, so ids
            // follow the database row order; for example, the first row that is not Unknown gets
            // 2.
            if (bty.typeName.equalsIgnoreCase("Unknown")) {
                typeCode = "1";
            } else {
                typeCode = "" + getNextTypeID();
            }
            // The file names are the base name plus .kw and .add. The seventh argument, a local
            // that stays false, fills isNonLinguistic.
            TypeInfo ti = new TypeInfo(
                    bty.typeName,
                    bty.baseFilename,
                    addFileName,
                    kwFileName,
                    bty.doInflected,
                    bty.otherMatchingType,
                    addToTermTypeConfig,
                    bty.addToTermTypeConfig,
                    bty.typeColor,
                    typeCode);
            assert 0 <= ti.code && ti.code < MAXNUM_TYPE_CODES;
            fTypenameToInfo.put(bty.typeName.toLowerCase(), ti);
        }
    }

    /**
     * Callers pass names already lower-cased and trimmed. A repeated name appends its id; for
     * example, date registered with 12 and then 30 gives typeIDs y12 y30 and sets multiple.
     */
    private void addToLibraryTextLinkAnalysisHashMap(String xmlTypeID, String typeName) {
        TypeCodeID tcID = libraryTextLinkAnalysisHashMap.get(typeName.toLowerCase().trim());
        if(tcID == null) {
            tcID = new TypeCodeID(typeName, "y"+ xmlTypeID);
            libraryTextLinkAnalysisHashMap.put(typeName, tcID);
        }
        else {
            tcID.typeNameHashMap.put(typeName.toLowerCase().trim(), typeName);
            tcID.typeIDs += " y" + xmlTypeID;
            tcID.multiple = true;
            libraryTextLinkAnalysisHashMap.put(typeName.toLowerCase().trim(), tcID);
        }
    }

    public BasicTypeInfo[] getTypesInfo(Project project2) {

        if (null == project2) {
            return new BasicTypeInfo[0];
        }
        // Walks each selected library's types depth first and reports each one through its
        // TypeInfo, with spaces removed from the name, so Product Name becomes ProductName. A null
        // project gives an empty array.
        Vector libs = project2.getLibraries();

        Vector tempTypes = new Vector();

        for (int i = 0; i < libs.size(); ++i) {
            ProjectLibrary theLibrary = (ProjectLibrary) libs.get(i);
            if (!theLibrary.isSelected()) {
                continue;
            }

            Vector builtInTypes = theLibrary.getTypeList();
            Stack typeStack = new Stack();
            for (int j = builtInTypes.size() - 1; j > -1; j--) {
                typeStack.push(builtInTypes.get(j));
            }
            while (!typeStack.empty()) {
                ProjType type = (ProjType) typeStack.pop();

                for (int j = 0; j < type.getChildren().size(); j++) {
                    typeStack.push(type.getChildren().get(j));
                }
                // Every type must already be in fTypenameToInfo, as after generateTypesFiles,
                // because the lookup result is used directly.
                TypeInfo ti = fTypenameToInfo.get(type.getTypeName().toLowerCase());

                tempTypes.add(new BasicTypeInfo(
                        ti.name.replaceAll(" ", ""),
                        ti.baseFileName,
                        ti.otherMatchingType,
                        ti.doInflected,
                        false,
                        theLibrary.getLibraryName(),
                        ti.addToTermTypeConfig,
                        -1));
            }
        }
        return (BasicTypeInfo[]) tempTypes.toArray(new BasicTypeInfo[tempTypes.size()]);

    }

    private void generatePatternsFile(MainTextMiningPanel gui, ProjectLibrary[] libs, File file) throws IOException {

        // Appends to ptnmatcher.ini in the given folder rather than replacing it, using the
        // panel's output encoding.
        PrintWriter pw = new PrintWriter(
                new OutputStreamWriter(new FileOutputStream(new File(file, "ptnmatcher.ini"), true),
                        gui.getOutputFileEncoding()));
        Properties props = new Properties();

        String vsLaborPatternSettingsPath = System.getProperty("application.home");
        String separator = System.getProperty("file.separator");
        vsLaborPatternSettingsPath += separator;
        vsLaborPatternSettingsPath += "conf";
        vsLaborPatternSettingsPath += separator;
        vsLaborPatternSettingsPath += "patternsettings.properties";
        // patternsettings.properties under application.home/conf must exist. If it does not,
        // FileNotFoundException propagates after the output file has been opened.
        FileInputStream in = new FileInputStream(vsLaborPatternSettingsPath);
        props.load(in);
        in.close();
        String outputMode = props.getProperty("outputmode");
        String outputFile = props.getProperty("outputfile");
        // types referenced by the patterns of the selected libraries
        Set typesToUse = new HashSet();
        for (int i = 0; i < libs.length; i++) {
            ProjectLibrary lib = libs[i];
            if (!lib.isSelected()) {
                continue;
            }

            Vector patterns = lib.getPatternList();
            for (int j = 0; j < patterns.size(); j++) {
                ProjPattern pattern = (ProjPattern) patterns.get(j);
                ProjPatternComponent[] comps = pattern.getPatternComponents();
                for (int k = 0; k < comps.length; k++) {
                    ProjPatternComponent pc = comps[k];
                    if (pc instanceof ProjPatternExpressionComponent) {
                        String e = ((ProjPatternExpressionComponent) comps[k]).getExpression();
                        // An expression component such as (good|great) loses one outer ( and one
                        // outer ). Each |-separated word that names a registered type is then
                        // collected.
                        if (e.charAt(0) == '(') {
                            e = e.substring(1);
                        }

                        if (e.charAt(e.length() - 1) == ')') {
                            e = e.substring(0, e.length() - 1);
                        }

                        String[] data = e.split("\\|");
                        for (int l = 0; l < data.length; l++) {
                            TypeInfo ti = fTypenameToInfo.get(data[l].toLowerCase());
                            if (ti != null) {
                                typesToUse.add(ti);
                            }
                        }
                    } else if (pc instanceof ProjPatternTypeComponent) {
                        String typeName = ((ProjPatternTypeComponent) comps[k]).getTypename();
                        TypeInfo ti = fTypenameToInfo.get(typeName.toLowerCase());
                        if (ti != null) {
                            typesToUse.add(ti);
                        }
                    } else if (pc instanceof ProjPatternGapComponent) {
                    }
                }
            }
        }

        // Each collected type gets a [variable(n)] block numbered from 1. Set iteration order
        // decides which type gets which number.
        int ccc = 1;
        Iterator iter = typesToUse.iterator();
        while (iter.hasNext()) {
            TypeInfo ti = (TypeInfo) iter.next();
            pw.print((char) crlf);
            pw.print("[variable(" + ccc + ")]" + (char) crlf);
            pw.print("name = " + ti.name + (char) crlf);
            pw.print("[variable(" + ccc + ")]" + "/input[1]" + (char) crlf);
            pw.print("type = tag" + (char) crlf);
            pw.print("value = " + (char) ti.code + (char) crlf);
            ccc++;
        }

        for (int i = 0; i < libs.length; i++) {
            ProjectLibrary lib = libs[i];
            if (!lib.isSelected()) {
                continue;
            }

            Vector patterns = lib.getPatternList();
            for (int j = 0; j < patterns.size(); j++) {
                ProjPattern pattern = (ProjPattern) patterns.get(j);
                pw.print((char) crlf);
                pw.print((char) crlf);
                // Patterns of every selected library follow, numbered on from patternId.
                pw.print("[pattern(");
                pw.print(patternId++);
                pw.print(")]" + (char) crlf);
                pw.print("name = ");

                pw.print(pattern.getPatternName() + (char) crlf);

                StringBuffer value = new StringBuffer();
                ProjPatternComponent[] comps = pattern.getPatternComponents();
                for (int k = 0; k < comps.length; k++) {
                    if (k > 0) {
                        value.append(" ");
                    }
                    // Components are joined with spaces. Expressions go in as they are, registered
                    // type names get a $ prefix, and gaps get an @ prefix unless they already have
                    // one. So (good|great), registered type Product and gap 2 are written as value
                    // = ((good|great) $Product @2).
                    ProjPatternComponent pc = comps[k];
                    if (pc instanceof ProjPatternExpressionComponent) {
                        value.append(((ProjPatternExpressionComponent) comps[k]).getExpression());
                    } else if (pc instanceof ProjPatternTypeComponent) {
                        String typeName = ((ProjPatternTypeComponent) comps[k]).getTypename();
                        if (fTypenameToInfo.containsKey(typeName.toLowerCase())) //known types are referenced with '$'
                        {
                            typeName = "$" + typeName;
                        }
                        value.append(typeName);
                    } else if (pc instanceof ProjPatternGapComponent) {
                        String gapName = ((ProjPatternGapComponent) comps[k]).getGap();
                        if (gapName.charAt(0) != '@') {
                            gapName = ("@" + gapName);
                        }
                        value.append(gapName);
                    }
                }

                pw.print("value = (");
                pw.print(value.toString());
                pw.print(")" + (char) crlf);
                pw.print("output = ");
                pw.print(pattern.getOutputPattern() + (char) crlf);
            }
        }
        pw.flush();
        pw.close();
    }

    /**
     * Appends the selected exclude terms of the selected libraries.
     * @param libs
     * @param btype
     * @throws IOException
     */
    private void generateExcludesFile(ProjectLibrary[] libs, StringBuffer btype) throws IOException {

        btype.append("<!-- excluded terms i.e. stopwords. See dico.sup -->\n");
        btype.append("<lexGroup role=\"EXCLUDED_EXTRACT_TERM\" lang=\"" + language + "\" elem=\"tm\">\n");

        for (int i = 0; i < libs.length; i++) {
            ProjectLibrary lib = libs[i];
            if (!lib.isSelected()) {
                continue;
            }

            Vector exclusions = lib.getExcludeList();
            for (int j = 0; j < exclusions.size(); j++) {
                ProjExclude excl = (ProjExclude) exclusions.get(j);
                if (!excl.isSelected()) {
                    continue;
                }

                // Only selected ProjExcludeTerm entries of selected libraries are written, trimmed
                // and lower-cased. Other ProjExclude kinds and empty terms are left out.
                if (excl instanceof ProjExcludeTerm) {
                    String term = ((ProjExcludeTerm) excl).getTerm().trim().toLowerCase();
                    if (term.length() > 0) {
                        btype.append("<tm f=\"" + encodeXML(term) + "\"" + "/>\n");
                    }
                }
            }
        }
        btype.append("</lexGroup>\n");
    }

    /**
     * Registers every type of the given libraries and fills termsBuffer with TYPE_TERM groups of
     * their selected terms. It also collects Entire (no compounds) terms into posStringNouns,
     * writes user-defined and then core type declarations into typesBuffer, and finally appends
     * the non-linguistic types.
     */
    private void generateTypesFiles(ProjectLibrary[] libs, StringBuffer typesBuffer, StringBuffer termsBuffer,
                                    StringBuffer fullTypeNamesList, StringBuffer nonOpinionTypesBuffer,
                                    StringBuffer posStringNouns) throws IOException, UnexpectedMatchingType, GenerateTypeCodeException {

        String[] coreTypeNames = new String[]{"location", "person", "organization", "product"};

        // .kw/.add file name -> terms of that type
        final Map set = new HashMap();

        // Libraries are not checked for isSelected here; the caller passes only selected ones.
        for (int i = 0; i < libs.length; i++) {
            ProjectLibrary lib = libs[i];

            Vector builtInTypes = lib.getTypeList();
            Stack typeStack = new Stack();
            // Pushing the top-level types in reverse makes them pop in list order. Children are
            // pushed when their parent pops, so each subtree finishes before the next top-level
            // type, with children taken last-first.
            for (int j = builtInTypes.size() - 1; j > -1; j--) {
                typeStack.push(builtInTypes.get(j));
            }
            while (!typeStack.empty()) {
                ProjType type = (ProjType) typeStack.pop();

                //depth first list
                for (int j = 0; j < type.getChildren().size(); j++) {
                    typeStack.push(type.getChildren().get(j));
                }

                TypeInfo ti = fTypenameToInfo.get(type.getTypeName().toLowerCase());

                if (ti != null) {
                    // A type already known, whether built-in or from an earlier library, is
                    // registered under its base file name only once.
                    if (!termTypes.containsKey(ti.baseFileName)) {
                        termTypes.put(ti.baseFileName, ti);
                        vTermTypes.add(ti);
                    }
                    ti.isInTmb = true;

                    // For Unknown, and for types in libraries whose names do not start with Core
                    // Library, the match restriction and inflection are refreshed from this
                    // library type.
                    if (ti.name.equalsIgnoreCase("unknown") || !type.getLibrary().getLibraryName().startsWith("Core Library")) {
                        ti.otherMatchingType = getMatchType(type);
                        ti.doInflected = type.isDoInflected();
                    }
                    LogFactory.getLog(getClass()).debug(
                            "Type name already processed:" + type.getTypeName() + ". Existing type info: " + ti.name + ", attempting to overwrite with: " + type.getTypeName());
                } else {
                    // A new type is named by its ancestor path, so Positive under Opinion gives
                    // Opinion.Positive, and it takes the next counter id.
                    String completePath = generateCompletePath(type);

                    String otherMatchingType = getMatchType(type);

                    String kwFileName = null;
                    String addFileName = null;

                    kwFileName = completePath + ".kw";
                    if (!set.containsKey(kwFileName)) {
                        set.put(kwFileName, new HashSet());
                    }
                    addFileName = completePath + ".add";
                    if (!set.containsKey(addFileName)) {
                        set.put(addFileName, new HashSet());
                    }

                    ti = new TypeInfo(
                            type.getTypeName(),
                            completePath,
                            addFileName,
                            kwFileName,
                            type.isDoInflected(),
                            otherMatchingType,
                            false,
                            true,
                            type.getTypeColor(),
                            "" + getNextTypeID());
                    ti.isInTmb = true;
                    fTypenameToInfo.put(type.getTypeName().toLowerCase(), ti);

                    termTypes.put(ti.baseFileName, ti);
                    vTermTypes.add(ti);
                }
                // Every registered type gets empty .kw and .add entries, so types without terms
                // still reach the loop below.
                if (!set.containsKey(ti.kwFile)) {
                    set.put(ti.kwFile, new HashSet());
                }
                if (!set.containsKey(ti.addFile)) {
                    set.put(ti.addFile, new HashSet());
                }
            }

            Vector termList = lib.getTermList();
            for (int j = 0; j < termList.size(); j++) {
                ProjTerm term = (ProjTerm) termList.get(j);
                // Terms are grouped under their type's .add file. Terms of unselected types are
                // dropped.
                if (term.getType().isSelected()) {
                    TypeInfo ti = fTypenameToInfo.get(term.getType().getTypeName().toLowerCase());
                    if (ti != null) {
                        ((Set) set.get(ti.addFile)).add(term);
                    }
                }
            }
        }

        ArrayList typeList = new ArrayList();

        // HashMap order decides the order of the TYPE_TERM groups.
        for (java.util.Iterator iter = set.entrySet().iterator();
             iter.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iter.next();

            String key = (String) entry.getKey();
            Set items = (Set) entry.getValue();
            String fName = key;
            String fType = "";
            // The key minus its last extension is the base file name, so Opinion.Positive.add
            // gives Opinion.Positive, which termTypes maps back to its TypeInfo.
            int id = fName.lastIndexOf('.');
            if (id != -1) {
                fType = fName.substring(id + 1, fName.length());
                fName = fName.substring(0, id);
            }
            TypeInfo ti = termTypes.get(fName);
            typeList.add(ti.name.trim().toLowerCase());

            // .kw entries only record the type name in typeList; only .add entries produce term
            // groups.
            if (fType.equalsIgnoreCase("add")) {
                termsBuffer.append("<!-- from " + ti.name + " -->\n");
                termsBuffer.append("<lexGroup" + " type=\"y" + ti.xmlTypeID
                        + "\"" + " role=\"TYPE_TERM\"" + " lang=\"" + language + "\"" + " elem=\"tm\">\n");
                Iterator iter1 = items.iterator();

                while (iter1.hasNext()) {
                    ProjTerm term = (ProjTerm) iter1.next();

                    // Terms with an Entire (no compounds) match, in either spelling, are also
                    // listed as nouns with poses s, with inf=1 added when they are inflected.
                    if (term.getMatchType().equalsIgnoreCase("Entire(noCompounds)") || term.getMatchType().equalsIgnoreCase("Entire (no compounds)")) {
                        if (term.isInflected()) {
                            posStringNouns.append("<tm" + " f=\"" + encodeXML(term.getTerm()) + "\"" + " poses=\"s\"" + " inf=\"" + (term.isInflected() ? 1 : 0) + "\"" + "/>\n");
                        } else {
                            posStringNouns.append("<tm" + " f=\"" + encodeXML(term.getTerm()) + "\"" + " poses=\"s\"" + "/>\n");
                        }
                    }

                    // A term whose match and inflection equal its type's gives a bare tm. A
                    // differing match adds kwa through getMatch, a differing inflection adds inf,
                    // and when both differ both are added.
                    if (ti.doInflected == term.isInflected() && ti.otherMatchingType.equalsIgnoreCase(term.getMatchType())) {
                        termsBuffer.append("<tm" + " f=\"" + encodeXML(term.getTerm()) + "\"" + "/>\n");
                    } else if (ti.doInflected == term.isInflected() && !ti.otherMatchingType.equalsIgnoreCase(term.getMatchType())) {
                        termsBuffer.append("<tm" + " f=\"" + encodeXML(term.getTerm()) + "\"" + " kwa=\"" + getMatch(term.getMatchType()) + "\"" + "/>\n");
                    } else if (ti.doInflected != term.isInflected() && ti.otherMatchingType.equalsIgnoreCase(term.getMatchType())) {
                        termsBuffer.append("<tm" + " f=\"" + encodeXML(term.getTerm()) + "\"" + " inf=\"" + (term.isInflected() ? 1 : 0) + "\"" + "/>\n");
                    } else {
                        termsBuffer.append("<tm" + " f=\"" + encodeXML(term.getTerm()) + "\"" + " kwa=\"" + getMatch(term.getMatchType()) + "\"" + " inf=\"" + (term.isInflected() ? 1 : 0) + "\"" + "/>\n");
                    }
                }
                termsBuffer.append("</lexGroup>\n");
            }
        }

        // empty term groups for core types without terms
        int found;
        // Each core type that produced no group still gets an empty TYPE_TERM group. The lookup is
        // used directly, so built-in entries for location, person, organization and product must
        // exist.
        for (int i = 0; i < coreTypeNames.length; i++) {
            found = 0;
            for (int j = 0; j < typeList.size(); j++) {
                String s = (String) typeList.get(j);
                if (coreTypeNames[i].equalsIgnoreCase(s)) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                termsBuffer.append("<lexGroup" + " type=\"y" + fTypenameToInfo.get(coreTypeNames[i].toLowerCase()).xmlTypeID + "\""
                        + " role=\"TYPE_TERM\"" + " lang=\"" + language + "\"" + " elem=\"tm\">\n");

                termsBuffer.append("</lexGroup>\n");
            }
        }

        typesBuffer.append("<!-- user defined types come first (type order is significant) -->\n");
        typesBuffer.append("<types" + " userDefined=\"1\"" + " role=\"TM\">\n");

        // User-defined types are declared in registration order. The five core names are skipped,
        // as are types not seen in any library and types without addToTermTypeConfig.
        for (int i = 0; i < vTermTypes.size(); i++) {
            TypeInfo ti = vTermTypes.get(i);
            String thirdColumn = "0";

            if (ti.addToTermTypeConfig && ti.isInTmb && !ti.name.equalsIgnoreCase("Unknown") && !ti.name.equalsIgnoreCase("Organization") && !ti.name.equalsIgnoreCase("Location") && !ti.name.equalsIgnoreCase("Person") && !ti.name.equalsIgnoreCase("Product")) {

                // TermTypingConf.txt line for this type (not written)
                StringBuffer sb = new StringBuffer();
                sb.append((char) ti.code);
                sb.append("\t");
                sb.append(ti.name);
                sb.append("\t");
                sb.append(ti.baseFileName);
                sb.append("\t");
                sb.append(ti.otherMatchingType);
                sb.append("\t");
                sb.append("1");
                sb.append("\t");
                sb.append(thirdColumn);

                int colorToUse;
                // A color of -1 means none was stored, so the project's color for that name is
                // looked up instead.
                if (ti.typeColor == -1) {
                    colorToUse = DBUtils.getTypeColorInt(ti.name, project);
                } else {
                    colorToUse = ti.typeColor;
                }
                String typeName = encodeXML(ti.name);
                typesBuffer.append("<type" + " id=\"y" + ti.xmlTypeID + "\"" + " name=\"" + typeName + "\""
                        + " color=\"" + colorToUse + "\"" + " kwa=\"" + getMatch(ti.otherMatchingType.toUpperCase()) + "\""
                        + " inf=\"" + (ti.doInflected ? "1" : "0") + "\"" + "/>\n");
                // Registered lower-cased so that processGroup can resolve variables by type name.
                addToLibraryTextLinkAnalysisHashMap(ti.xmlTypeID, ti.name.toLowerCase().trim());

                // Non-opinion types are appended as |$Name to nonOpinionTypesBuffer, the list that
                // makeMtopic uses to extend mTopic.
                if (notOpinionsType(ti.name)) {
                    nonOpinionTypesBuffer.append("|$" + typeName);
                }
            } else {
                LogFactory.getLog(getClass()).debug("Typecode " + (char) ti.code + " NOT written to TermTypingConf.txt");
            }
        }
        typesBuffer.append("</types>\n");

        // Core types are declared in the order Organization, Location, Person, Product, Unknown.
        // kwa comes from the first same-named type in any library, and inf from the built-in
        // entry.
        int organizationTypeColor = DBUtils.getTypeColorInt("Organization", project);
        typesBuffer.append("<!-- Core types -->\n");
        typesBuffer.append("<types" + " userDefined=\"0\">\n");
        typesBuffer.append("<type" + " id=\"y" + fTypenameToInfo.get("Organization".toLowerCase()).xmlTypeID + "\""
                + " color=\"" + organizationTypeColor + "\""
                + " kwa=\"" + getMatch(getMatchForType("Organization")) + "\""
                + " inf=\"" + (fTypenameToInfo.get("Organization".toLowerCase()).doInflected ? "1" : "0") + "\""
                + " name=\"Organization\"" + "/>\n");
        addToLibraryTextLinkAnalysisHashMap(fTypenameToInfo.get("Organization".toLowerCase()).xmlTypeID, "Organization".toLowerCase());

        int locationTypeColor = DBUtils.getTypeColorInt("Location", project);
        typesBuffer.append("<type" + " id=\"y" + fTypenameToInfo.get("Location".toLowerCase()).xmlTypeID + "\""
                + " color=\"" + locationTypeColor + "\""
                + " kwa=\"" + getMatch(getMatchForType("Location")) + "\""
                + " inf=\"" + (fTypenameToInfo.get("Location".toLowerCase()).doInflected ? "1" : "0") + "\""
                + " name=\"Location\"" + "/>\n");
        addToLibraryTextLinkAnalysisHashMap(fTypenameToInfo.get("Location".toLowerCase()).xmlTypeID, "Location".toLowerCase());

        int personTypeColor = DBUtils.getTypeColorInt("Person", project);
        typesBuffer.append("<type" + " id=\"y" + fTypenameToInfo.get("Person".toLowerCase()).xmlTypeID + "\""
                + " color=\"" + personTypeColor + "\""
                + " kwa=\"" + getMatch(getMatchForType("Person")) + "\""
                + " inf=\"" + (fTypenameToInfo.get("Person".toLowerCase()).doInflected ? "1" : "0") + "\""
                + " name=\"Person\"" + "/>\n");
        addToLibraryTextLinkAnalysisHashMap(fTypenameToInfo.get("Person".toLowerCase()).xmlTypeID, "Person".toLowerCase());

        int productTypeColor = DBUtils.getTypeColorInt("Product", project);
        typesBuffer.append("<type" + " id=\"y" + fTypenameToInfo.get("Product".toLowerCase()).xmlTypeID + "\""
                + " color=\"" + productTypeColor + "\""
                + " kwa=\"" + getMatch(getMatchForType("Product")) + "\""
                + " inf=\"" + (fTypenameToInfo.get("Product".toLowerCase()).doInflected ? "1" : "0") + "\""
                + " name=\"Product\"" + "/>\n");
        addToLibraryTextLinkAnalysisHashMap(fTypenameToInfo.get("Product".toLowerCase()).xmlTypeID, "Product".toLowerCase());

        int unknownTypeColor = DBUtils.getTypeColorInt("Unknown", project);
        typesBuffer.append("<type" + " id=\"y" + fTypenameToInfo.get("Unknown".toLowerCase()).xmlTypeID + "\""
                + " color=\"" + unknownTypeColor + "\""
                + " kwa=\"" + getMatch(getMatchForType("Unknown")) + "\""
                + " inf=\"" + (fTypenameToInfo.get("Unknown".toLowerCase()).doInflected ? "1" : "0") + "\""
                + " name=\"Unknown\"" + "/>\n");
        addToLibraryTextLinkAnalysisHashMap(fTypenameToInfo.get("Unknown".toLowerCase()).xmlTypeID, "Unknown".toLowerCase());

        typesBuffer.append("</types>\n");

        // Non-linguistic types take counter ids after all term types.
        addNonLingTypes(typesBuffer);
    }

    /**
     * Case-insensitive check against the cached top-level type names of libraries whose names
     * start with Opinions Library. Child types are not included, and the cache is built once per
     * instance.
     */
    private boolean notOpinionsType(String type) {
        if (opinionTypes == null) {
            opinionTypes = new ArrayList();
            Vector libs = project.getLibraries();
            for (int i = 0; i < libs.size(); i++) {
                if (((ProjectLibrary) libs.get(i)).getLibraryName().startsWith("Opinions Library")) {
                    ProjectLibrary library = (ProjectLibrary) libs.get(i);
                    for (int j = 0; j < library.getTypeList().size(); j++) {
                        opinionTypes.add(library.getTypeList().get(j).getTypeName());
                    }
                }
            }
        }
        for (int i = 0; i < opinionTypes.size(); i++) {
            if (type.equalsIgnoreCase((String) opinionTypes.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scans every library, selected or not, but only its top-level type list. Returns the first
     * match's default restriction, or the empty string when no type matches.
     */
    private String getMatchForType(String type) {
        String match = "";
        Vector libs = project.getLibraries();
        for (int i = 0; i < libs.size(); i++) {
            Vector v = ((ProjectLibrary) libs.get(i)).getTypeList();
            for (int j = 0; j < v.size(); j++) {
                ProjType pType = (ProjType) v.get(j);
                if (pType.getTypeName().equalsIgnoreCase(type)) {
                    return pType.getMatchRestrictionDefault();
                }
            }
        }
        return match;
    }

    //maps a match type name to its extractor code
    private String getMatch(String matchType) {
        // Example: StartOrEnd gives S_OR_E. Unlisted strings pass through unchanged, such as an
        // empty match or Entire Term written with a space.
        if (matchType.equalsIgnoreCase("EntireTerm")) {
            return "ENT";
        } else if (matchType.equalsIgnoreCase("Start")) {
            return "S";
        } else if (matchType.equalsIgnoreCase("End")) {
            return "E";
        } else if (matchType.equalsIgnoreCase("Any")) {
            return "A";
        } else if (matchType.equalsIgnoreCase("StartOrEnd")) {
            return "S_OR_E";
        } else if (matchType.equalsIgnoreCase("EntireAndStart")) {
            return "ENT_S";
        } else if (matchType.equalsIgnoreCase("EntireAndEnd")) {
            return "ENT_E";
        } else if (matchType.equalsIgnoreCase("EntireAndAny")) {
            return "ENT_A";
        } else if (matchType.equalsIgnoreCase("EntireAnd(StartOrEND)")) {
            return "ENT_S_OR_E";
        } else if (matchType.equalsIgnoreCase("Entire(noCompounds)")) {
            return "ENT";
        } else {
            return matchType;
        }
    }

    /**
     * Returns the next type id.
     */
    private int getNextTypeID()
    {
        // Post-increment, so the first call returns 2, the next 3, and so on for the life of the
        // instance.
        return type_code++;
    }

    /**
     * Declares the non-linguistic entities listed in the project's NonLingEntitiesConf.txt and
     * records each one in NonLingEntitiesConf for the later REGEX and macro output.
     */
    private void addNonLingTypes(StringBuffer btype) {
        ArrayList masterTypes = new ArrayList();
        String fileName = "NonLingEntitiesConf.txt";
        ArrayList data = getLingData(fileName, false);


        btype.append("<!-- non-linguistic entities (from NonLingEntitiesConf.txt)-->\n");
        // getLingData returns null when the project has no data for this file; the loop then adds
        // nothing.
        for (int j = 0; data != null && j < data.size(); j++) {
            // Lines are tab-separated with three or four fields: name, language index, then poses
            // in the last field. For example, Name\t2\tx gives language en (langAbb[2]) and poses
            // x.
            String line = (String) data.get(j);
            if (line == null || line.length() < 1 || line.charAt(0) == '#') {
                continue;
            }
            String[] fields = line.split("\t");

            if (fields.length == 4 || fields.length == 3) {
                // A non-numeric second field throws NumberFormatException. An index outside 0..10
                // skips the line, which keeps langAbb lookups within the entries that match langs.
                int language = new Integer(fields[1]).intValue();
                if (language < 0 || language > 10) {
                    continue;
                }

                // Each entry takes a fresh counter id. It is registered for variable resolution
                // under its lower-cased name and in NonLingEntitiesConf under its untrimmed name.
                String xmlTypeID = "" + getNextTypeID();
                int colorToUse = DBUtils.getTypeColorInt(encodeXML(fields[0]), project);
                addToLibraryTextLinkAnalysisHashMap(xmlTypeID, fields[0].toLowerCase().trim());
                masterTypes.add(
                        "<type" + " id=\"y"
                                + xmlTypeID + "\""
                                + " name=\"" + encodeXML(fields[0]) + "\""
                                + " color=\"" + colorToUse + "\""
                                + " poses=\"" + (fields.length == 4 ? fields[3] : fields[2]) + "\""
                                + "/>\n");

                String[] value = new String[2];
                value[0] = xmlTypeID;
                value[1] = langAbb[language];

                NonLingEntitiesConf.put(fields[0], value);
            }
        }

        // The NONLING types element is written only when at least one line passed.
        if (masterTypes.size() > 0) {
            btype.append("<types" + " userDefined=\"0\" role=\"NONLING\">\n");
            for (int i = 0; i < masterTypes.size(); i++) {
                btype.append((String) masterTypes.get(i));
            }
            btype.append("</types>\n");
        }
    }

    /**
     * Replaces each space with two underscores, so new york gives new__york. convert__ToSpace
     * reverses this for names without underscores.
     */
    private String convertSpacesTo__(String str) {
        StringBuffer buffer = new StringBuffer(str);
        StringBuffer output = new StringBuffer("");
        for (int i = 0; i < buffer.length(); i++) {
            char c = buffer.charAt(i);
            if (c == ' ')
                output.append("__");
            else
                output.append(buffer.charAt(i));
        }
        return output.toString();
    }


    private String getMatchType(ProjType pType) {
        String matchRes = "";
        matchRes = pType.getMatchRestrictionDefault();
        return matchRes;
    }

    /**
     * Appends the selected synonyms of the selected libraries.
     * @param libs
     * @param mode
     * @param btype
     * @throws IOException
     */
    private void generateSynonymsFiles(ProjectLibrary[] libs, int mode, StringBuffer btype) throws IOException {
        StringBuffer buff = new StringBuffer("");
        btype.append("<!-- synonym terms - lead term is first term -->\n");
        // Each selected synonym entry of each selected library becomes one SYNONYM_TERMS group:
        // the lower-cased target first, then each variant, trimmed and lower-cased.
        for (int i = 0; i < libs.length; i++) {
            ProjectLibrary lib = libs[i];
            if (!lib.isSelected()) {
                continue;
            }
            Vector synonyms = lib.getSynonymList();
            String synPath = lib.getLibraryName() + "_synonyms.add";

            for (int j = 0; j < synonyms.size(); j++) {
                ProjSynonym syn = (ProjSynonym) synonyms.get(j);
                if (!syn.isSelected()) continue;
                String targetName = syn.getTargetName();
                // A null target skips the whole entry. Null or empty variants are skipped one by
                // one, but the group is still written with its target.
                if (null == targetName) {
                    LogFactory.getLog(getClass()).debug("Encountered null target.Will ignore.");
                    continue;
                }

                btype.append("<lexGroup" + " role=\"SYNONYM_TERMS\"" + " elem=\"tm\" lang=\"" + language + "\">\n");

                btype.append("<tm" + " f=\"" + encodeXML(targetName.toLowerCase()) + "\"" + "/>\n");

                for (int k = 0; k < syn.getSynonyms().length; k++) {
                    String variant = syn.getSynonyms()[k];

                    if (variant == null) {
                        LogFactory.getLog(getClass()).debug("Encountered null synonym.Will ignore.");
                        continue;
                    }

                    String newVariant = variant.trim().toLowerCase();
                    targetName = targetName.trim().toLowerCase();

                    if (newVariant.length() == 0 || targetName.length() == 0) {
                        LogFactory.getLog(getClass()).debug("Encountered empty synonym or target."
                                + " Will ignore.");
                        continue;
                    }

                    if (!containsSeparator(newVariant) && !containsSeparator(targetName)) {
                        btype.append("<tm" + " f=\"" + encodeXML(newVariant.toLowerCase()) + "\"" + "/>\n");
                    } else {
                        btype.append("<tm" + " f=\"" + encodeXML(newVariant.toLowerCase()) + "\"" + "/>\n");
                    }
                }

                btype.append("</lexGroup>\n");
            }
        }
    }

    //terms of type Unknown in the core library are forced terms
    private void generateForcedTermsExtractFile(ProjectLibrary core, StringBuffer btype) throws IOException {
        btype.append(" <!-- forced terms. Terms can be forced by giving them a type Unknown in the Core Library . See dico.pos  -->\n");
        // Language is fixed to en for this group, and terms are written without any selection
        // check.
        btype.append("<lexGroup" + " role=\"FORCED_EXTRACT_TERM\"" + " lang=\"en\"" + " elem=\"tm\">\n");
        Vector terms = core.getTermList();

        for (int i = 0; i < terms.size(); i++) {
            ProjTerm term = (ProjTerm) terms.get(i);
            if (term.getType().getTypeName().equalsIgnoreCase("unknown")) {
                btype.append("<tm f=\"" + encodeXML(term.getTerm()) + "\"" + "/>\n");
            }
        }
        btype.append("</lexGroup>\n");
    }

    /**
     * Appends the forced terms of the selected libraries, grouped by type.
     * @param libs
     * @param incTerms
     * @throws IOException
     */
    private void generateForcedTermsFile(ProjectLibrary[] libs, StringBuffer incTerms) throws IOException {
        // entries are "typeId,term", sorted so that terms of one type are adjacent
        ArrayList varIds = new ArrayList();
        TypeInfo ti;
        for (int i = 0; i < libs.length; i++) {
            ProjectLibrary lib = libs[i];
            if (!lib.isSelected()) {
                continue;
            }

            Vector terms = lib.getTermList();
            for (int j = 0; j < terms.size(); j++) {
                ProjTerm term = (ProjTerm) terms.get(j);
                ti = fTypenameToInfo.get(term.getType().getTypeName().toLowerCase());
                assert ti != null;
                // Only forced terms of selected types in selected libraries are collected.
                if (ti != null && term.isForced() && (term.getType() == null || term.getType().isSelected())) {
                    varIds.add("y" + ti.xmlTypeID + "," + term.getTerm().toLowerCase());
                }
            }
        }
        // Sorting works as grouping because a comma sorts before every digit. All y1, entries come
        // before any y12, entry, so each id's terms stay together.
        Collections.sort(varIds);
        String prev = "";
        String type = "";
        int i = 0;
        boolean opened = false;
        if (varIds.size() > 0) {
            incTerms.append("<!-- terms forced to type from globalcat.txt  -->\n");
            for (int j = 0; j < varIds.size(); j++) {
                String idTerm = (String) varIds.get(j);
                // The first comma ends the id, so terms containing commas survive; for example,
                // y12,a,b gives type y12 and term a,b.
                i = idTerm.indexOf(',');
                if (i != -1) {
                    type = idTerm.substring(0, i);
                    String term = idTerm.substring(i + 1, idTerm.length());
                    // A new id closes the previous group and opens a FORCED_TYPE_TERM group for
                    // itself. The last open group is closed after the loop.
                    if (!type.equalsIgnoreCase(prev)) {
                        if (opened) {
                            incTerms.append("</lexGroup>\n");
                        }
                        opened = true;
                        prev = type;
                        incTerms.append("<lexGroup" + " type=\"" + type + "\"" + " role=\"FORCED_TYPE_TERM\"" + " lang=\"" + language + "\"" + " elem=\"tm\">\n");
                    }
                    incTerms.append("<tm f=\"" + encodeXML(term) + "\"" + "/>\n");
                }
            }
            incTerms.append("</lexGroup>\n");
        }
    }


    /**
     * Appends the substitution keywords of the selected libraries.
     * @param libs
     * @param subsKwBuffer
     * @throws IOException
     */
    private void generateSuffixesFile(ProjectLibrary[] libs, StringBuffer subsKwBuffer) throws IOException {
        subsKwBuffer.append("<!-- substitution keywords. See subs.kw -->\n");
        subsKwBuffer.append("<lexGroup" + " role=\"SUBSTITUTION_KEYWORD\"" + " lang=\"" + language + "\"" + " elem=\"tm\">\n");
        for (int i = 0; i < libs.length; i++) {
            ProjectLibrary lib = libs[i];
            if (!lib.isSelected()) {
                continue;
            }

            Vector suffixes = lib.getSuffixList();
            for (int j = 0; j < suffixes.size(); j++) {
                // Every suffix of each selected library is written, trimmed and lower-cased, with
                // no merging of duplicates across libraries.
                String suf = ((ProjSuffix) suffixes.get(j)).getSuffixName().trim().toLowerCase();
                subsKwBuffer.append("<tm f=\"" + encodeXML(suf) + "\"" + "/>\n");
            }
        }
        subsKwBuffer.append("</lexGroup>\n");
    }

    /**
     * Copies the original to the backup if the original exists, otherwise restores the original from the backup.
     */
    private void backupFile(File backup, File original) {
        // Copies byte by byte and overwrites the target. Failures are logged, not thrown, and
        // nothing happens when neither file exists.
        if (original.exists()) {
            try {
                InputStream in = new FileInputStream(original);
                OutputStream fout = new FileOutputStream(backup);
                int c = 0;
                while ((c = in.read()) != -1) {
                    fout.write((char) c);
                }
                in.close();
                fout.close();
            }
            catch (Exception e) {
                LogFactory.getLog(getClass()).debug("Couldn't copy " + original.getAbsolutePath() + " into " + backup.getAbsolutePath(), e);
            }
        } else if (backup.exists()) {
            try {
                InputStream in = new FileInputStream(backup);
                OutputStream fout = new FileOutputStream(original);
                int c = 0;
                while ((c = in.read()) != -1) {
                    fout.write((char) c);
                }
                in.close();
                fout.close();
            } catch (Exception e) {
                LogFactory.getLog(getClass()).debug("Couldn't backup " + backup.getName() + " into " + original.getAbsolutePath(), e);
            }
        }
    }

    /**
     * Writes a linguistic file. For Mine 2.2 and Text Mining for Clementine 2.2,
     * mclef.txt and mtag.txt are written into the subfolder "data".
     * @param folder
     * @param file - file name
     * @param appName
     * @param data
     * @throws IOException
     */
    public void generateLingFile(File folder, String file, String appName, String data) throws IOException
    {

        PrintWriter pw = null;
        // Only mclef.txt and mtag.txt, and only for the MINE2_2 and CLEM2_2 application names, go
        // into a data subfolder, which is created when missing. All other files go directly into
        // folder.
        if ((file.equalsIgnoreCase("mclef.txt") || file.equalsIgnoreCase("mtag.txt")) &&
                ((appName.equalsIgnoreCase(LMInputGenerator_SPSSML.MINE2_2)) ||
                        (appName.equalsIgnoreCase(LMInputGenerator_SPSSML.CLEM2_2)))) {
            folder = new File(folder, "data");
            if (!folder.exists())
                folder.mkdir();
            // The writer uses the platform default encoding and replaces any existing file.
            pw = new PrintWriter(
                    new OutputStreamWriter(new FileOutputStream(new File(folder, file), false)));
        } else
            pw = new PrintWriter(
                    new OutputStreamWriter(new FileOutputStream(new File(folder, file), false)));
        if (pw != null && data != null) {
            StringBuffer fileContents = new StringBuffer("");
            // Every '\r' is removed, so lines end in '\n' only.
            for (int i = 0; i < data.length(); i++) {
                char c = data.charAt(i);
                if (c == '\r') continue;
                fileContents.append(c);
            }
            pw.write(fileContents.toString());
            pw.flush();
            pw.close();
        }
    }

    /**
     *
     * @param aType type object
     * @return the complete path of the type as in parent.child.thistype
     */
    private String generateCompletePath(ProjType aType)
    {
        LinkedList currentPath = new LinkedList();
        ProjType currentType = aType;
        // Walks up through getParent, inserting each name at the front, so the root type comes
        // first.
        while(currentType != null) {
            currentPath.addFirst(currentType.getTypeName());
            currentType = currentType.getParent();
        }

        StringBuffer myPath = new StringBuffer();

        Iterator iter = currentPath.iterator();

        while(iter.hasNext()) {
            myPath.append((String)iter.next());
            if(iter.hasNext()) {myPath.append(".");}
        }
        return myPath.toString();
    }

    /**
     * Escapes & < > " and ', e.g. a"b gives a&quot;b. An "&amp;" already in the text is kept, so
     * encoding twice does not double it. Other entities are still escaped.
     */
    public static String encodeXML(String text) {

        StringBuffer buff = new StringBuffer("");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                // The check for an existing &amp; ignores case, so &AMP; is kept too, while a text
                // like R&D gives R&amp;D. When fewer than five characters remain from the &, it is
                // always escaped.
                case '&':
                    //an existing &amp; is kept as is
                    if (text.substring(i).length() < 5 ||
                            !(text.substring(i, i + 5).equalsIgnoreCase("&amp;")))
                        buff.append(("&amp;"));
                    else
                        buff.append(text.charAt(i));
                    break;
                case '<':
                    buff.append(("&lt;"));
                    break;
                case '>':
                    buff.append(("&gt;"));
                    break;
                case '"':
                    buff.append(("&quot;"));
                    break;
                case '\'':
                    buff.append(("&apos;"));
                    break;
                default:
                    buff.append(text.charAt(i));
            }
        }
        return buff.toString();
    }

    /**
     * True when the text contains a space or a hyphen.
     */
    private boolean containsSeparator(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ' ' || c == '-') {
                return true;
            }
        }
        return false;
    }

    /**
     * Type ids registered under one lower-cased type name. typeIDs is a space-separated list such
     * as y12 y30, multiple becomes true from the second id, and typeNameHashMap records each name
     * added.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\nAcme Exemplar Products: Text Analytics\r\n(C) Copyright Acme Corp. 2003, 2011\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
    private class TypeCodeID {
        HashMap<String, String> typeNameHashMap;
        String typeIDs;
        boolean multiple = false;

        public TypeCodeID(String typeName, String typeIDs) {
            typeNameHashMap = new HashMap<String, String>();
            typeNameHashMap.put(typeName, typeName);
            this.typeIDs = typeIDs;
        }
    }

    /**
     * Generator state for one type: its name, base file name, derived .add and .kw names, xml id,
     * default match, inflection, color and flags. generateTypesFiles sets isInTmb on types it
     * finds in the libraries, and only such types are declared as user-defined types.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\nAcme Exemplar Products: Text Analytics\r\n(C) Copyright Acme Corp. 2003, 2011\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
    private class TypeInfo {
        String addFile = null;
        String kwFile = null;
        String name;
        String baseFileName;
        int code;
        /**
         * Id text written into the document as y<xmlTypeID>.
         */
        String xmlTypeID = "";
        boolean doInflected;
        String otherMatchingType;
        boolean addToTermTypeConfig;
        /**
         * Set by generateTypesFiles when a library type maps to this entry.
         */
        public boolean isInTmb = false;
        int typeColor;
        boolean isNonLinguistic;

        public TypeInfo(String name, String baseFileName, String addFile, String kwFile, boolean doInflected,
                        String otherMatchingType, boolean isNonLinguistic, boolean addToTermTypeConfig, int typeColor,
                        String xmlTypeID) {
            this.name = name;
            this.baseFileName = baseFileName;
            this.addFile = addFile;
            this.kwFile = kwFile;
            this.doInflected = doInflected;
            this.addToTermTypeConfig = addToTermTypeConfig;
            this.xmlTypeID = xmlTypeID;
            this.typeColor = typeColor;
            this.otherMatchingType = otherMatchingType;
            // When assertions are enabled, the match type must be start, end, any or none.
            assert this.otherMatchingType.equals("start") || this.otherMatchingType.equals("end")
                    || this.otherMatchingType.equals("any") || this.otherMatchingType.equals("none");
            this.isNonLinguistic = isNonLinguistic;
        }

        @Override
        public boolean equals(Object o) {
            // Equality depends on code alone. When codes agree, the asserts check that the
            // remaining fields agree too.
            if (!(o instanceof TypeInfo)) {
                return false;
            }
            TypeInfo info = (TypeInfo) o;
            if (code == info.code) {
                assert name.equals(info.name);
                assert baseFileName.equals(info.baseFileName);
                if (null == addFile) {
                    assert null == info.addFile;
                } else {
                    assert addFile.equals(info.addFile);
                }
                if (null == kwFile) {
                    assert null == info.kwFile;
                } else {
                    assert kwFile.equals(info.kwFile);
                }
                assert doInflected == info.doInflected;
                assert otherMatchingType.equals(info.otherMatchingType);
                assert isNonLinguistic == info.isNonLinguistic;
                return true;
            }
            return false;
        }
    }

    /**
     * Public carrier for type settings, returned by the loaders and by getTypesInfo. As a
     * non-static inner class, each instance is bound to a generator instance.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\nAcme Exemplar Products: Text Analytics\r\n(C) Copyright Acme Corp. 2003, 2011\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
    public class BasicTypeInfo {
        public String typeName;
        public String baseFilename;
        public String otherMatchingType;
        public boolean doInflected;
        public String libraryName;
        public boolean addToTermTypeConfig;
        public boolean isInTmb = false;
        public int typeColor;
        public boolean shouldCreateFiles;

        public BasicTypeInfo(String typeName, String baseFilename, String otherMatchingType, boolean doInflected,
                             boolean shouldCreateFiles, String libraryName, boolean addToTermTypeConfig, int typeColor) {
            this.typeName = typeName;
            this.baseFilename = baseFilename;
            this.otherMatchingType = otherMatchingType;
            this.doInflected = doInflected;
            this.shouldCreateFiles = shouldCreateFiles;
            this.libraryName = libraryName;
            this.addToTermTypeConfig = addToTermTypeConfig;
            this.typeColor = typeColor;
        }
    }
}
