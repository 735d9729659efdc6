/*
 * Turns a project's libraries, types, terms and stored linguistic files into the XML that
 * configures an extractor, and imports release dictionary files back into project libraries. The
 * full constructor calls init, which reads the project's stored type mapping and gives each type
 * an id in fTypenameToInfo. generateTypesFiles extends that map and fills NonLingEntitiesConf, so
 * it has to run before the generators that look types up there. generateLMFilesFromMemory builds
 * each section in its own StringBuffer and then appends them in a fixed order. The static
 * importers read files line by line into a ProjectLibrary and mark it modified.
 */
package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.Mclef;
import com.qualara.tmwb.dictionary.db_api.Mtag;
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
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.dataClasses.EditFilesStructure;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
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
import java.io.FileReader;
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
import java.util.Arrays;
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
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.LogFactory;

/**
 * Builds the language-model input: type lookup, the pattern matcher file, and the XML
 * fragments for non-linguistic entities, abbreviations, normalisation data and the
 * document processor.
 */
@Copyright(value =
"\r\n" +
 "\r\n" +
 "Licensed Materials - Property of Example Vendor\r\n" +
 "\r\n" +
 "Example Vendor Products: Text Analytics\r\n" +
 "\r\n" +
 "(C) Copyright Example Vendor 2003, 2011\r\n" +
 "\r\n" +
 "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
 "Schedule Contract with Example Vendor.\r\n" +
 "\r\n"
)
public class LMInputGenerator {
    /**
     * Reset to this start value at the beginning of every generateLMFilesFromMemory call.
     */
    private int nextTypeCode = 33; // 33 is '!'
    /**
     *  type_code is a an incrementer that gives the next available type code.
     *  It is useful for other situations when the type code is not set.
     *  The types 0 and 1 are reserved
     */
    private int type_code = 2;
    /**
     * Holds the newline byte. Cast back to char, it ends every line that generatePatternsFile,
     * generateMclefFile, generateMtagFile and generateFuzzyexcludeFile write.
     */
    private byte crlf = (byte) '\n';
    private byte cr = 13;
    /**
     * Application-name constants. generateLingFile compares its ver argument, ignoring case,
     * against the same text as MINE2_2 and CLEM2_2 to decide whether mclef.txt and mtag.txt go
     * into a data subfolder.
     */
    public final static String STAFS = "STAfS";
    public final static String TMB = "TMB";
    public final static String MINE2_2 = "Mine 2.2";
    public final static String MINE3_1 = "Mine 3.1";
	public final static String CLEM2_2 = "Text Mining for Clementine 2.2";
	public final static String CLEM9_0 = "Clementine 9.0";

    /** Maps a type name to its properties */
    private static HashMap typeHashMap = null;
    /**
     * Arrays of language names and the corresponding abbreviations (used when loading a TLA typing configuration file)
     */
    private static String[] langs = new String[] { "all", "french", "english",
            "english/french", "german", "spanish", "dutch", "", "portuguese",
            "", "italian", "japanese" };
    /**
     * Must stay index-aligned with langs; entry 3, "en-fr", pairs with "english/french", which the
     * loops rewrite to "enfr" before comparing.
     */
    // language abbreviations, indexed by the language id of NonLingEntitiesConf.txt
    private static String[] langAbb = new String[] { "all", "fr", "en",
            "en-fr", "de", "es", "nl", "", "pt", "hi", "it", "jp", "fa", "so",
            "zh", "ar" };

    /**
     * The two values generateLMFiles accepts as format, checked only by an assertion. The value is
     * passed on unchanged as the synonymsLexicons argument of generateLMFilesFromMemory.
     */
    public final static int MULTI_SYNONYMS_FILES = 0;
    public final static int ONE_SYNONYMS_FILE = 1;

    private StringBuffer paramBuffer = null;
    /**
     * Set by generateLMFilesFromMemory before any section is built. getClassifierService, which
     * runs last, appends it verbatim inside the CLASSIFIER service when it is not null.
     */
    private String conceptBuildParameters = null;

    /**
     * Maximum term length in characters. The dictionary importers reject longer terms with the
     * same limit and show an error dialog for each one.
     */
    private static final int TERM_LIMIT = 192;
    /**
     * Maps a type's dotted base file name, for example Food.Fruit, to its TypeInfo.
     * generateTypesFiles fills it and looks entries up again after stripping the .add or .kw
     * extension from its per-file map keys. It is never cleared, so entries build up across calls
     * on one instance.
     */
    private HashMap termTypes = new HashMap();  // base file name to TypeInfo
    /**
     * Holds the same TypeInfo objects as termTypes, in the order generateTypesFiles first met
     * them. orderTypesToUI may reorder them for the user-defined <types> list.
     */
    private Vector vTermTypes = new Vector();   // of TypeInfo objects

    /**
     * File names that isKnownType matches, ignoring case. The folder sweep in
     * importAllLMFilesIntoBuilder uses them so these files are not turned into new types.
     */
    private static final String[] knownTypes = { 
            "location.add", "name.add",
            "product.add", "organization.add", "fuzzyexclude.add",
            "fuzzyexclude.original.add", "mclef.txt", "mtag.txt",
            "NonLingEntitiesConf.txt", "NonLingNorm.ini", "RegExp.ini" };

    /**
     * Per-language files that isLanguageFile matches, ignoring case. The same folder sweep skips
     * them instead of importing them as types.
     */
    private static final String[] languageFiles = { "English.add", "enfr.add",
            "French.add", "German.add", "Dutch.add", "Spanish.add",
            "Italian.add", "portuguese.add" };

    /** Connection manager for the connection to the DB */
    private ConnectionManager fConnectionManager;
    /** Full path where LM files should be generated */
    private String fLMFolderName;

    private int fTypeCodesTop = 'A';

    /**
     * Maps a lower-cased type name to its TypeInfo. The full constructor creates it before init;
     * init adds the mapped built-in types and generateTypesFiles adds the library types. Forced
     * terms, patterns and core type output all look types up here. It stays null with the
     * no-argument constructor.
     */
    private HashMap fTypenameToInfo = null;

    /**
     * Exclusive upper bound for the one-character type codes in the mapping files. A code must be
     * below 256 to pass the loaders' range check.
     */
    public static final int MAXNUM_TYPE_CODES = 256;

    /**
     * Next number for the [pattern(n)] headers written by generatePatternsFile. It is not reset,
     * so numbering continues across calls on the same instance.
     */
    private int patternId = 1;
    // Colors for generated library types.
    // 26214 is 0x006666 as RGB with full alpha.
    private static final Color coreTypesColor = new Color(0x6666);
    /**
     * Colors for the survey types that importAllLMFiles creates or finds. Each is applied through
     * changeTypeColor(getRGB()), always together with changeUseParentColor(false).
     */
    private static final Color surveyPositiveColor = new Color(0x9900ff);
    private static final Color surveyPositiveQualifierColor = new Color(
            0x9900ff);
    private static final Color surveyNegativeColor = new Color(0xff0033);
    private static final Color surveyNegativeQualifierColor = new Color(
            0xff0033);
    private static final Color surveyUncertainColor = new Color(0xff3399);
    private static final Color surveyUncertainQualifierColor = new Color(
            0xff3399);
    private static final Color surveyContextualQualifierColor = new Color(
            0xcc6633);
    private static final Color surveyBudgetColor = new Color(0x009900);

    private String applicationName;
    /**
     * Panel that supplies the project manager when a project is loaded by name, and the dictionary
     * tree that orderTypesToUI reads. When it is null, the collected type order is left as it is.
     */
    private MainTextMiningPanel mainTextMiningPanel;
    // Current project.
    Project project = null;
    /**
     * Maps a lower-cased non-linguistic type name to {xml id, language abbreviation}.
     * addNonLingTypes fills it during generateTypesFiles, and generateNonLinguisticEntities reads
     * it to tag REGEX groups. The types pass therefore has to run first, which
     * generateLMFilesFromMemory does.
     */
    private HashMap NonLingEntitiesConf = new HashMap();
    /** Language of the project */
    private String language = "en";
    // TLA
    private boolean useTextLinkAnalysis = false;
    /**
     * Name of the library whose pattern-matcher data generateTextLinkAnalysis exports. The
     * constructor sets useTextLinkAnalysis whenever this is not "none", ignoring case.
     */
    private String libraryTextLinkAnalysis = "";
    /**
     * Library name that doesPOSLibraryExist compares, ignoring case, with the selected libraries.
     */
    private String libraryPOS = "";

    /**
     * Cache of the last built-in type list read by any of the three loaders. getOtherTypes reads
     * the file only while this is null; the other two loaders always overwrite it.
     */
    private BasicTypeInfo[] fBuiltInTypes = null;
    /**
     * Filled lazily by notOpinionsType with the type names of the opinion libraries, once per
     * instance.
     */
    private ArrayList opinionTypes = null;

    // extraction settings
    String extractionLanguage = "en";
    /**
     * These fields are read when an ExtractParams is constructed. They must hold their final
     * values before new ExtractParams() runs in the generators.
     */
    String textualUnity = "1"; // 1 for doc, 0 for para
    String documentType = "4"; // 3 for TMFC DB Text, 4 for XML DB text
    String encoding = "auto";
    String indexFrequency = "1";
    String nonLingEntities = "1";
    String dynamicPaterns = "1";
    String applyTLA = "1";
    String fuzzyGrouping = "0";
    String upperCaseAlgo = "1";
    String exractUniterms = "1";
    String normalization = "1";
    String lexipack = "0";

    /**
     * Leaves project and fTypenameToInfo null and skips init. This suits the import methods, which
     * take project and panel as arguments, but not the generators, which read project.
     */
    public LMInputGenerator() {
    }

    /**
     * Fields are assigned before init because init reads the type mapping stored in project. A
     * malformed mapping line surfaces here as BadPropertiesFileException.
     */
    public LMInputGenerator(Project project,
            ConnectionManager connectionManager, String dbLMFolderName,
            String currentApplicationName, MainTextMiningPanel mainTextMiningPanel) 
    	throws NoPropertiesFileException, BadPropertiesFileException
    {
        this.mainTextMiningPanel = mainTextMiningPanel;
        this.project = project;
        fConnectionManager = connectionManager;
        fLMFolderName = dbLMFolderName;
        fTypenameToInfo = new HashMap();
        applicationName = currentApplicationName;
        // Any pattern library name other than "none", ignoring case, turns on text link analysis
        // export.
        libraryTextLinkAnalysis = project.getPatternForExtraction();
        if ((!libraryTextLinkAnalysis.equalsIgnoreCase("none"))) {
            useTextLinkAnalysis = true;
        }

        init();
    }
    

    /**
     * Get built-in Types info from the mapping file in the currently selected project.
     */
    public BasicTypeInfo[] getBuiltInTypesFromDB(Project project) throws NoPropertiesFileException, BadPropertiesFileException {
    	String lmmapping = "";
    	Vector buildInTypes = new Vector();
    	BasicTypeInfo cb = null;

    	// The mapping comes from the project's stored edit-file data, not from disk, so each
    	// project carries its own list.
    	String fileName = "lmmapping_db.properties";
    	String data = project.getEditFilesData().getDataForFileName(fileName);
    	if (data != null) {
    		if (data.length() >= 1) {
    			// convertToString splits on newlines and drops carriage returns, so files saved
    			// with either line ending parse the same way.
    			ArrayList lines = LMInputGenerator.convertToString(data);
    			for (int i = 0; i < lines.size(); i++) {
    				lmmapping = (String) lines.get(i);
    				// Empty lines and lines starting with '#' are treated as comments.
    				if ((lmmapping.length() >= 1) && (lmmapping.charAt(0) != '#')) {
    					assert (lmmapping.length() > 0);
    					// A line has three comma fields: key=code, type name and indexed flag.
    					// Only the text after the first '=' of the first field is kept as the
    					// code. For example, "k=P,Person,1" yields code 'P', name Person and
    					// indexed true.
    					final String[] props = lmmapping.split(",");
    					// A line with any other field count aborts the whole read, so one bad line
    					// loses every built-in type.
    					if (props.length != 3) {
    						LogFactory.getLog(this.getClass()).debug(
    								"Bad built-in types file line, should have 2 fields:" + lmmapping);
    						throw new BadPropertiesFileException(lmmapping);
    					}
    					final String codeString = props[0].split("=")[1];
    					final String name = props[1];
    					// Only a trimmed "0" means not indexed; "1", "yes" or any other value
    					// counts as indexed.
    					final boolean indexed = !props[2].trim().equals("0");

    					// The code must be a single character.
    					if (codeString.length() > 1) {
    						LogFactory.getLog(this.getClass()).debug(
    								"Bad codeString, should be one letter: " + codeString);
    						throw new BadPropertiesFileException(lmmapping);
    					}
    					final char code = codeString.charAt(0);
    					if (0 > code || code >= MAXNUM_TYPE_CODES) {
    						LogFactory.getLog(this.getClass()).debug("Bad character code: " + (int) code);
    						throw new BadPropertiesFileException(lmmapping);
    					}
    					// The type name also serves as base file name and description, and the
    					// matching type is left empty. Library and color are looked up in the
    					// project for each name. The validated code is not kept, because init
    					// numbers the types itself.
    					String libraryName = LibraryUtilities.getLibraryNameForType(project, name);
    					int typeColor = DBUtils.getTypeColorInt(name, project);
    					final BasicTypeInfo cInfo = new BasicTypeInfo(name, name, "", false, false, libraryName,
    							indexed, typeColor);
    					buildInTypes.add(cInfo);
    				}
    			}
    			// Caches the list, so getOtherTypes returns it without reading the properties
    			// file.
    			fBuiltInTypes = (BasicTypeInfo[]) buildInTypes.toArray(new BasicTypeInfo[0]);
    			return fBuiltInTypes;
    		}
    	}
    	// Returns null when the project holds no mapping or the mapping is empty; init then starts
    	// with no built-in types.
    	return null;
    }

    /**
     * Splits text into lines at '\n' and drops every '\r'. Empty lines between breaks are kept,
     * but a final empty piece is not. For example, "a\r\nb\n\nc" gives [a, b, "", c], "a\n" gives
     * [a], and "" gives an empty list.
     */
    public static ArrayList convertToString(String edit) {
        ArrayList result = new ArrayList();
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < edit.length(); i++) {
            char ch = edit.charAt(i);
            if (ch == '\n') {
                result.add(sb.toString());
                sb = new StringBuffer("");
            } else if (ch != '\r') {
                sb.append(ch);
            }
        }
        if (sb.length() > 0) {
            result.add(sb.toString());
        }
        return result;
    }
    
    /**
     * Reads the built-in types from conf/lmmapping.properties under the application home on disk.
     * Each value has five comma fields: code, name, description, matching type and indexed flag;
     * the key is ignored. The matching type must be start, end or any after trimming and
     * lower-casing. Properties hands out keys in no particular order, so the result does not
     * follow the file order.
     */
    public BasicTypeInfo[] getBuiltInTypes() throws NoPropertiesFileException, BadPropertiesFileException {
        final Vector vBuiltInTypes = new Vector();

        String applicationHome = ApplicationConfig.getInstance().getApplicationHome();
        final String sep = System.getProperty("file.separator");
        assert (applicationHome != null);
        final String builtinmapfilename = applicationHome + sep + "conf" + sep + "lmmapping.properties";
        Properties lmmappingProperties = new Properties(); 
        FileInputStream f = null;
        try {
            f = new FileInputStream(builtinmapfilename);
            lmmappingProperties.load(f);
            f.close();
            Enumeration e = lmmappingProperties.keys();

            while (e.hasMoreElements()) {
            	String key1 = (String) e.nextElement();
            	assert (key1.length() > 0);
            	String val1 = lmmappingProperties.getProperty(key1);
            	String[] props = val1.split(",");
            	// A value without exactly five fields aborts the read with
            	// BadPropertiesFileException naming the file.
            	if (props.length != 5) {
					LogFactory.getLog(this.getClass()).debug(
							"Bad built-in types file line, should have 4 fields:" + val1);
					throw new BadPropertiesFileException(builtinmapfilename);
				}
            	final String codeString = props[0];
				final String name = props[1];
				final String desc = props[2];
				final String matchingField = props[3].trim().toLowerCase();
				// Only a trimmed "0" means not indexed.
				final boolean indexed = !props[4].trim().equals("0");
				if (!matchingField.toLowerCase().equals("start") && !matchingField.toLowerCase().equals("end") && !matchingField.toLowerCase().equals("any")) {
					LogFactory.getLog(this.getClass()).debug(
							"Unexpected matching type: " + matchingField);
					throw new BadPropertiesFileException(builtinmapfilename);
				}
				if (codeString.length() > 1) {
					LogFactory.getLog(this.getClass()).debug(
							"Bad codeString, should be one letter: " + codeString);
					throw new BadPropertiesFileException(builtinmapfilename);
				}
				final char code = codeString.charAt(0);
				if (0 > code || code >= MAXNUM_TYPE_CODES) {
					LogFactory.getLog(this.getClass()).debug("Bad character code: " + (int) code);
					throw new BadPropertiesFileException(builtinmapfilename);
				}
				// Description and matching type are kept, the library name is empty, and color -1
				// marks a type with no color of its own. generateTypesFiles later replaces -1 with
				// the project color.
				final BasicTypeInfo cInfo = new BasicTypeInfo(name, desc,
						matchingField, false, false, "",indexed,-1);
				vBuiltInTypes.add(cInfo);
            } //end while
        } catch (FileNotFoundException e) {
        	String messageText = Translator.translate("cannotOpenFileXXX").replaceAll("XXX", builtinmapfilename);
			LogFactory.getLog(this.getClass()).debug(messageText, e);
			throw new NoPropertiesFileException(builtinmapfilename);
        } catch (IOException e) {
        	LogFactory.getLog(this.getClass()).debug(
					"Fatal error: TMB cannot read file " + builtinmapfilename, e);
			throw new BadPropertiesFileException(builtinmapfilename);
        }

        // Overwrites the cache even if getBuiltInTypesFromDB filled it earlier.
        fBuiltInTypes = (BasicTypeInfo[]) vBuiltInTypes.toArray(new BasicTypeInfo[0]);
        return fBuiltInTypes;
    }
    
    /**
     * Parses the same way as getBuiltInTypes, but reads the file only while fBuiltInTypes is null.
     * With the full constructor, init has already called getBuiltInTypesFromDB. So for a project
     * that holds a mapping, this returns those project types without reading the file.
     */
    public BasicTypeInfo[] getOtherTypes() 
    	throws NoPropertiesFileException, BadPropertiesFileException 
    {
    	if (null == fBuiltInTypes) {
    		final Vector vBuiltInTypes = new Vector();

    		String applicationHome = ApplicationConfig.getInstance().getApplicationHome();
    		final String sep = System.getProperty("file.separator");
    		assert (applicationHome != null);
    		final String builtinmapfilename = applicationHome + sep + "conf" + sep + "lmmapping.properties";
    		Properties lmmappingProperties = new Properties(); 
    		FileInputStream f = null;
    		try {
    			f = new FileInputStream(builtinmapfilename);
    			lmmappingProperties.load(f);
    			f.close();
    			Enumeration e = lmmappingProperties.keys();

    			while (e.hasMoreElements()) {
    				String key1 = (String) e.nextElement();
    				assert (key1.length() > 0);
    				String val1 = lmmappingProperties.getProperty(key1);
    				String[] props = val1.split(",");
    				if (props.length != 5) {
    					LogFactory.getLog(this.getClass()).debug(
    							"Bad built-in types file line, should have 4 fields:" + val1);
    					throw new BadPropertiesFileException(builtinmapfilename);
    				}
    				final String codeString = props[0];
    				final String name = props[1];
    				final String desc = props[2];
    				final String matchingField = props[3].trim().toLowerCase();
    				final boolean indexed = !props[4].trim().equals("0");
    				if (!matchingField.toLowerCase().equals("start") 
    						&& !matchingField.toLowerCase().equals("end") 
    						&& !matchingField.toLowerCase().equals("any")) 
    				{
    					LogFactory.getLog(this.getClass()).debug(
    							"Unexpected matching type: " + matchingField);
    					throw new BadPropertiesFileException(builtinmapfilename);
    				}
    				if (codeString.length() > 1) {
    					LogFactory.getLog(this.getClass()).debug(
    							"Bad codeString, should be one letter: " + codeString);
    					throw new BadPropertiesFileException(builtinmapfilename);
    				}
    				final char code = codeString.charAt(0);
    				if (0 > code || code >= MAXNUM_TYPE_CODES) {
    					LogFactory.getLog(this.getClass()).debug("Bad character code: " + (int) code);
    					throw new BadPropertiesFileException(builtinmapfilename);
    				}
    				
    				final BasicTypeInfo cInfo = new BasicTypeInfo(name, desc, matchingField, false, 
    						false, "", indexed, -1);
    				vBuiltInTypes.add(cInfo);
    			} //end while
    		} catch (FileNotFoundException e) {
    			String messageText = Translator.translate("cannotOpenFileXXX").replaceAll("XXX", builtinmapfilename);
    			LogFactory.getLog(this.getClass()).debug(messageText, e);
    			throw new NoPropertiesFileException(builtinmapfilename);
    		} catch (IOException e) {
    			LogFactory.getLog(this.getClass()).debug(
    					"Fatal error: TMB cannot read file " + builtinmapfilename, e);
    			throw new BadPropertiesFileException(builtinmapfilename);
    		}

    		// Caches the result, so later calls return the same array without reading the file
    		// again.
    		fBuiltInTypes = (BasicTypeInfo[]) vBuiltInTypes.toArray(new BasicTypeInfo[0]);
    	}
    	return fBuiltInTypes;
    }

    /**
     * Creates the type only when outType is null. The new type gets the name concept, the first
     * default generic match and the panel's default color. It is registered through
     * DBUtils.updateTypeToKnownType, appended to the library, and the library is marked modified.
     * An existing type passed in is returned untouched.
     */
    private static ProjType addTypeToLibrary(ProjType outType, String concept,
            ProjectLibrary library, MainTextMiningPanel mtpTemp) {
        if (outType == null) {
            outType = new ProjType(concept, library, false, "", true,
                    MainTextMiningPanel.defaultGenericMatches[0], true, mtpTemp
                            .getDefaultTypeColor());
            DBUtils.updateTypeToKnownType(concept, outType, mtpTemp
                    .getProject());
            library.getTypeList().add(outType);
            library.setModified(true);
        }
        return outType;
    }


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
        File toParse;
        ProjectLibrary coreLib = null;
        ProjectLibrary surveyLib = null;

        // Finds the core and survey libraries by comparing trimmed, lower-cased names with the
        // translated labels; the first match wins. The survey library is looked for only outside
        // STAfS mode.
        Vector pvLibs = ps_proj.getLibraries();
        for (int i = 0; i < pvLibs.size(); i++) {
            ProjectLibrary lib = (ProjectLibrary)pvLibs.get(i);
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

        // A missing core library is created, appended to the project and the project marked
        // modified, so the four core types below have a library to live in.
        if (coreLib == null) {
            coreLib = new ProjectLibrary(ps_proj, Translator.translate("coreLibrary"), System.getProperty("user.name"), 0,
                                              new Timestamp((new Date()).getTime()), "", true, true, true, "(SPSS Install)", "");
            ps_proj.getLibraries().add(coreLib);
            ps_proj.setModified(true);
        }

        ProjType ptypeLocation = null;
        ProjType ptypePerson = null;
        ProjType ptypeProduct = null;
        ProjType ptypeOrganization = null;

        // Existing core types are found by translated name, ignoring case and surrounding spaces.
        // addTypeToLibrary below creates whichever are still null.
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

        // Each core type is ensured, given the core color, then filled from its .add and .kw
        // files. Here both files go through importLMDictionaryFile, so .kw terms get the type's
        // default match; importAllLMFilesIntoBuilder uses importLMDictionaryKWFile instead. A
        // missing or unreadable file is only logged.
        ProjType ptyLocation = addTypeToLibrary(ptypeLocation, Translator.translate("locationType"), coreLib, tmwbGUI);
        ptyLocation.changeTypeColor(coreTypesColor.getRGB());
        ptyLocation.changeUseParentColor(false);
        String locationFiles[] = { "location.add", "location.kw" };
        for (int f = 0; f < locationFiles.length; f++) {
            String fn = locationFiles[f];
            toParse = new File(langDir, fn);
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

        // Terms from name.add get the second default generic match instead of the type's default,
        // through the fileType check in importLMDictionaryFile.
        ProjType ptyPerson = addTypeToLibrary(ptypePerson, Translator.translate("personType"), coreLib, tmwbGUI);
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
        // Excluded terms go into the core library. importDicoSup skips terms that the panel's
        // exclude table reports as targets.
        if (toParse.exists()) {
            try {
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

        // Substitution keywords go to the core library as suffixes. As with dico.sup, the original
        // copy is preferred when it exists.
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

        // The survey library and its eight types are built only outside STAfS mode.
        if (!ApplicationConfig.getInstance().isSTAfS()) {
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

            // The budget, positive and negative types read an .add file and a .kw file. The
            // uncertain type and the four qualifier types read only their .add file.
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

        // Synonym files are attached by library: five go to the core library and three to the
        // survey library. Unlike the dictionary files, a failing synonym import is not caught
        // here, so its IOException leaves this method.
        String synFiles[];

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

    /**
     * Imports a release folder into one given library. The four core types are created only when
     * their .add file exists. Every other .add file that is not a known, language or synonym file
     * becomes a type of its own. Pattern, exclude, suffix and synonym files follow, and then the
     * linguistic side files are copied into the project's edit-file data.
     */
    public void importAllLMFilesIntoBuilder(final Project project, final File folder, final MainTextMiningPanel panel, final ProjectLibrary lib) throws IOException, SQLException {
        ProjType locType = null;
        ProjType nameType = null;
        ProjType prodType = null;
        ProjType orgType = null;
        String typeName;
        int indicator = 0;
        // Replaces the static typeHashMap with this folder's TermTypingConf.txt entries, or with
        // null when the folder has none. importLMDictionaryKWFile reads it and imports nothing for
        // types it lacks.
        LMInputGenerator.typeHashMap = readTermTypingConfFile(panel, folder);
        if (LMInputGenerator.typeHashMap != null) {
            indicator = 1;
        }
        // Looks for the four core types in the target library only, not in the whole project.
        final Vector<ProjType> tempTypeList = lib.getTypeList();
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
                // The location type is created only if it is missing. Its .kw file, when present,
                // goes through importLMDictionaryKWFile, which takes the matching from
                // typeHashMap.
                if (locType == null) {
                    locType = addTypeToLibrary(locType, Translator.translate("locationType"), lib, panel);
                }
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
                // Newly created person, product and organization types get the core color and stop
                // using the parent's color; existing types keep their own.
                if (nameType == null) {
                    nameType = addTypeToLibrary(nameType, Translator.translate("personType"), lib, panel);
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
        // Sweeps every remaining .add file in the folder. Known, language and synonym files and
        // directories are skipped. For the rest, the name before the first occurrence of character
        // code 46 becomes the type name; names without that character are skipped.
        final File[] addInputFiles = folder.listFiles(new ClientFileFilter(Translator.translate("Export.resourceFilterLabel"), ".add"));
        for (int i = 0; i < addInputFiles.length; ++i) {
            if (!isKnownType(addInputFiles[i])) {
                if (!isLanguageFile(addInputFiles[i])) {
                    if (!isSynonymFile(panel, folder, addInputFiles[i])) {
                        if (!addInputFiles[i].isDirectory()) {
                            ProjType importType = null;
                            typeName = addInputFiles[i].getName();
                            final int ext = typeName.indexOf(46);
                            if (ext != -1) {
                                typeName = typeName.substring(0, ext);
                                // createNewType reuses or creates the type and may set its match
                                // from TermTypingConf.txt. The next line then replaces that match
                                // with "Entire Term".
                                importType = createNewType(folder, typeName, lib, panel);
                                importType.setMatchRestrictionDefault("Entire Term");
                                // IOExceptions in this sweep are not caught, so one unreadable
                                // file ends the whole import.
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
        // Pattern files overwrite the library's stored pattern data of the matching kind.
        // libraryPatterns throws when the library has no entry of that kind, and that is only
        // logged. A missing pattern file is not logged at all.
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
        // Synonym files come from synonymConf.txt, plus synonym.add. Without that conf file the
        // list is null and no synonyms are imported from this folder.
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
        // Copies the side files known for the export language into the project. mclef.txt and
        // mtag.txt are also looked for in a data subfolder when they are absent at the top level.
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
     * Stores the file's trimmed text as the project's config data for efs's file name, replacing
     * existing data or adding a new entry. It then flags the entry, the linguistic files and the
     * project as modified.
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
     * Reads the file in the panel's input encoding and rebuilds it from trimmed lines, each ending
     * in "\n". For example, "  a \r\nb" becomes "a\nb\n". Leading and trailing blanks on every
     * line are lost.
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
     * Resolves the type for a file base name. If TermTypingConf.txt lists it, field 1 gives the
     * type name and field 3 the match: any, end, start and "start or end" map to default generic
     * matches 3, 2, 1 and 4, and other values keep the default. A field 5 of "0" turns off
     * inflection. Otherwise double underscores in the name become spaces.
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
        // An existing type of that name in the library is reused, so importing the same file twice
        // does not add a second type.
        final ProjType tempType = DBUtils.getProjTypeByNameLib(conceptName, lib);
        if (tempType == null) {
            importType = addTypeToLibrary(importType, conceptName, lib, panel);
        }
        else {
            importType = tempType;
        }
        if (typeInfo != null) {
            sArray = typeInfo;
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
            if (sArray.length > 5 && sArray[5].equals("0")) {
                importType.setDoInflected(false);
            }
        }
        return importType;
    }

    // A double underscore in a file name stands for a space in the type name.
    private static String convert__ToSpace(final String input) {
        // A pair of underscores becomes one space, and the scan skips past the pair. For example,
        // "new__york" gives "new york", and "a___b" gives "a _b" because the third underscore is
        // left alone.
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
     * Matches the file name alone, ignoring case, against knownTypes.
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
     * synonym.add always counts. Otherwise the file name must equal, case-sensitively, a trimmed
     * line of at least two characters in synonymConf.txt.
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
     * Returns the trimmed conf lines of two or more characters, in file order with duplicates
     * kept. synonym.add is appended when the conf does not list it (ignoring case). Returns null
     * when synonymConf.txt is absent.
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
     * Returns all tab-separated fields of the first line that has at least five fields, a
     * one-character first field, and field 1 equal to type ignoring case. For example,
     * "Q\tdrug\tdrug\tany\t1" matches type "Drug". Returns null when nothing matches or the file
     * is missing.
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
     * Uses the same line filter as isInTermTypingConfFile, but keys the map by field 1 exactly as
     * written. Lookups are therefore case-sensitive, and a later line with the same name replaces
     * an earlier one. Returns null, not an empty map, when the file is missing.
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

    /**
     * Missing or unreadable files are only logged at debug level, and the import continues with
     * the next file.
     */
    private static void handleNoLMFile(final File folder, final String addFileName) {
        LogFactory.getLog(LMInputGenerator.class).debug("Couldn't open/read file " + folder.getName() + File.separator + addFileName);
    }

    /**
     * Adds each line, trimmed and lower-cased, as a suffix. The length test runs before trimming,
     * so " a" is kept as "a" while a bare "a" is dropped. Suffixes added earlier from the same
     * file count as existing, because they go into the same vector.
     */
    public static void importSubsKW(final MainTextMiningPanel panel, final String inputAddFile, final ProjectLibrary lib) throws IOException {
        LogFactory.getLog(LMInputGenerator.class).debug("started for synonyms file " + inputAddFile + ", library " + lib.getLibraryName());
        final Vector libSuffixVect = lib.getSuffixList();
        final BufferedReader read = new BufferedReader(new InputStreamReader(new FileInputStream(inputAddFile), panel.getInputFileEncoding()));
        String nextLine;
        while ((nextLine = read.readLine()) != null) {
            if (nextLine.length() < 2) {
                continue;
            }
            nextLine = nextLine.trim();
            nextLine = nextLine.toLowerCase();
            if (doesSuffixExist(libSuffixVect, nextLine)) {
                continue;
            }
            libSuffixVect.add(new ProjSuffix(lib, nextLine));
        }
        read.close();
        lib.changeSuffixList(libSuffixVect);
        lib.setModified(true);
    }

    /**
     * Searches the suffix list linearly by name, ignoring case.
     */
    private static boolean doesSuffixExist(final Vector libSuffixVect, final String suffix) {
        for (int i = 0; i < libSuffixVect.size(); ++i) {
            if (((ProjSuffix) libSuffixVect.get(i)).getSuffixName().equalsIgnoreCase(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the whole stored pattern data of the given kind with the file's trimmed lines.
     */
    public static void libraryPatterns(final File ptnFile, final short type, final ProjectLibrary lib, final MainTextMiningPanel panel) throws IOException {
        final String data = getDataFromFile(panel, ptnFile);
        // Throws IOException if the library has no pattern entry of the requested type,
        // since getPatternData then returns null.
        final ProjectPatterns p = getPatternData(lib, type);
        if (p == null) {
            throw new IOException("No pattern data of type " + type + " in library " + lib.getLibraryName());
        }
        p.setPatternData(data);
        lib.setModified(true);
    }

    /**
     * Returns the first pattern entry of the requested kind, or null if the library has none or
     * has no pattern vector.
     */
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

    
	/**
	 * Imports terms from provided exclude file and adds them to the provided library
	 * @param exFile           file containing a list of exclude terms. One line = one term
	 * @param library          library to which terms should be added
	 * @param mainPanel        the MainTextMiningPanel which owns the library
	 */
	public static void importDicoSup(String exFile, ProjectLibrary library, MainTextMiningPanel mainPanel)
		throws IOException
	{
		LogFactory.getLog(LMInputGenerator.class).debug("started for exclude file " + exFile + ", library " + library.getLibraryName());
		Vector termList = library.getExcludeList();
		Set termSet = new HashSet(termList);
		
		BufferedReader excludeBufRdr = 
			new BufferedReader (
				new InputStreamReader( new FileInputStream(exFile), mainPanel.getInputFileEncoding()));
		String exclTerm = null;
		while((exclTerm = excludeBufRdr.readLine()) != null)
		{		
			// Lines are trimmed and lower-cased before the target check. A term that the exclude
			// table reports as a target is not excluded.
			exclTerm = exclTerm.trim();
			exclTerm = exclTerm.toLowerCase();
			
			// Case where the same term is also a target: discard 
			if(mainPanel.getExcludeTable().isTarget(exclTerm)) continue;
			
			// Marks the term in the panel's filter table and inserts it at the front of the
			// exclude list. The file's terms therefore end up above the existing ones, in reverse
			// file order.
			mainPanel.getExcludeTable().getFilterHashTable().put(exclTerm, "true");
			ProjExcludeTerm excludeTerm = new ProjExcludeTerm(library, exclTerm, true);
			library.getExcludeList().add(0, excludeTerm);
		}
		excludeBufRdr.close();
		library.setModified(true);
	}

	
	/** 
	 * Determines whether specified file contains terms in iso-lat2 (ISO-8859-2) encoding. 
	 * @param filePath File to check
	 * @return <code>true</code> if current file is in iso-lat2 encoding.  
	 */
	public static boolean isoLat2(String filePath)
	{
		try
		{
			// Reads the first line in the platform's default charset. The marker line starts with
			// '#', so the importers that check this also skip it as a comment. Any exception
			// simply yields false.
			BufferedReader bufRdr = new BufferedReader(new FileReader(filePath));
			String line;
			if ((line = bufRdr.readLine()) != null) 
			{    
				if(line.startsWith("#"+ "iso-lat2"))
				{
					return true;
				}
			}
			bufRdr.close();
		} 
		catch (Exception e) { }
		return false;
	}

	
	/**
	 * Imports terms from provided globalcat file and adds them to the provided library.
	 * @param mainPanel  MainTextMiningPanel to which current library belongs
	 * @param library    library to which terms should be added 
	 * @param folder     folder containing TermTypingConf.txt
	 * @param globCat    full path of the globalcat file
	 * @param project    current project 
	 */
	public void importGlobalcat(MainTextMiningPanel mainPanel, ProjectLibrary library, File folder, String globCat, Project project)
		throws IOException
	{
		Vector types = new Vector();
		// Fills the Vector with the basic TLA types
		try 
		{
			// Collects the project's built-in types and the TermTypingConf.txt entries. A failure
			// to read either is only logged, and the term import below still runs.
			BasicTypeInfo[] infos = getBuiltInTypesFromDB(project);
			for(int i = 0; i < infos.length; i++) types.add(infos[i]);
			
			String line;
			BufferedReader termTypeFileBufRdr = 
                new BufferedReader(new InputStreamReader(new FileInputStream(new File(folder, "TermTypingConf.txt")), mainPanel.getInputFileEncoding()));
			while ((line = termTypeFileBufRdr.readLine()) != null) 
			{
				line = line.trim();
				// Comment and short lines are skipped. A usable line needs five tab fields with a
				// one-character first field.
				if (line.length() < 2 || line.startsWith("#") || 0 == line.length()) continue;
				String [] typeInfo = line.split("\t");
				if (typeInfo.length >= 5 && typeInfo[0].length() == 1)
				{	
					types.add(
						new BasicTypeInfo(typeInfo[1], typeInfo[2], typeInfo[3], typeInfo[4].trim().equals("1"), false, "", true, -1));
				}
				else
				{
					LogFactory.getLog(getClass()).debug("Ignored globalcat.txt line: " + line );
				}
			}
			termTypeFileBufRdr.close();
		} 
		catch (NoPropertiesFileException e) 
		{
			LogFactory.getLog(getClass()).debug("", e);
		} 
		catch (BadPropertiesFileException e) 
		{
			LogFactory.getLog(getClass()).debug("", e);
		}
		catch (IOException e) 
		{
			LogFactory.getLog(getClass()).debug("Couldn't open/read TermTypingConf.txt", e);
		}

		// Imports terms from globalcat file
		boolean atLeastOneTermImported = false;
		BufferedReader inpBufRdr = 
            new BufferedReader(new InputStreamReader(new FileInputStream(globCat), mainPanel.getInputFileEncoding()));
		String line;
		while((line = inpBufRdr.readLine()) != null)
		{
			line = line.trim();
			if(line.length() < 2) continue;
			// Each line must be term,code with exactly one comma; other lines are logged and
			// skipped.
			String [] terAndCode = line.split(",");
			if(terAndCode.length != 2)
			{
				LogFactory.getLog(getClass()).debug("LMInputGenerator.importGlobalCatFile error on line: " + line);
				continue;
			}
			atLeastOneTermImported = true;
			
			String typeCode = terAndCode[1];
			String match = MainTextMiningPanel.defaultGenericMatches[0];	 

			ProjTerm [] existingTerms  = DBUtils.getAllTermByName(terAndCode[0], mainPanel.getProject());
			
			String typeName = null;
			if (typeName == null)
			{
				LogFactory.getLog(getClass()).debug("unrecoverable error in importGlobalcat, typeCode = " + typeCode);
				return; 
			}               

			ProjType type = DBUtils.getProjTypeByNameLib(typeName, library);

			if (type == null)
			{
				type = new ProjType(typeName, library, false, "", true, match, true, mainPanel.getDefaultTypeColor());
				library.getTypeList().add(type);
			}
			ProjTerm newTerm = 
				new ProjTerm(terAndCode[0], type.getLibrary(), type , match, true, false, false);
			// Make sure that the existing terms won't be processed twice
			if (existingTerms != null)
			{
				for (int i = 0; i < existingTerms.length; i++)
				{
					if (existingTerms[i].getType().getTypeName().equalsIgnoreCase(typeName))
					{
						existingTerms[i].setNotMe(true);	
					}	
				}
			}
			// Make sure a given new term isn't overriding an existing one
			boolean  exists = false;
			Vector   list   = library.getTermList();
			for (int i = 0; i < list.size(); i++)
			{
				if (((ProjTerm) list.get(i)).getTerm().equalsIgnoreCase(terAndCode[0]))
				{
					exists = true;
					((ProjTerm) list.get(i)).changeForced(true);
				}
			}
			if (! exists)
			{
				newTerm.changeForced(true);
				type.getLibrary().getTermList().add(0, newTerm);
				type.getLibrary().setModified(true);				
			}
		}
		inpBufRdr.close();
		if (atLeastOneTermImported) project.setModified(true);
	}

	
	/**
	 * Imports terms from a keyword dictionary file and adds them to the provided library.
	 * The matching type is taken from the properties of the type in <code>typeHashMap</code>;
	 * nothing is imported if the type has no such properties.
	 * @param mainPanel  MainTextMiningPanel containing the library  
	 * @param dictFile   full path of the dictionary file to import
	 * @param type       type of all imported terms
	 */
	public static void importLMDictionaryKWFile(MainTextMiningPanel mainPanel, String dictFile, ProjType type)
		throws IOException
	{
		LogFactory.getLog(LMInputGenerator.class).debug("started for dictionary " + dictFile + ", type " + type);
		
		// the type has no properties in typeHashMap
		if(typeHashMap == null || typeHashMap.get(type.getTypeName()) == null) return;
		
		assert type != null;
		ProjectLibrary library = type.getLibrary(); 
		// to avoid duplicates
		Vector termList = library.getTermList();
		Set existing = new HashSet();
		Set toExclude = new HashSet();
		Set termSet   = new HashSet();
		
		// Collects the names of the terms already of this type, so matching lines update them
		// instead of adding duplicates.
		for(int i = 0; i < termList.size(); i++)
		{
			ProjTerm term = (ProjTerm)termList.get(i);
			if(term.getType().getTypeName().equals(type.getTypeName())) 
				existing.add(term.getTerm());
		}

		boolean atLeastOneTermImported = false;
		// Imports terms from dicoKWFile
		BufferedReader inpBufRdr = new BufferedReader (new InputStreamReader(new FileInputStream(dictFile), mainPanel.getInputFileEncoding()));
		String line    = null;
		String matching = null;
		
		while ((line = inpBufRdr.readLine()) != null) 
		{
			// The length test runs before trimming. atLeastOneTermImported is set even when the
			// term is later rejected for its length.
			if (line.length() < 2) continue;
			atLeastOneTermImported = true;

			line = line.trim();                    

			String lowerCased =	line.toLowerCase();
			// Terms longer than 192 characters are skipped after a modal error dialog, one dialog
			// per offending line.
			if(lowerCased.length() > 192 )
			{
				JOptionPane.showMessageDialog(
					Utils.getFrame(mainPanel),
					"\"" + lowerCased + "\"\n" + Translator.translate("LMInputGenerator.HasLengthGreaterThan") + " " + 192 + " " + Translator.translate("LMInputGenerator.TermWillNotBeImported"),
					Translator.translate("Error"),
					JOptionPane.ERROR_MESSAGE);
				continue;
			}
			// Starts from default generic match 3. The type's TermTypingConf entry then selects 7
			// for any, 6 for end and 5 for start; any other value keeps 3.
			matching = MainTextMiningPanel.defaultGenericMatches[3];
			Integer intCode = null;
			if (typeHashMap != null)
			{
				String[] typeProps = (String[]) typeHashMap.get(type.getTypeName());
				if (typeProps != null)
				{
					String ms = typeProps[3];
					if (ms.equalsIgnoreCase("any"))
					{
						matching = MainTextMiningPanel.defaultGenericMatches[7]; // any match
					}
					else if (ms.equalsIgnoreCase("end"))
					{
						matching = MainTextMiningPanel.defaultGenericMatches[6]; // end match
					}
					else if (ms.equalsIgnoreCase("start"))
					{
						matching = MainTextMiningPanel.defaultGenericMatches[5]; // start match
					}
				}
			}
			// New terms get the chosen match and are registered in the panel's detail table. A
			// term already of this type only has its match type changed.
			if(! existing.contains(lowerCased))
			{
				ProjTerm newTerm = new ProjTerm(lowerCased, library, type, matching, false, false, false);
				termSet.add(newTerm);
				mainPanel.getDictDetailTable().addTermToHashTable(newTerm, type);
			}
			else
			{
				ProjTerm aTerm = DBUtils.getTerm(lowerCased, type, library);
				aTerm.changeMatchType(matching);
			}
		}
		inpBufRdr.close();
		// Nothing is added when no line qualified or no new term was collected.
		if (! atLeastOneTermImported || termSet.isEmpty()) return;
		// New terms go to the front of the library's term list in the HashSet's iteration order,
		// not in file order.
		library.getTermList().addAll(0, termSet);
		library.setModified(true);
		
	}

	/**
	 * Imports terms from provided dictionary file and adds them to the provided library. If
	 * file is encoded in iso-lat2, it is read as ISO-8859-2.  
	 * @param mainPanel MainTextMiningPanel to which library belongs  
	 * @param dictFile  Dictionary file
	 * @param type      type of imported terms
	 * @param fileType  type of file; terms of a "name.add" file get the second generic match
	 */
	public static void importLMDictionaryFile(MainTextMiningPanel mainPanel, String dictFile, ProjType type, String fileType)
	  throws IOException
	{
		LogFactory.getLog(LMInputGenerator.class).debug("started for dictionary " + dictFile + ", type " + type);
		assert type != null;
		ProjectLibrary library = type.getLibrary();
		Vector termList = library.getTermList();
		// to avoid duplicates
		Set  existing = new HashSet();
		Set  toExclude = new HashSet();
		Set  termSet = new HashSet();

		for(int i=0; i<termList.size(); i++) 
		{
			ProjTerm term = (ProjTerm)termList.get(i);
			if(term.getType().getTypeName().equals(type.getTypeName())) 
				existing.add(term.getTerm());
		}
		boolean atLeastOneTermImported = false;
		BufferedReader inpBufRdr;
		// Files marked by isoLat2 are decoded as ISO-8859-2; all others use the panel's input
		// encoding.
		inpBufRdr = 
            new BufferedReader (
                new InputStreamReader(
                    new FileInputStream(dictFile), 
                    isoLat2(dictFile) ? "ISO-8859-2" : mainPanel.getInputFileEncoding()));
		String line = null;
		while((line = inpBufRdr.readLine()) != null)
		{
			// Lines shorter than two characters and '#' comments are skipped. Any other line sets
			// atLeastOneTermImported, even if it is rejected below.
			if(line.length() < 2 || line.startsWith("#")) continue;
			atLeastOneTermImported = true;
			// The term is then lower-cased and its tabs and runs of spaces collapse to single
			// spaces, so "New\t\tYork" and "new york" become the same term.
			line = line.trim();
			// transforms tabs to spaces and cleans redundant spaces  
			String lowerCased = convertTabsToSpacesAndRemoveSpaces(line.trim().toLowerCase());
	
			if(lowerCased.length() > 192 )
			{
				JOptionPane.showMessageDialog(
					Utils.getFrame(mainPanel),
					"\"" + lowerCased + "\"\n" + Translator.translate("LMInputGenerator.HasLengthGreaterThan") + " " + 192 + " " + Translator.translate("LMInputGenerator.TermWillNotBeImported"),
					Translator.translate("Error"),
					JOptionPane.ERROR_MESSAGE);
				continue;
			}
			// existing grows as terms are read, so duplicates within the file are dropped as well
			// as terms already of this type.
			if(existing.contains(lowerCased)) continue; 
			existing.add(lowerCased);                            
			// Terms from name.add get default generic match 1; all others take the type's default
			// match. Inflection follows the type.
			String match = 
			  fileType.equalsIgnoreCase("name.add")           ?
			  MainTextMiningPanel.defaultGenericMatches[1] : type.getMatchRestrictionDefault();
			ProjTerm newTerm =                                
				new ProjTerm(lowerCased, library, type, match, false, false, type.isDoInflected());
			termSet.add(newTerm);
			mainPanel.getDictDetailTable().addTermToHashTable(newTerm, type);
		}
		inpBufRdr.close();
		if(!atLeastOneTermImported) return;

		library.getTermList().addAll(0, termSet);
		library.setModified(true);
	}

	/**
	 * Turns tabs into spaces and each run of spaces into one; for example, "a\t\tb  c" gives "a b
	 * c". The input must not end in a space or tab, which the callers' trim guarantees; otherwise
	 * the inner loop would read past the end.
	 */
	private static String convertTabsToSpacesAndRemoveSpaces(String sNoTabs)
	{
		StringBuffer sb = new StringBuffer();
		
		sNoTabs = sNoTabs.replace('\t', ' ');
		for(int i = 0; i < sNoTabs.length(); i++)
		{
			char ch = sNoTabs.charAt(i);
			if(ch == ' ')
			{
				while(true)
				{
					i++;
					char nextch = sNoTabs.charAt(i);
					if(nextch != ' ')
					{
						sb.append(ch);	
                        sb.append(nextch);	
						break;
					}
				}
			}
			else
			{
				sb.append(ch);	
			}
		}
		return sb.toString();
	}

	
	/**
	 * Imports synonyms from provided synonym file and adds them to the provided library.
	 * @param mainPanel MainTextMiningPanel of the project
	 * @param synFile   file containing the synonyms, one tab-separated synonym and target per line
	 * @param library   library to which synonyms should be added
	 * @param project   current project   
	 */
	public static void importLMSynonymsFile(MainTextMiningPanel mainPanel, String synFile, ProjectLibrary library, Project project)
		throws IOException
	{
		LogFactory.getLog(LMInputGenerator.class).debug("started for synonyms file " + synFile + ", library " + library.getLibraryName());
		Vector libs = project.getLibraries();
		// The target library is put first in the project's library list if it is not already
		// there.
		if(!libs.contains(library)) libs.add(0, library);
		BufferedReader inpMaBufRdr;
		inpMaBufRdr = 
            new BufferedReader (
                new InputStreamReader(
                    new FileInputStream(synFile), 
                    isoLat2(synFile) ? "ISO-8859-2" : mainPanel.getInputFileEncoding()));
		String line;
		while((line = inpMaBufRdr.readLine()) != null)
		{
			// Each line is lower-cased. After the comment check it must split into exactly two tab
			// fields, synonym then target, for example "nyc\tnew york".
			line = line.toLowerCase();
			if(line.length() < 2 || line.startsWith("#")) continue;
			String [] termSyn = line.split("\t");
			if(termSyn.length != 2)
			{
				LogFactory.getLog(LMInputGenerator.class).debug("LMInputGenerator.importLMSynonymsFile error on line: " + line);
				continue;
			}            
			String syn     = termSyn[0].trim().toLowerCase();
			String tname   = termSyn[1].trim().toLowerCase();

			boolean recouvre = false;
			
			// First looks through DBUtils for a synonym entry with this target anywhere in the
			// project. If one is found, syn is appended unless it is already present, and that
			// entry's library is marked modified.
			ProjSynonym synWithSameTarget = DBUtils.getSynonymFromString(tname, mainPanel.getProject());
			if(synWithSameTarget != null)
			{
				String [] preExist = 
					doesTermExistInLibrary(synWithSameTarget, syn);
				// Skip if the synonym already exists
				if(preExist == null) continue;
				// Adding new synonyms for synWithSameTarget
				String [] curSyn = new String [preExist.length + 1];
				for(int i = 0; i < preExist.length; i++)
				{
					curSyn[i] = preExist[i];
				}
				curSyn[curSyn.length - 1] = syn;
				synWithSameTarget.changeSynonyms(curSyn);
				synWithSameTarget.getLibrary().setModified(true);	
				continue;
			}
			
			// Otherwise the target library is searched by target name, ignoring case. recouvre
			// records that an entry was found, even if syn was already in it, so no new entry is
			// made.
			Vector list = library.getSynonymList();
			for(int i = 0; i < list.size(); i++)
			{
				ProjSynonym synon = (ProjSynonym)list.get(i);
				if (!synon.getTargetName().equalsIgnoreCase(tname)) continue;	
				recouvre = true; 
				String [] preExist = 
					doesTermExistInLibrary(synon, syn);
				// Skip if the synonym already exists
				if(preExist == null)
					break;

				// Adding new synonyms for this target
				String [] curSyn = new String [preExist.length + 1];
				for(int j = 0; j < preExist.length; j++)
				{
					curSyn[j] = preExist[j];
				}
				curSyn[curSyn.length - 1] = syn;
				synon.changeSynonyms(curSyn);
				break; 
			}
			// When there is no entry anywhere, a new synonym entry is created with syn as its only
			// synonym; for example, target "new york" holding ["nyc"].
			if(recouvre == false)
			{
				ProjSynonym newSyn = new ProjSynonym(tname, library, true);
				String [] synSet = new String [1];
				synSet[0] = syn;
				newSyn.changeSynonyms(synSet);
				library.getSynonymList().add(newSyn);
			}
		}
		inpMaBufRdr.close(); 		
	}

	
	/**
	 * Checks whether the provided term (<code>term</code>) already exists as a synonym in the provided
	 * synonym (<code>syn</code>). 
	 * @param syn  the synonym to check
	 * @param term the term that we want to find in <code>syn</code>
	 * @return     <code>null</code> if term already exists in the synonym, the existing synonyms otherwise
	 */
	private static String[] doesTermExistInLibrary(ProjSynonym syn, String term)
	{
		// For ["ny","nyc"] and "NYC" this returns null. For "big apple" it returns the same array,
		// which the caller copies into an array one element longer.
		String [] synInLib = syn.getSynonyms();
		for(int i = 0; i < synInLib.length; i++)
		{
			if (synInLib[i].equalsIgnoreCase(term))
				return null;
		}
		return synInLib;
	}

	
	/**
	 * Determines whether the provided type code belongs to a non-linguistic type.
	 */
	public static boolean isNonLinguistic(int code)
	{
		// Returns true for a fixed set of seventeen codes and false for every other value.
		switch(code)
		{
            case 35:
            case 37:
            case 68:
            case 76:
            case 79:
            case 80:
            case 84:
            case 89:
            case 97:
            case 99:
            case 100:
            case 101:
            case 110:
            case 115:
            case 116:
            case 117:
            case 119:
			return true;
			default:
			return false;			
		}
	}

	
	/**
	 * Reads all the libraries of the provided project and generates a GlobalCat/Dico/Synonym file for each of them.
	 * @param p            current project 
	 * @param connManager  connection manager to the database
	 * @param format       constant indicating whether the LM files should be created in memory or in the output directory
	 * @return             the provided project
	 */
	public Project generateLMFiles(Project p, ConnectionManager connManager, int format)
		throws SQLException, IOException, NoProjectFoundException, NoLibraryFoundException, NoPropertiesFileException, GenerateTypeCodeException, UnexpectedMatchingType, MatchTypeALLException
	{
		// Generation works on the project given to the constructor, not on p. format is passed as
		// synonymsLexicons, forMining is true so no extraction parameters are written, and
		// debugging is off.
		StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
		sb.append("<extractor>\n");
		generateLMFilesFromMemory(format, sb, null, true, false, null, null);
		return p;
	}

	
	/**
	 * Retrieves the selected project from one connection and generates GlobalCat/Dico/Synonym files for
	 * each of its library.
	 * @param  dbName     name of the selected project; if empty, the first project in the database is used
	 * @param  owner      selected owner
	 * @param  format     constant indicating whether the LM files should be created in memory or in the output directory
	 * @param  allLibs    not used
	 * @return the newly retrieved project
	 */
	public Project generateLMFiles(String dbName, String owner, int format, boolean allLibs)
		throws SQLException, IOException, NoProjectFoundException, NoLibraryFoundException, NoPropertiesFileException, GenerateTypeCodeException, UnexpectedMatchingType, MatchTypeALLException
	{	
		// Only the two synonym-format values are accepted, checked by assertion alone. The output
		// folder is created before anything is generated.
		assert (format == 1  || format == 0);

		(new File(fLMFolderName)).mkdirs();
		DictionaryRepository repos = new DictionaryRepository(fConnectionManager);
		
		// Getting project info from DB
		if(dbName.length() == 0)
		{
			// An empty name falls back to the first project the repository lists, with its owner.
			// If there is none, the names stay empty and getProject is still called.
			LogFactory.getLog(getClass()).debug("generateLMFiles: Project name is empty: will attempt to get the first project in the database.");
			ProjectInfo[] projInfo = repos.getProjectInfoList();
			if(projInfo.length > 0)
			{
				dbName = projInfo[0].getProjectName();
				owner = projInfo[0].getOwner();
				LogFactory.getLog(getClass()).debug("generateLMFiles: Project name = " + dbName + ", owner = " + owner);
			}
			else
			{
				LogFactory.getLog(getClass()).debug("generateLMFiles: No project found in the database!");
			}
		}
		
		// The loaded project is returned, while generation below still reads the project given to
		// the constructor.
		Project project = repos.getProject(dbName, owner, false, Editor.getProjectManager(mainTextMiningPanel));
		
		StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
		sb.append("<extractor>\n");
		generateLMFilesFromMemory(format,sb, null, true, false, null, null);
		return project;
	}

	
    
    /**
     * Stores the abbreviation that the XML lang attributes use.
     */
    private void setLanguage(String lan)
    {
        language = getAbbLanguage(lan);
    }

    /**
     * Maps a language name to its abbreviation by index, ignoring case. "English/French" is index
     * 3 and gives "en-fr", and "japanese" gives "jp". An empty name matches the first empty slot,
     * index 7, and returns ""; an unknown name returns null.
     */
    public static String getAbbLanguage(String lan)
    {
        for (int i=0; i<langs.length; i++)
        {
            if (lan.equalsIgnoreCase(langs[i]))
            {
                return langAbb[i];
            }
        }
        return null;
    }

    /**
     * Shorthand for the two-argument version with forMining false.
     */
    public void generateTLAResources(StringBuffer sb)
    	throws IOException, SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException
    {
        generateTLAResources(sb, false);
    }

	/**
	 * this method generated the TLA Resources (Text Link Analysis)
	 *
	 * @param xmlBuffer this is the buffer that will be used to store the generated XML
	 * @param forMining flag passed on to the text link analysis generation
	 * @throws IOException
	 * @throws SQLException
	 * @throws MatchTypeALLException
	 * @throws UnexpectedMatchingType
	 */
	public void generateTLAResources(StringBuffer xmlBuffer,
			boolean forMining)
		throws IOException, SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException
	{
		// Get the list of resources
 		StringBuffer types = null;
		ProjectLibrary[] libs = null;
		
		if (project != null)
		{
			setLanguage(project.getExportLanguage());
			Vector libList = project.getSelectedLibraries();
			if (libList == null)
			{
				libList = new Vector();
			}
			libs = (ProjectLibrary[]) libList.toArray(new ProjectLibrary[libList.size()]);
		}
		else
		{
			libs = new ProjectLibrary[0];
		}

		StringBuffer conceptDefines = new StringBuffer("");
		StringBuffer synonymTypes = new StringBuffer("");
		StringBuffer linkTypeBuffer = new StringBuffer("");
		StringBuffer aliasTypeBuffer = new StringBuffer("");

		// The types pass has to run first. Among its outputs, it fills linkTypeBuffer with
		// "|$name" for each written non-opinion type, and generateTextLinkAnalysis uses that as
		// the mTopic rules.
		generateTypesFiles( libs, conceptDefines, synonymTypes, linkTypeBuffer, aliasTypeBuffer);

		// forMining arrives at generateTextLinkAnalysis as useExtractTokensMapping, which adds
		// token outputs to each pattern; pattern rule sets stay off.
		generateTextLinkAnalysis(xmlBuffer, linkTypeBuffer, forMining, false);
	}

	
	/**
	 * this method generates the model linguistic resources into the given buffer.
	 *
	 * @param xmlBuffer this is the buffer that will be used to store the generated XML
	 * @param paramsStr the extraction parameters, or null to use the default ones
	 * @param forMining whether the text link analysis is generated
	 * @param debugOption debug flag
	 * @throws IOException
	 * @throws SQLException
	 * @throws MatchTypeALLException
	 * @throws UnexpectedMatchingType
	 */
	public void generateModelLinguisticResourcesFromMemory(StringBuffer xmlBuffer,
			StringBuffer paramsStr,
			boolean forMining,
			boolean debugOption)
		throws IOException, SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException
	{
		// Shorthand with hierarchicalLinks false.
		generateModelLinguisticResourcesFromMemory(xmlBuffer, paramsStr, forMining, debugOption, false);
	}

	public void generateModelLinguisticResourcesFromMemory(StringBuffer xmlBuffer,
			StringBuffer paramsStr,
			boolean forMining,
			boolean debugOption,
			boolean hierarchicalLinks)
		throws IOException, SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException
	{
		// Get the list of resources
		StringBuffer types = null;
		ProjectLibrary[] libs = null;
		StringBuffer linkTypeBuffer = new StringBuffer("");

		if (project != null)
		{
			setLanguage(project.getExportLanguage());
			Vector list = project.getSelectedLibraries();
			if (list == null)
			{
				list = new Vector();
			}
			libs = (ProjectLibrary[]) list.toArray(new ProjectLibrary[list.size()]);
		}
		else
		{
			libs = new ProjectLibrary[0];
		}

		StringBuffer conceptDefines = new StringBuffer("");
		StringBuffer synonymTypes = new StringBuffer("");
		// Writes the type XML first; the same pass also fills linkTypeBuffer for the text link
		// analysis below.
		generateTypesFiles( libs, conceptDefines, synonymTypes, linkTypeBuffer, new StringBuffer(""));

		StringBuffer textLinkBuffer = new StringBuffer("");
		if ( forMining )
		{
			// hierarchicalLinks is passed as useExtractTokensMapping.
			generateTextLinkAnalysis(textLinkBuffer, linkTypeBuffer, hierarchicalLinks, false);
		}

		StringBuffer abbreviations = new StringBuffer("");

		generateAbbreviations(abbreviations);

		// Layout: the spssml root, the type definitions, then one EXTRACTOR service holding
		// parameters, text link analysis, abbreviations, TYPE_TERM groups and synonyms.
		xmlBuffer.append("<spssml>");
		xmlBuffer.append(conceptDefines);
		
		StringBuffer synonymsBuffer = new StringBuffer("");

		// Synonyms are generated with format 0.
		generateSynonymsFiles( libs, 0, synonymsBuffer);

		xmlBuffer.append("<textService name=\"EXTRACTOR\">\n");

		if (paramsStr != null)
		{
			xmlBuffer.append(paramsStr);
		}
		else
		{
			// Without explicit parameters, the defaults built from this generator's extraction
			// fields are written.
			ExtractParams ep = new ExtractParams();
			xmlBuffer.append(ep.extractParams);
		}

		xmlBuffer.append(textLinkBuffer);
		xmlBuffer.append(abbreviations);
		xmlBuffer.append(synonymTypes);
		xmlBuffer.append(synonymsBuffer);

		xmlBuffer.append("</textService>\n");
		xmlBuffer.append("</spssml>");

		if (project == null)
		{
			throw new NoProjectFoundException("");
		}
	}

	
	/**
	 * this method generates the LM input into the given buffer.
	 *
	 * @param synonymsLexicons passed on to the synonyms generation
	 * @param xmlBuffer this is the buffer that will be used to store the generated XML
	 * @param paramsStr the extraction parameters, or null to use the default ones
	 * @param forMining when true, no extraction parameters are written
	 * @param debugOption debug flag written into the header
	 * @param conceptBuildParameters extra XML for the classifier service, may be null
	 * @param extraXml extra XML written after the header types, may be null
	 * @throws IOException
	 * @throws SQLException
	 * @throws MatchTypeALLException
	 * @throws UnexpectedMatchingType
	 */
	public void generateLMFilesFromMemory(int synonymsLexicons,
			StringBuffer xmlBuffer,
			StringBuffer paramsStr,
			boolean forMining,
			boolean debugOption,
			String conceptBuildParameters,
			String extraXml)
		throws IOException, SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException
	{
		// Shorthand with hierarchicalLinks and cognateLinks both off.
		generateLMFilesFromMemory(synonymsLexicons,xmlBuffer, paramsStr, forMining, debugOption, conceptBuildParameters, extraXml, false, false);
	}

	public void generateLMFilesFromMemory(int synonymsLexicons,
			StringBuffer xmlBuffer,
			StringBuffer paramsStr,
			boolean forMining,
			boolean debugOption,
			String conceptBuildParameters,
			String extraXml, boolean hierarchicalLinks, boolean cognateLinks)
		throws IOException, SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException
	{
		this.paramBuffer = paramsStr;
		this.conceptBuildParameters = conceptBuildParameters;

		// Start value restored on every run.
		nextTypeCode = 33;
		// Get the list of resources
		StringBuffer types = null;
		ProjectLibrary[] libs = null;
		StringBuffer linkTypeBuffer = new StringBuffer("");

		if (project != null)
		{
			setLanguage(project.getExportLanguage());
			Vector list = project.getSelectedLibraries();
			if (list == null)
			{
				list = new Vector();
			}
			libs = (ProjectLibrary[]) list.toArray(new ProjectLibrary[list.size()]);
		}
		else
		{
			libs = new ProjectLibrary[0];
		}

		StringBuffer headerTypes = new StringBuffer("");
		StringBuffer typeDefs = new StringBuffer("");
		StringBuffer aliasTypeBuffer = new StringBuffer("");

		// Must run before the sections below. It assigns the type ids in fTypenameToInfo that the
		// forced-term groups use, and fills NonLingEntitiesConf for the regex groups. It also
		// fills linkTypeBuffer and aliasTypeBuffer for text link analysis and part of speech.
		generateTypesFiles( libs, headerTypes, typeDefs, linkTypeBuffer, aliasTypeBuffer);

		StringBuffer nonlinguisticBuffer =  new StringBuffer("");

		generateNonlinguisticNormalisation(nonlinguisticBuffer);

		StringBuffer nonLinguisticEntitiesBuffer =  new StringBuffer("");

		generateNonLinguisticEntities(nonLinguisticEntitiesBuffer);

		StringBuffer posBuffer = new StringBuffer("");

		generatePOS(posBuffer, aliasTypeBuffer);

		StringBuffer dynamicPosPatternsBuffer = new StringBuffer("");

		generateDynamicPosPatterns(dynamicPosPatternsBuffer);

		StringBuffer textLinkBuffer = new StringBuffer("");
		// hierarchicalLinks is used as useExtractTokensMapping, and cognateLinks as
		// usePatternRuleSets.
		generateTextLinkAnalysis(textLinkBuffer, linkTypeBuffer, hierarchicalLinks, cognateLinks);

		StringBuffer abbreviations = new StringBuffer("");

		generateAbbreviations(abbreviations);

		StringBuffer synonymsBuffer = new StringBuffer("");
		generateSynonymsFiles(libs, synonymsLexicons, synonymsBuffer);

		StringBuffer forcedTermBuffer = new StringBuffer("");

		generateForcedTermsFile(libs, forcedTermBuffer);

		ProjectLibrary projLib = null;

		// The selected library named "Core Library", ignoring case, supplies the
		// FORCED_EXTRACT_TERM group; without it that group is left out.
		for (int i = 0; i < libs.length; i++)
		{
			ProjectLibrary tmpLib = libs[i];
			if (tmpLib.getLibraryName().equalsIgnoreCase("Core Library"))
			{
				projLib = tmpLib;
				break;
			}
		}

		StringBuffer extractForcedTermBuffer = new StringBuffer("");

		if (projLib != null)
		{
			generateForcedTermsExtractFile(projLib, extractForcedTermBuffer);
		}

		StringBuffer excludedFilesBuffer = new StringBuffer("");

		generateExcludesFile(libs, excludedFilesBuffer);

		StringBuffer fuzzyExcludedBuffer = new StringBuffer("");

		generateFuzzyExcludes(fuzzyExcludedBuffer);

		StringBuffer suffixesBuffer = new StringBuffer("");

		generateSuffixesFile(libs, suffixesBuffer);

		// Document order: XML declaration; spssml root with debug flag, language abbreviation, UI
		// locale and encoded project name; type headers; extraXml; the EXTRACTOR service; and
		// finally the CLASSIFIER service.
		xmlBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		xmlBuffer.append("<spssml copyright=\"Copyright (c) 2006 Sample,  All Rights Reserved\" debug=\"" +
				(debugOption ? "1" : "0") + "\" applicationName=\"TMWB\" applicationVersion=\"1.0\" " +
				"lang=\"" + language + "\" " +
				"locale=\"" + MainTextMiningPanel.getLanguageShortName() + "\" " +
				"templateName=\"" + encodeXML(project.getProjectName()) + "\">\n");

		xmlBuffer.append(headerTypes);

		if (extraXml != null)
		{
			xmlBuffer.append(extraXml + "\n");
		}

		xmlBuffer.append("<textService name=\"EXTRACTOR\">\n");

		// Extraction parameters are written only when not generating for mining.
		if (!forMining)
		{
			if (paramsStr != null)
			{
				xmlBuffer.append(paramsStr);
			}
			else
			{
				ExtractParams ep = new ExtractParams();
				xmlBuffer.append(ep.extractParams);
			}
		}

		// Inside EXTRACTOR come normalisation, regex entities, dynamic POS patterns, text link
		// analysis, part of speech, abbreviations and TYPE_TERM groups. They are followed by
		// forced terms, excludes, fuzzy excludes, substitution keywords and synonyms.
		xmlBuffer.append(nonlinguisticBuffer);
		xmlBuffer.append(nonLinguisticEntitiesBuffer);
		xmlBuffer.append(dynamicPosPatternsBuffer);
		xmlBuffer.append(textLinkBuffer);
		xmlBuffer.append(posBuffer);
		xmlBuffer.append(abbreviations);
		xmlBuffer.append(typeDefs);

		xmlBuffer.append(forcedTermBuffer);

		if (projLib != null)
		{
			xmlBuffer.append(extractForcedTermBuffer);
		}

		xmlBuffer.append(excludedFilesBuffer);
		xmlBuffer.append(fuzzyExcludedBuffer);
		xmlBuffer.append(suffixesBuffer);
		xmlBuffer.append(synonymsBuffer);

		xmlBuffer.append("</textService>\n");
		xmlBuffer.append(getClassifierService());
		xmlBuffer.append("</spssml>\n");

		if (project == null)
		{
			throw new NoProjectFoundException("");
		}
	}

	
	
	/**
	 * Returns true when a selected library's name equals libraryPOS, ignoring case.
	 */
	private boolean doesPOSLibraryExist()
	{
		boolean bFound = false;
		Vector libsList = project.getSelectedLibraries();

		for (int i=0;i<libsList.size();i++)
		{
			ProjectLibrary lib = (ProjectLibrary) libsList.get(i);
			if (lib.getLibraryName().equalsIgnoreCase(libraryPOS))
			{
				bFound = true;
				break;
			}
		}

		return bFound;
	}

	/**
	 * Writes the export language's patterns first, read from "<language>.ptr" in the project data
	 * and tagged with the abbreviation chosen by setLanguage. Then it writes those of every other
	 * language. "English/French" is looked up as "enfr.ptr". A missing or empty file writes
	 * nothing for that language.
	 */
	private void generateDynamicPosPatterns(StringBuffer dynamicPosPatterns)
	{
		String currentLng = null;
		String lng = "";
		String languageCode = project.getExportLanguage();
		languageCode = languageCode.trim().toLowerCase();
		
		if (languageCode.equalsIgnoreCase("English/French"))
		{
			languageCode = "enfr";
		}

		ArrayList lingData = getLingData(languageCode + ".ptr");

		if (lingData != null && lingData.size() > 0)
		{
			StringBuffer tmpBuffer = new StringBuffer("");

			for (int x = 0; x < lingData.size(); x++)
			{
				tmpBuffer.append((String) lingData.get(x) +"\n");
			}

			currentLng = tmpBuffer.toString();
		}

		if (currentLng != null && currentLng.length() > 0)
		{
			doDynamicPosPatterns(dynamicPosPatterns, currentLng, language);
		}

		languageCode = project.getExportLanguage();
		languageCode = languageCode.trim().toLowerCase();

		if (languageCode.equalsIgnoreCase("English/French"))
		{
			languageCode = "enfr";
		}

		// Patterns of the other languages, skipping empty entries and the export language
		for (int state=1;state<langs.length;state++)
		{

			// Starts at index 1, so "all" is never looked up. Empty slots and the export language
			// are skipped, and each other language is tagged with langAbb at the same index; for
			// example, index 4 reads german.ptr as "de".
			String currentArticleLng = langs[state];

			if(currentArticleLng.equalsIgnoreCase("English/French"))
			{
				currentArticleLng = "enfr";
			}

			if (currentArticleLng.length() < 1)
			{
				continue;
			}

			if (currentArticleLng.equalsIgnoreCase(languageCode))
			{
				continue;
			}

			currentLng = null;
			lingData = getLingData(currentArticleLng + ".ptr");

			if (lingData != null && lingData.size() > 0)
			{
				StringBuffer tmpBuffer = new StringBuffer("");

				for (int x = 0; x < lingData.size(); x++)
				{
					tmpBuffer.append((String) lingData.get(x) +"\n");
				}

				currentLng = tmpBuffer.toString();
			}

			if (currentLng != null && currentLng.length() > 0)
			{
				doDynamicPosPatterns(dynamicPosPatterns, currentLng, langAbb[state]);
			}
		}
	}

	/**
	 * Assembles the CLASSIFIER service from three parts: excluded type names from
	 * excludedTypes.txt, conceptBuildParameters verbatim, and no-relation links from
	 * linkExceptions.txt. The service element is wrapped around them only when the buffer holds
	 * more than one character.
	 */
	private String getClassifierService()
	{
		StringBuffer classifier = new StringBuffer("");

		ArrayList lingData = getLingData("excludedTypes.txt");

		if (lingData != null && lingData.size() > 0)
		{
			classifier.append("<parameters>\n");
			classifier.append("<param name=\"eExcludedTypeNames\"> \n");

			for (int state=0;state<lingData.size();state++)
			{
				String exType = (String) lingData.get(state);
				classifier.append("<val v=\"" + encodeXML(exType).trim() + "\"/>\n");
			}

			classifier.append("</param>\n");
			classifier.append("</parameters>\n");
		}

		if ( conceptBuildParameters != null)
		{
			classifier.append(conceptBuildParameters);
		}

		lingData = getLingData("linkExceptions.txt");

		if (lingData != null && lingData.size() > 0)
		{
			classifier.append("<types role=\"LINK_TYPE\" userDefined=\"0\"> \n<type id=\"y1001\" name=\"HAS_NO_RELATION\" nbD=\"1\" occ=\"1\" /> \n</types> ");
			// Each line "a\tb" with two different fields yields two terms with consecutive ids
			// from t5000, plus one view linking them. For "car\tauto", "x\tx" and "bike\tcycle",
			// that gives t5000/t5001 and t5002/t5003 with two relations; the "x\tx" line is
			// skipped.
			int id = 5000;
			int relations = 0;
			StringBuffer views = new StringBuffer("");
			classifier.append("<lexGroup role=\"LINK_TERMS\" elem=\"tm\" nbElements=\"" + (lingData.size() * 2 ) + "\">");
			for(int i = 0; i < lingData.size(); i++)
			{
				String bufferLE = (String) lingData.get(i);

				// Each line holds two tab-separated terms
				String[] bufferLEs = bufferLE.split("\t");
				if (bufferLEs.length != 2)
				{
					continue;
				}
				if (bufferLEs[0].equals(bufferLEs[1]))
				{
					continue;
				}

				classifier.append("<tm id=\"t" + id + "\" f=\"" + encodeXML(bufferLEs[0]).trim() + "\" nbD=\"1\" occ=\"1\" /> \n");
				classifier.append("<tm id=\"t" + (id + 1) + "\" f=\"" + encodeXML(bufferLEs[1]).trim() + "\" nbD=\"1\" occ=\"1\" /> \n");
				views.append("<tv ts=\"t" + id + " t" + (id + 1) + "\" occ=\"1\" nbD=\"1\" /> ");
				id += 2;
				relations ++;
			}
			classifier.append("</lexGroup> ");
			classifier.append("<lexGroup role=\"LINKS\" type=\"y1001\" elem=\"ts\" nbElements=\"" + relations + "\"> ");
			classifier.append(views);
			classifier.append("</lexGroup> ");
		}

		if (classifier.length() > 1)
		{
			classifier.insert(0, "<textService name=\"CLASSIFIER\">");
			classifier.append("</textService>");
		}

		return classifier.toString();
	}

	/**
	 * Writes one DYNAMIC_POS_PATTERNS group for lng, with one encoded value per non-empty line
	 * that does not start with '#'.
	 */
	private void doDynamicPosPatterns(StringBuffer dynamicPosPatterns, String data, String lng)
	{
		String line = null;
		BufferedReader reader = null;
		dynamicPosPatterns.append("<!-- Dynamic POS patterns (expressed as strings) for " + lng + " -->\n");
		dynamicPosPatterns.append("<defGroup role=\"DYNAMIC_POS_PATTERNS\" lang=\"" + lng + "\">\n");
		dynamicPosPatterns.append("<def name=\"pattern\">\n");

		try
		{
			reader = new BufferedReader(new StringReader(data));

			while ((line = reader.readLine()) != null)
			{
				if (line.length() > 0 && line.charAt(0) != '#')
				{
					dynamicPosPatterns.append("<val v=\"" + encodeXML(line) + "\"/>\n");
				}
			}

			reader.close();
		}
		catch (IOException ex)
		{
			LogFactory.getLog(this.getClass()).debug("", ex);
		}

		dynamicPosPatterns.append("</def>\n");
		dynamicPosPatterns.append("</defGroup>\n");
	}

	/**
	 * Writes the export language's PoS group from "<language>.add" in the project data, or an
	 * empty group when that file is missing. The alias entries from the types pass go only into
	 * this group. Every other language gets an empty PoS group.
	 */
	private void generatePOS(StringBuffer posBuffer, StringBuffer aliasTypeBuffer)
	{
		String languageCode = project.getExportLanguage();
		String curLngBuffer = "";
		languageCode = languageCode.trim().toLowerCase();
		
		if (languageCode.equalsIgnoreCase("English/French"))
		{
			languageCode = "enfr";
		}

		ArrayList lingData = getLingData(languageCode + ".add");

		if (lingData != null && lingData.size() > 0)
		{
			StringBuffer tmpBuffer = new StringBuffer("");

			for (int x = 0; x < lingData.size(); x++)
			{
				tmpBuffer.append((String) lingData.get(x) + "\n");
			}

			curLngBuffer = tmpBuffer.toString();
		}

		if (curLngBuffer != null && curLngBuffer.length() > 0)
		{
			doPOS( posBuffer, curLngBuffer, language, aliasTypeBuffer);
		}
		else
		{
			posBuffer.append("<!-- part of speech extraction files. See " + language + ".add -->\n");
			posBuffer.append("<lexGroup  lang=\"" + language + "\" elem=\"tm\" role=\"PoS\">\n");

			if (aliasTypeBuffer.length() > 1)
			{
				posBuffer.append(aliasTypeBuffer);
			}

			posBuffer.append("</lexGroup>\n");
		}

		languageCode = project.getExportLanguage();
		languageCode = languageCode.trim().toLowerCase();

		if (languageCode.equalsIgnoreCase("English/French"))
		{
			languageCode = "enfr";
		}

		// Empty PoS groups for the other languages
		for (int i=1;i<langs.length;i++)
		{
			String currentLang = langs[i];

			if(currentLang.equalsIgnoreCase("English/French"))
			{
				currentLang = "enfr";
			}

			if (currentLang.length() < 1)
			{
				continue;
			}

			if (currentLang.equalsIgnoreCase(languageCode))
			{
				continue;
			}

			posBuffer.append("<!-- part of speech extraction files. See " + langAbb[i] + ".add -->\n");
			posBuffer.append("<lexGroup  lang=\"" + langAbb[i] + "\" elem=\"tm\" role=\"PoS\">\n");
			posBuffer.append("</lexGroup>\n");
		}
	}

	/**
	 * Each non-comment line "term:poses" becomes a tm element; for example, "run:vn" gives f="run"
	 * poses="vn". Lines with no colon or with more than one are skipped. Only the term is
	 * XML-encoded.
	 */
	private void doPOS(StringBuffer linkage, String dataBuffer, String tmpLng, StringBuffer aliasTypeBuffer)
	{
		String desc;
		String line = null;
		String[] parts = null;
		BufferedReader reader = null;
		linkage.append("<!-- part of speech extraction files. See " + tmpLng + ".add -->\n");
		linkage.append("<lexGroup  lang=\"" + tmpLng + "\" elem=\"tm\" role=\"PoS\">\n");

		try
		{
			reader = new BufferedReader(new StringReader(dataBuffer));

			while ((line = reader.readLine()) != null)
			{
				if (line.length() > 0 && line.charAt(0) != '#')
				{
					// Lines have the form term:poses
					parts = line.split(":");

					if (parts.length != 2)
					{
						continue;
					}

					desc = "<tm f=\"" + encodeXML(parts[0]) + "\"" + " poses=\"" + parts[1] + "\"" + "/>\n";
					linkage.append(desc);
				}
			}

			reader.close();

			if (aliasTypeBuffer.length() > 1)
			{
				linkage.append(aliasTypeBuffer);
			}

			linkage.append("</lexGroup>\n");
		}
		catch (IOException ex)
		{
			LogFactory.getLog(this.getClass()).debug("", ex);
		}
	}

	/*
	 * Extracts the text link analysis rules and macros and outputs them in an
	 * LMiner xml format.
	 */
	private void generateTextLinkAnalysis(StringBuffer sb, StringBuffer mtopicRules,
			boolean useExtractTokensMapping, boolean usePatternRuleSets) {

		// Takes the pattern-matcher data of each selected library named libraryTextLinkAnalysis.
		// If several libraries share the name, the last one with such data wins.
		String tlaRules = null;
		if (useTextLinkAnalysis) {
			Vector libs = project.getSelectedLibraries();
			ProjectLibrary lib = null;
			for (int i = 0; i < libs.size(); i++) {
				lib = (ProjectLibrary) libs.get(i);
				if (lib.getLibraryName().equalsIgnoreCase(
						libraryTextLinkAnalysis)) {
					Vector ppv = lib.getLibraryPatterns();
					if (ppv != null) {
						for (int j = 0; j < ppv.size(); j++) {
							ProjectPatterns pp = (ProjectPatterns) ppv.get(j);
							if (pp.getPatternType() == ProjectPatterns.Pattern_Matcher) {
								tlaRules = pp.getPatternData();
								break;
							}
						}
					}
				}
			}
			if (tlaRules != null && tlaRules.length() > 0) {

				sb.append("<!-- Text Link Analysis : macros and patterns -->\n");
				sb.append("<defGroup role=\"TLA\" name=\"LinkAnalysisFor"
						+ encodeXML(libraryTextLinkAnalysis) + "\" lang=\"" + language
						+ "\">\n");
				try {
					BufferedReader reader = new BufferedReader(
							new StringReader(tlaRules));
					String currentLine = null;
					// Only '[' header lines start a section. Each handler reads until it meets a
					// header it does not own and returns that line, so one pass chains
					// reassignment rules, then macros, then patterns. Sections must appear in that
					// order to be exported, and doPattern reads to the end of the data.
					while ((currentLine = reader.readLine()) != null) {
						if (currentLine.length() > 0
								&& currentLine.charAt(0) == '[') {
							String line = currentLine;

							// Combined pattern and typereassignmentrule rule
							// section?
							if (line.startsWith("[typeReassignmentRule")) {
								line = doTypeReassignmentRule(line, reader, sb,
										usePatternRuleSets);
							}

							if (line != null && line.startsWith("[macro")) {
								line = doMacro(line, reader, sb, mtopicRules);
							}

							if (line != null) {
								// With pattern rule sets on, [set and [pattern sections are not
								// written; the reassignment rules are written as patterns instead.
								if ((line.startsWith("[set") || line
										.startsWith("[pattern"))
										&& usePatternRuleSets == false) {
									line = doPattern(line, reader, sb,
											useExtractTokensMapping);
								}
							}
						}
					}
					reader.close();
				} catch (IOException e) {
					LogFactory.getLog(getClass()).debug("", e);
				}
				sb.append("</defGroup>\n");
			}
		}
	}

	// [set(0)]
	private String getSetNumber(String line) {
		int i = 0;
		// Returns the text between the first '(' and ')', so "[set(3)]" gives "3"; returns null
		// for any other header.
		if (line.startsWith("[set")) {
			line = line.substring(line.indexOf('(') + 1, line.indexOf(')'));
			return line;
		} else {
			return null;
		}
	}

	// [pattern(name)]
	private String getPatternName(String line) {

		// Returns the text inside the parentheses, accepting ']' as the end when ')' is missing.
		// "[pattern(12)]" and "[pattern(12]" both give "12"; without '(' the result is null.
		if (line.startsWith("[pattern")) {
			int loc1 = line.indexOf('(');
			int loc2 = line.indexOf(')');
			if (loc1 == -1) {
				return null;
			}
			if (loc2 == -1) {
				loc2 = line.indexOf(']');
				if (loc2 == -1) {
					return null;
				}
			}
			line = line.substring(loc1 + 1, loc2);
			return line;
		} else {
			return null;
		}
	}

	// [pattern|set(0)]
	private String doPattern(String line, BufferedReader reader,
			StringBuffer sb, boolean useExtractTokensMapping)
			throws IOException {
		// Collects name, value and outputs for one pattern at a time, with at most 1000 output and
		// 1000 outputdic lines per pattern. The collected state is flushed through processPattern
		// at each header and at the end of the data.
		String value = null, name = null, currentLine = "", order = null;
		String groupName = null;
		// Output property
		String[] outputs = new String[1000];
		int outputIndex = 0;
		String[] outputdics = new String[1000];
		int outputdicIndex = 0;

		// Add set tag
		sb
				.append("<!-- pattern rule specifications - specified as pattern rule sets  -->\n");
		sb.append("<defGroup role=\"PATTERN_SETS\">\n");
		sb.append("<!-- the first set of patterns -->\n");

		// A section opened by a [pattern header goes into set "0"; one opened by [set(n)] goes
		// into set n.
		String groupNumber = null;
		if (line.startsWith("[pattern")) {
			groupNumber = "0";
		} else {
			groupNumber = getSetNumber(line);
		}
		sb.append("<defGroup role=\"PATTERN_SET\" name=\""
				+ encodeXML(groupNumber) + "\">\n");

		// forceCurrent makes the loop process the opening [pattern header itself before it reads
		// further.
		boolean forceCurrent = false;
		if (line.startsWith("[pattern")) {
			forceCurrent = true;
			currentLine = line;
		}

		while (forceCurrent || ((currentLine = reader.readLine()) != null)) {
			forceCurrent = false;
			if (currentLine.length() > 0) {
				if (currentLine.charAt(0) == '[') {
					if (currentLine.startsWith("[pattern")) {
						// The pattern name becomes the order for the properties that follow. The
						// pending pattern is flushed first; the very first flush has no name yet
						// and writes nothing.
						groupName = getPatternName(currentLine);
						// flush the previous pattern
						processPattern(sb, order, name, value, outputIndex,
								outputs, outputdicIndex, outputdics,
								useExtractTokensMapping);
						name = null;
						value = null;
						outputs[0] = "";
						outputIndex = 0;
						outputdics[0] = "";
						outputdicIndex = 0;

					} else if (currentLine.startsWith("[set")) {
						// A new set closes the current PATTERN_SET group and opens one named by
						// the set number. order is kept from the last [pattern header.
						processPattern(sb, order, name, value, outputIndex,
								outputs, outputdicIndex, outputdics,
								useExtractTokensMapping);
						value = null;
						outputs[0] = "";
						outputIndex = 0;
						outputdics[0] = "";
						outputdicIndex = 0;

						sb.append("</defGroup>\n");
						// print open Tag
						groupNumber = getSetNumber(currentLine);
						sb.append("<defGroup role=\"PATTERN_SET\" name=\""
								+ encodeXML(groupNumber) + "\">\n");
						name = null;
					}
				}
				if (currentLine.length() > 0 && currentLine.charAt(0) != '#') {
					order = groupName; // the pattern name serves as the order
					// Keys are tested in this order, so "outputdic..." lines reach outputdics
					// before the broader "output" prefix can catch them. When the value itself
					// contains '=', only name and value are kept, using everything after the first
					// '='. For example, "value = ($a = $b)" yields "($a = $b)"; output lines of
					// that kind are not recorded.
					String[] values = currentLine.split("=");
					if (values.length == 2) {

						if (values[0].trim().equalsIgnoreCase("name")) {
							name = values[1].trim();
						} else if (values[0].trim().equalsIgnoreCase("value")) {
							value = values[1].trim();
						} else if (values[0].trim().startsWith("outputdic")) {
							outputdics[outputdicIndex++] = values[1].trim();
						} else if (values[0].trim().startsWith("output")) {
							outputs[outputIndex++] = values[1].trim();
						}
					} else if (values.length > 2) {
						int loc2 = currentLine.indexOf("=");
						if (loc2 != -1) {
							String thevalue = currentLine.substring(loc2 + 1)
									.trim();

							if (values[0].trim().equalsIgnoreCase("name")) {
								name = thevalue;
							} else if (values[0].trim().equalsIgnoreCase(
									"value")) {
								value = thevalue;
							}
						}
					}
				}
			}
		}
		// Flushes the last pattern and closes both the current set and PATTERN_SETS. It returns
		// null because the data is exhausted.
		processPattern(sb, order, name, value, outputIndex, outputs,
				outputdicIndex, outputdics,
				useExtractTokensMapping);
		sb.append("</defGroup>\n");
		sb.append("</defGroup>\n");

		return currentLine;
	}

	// [typeReassignmentRule]
	private String doTypeReassignmentRule(String line, BufferedReader reader,
			StringBuffer sb, boolean usePatternRuleSets) throws IOException {
		// Reads [typeReassignmentRule] sections until another kind of header, which it returns.
		// Without pattern rule sets, each rule becomes a TYPE_REASSIGNMENT_RULE group; with them,
		// each becomes a PATTERN in set "0" ordered by setnumber. The flush at the opening header
		// has no name yet but still uses number 1, so the first rule gets order "000002".
		String value = null, name = null, currentLine = "";
		String[] outputs = new String[1000];
		int outputIndex = 0;
		String[] outputdics = new String[1000];
		int outputdicIndex = 0;

		// Add set tag
		int setnumber = 1;
		if (usePatternRuleSets) {
			sb
					.append("<!-- pattern rule specifications - specified as pattern rule sets  -->\n");
			sb.append("<defGroup role=\"PATTERN_SETS\">\n");
			sb.append("<!-- the first set of patterns -->\n");
			sb.append("<defGroup role=\"PATTERN_SET\" name=\"0\">\n");
		} else {
			sb.append("<!-- type reassignment rule specifications -->\n");
			sb.append("<defGroup role=\"TYPE_REASSIGNMENT_RULE_SETS\">\n");
			sb
					.append("<defGroup role=\"TYPE_REASSIGNMENT_RULE_SET\">\n");
		}

		boolean forceCurrent = false;
		if (line.startsWith("[typeReassignmentRule")) {
			forceCurrent = true;
			currentLine = line;
		}

		while (forceCurrent || (currentLine = reader.readLine()) != null) {
			forceCurrent = false;
			if (currentLine.length() > 0) {
				if (currentLine.charAt(0) == '[') {
					if (currentLine.startsWith("[typeReassignmentRule")) {
						if (usePatternRuleSets) {
							processPattern(sb, Integer.toString(setnumber++),
									name, value, outputIndex, outputs,
									outputdicIndex, outputdics, true);
						} else {
							processTypeReassignmentRule(sb, name, value,
									outputIndex, outputs, outputdicIndex,
									outputdics);
						}
						name = null;
						value = null;
						outputs[0] = "";
						outputIndex = 0;
						outputdics[0] = "";
						outputdicIndex = 0;
					} else {
						break;
					}
				}
				// Parses keys the same way as doPattern.
				if (currentLine.length() > 0 && currentLine.charAt(0) != '#') {
					String[] values = currentLine.split("=");
					if (values.length == 2) {

						if (values[0].trim().equalsIgnoreCase("name")) {
							name = values[1].trim();
						} else if (values[0].trim().equalsIgnoreCase("value")) {
							value = values[1].trim();
						} else if (values[0].trim().startsWith("outputdic")) {
							outputdics[outputdicIndex++] = values[1].trim();
						} else if (values[0].trim().startsWith("output")) {
							outputs[outputIndex++] = values[1].trim();
						}
					} else if (values.length > 2) {
						int loc2 = currentLine.indexOf("=");
						if (loc2 != -1) {
							String thevalue = currentLine.substring(loc2 + 1)
									.trim();

							if (values[0].trim().equalsIgnoreCase("name")) {
								name = thevalue;
							} else if (values[0].trim().equalsIgnoreCase(
									"value")) {
								value = thevalue;
							}
						}
					}
				}
			}
		}
		if (usePatternRuleSets) {
			processPattern(sb, Integer.toString(setnumber++), name, value,
					outputIndex, outputs, outputdicIndex, outputdics, true);
		} else {
			processTypeReassignmentRule(sb, name, value, outputIndex, outputs,
					outputdicIndex, outputdics);
		}
		sb.append("</defGroup>\n");
		sb.append("</defGroup>\n");

		return currentLine;
	}

	/**
	 * Writes nothing unless name and value are set and at least one output or outputdic line was
	 * collected. Unlike processPattern, it writes no order element.
	 */
	private void processTypeReassignmentRule(StringBuffer sb, String name,
			String value, int outputIndex, String[] outputs,
			int outputdicIndex, String[] outputdics) {

		if (name != null && value != null) {
			if (outputIndex == 0 && outputdicIndex == 0) {
				return;
			}

			// Add pattern tag(without <def name=\"order\"> tag )
			sb.append("<defGroup role=\"TYPE_REASSIGNMENT_RULE\" name=\""
					+ encodeXML(name) + "\">\n");

			// value tag
			sb.append("<def name=\"value\">\n");
			sb.append("<val v=\"" + encodeXML(value) + "\"/>\n");
			sb.append("</def>\n");

			// output tag
			if (outputIndex > 0) {
				sb.append("<def name=\"output\">\n");
				for (int i = 0; i < outputIndex; i++) {
					sb.append("<val v=\"" + encodeXML(outputs[i]) + "\"/>\n");
				}
				sb.append("</def>\n");
			}

			// outputdic
			if (outputdicIndex > 0) {
				sb.append("<def name=\"outputdic\">\n");
				for (int i = 0; i < outputdicIndex; i++) {
					sb
							.append("<val v=\"" + encodeXML(outputdics[i])
									+ "\"/>\n");
				}
				sb.append("</def>\n");
			}
			sb.append("</defGroup>\n");
		}
	}

	/**
	 * Left-pads with zeros to the given length, so ("12", 6) gives "000012". A longer string is
	 * returned unchanged.
	 */
	private static String formatIntegerString(String intStr, int length) {
		int lastLength = intStr.length();

		StringBuffer sb = new StringBuffer(length);
		for (int i = lastLength; i < length; i++) {
			sb.append('0');
		}
		sb.append(intStr);
		return sb.toString();
	}

	/**
	 * Writes one PATTERN group when name, value and at least one output or outputdic exist. With
	 * useExtractTokensMapping, token outputs derived from the value are appended after the
	 * explicit outputs.
	 */
	private void processPattern(StringBuffer sb, String order, String name,
			String value, int outputIndex, String[] outputs,
			int outputdicIndex, String[] outputdics,
			boolean useExtractTokensMapping) {

		if (name != null && value != null) {
		} else {
			return;
		}
		if (outputIndex == 0 && outputdicIndex == 0) {
			return;
		}

		int myOutputsIndex = outputIndex;
		String[] myOutputs = outputs;
		if (useExtractTokensMapping) {
			ArrayList<String> tokenOutputs = createOutputsForGetTokens(value);

			ArrayList<String> joinedOutputs = new ArrayList<String>();
			joinedOutputs.addAll(Arrays.asList(Arrays.copyOfRange(outputs,0,outputIndex)));
			joinedOutputs.addAll(tokenOutputs);
			myOutputs = new String[joinedOutputs.size()];
			joinedOutputs.toArray(myOutputs);
			myOutputsIndex = myOutputs.length;
		}

		sb.append("<defGroup role=\"PATTERN\" name=\"" + encodeXML(name)
				+ "\">\n");

		sb.append("<def name=\"order\">\n");
		// order is zero-padded to six digits; for example, pattern name "12" becomes "000012".
		sb.append("<val v=\""
				+ encodeXML(formatIntegerString(order, 6)
						) + "\"/>\n");
		sb.append("</def>\n");

		// value tag
		sb.append("<def name=\"value\">\n");
		sb.append("<val v=\"" + encodeXML(value) + "\"/>\n");
		sb.append("</def>\n");

		// output tag
		if (myOutputsIndex > 0) {
			sb.append("<def name=\"output\">\n");
			for (int i = 0; i < myOutputsIndex; i++) {
				sb.append("<val v=\"" + encodeXML(myOutputs[i]) + "\"/>\n");
			}
			sb.append("</def>\n");
		}
		if (outputdicIndex > 0) {
			sb.append("<def name=\"outputdic\">\n");
			for (int i = 0; i < outputdicIndex; i++) {
				sb.append("<val v=\"" + encodeXML(outputdics[i]) + "\"/>\n");
			}
			sb.append("</def>\n");
		}
		sb.append("</defGroup>\n");
	}

	/**
	 * Transform a getTokens list to a list of LM outputs for the TLA export.
	 * ie, $1->output
	 * Adds a $i output for each token, or a Null output where the token
	 * contains '?' or '{0'.
	 * @param patternValue the getTokens list
	 * @return a list of LM outputs for use with the TLA export
	 */
	private ArrayList<String> createOutputsForGetTokens(String patternValue) {
		ArrayList<String> outputs = new ArrayList<String>();
		ArrayList<String> tokens = parsePatternValue(patternValue);

		for (int i = 1; i <= tokens.size(); i++) {
			String value = tokens.get(i - 1);
			// The "\\t" in the source is a backslash followed by t, not a tab. For value "(aaa)
			// bbb{0,1} ccc" the outputs are "$1\tUnknown", "Null\tNull" and "$3\tUnknown",
			// numbered by token position.
			String tokenizedString = "$" + i + "\\tUnknown";
			if (value.indexOf("?") != -1 || value.indexOf("{0") != -1) {
				tokenizedString = "Null\\tNull";
			}

			outputs.add(tokenizedString);
		}
		return outputs;
	}

	/**
	 * Adds the tokens in the getTokens line to a list.
	 * Handles both a single token '(aaa)' and list of tokens '(aaa bbb ccc)'
	 * @param line the list of tokens
	 * @return a list of tokens
	 */
	private ArrayList<String> parsePatternValue(String line) {
		ArrayList<String> tokens = new ArrayList<String>();
		StringBuffer token = new StringBuffer("");
		// Splits on spaces only at parenthesis depth zero, so "aaa (bbb ccc) ddd" gives three
		// tokens. Consecutive spaces at depth zero produce empty tokens: "a  b" gives "a", "" and
		// "b".
		int parenCount = 0;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			switch (c) {
			case ')':
				parenCount--;
				token.append(line.charAt(i));
				break;
			case '(':
				parenCount++;
				token.append(line.charAt(i));
				break;
			case ' ':
				if (parenCount == 0) {
					tokens.add(token.toString());
					token.delete(0, token.length());
				} else {
					token.append(line.charAt(i));
				}
				break;
			default:
				token.append(line.charAt(i));
			}
		}
		if (token.length() != 0)
			tokens.add(token.toString());

		return tokens;
	}

	/*
	 * The name of the macro forms the value of the def which maps to the
	 * following
	 */
	private String doMacro(String line, BufferedReader reader, StringBuffer sb,
			StringBuffer mtopicRules) throws IOException {

		sb
				.append("<!-- macros (can be typed if required using types attribute) -->\n");
		sb.append("<defGroup name=\"enPatternMacros\" role=\"MACRO\" >\n");
		String currentLine = null;

		// we don't have much data about the types of the macros
		// so just use every type in the macro as a part of the
		// mTopic rule.
		ArrayList<String> types = new ArrayList<String>();

		// Collects name and value for each [macro] section and writes a section when the next
		// [macro header arrives. mTopic is held back in mTopicTrimmed, together with the mTopic
		// rules, so makeMtopic can extend it at the end.
		String macroName = null, macroValue = null;

		String[] mTopicTrimmed = new String[4];

		while ((currentLine = reader.readLine()) != null) {

			if (currentLine.length() > 0) {
				if (currentLine.charAt(0) == '[') {
					if (currentLine.startsWith("[macro")) {
						if ((macroName != null) && (macroValue != null)) {
							// keep mTopic aside, it is written last
							if (macroName.equals("mTopic")) {
								mTopicTrimmed[0] = "<def name=\""
										+ encodeXML(macroName) + "\">\n";
								mTopicTrimmed[1] = mtopicRules.toString();
								mTopicTrimmed[2] = macroValue;
								mTopicTrimmed[3] = "</def>\n";
								macroName = null;
								macroValue = null;
							} else {
								sb.append("<def name=\"" + encodeXML(macroName)
										+ "\">\n");
								sb.append("<val v=\"" + encodeXML(macroValue)
										+ "\"/>\n");
								sb.append("</def>\n");
								addTypesToList(types, macroValue);
								macroName = null;
								macroValue = null;
							}
						}

					} else {
						// Any other header ends the macros and is returned to the caller.
						break;
					}
				}
				if (currentLine.length() > 0 && currentLine.charAt(0) != '#') {
					String[] values = currentLine.split("=");
					// Only lines with exactly one '=' count, so a macro value that contains '=' is
					// ignored.
					if (values.length == 2) {

						if (values[0].trim().equalsIgnoreCase("name")) {
							macroName = values[1].trim();
						} else if (values[0].trim().equalsIgnoreCase("value")) {
							macroValue = values[1].trim();
						}
					}
				}
			}
		}
		// The macro still pending at the end of the section is written directly, even when it is
		// named mTopic.
		if ((macroName != null) && (macroValue != null)) {
			sb.append("<def name=\"" + encodeXML(macroName) + "\">\n");
			sb.append("<val v=\"" + encodeXML(macroValue) + "\"/>\n");
			sb.append("</def>\n");
			addTypesToList(types, macroValue);
			macroName = null;
			macroValue = null;
		}
		// Modify the last entry which maps onto mTopic
		sb.append(makeMtopic(types, mTopicTrimmed));

		// Closes the MACRO group. The returned line is the header that stopped reading, or null at
		// the end of the data.
		sb.append("</defGroup>\n");
		return currentLine;
	}

	/**
	 * Outputs the mTopic line based upon the information from other sources.
	 * The types named in the mTopic rules that are neither among the macro
	 * types nor referenced by the mTopic value are appended to the mTopic
	 * value as alternatives.
	 * 
	 * If we have no mTopic rule, no mTopic rule will appear.
	 * 
	 * @param types a list of types, that has been gathered by parts of the TLA rules
	 * @param mTopicTrimmed the opening tag, the mTopic rules, the mTopic value and the closing tag
	 * @return the mTopic rule string for the export
	 */
	private String makeMtopic(ArrayList<String> types, String[] mTopicTrimmed) {
		String mTopicXML = new String();
		boolean found = false;
		StringBuffer newRule = new StringBuffer();
		StringBuffer newRuleErrDefLines = new StringBuffer("|");
		ArrayList<String> mTopicTypes = new ArrayList<String>();
		addTypesToList(mTopicTypes, mTopicTrimmed[1]); // [1] is the mTopic rules

		// Checks each type in the mTopic rules. It counts as found when a macro used it, or when
		// the mTopic value contains "$type|" or "$type)" after its first character; otherwise
		// "$type" is added to the alternatives.
		for (int typesIndex = 0; typesIndex < mTopicTypes.size(); typesIndex++) {
			String typeToCheck = mTopicTypes.get(typesIndex);

			// first check the types collected from the macros
			for (int i = 0; i < types.size(); i++) {
				String topicTypeText = types.get(i);
				if( topicTypeText.equalsIgnoreCase(typeToCheck)) {
					found = true;
					break;
				}
			}

			// second check whether the mTopic value already references the type
			if (mTopicTrimmed[2].indexOf("$" + typeToCheck + "|") > 0
					|| mTopicTrimmed[2].indexOf("$" + typeToCheck + ")") > 0) {
				found = true;
			}

			if (found == false) {
				if (typesIndex > 0 && newRuleErrDefLines.length()>1) {
					newRuleErrDefLines.append('|');
				}
				newRuleErrDefLines.append("$" + typeToCheck);
			}
			found = false;
		}
		// If only the initial '|' is left, there is nothing to add, so it is dropped.
		if (newRuleErrDefLines.length() == 1 && newRuleErrDefLines.charAt(0)=='|'){
			newRuleErrDefLines = new StringBuffer("");
		}

		if ((mTopicTrimmed[ 0 ] != null) && (mTopicTrimmed[ 2 ] != null)) {
		
			// Example: rules "|$Person|$Location", macro types [Person], value "($Org|$Person)".
			// Location is missing, so the extra text is "|$Location"; the value loses its outer
			// parentheses and becomes "($Org|$Person|$Location)". Without a held-back mTopic the
			// result is empty.
			newRule.append(mTopicTrimmed[0]);
			// strip opening and ending brackets if any one exists
			int trimStrFront = 0;
			for (int cnt = 0; cnt < mTopicTrimmed[2].length()
					&& mTopicTrimmed[2].charAt(cnt) == '('; cnt++) {
				trimStrFront++;
			}
			int trimStrEnd = mTopicTrimmed[2].length() - 1;
			for (int cnt = trimStrEnd; cnt > 0
					&& mTopicTrimmed[2].charAt(cnt) == ')'; cnt--) {
				trimStrEnd--;
			}
			mTopicTrimmed[2] = mTopicTrimmed[2].substring(trimStrFront,
					trimStrEnd + 1);
			mTopicTrimmed[2] = "("
					+ encodeXML(mTopicTrimmed[2])
					+ encodeXML(newRuleErrDefLines.toString())
					+ ")";
			newRule.append("<val v=\"" + mTopicTrimmed[2] + "\"/>\n");
			newRule.append(mTopicTrimmed[3]);			

		}

		mTopicXML = newRule.toString();

		return mTopicXML;
	}

	/*
	 * Adds the types that exist in the macro
	 */
	private void addTypesToList(ArrayList types, String value) {
		// Collects each name that follows '$' up to the next '|', '(' or ')' or the end of the
		// string, trimmed. '?' is ignored and text outside a name is skipped. For example,
		// "$Person|$Location" gives [Person, Location].
		StringBuffer part = new StringBuffer();
		boolean readingType = false;
		int count = 0;
		if (value != null) {
			while (count < value.length()) {
				char c = value.charAt(count);
				switch (c) {
				case '$':
					readingType = true;
					part = new StringBuffer();
					break;
				case '|':
					readingType = false;
					if (part.length() > 0) {
						types.add(part.toString().trim());
					}
					break;
				case ')':
					readingType = false;
					if (part.length() > 0) {
						types.add(part.toString().trim());
					}
					break;
				case '(':
					readingType = false;
					if (part.length() > 0) {
						types.add(part.toString().trim());
					}
					break;
				case '?':
					break;
				default:
					if (readingType) {
						part.append(c);
					}
				}
				count++;
			}
			// catch single type mTopic rules, that only contain one line
			if (part.length() > 0) {
				types.add(part.toString().trim());
			}
		}
	}

    
    /**
     * Drops the last character of var, expected to be ')'. It then adds "|$name" for each
     * top-level type of the selected libraries, other than the text link library, whose name is
     * not already in var, and closes with ')'. For example, "($A|$B)" with types A and C gives
     * "($A|$B|$C)".
     */
    private String checkTypesInMtopic(String var)
      {
        StringBuffer netout = new StringBuffer(var.substring(0,var.length()-1));
        String [] tperm = parseString(var);
        Vector libs = project.getSelectedLibraries();
        for(int i=0;i<libs.size();i++)
          {
            ProjectLibrary lib = (ProjectLibrary) libs.get(i);
            if(!lib.getLibraryName().equalsIgnoreCase(this.libraryTextLinkAnalysis))
              {
                Vector v = lib.getTypeList();
                for(int j=0;j<v.size();j++)
                  { 
                    ProjType t=(ProjType)v.get(j); 
                    String tnam=t.getTypeName();
                    boolean find=true;
                    for(int k=0;k<tperm.length;k++)
                      {if(tnam.equalsIgnoreCase(tperm[k])){find=false;break;}}
                    if(find)
                      {netout.append("|$"+tnam);}
                  }
              } 
          }
        return netout.toString()+")";
      }

 
    /**
     * Splits on '|' and ')', drops '(' and '$', and trims each piece, so "($A| $B)" gives [A, B].
     */
    private String[] parseString(String var)
      {
        ArrayList netout = new ArrayList();
        StringBuffer t = new StringBuffer("");	
        for(int i=0;i<var.length();i++)
          {
            char c=var.charAt(i);
            switch(c)
              {
                case '|':if(t.length()>0){netout.add(t.toString().trim());t = new StringBuffer();} break;
                case '(': break;
                case '$': break;
                case ')':if(t.length()>0){netout.add(t.toString().trim());t = new StringBuffer();}break;
                default:t.append(c); break;
              }
          }
        if(t.length()>0){netout.add(t.toString().trim());}
        return (String[])netout.toArray(new String[netout.size()]);
      }

    /**
     * Turns RegExp.ini from the project data into a NONLINGUISTIC_ENTITIES group. A [macros]
     * section becomes a MACRO group. Any other [path/Name] section becomes a REGEX group for the
     * last path segment, but only when NonLingEntitiesConf knows that name lower-cased; its id and
     * language then fill the types and lang attributes.
     */
    private void generateNonLinguisticEntities(StringBuffer netout)
      {
        ArrayList l=getLingData("RegExp.ini");
        if(l!=null&&l.size()>0)
          {
            if(l!=null&&l.size()>0)
              {
                netout.append("<!-- see RegExp.ini -->\n");
                netout.append("<defGroup role=\"NONLINGUISTIC_ENTITIES\">\n");
                int k=0;
                while(k<l.size())
                  {
                    String s=(String)l.get(k);
    
                    if(s.length()>0&&s.charAt(0)=='#')
                      {}
                    else if(s.length()>0&&s.charAt(0)=='[')
                      { 
    
                        if(s.equalsIgnoreCase("[macros]"))
                          {
                            netout.append("<defGroup name=\"en macros\" role=\"MACRO\">\n");							
                            // Reading stops one line before the next header (k--), so the outer
                            // loop's k++ lands on that header.
                            for(k++;k<l.size();k++)
                              {
                                s=(String)l.get(k);
                                if(s.length()>0&&s.charAt(0)=='#'){}
                                else if(s.length()>0&&s.charAt(0)=='['){k--;break;}
                                else
                                  {
                                    // Each name=value line splits at the first '=', so values may
                                    // contain '='. Lines without '=' are skipped.
                                    int index=s.indexOf("=");
                                    if(index!=-1)
                                      {
                                        String name=s.substring(0,index);
                                        String value=s.substring(index+1,s.length());
                                        netout.append("<def name=\""+encodeXML(name)+"\" >\n");
                                        netout.append("<val v=\""+encodeXML(value)+"\"/>\n");
                                        netout.append("</def>\n");
                                      }//else skip
                                  }
                              }
                            netout.append("</defGroup>\n");
                          }
                        else
                          {
                            String linename = s.substring(1,s.length()-1);
                            int e=linename.lastIndexOf('/');
                            if(e != -1){linename = linename.substring(e+1,linename.length());}
                            String [] attr = (String[]) NonLingEntitiesConf.get(linename.toLowerCase().trim());
                            // A section with an unknown name writes nothing. The outer loop passes
                            // over its body lines because they are neither comments nor headers.
                            if(attr != null)
                              {
                                netout.append("<defGroup name=\"" + linename + "\" role=\"REGEX\"   types=\"" + "y" +attr[0] + "\" " +"lang=\"" + attr[1] + "\">\n"); 
                                for(k++;k<l.size();)
                                  {
                                    s=(String)l.get(k); 
                                    if(s.length()>0&&s.charAt(0)=='#')
                                      {k++;continue;}
                                    if(s.length()>0&&s.charAt(0)=='['){k--;break;}
                                    int index=s.indexOf("=");
                                    if(index!=-1)
                                      {
                                        String name=s.substring(0,index);
                                        String value=s.substring(index+1,s.length());
                                        netout.append("<def name=\""+encodeXML(name)+"\" >\n");
                                        netout.append("<val v=\""+encodeXML(value)+"\"/>\n");
                                        netout.append("</def>\n");
                                      }//else skip
                                    k++;
                                  }
                                netout.append("</defGroup>\n");
                              }//undef id
                          }
                      }//else skip
                    k++;
                  }
    
                netout.append("</defGroup>\n");
              }
          }
      }

    /**
     * Each [header] opens a def and closes the previous one; each other non-empty, non-comment
     * line becomes a val. A header with exactly one '/' keeps the part after it, so "[fr/Dates]"
     * names the def "Dates".
     */
    private void generateNonlinguisticNormalisation(StringBuffer netout)
      {
        ArrayList l =  getLingData("NonLingNorm.ini");
        if(l!=null&&l.size()>0)
          {
            netout.append("<!-- nonlinguistic normalisation  -->\n");
    
            boolean inadef=false;
            netout.append("<defGroup role=\"NONLING_NORM\" lang=\"" + this.language + "\">\n");
    
            for(int k=0;k<l.size();k++)
              {
                String s=(String)l.get(k);
                if(s.length()>0&&s.charAt(0)=='#'){}//comment
                else if(s.length()>0&&s.charAt(0)=='[')
              {
                if(inadef)
                  {
                    netout.append("</def>\n");
                  }
                else {inadef=true;}	
                String[] tok=s.split("/");
                if(tok.length==2){s="[" + tok[1];}
                netout.append("<def name=\""+encodeXML(s.substring(1,s.length()-1))+"\">\n");	
              }
                else if(s.length()>0)
              {
                   netout.append("<val v=\""+encodeXML(s)+"\"/>\n");
              }//else skip
              }//for
            if(inadef)
              {
                netout.append("</def>\n");
              }
            netout.append("</defGroup>\n");	
          }
      }

    /**
     * The two arrays are index-aligned: extensio.lst feeds fileExtensions, exclurep.lst
     * excludedDirectories, mtag.txt tags, mclef.txt textFields and docId.txt docIdTag. A missing
     * file still writes an empty param.
     */
    private void addDocumentProcessor(StringBuffer netOut)
      {
        String[] file={"extensio.lst","exclurep.lst","mtag.txt","mclef.txt","docId.txt"};
        String[] par={"fileExtensions","excludedDirectories","tags","textFields","docIdTag"};
        netOut.append("<parameters name=\"documentProcessor\">\n");
        for(int i=0;i<file.length;i++)
          {
            netOut.append("<!-- "+file[i]+"-->\n");
            netOut.append("<param name=\""+par[i]+"\">\n");
            ArrayList l=getLingData(file[i]);
            if(l!=null&&l.size()>0)
              {
                for(int j=0;j<l.size();j++)
                  {
                    String s=(String)l.get(j);
                    if(s.length()>0)
                      {
                        netOut.append("<val v=\""+encodeXML(s)+"\"/>\n");
                      }
                  }
              }
           netOut.append("</param>\n");
          }
        netOut.append("</parameters>\n");
      }

    /**
     * Each "a\tb" line becomes its own two-term FUZZY_EXCLUDE_TERMS group, and other lines are
     * ignored. The leading comment is written even when there is no file.
     */
    private void generateFuzzyExcludes(StringBuffer netOut)
      {
        netOut.append("<!-- spelling variant exlusions: term pairs. see fuzzyexclude.add -->\n");
        ArrayList l=getLingData("fuzzyexclude.add");
        if(l!=null&&l.size()>0)
          {
            for(int i=0;i<l.size();i++)
              {
                String[] s=((String)l.get(i)).split("\t");
                if(s.length==2)
                  {
                    netOut.append("<lexGroup role=\"FUZZY_EXCLUDE_TERMS\" lang=\""+language+"\" elem=\"tm\">\n");
                    netOut.append("<tm f=\""+encodeXML(s[0])+"\" />\n");
                    netOut.append("<tm f=\""+encodeXML(s[1])+"\" />\n");
                    netOut.append("</lexGroup>\n");	
                  }
              }
          }
      }

    /**
     * The export language's "<language>_abbv.txt" comes first, tagged with the current
     * abbreviation. Then each other language's file follows, tagged with its langAbb entry.
     * "English/French" reads "enfr_abbv.txt".
     */
    private void generateAbbreviations(StringBuffer netOut)
      {
        String s = project.getExportLanguage().trim().toLowerCase();
        if(s.equalsIgnoreCase("English/French")) {s = "enfr";}
        String fn=s+"_abbv.txt";
        ArrayList l=getLingData(fn);
        if(l!=null&&l.size()>0){doAbbreviations(netOut,fn,l,this.language);}
        for(int i=1;i<langs.length;i++)
          {
        s=langs[i];
        if(s.equalsIgnoreCase("English/French")) {s = "enfr";}
        // Skips empty slots and the export language's own file, compared by file name ignoring
        // case.
        if(s.length()<1||(s+"_abbv.txt").equalsIgnoreCase(fn)){continue;}
            l=getLingData(s+"_abbv.txt");
            if(l!=null&&l.size()>0){doAbbreviations(netOut,fn,l,langAbb[i]);}
          }
      }

    /**
     * Every line becomes a tm entry, including empty lines.
     */
    private void doAbbreviations(StringBuffer netOut,String abbv_fn,ArrayList abbv,String lang)
      {
        netOut.append("<!-- Abbreviations - "+ lang +"-->\n");
        netOut.append("<lexGroup role=\"ABBREVIATION\" lang=\""+lang+"\" elem=\"tm\">\n");	
        for(int i=0;i<abbv.size();i++)
          {
            String s=(String)abbv.get(i);
            netOut.append("<tm f=\""+encodeXML(s)+"\" />\n");
          }
        netOut.append("</lexGroup>\n");	
      }

    /**
     * Returns the lines of a file stored in the project's edit-file data, or null when it is
     * missing or empty; every caller treats null as nothing to write.
     */
    private ArrayList getLingData(String s)
      {
        ArrayList l=null;
        String data;
        data = project.getEditFilesData().getDataForFileName(s);
        if(data!=null&&data.length()>=1)
          {
                l=convertToString(data);
          }
        return l;
      }

    /**
     * Turns the project's mapping into TypeInfo entries keyed by lower-cased name. "Unknown" gets
     * id "1", and the others are numbered from type_code. So Location, Unknown and Person, in that
     * order, get 2, 1 and 3.
     */
    private void init() throws NoPropertiesFileException, BadPropertiesFileException
      {
        BasicTypeInfo autoTypesInfo[] = getBuiltInTypesFromDB(project);
        Vector infos = new Vector();

        if (autoTypesInfo != null)
          {
            for (int i = 0; i < autoTypesInfo.length; i++)
              {
                infos.add(autoTypesInfo[i]);
              }
          }

        for (int i = 0; i < infos.size(); i++)
          {
            BasicTypeInfo basicInfo = (BasicTypeInfo) infos.get(i);
            // With assertions off, a repeated name replaces the earlier entry and still uses up an
            // id.
            if (fTypenameToInfo.containsKey(basicInfo.typeName.toLowerCase()))
              {
                assert(false); // duplicate type names are not expected
              }
            boolean autoGeneratedConcept = false;
            String kw = basicInfo.baseFilename + ".kw";
            String add = basicInfo.baseFilename + ".add";
            String code = null;
            if (basicInfo.typeName.equalsIgnoreCase("Unknown"))
              code = "1";
            else
              code = "" + getNextTypeID();

            TypeInfo info = new TypeInfo(
              basicInfo.typeName,
              basicInfo.baseFilename,
              add,
              kw,
              basicInfo.doInflected,
              basicInfo.otherMatchingType,
              autoGeneratedConcept,
              basicInfo.addToTermTypeConfig,
              basicInfo.typeColor,
              code);
            assert (0 <= info.code && info.code < 256);
            fTypenameToInfo.put(basicInfo.typeName.toLowerCase(), info);
          }
      }

    /**
     * Lists every type of the selected libraries, depth first. Top-level types come in list order,
     * but children are pushed in order and popped last first, so [A(a1,a2), B] is visited as A,
     * a2, a1, B. Every visited type needs a TypeInfo from init or generateTypesFiles. Spaces are
     * removed from the names.
     */
    public BasicTypeInfo[] getTypesInfo(Project project)
      {
        if (null == project)
          return new BasicTypeInfo[0];

        Vector libs = project.getLibraries();
        Vector v = new Vector();

        for (int i = 0; i < libs.size(); i++)
          {
            ProjectLibrary lib = (ProjectLibrary) libs.get(i);
            if (lib.isSelected())
              {
                Vector types = lib.getTypeList();
                Stack stack = new Stack();
                for (int j = types.size() - 1; j > -1; j--)
                  {
                    stack.push(types.get(j));
                  }
                while (!stack.empty())
                  {
                    ProjType type = (ProjType) stack.pop();
                    for (int j = 0; j < type.getChildren().size(); j++)
                      {
                        stack.push(type.getChildren().get(j));
                      }
                  TypeInfo info = (TypeInfo) fTypenameToInfo.get(type.getTypeName().toLowerCase());
                    v.add(new BasicTypeInfo(info.name.replaceAll(" ", ""),
       info.baseFileName,
       info.otherMatchingType,
       info.doInflected,
       false,
       lib.getLibraryName(),
       info.addToTermTypeConfig,
       -1));
                  
                  }
              }
          }
        return (BasicTypeInfo[]) v.toArray(new BasicTypeInfo[v.size()]);
      }

    private void generatePatternsFile(MainTextMiningPanel gui,ProjectLibrary[] libs,File targetFolder ) throws IOException {

	     // Appends to ptnmatcher.ini in targetFolder instead of replacing it, using the panel's
	     // output encoding.
	     File patternIniFile = new File(targetFolder, "ptnmatcher.ini");
	     OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(patternIniFile, true), gui.getOutputFileEncoding());
	     PrintWriter out = new PrintWriter(osw);

	 // ptnmatcher.ini
	 // - patternsettings.properties
	   Properties props = new Properties();
	   // Loads patternsettings.properties from the application's conf folder. A missing file
	   // throws FileNotFoundException before any content is written.
	   String appHome = ApplicationConfig.getInstance().getApplicationHome();
	   String fs = System.getProperty("file.separator");
	   String propPath = appHome + fs + "conf" + fs + "patternsettings.properties";
	   FileInputStream fistream = new FileInputStream(propPath);
	   props.load(fistream);
	   fistream.close();
	 
	   props.getProperty("outputmode");
	   props.getProperty("outputfile");
	 
	 // - types used by the patterns of the selected libraries
	 
	   Set<TypeInfo> declarationMade = new HashSet<TypeInfo>();
	 
	   // The first pass collects the TypeInfos named in the selected libraries' patterns.
	   // Expression components lose one leading '(' and one trailing ')' and are split on '|'.
	   // Names without a TypeInfo are ignored.
	   for (int k = 0; k < libs.length; k++) 
	   {
	     ProjectLibrary lib = libs[k];
	     if (!lib.isSelected()) 
		 { continue; }
	 
	     Vector patterns = lib.getPatternList();
	     for (int l = 0; l < patterns.size(); l++) 
		 {
	       ProjPattern ptn = (ProjPattern) patterns.get(l);
	 
	       ProjPatternComponent[] components = ptn.getPatternComponents();
	       for (int m = 0; m < components.length; m++) 
		   {
	         ProjPatternComponent comp = components[m];
	 
	         if (components[m] instanceof ProjPatternExpressionComponent) 
			 {
	           String expr = ((ProjPatternExpressionComponent) components[m]).getExpression();
	           if (expr.charAt(0) == '(') 
			   {
	             expr = expr.substring(1);
	           }
	           if (expr.charAt(expr.length() - 1) == ')') 
			   {
	             expr = expr.substring(0, expr.length() - 1);
	           }
	           for (String typename : expr.split("\\|")) 
			   {
	             TypeInfo type = (TypeInfo) this.fTypenameToInfo.get(typename.toLowerCase());
	             if (type != null) declarationMade.add(type);
	           }
	         } 
			 else if (components[m] instanceof ProjPatternTypeComponent) 
			 {
	           String typename = ((ProjPatternTypeComponent) components[m]).getTypename();
	           TypeInfo type = (TypeInfo) this.fTypenameToInfo.get(typename.toLowerCase());
	           if (type != null) declarationMade.add(type);
	         } 
			 else if (components[m] instanceof ProjPatternGapComponent) 
			 {
		     }
	       }
	
		}
	   }
	
	   // Each referenced type gets a [variable(i)] section numbered from 1; the set's iteration
	   // order decides which type gets which number.
	   int i = 1; //variable id
	   for (TypeInfo typeInfo : declarationMade) 
	   {
	     out.print((char)this.crlf);
	     out.print("[variable("+i+")]"+(char)this.crlf);
	     out.print("name = "+typeInfo.name+(char)this.crlf);
	     out.print("[variable("+i+")]"+"/input[1]"+(char)this.crlf);
	     out.print("type = tag"+(char)this.crlf);
	     out.print("value = "+(char)typeInfo.code+(char)this.crlf);
	     i++;
	   }
	 
	   // The second pass writes one [pattern(n)] per pattern of the selected libraries, numbered
	   // by patternId.
	   for (int k = 0; k < libs.length; k++) 
	   {
	     ProjectLibrary lib = libs[k];
	     if (!lib.isSelected()) 
		 {
	       continue;
		 }
	
	
	     Vector patterns = lib.getPatternList();
	     for (int l = 0; l < patterns.size(); l++) 
		 {
	       ProjPattern ptn = (ProjPattern) patterns.get(l);
	 
	       out.print((char)this.crlf);
		   out.print((char)this.crlf);
	       out.print("[pattern(");
	       out.print(this.patternId++);
	       out.print(")]"+(char)this.crlf);
	 
	       out.print("name = ");
	       out.print(ptn.getPatternName()+(char)this.crlf);
	       StringBuffer patVal = new StringBuffer();
	       ProjPatternComponent[] components = ptn.getPatternComponents();
	       // Joins components with spaces. Known type names get '$', gaps get '@' unless they
	       // already start with it, and expressions stay as written. For example, type Person, gap
	       // 2 and expression (a|b) give "value = ($Person @2 (a|b))".
	       for (int m = 0; m < components.length; m++) 
		   {
	         if (m > 0) 
			 {
	        	 patVal.append(" ");
	         }
	
	       ProjPatternComponent comp = components[m];
	
	       if (components[m] instanceof ProjPatternExpressionComponent) 
		   {
	          String expr = ((ProjPatternExpressionComponent) components[m]).getExpression();
	          patVal.append(expr);
	      } 
		  else if (components[m] instanceof ProjPatternTypeComponent) 
		  {
	         String typename = ((ProjPatternTypeComponent) components[m]).getTypename();
	    	 if (this.fTypenameToInfo.containsKey(typename.toLowerCase())) 
			 {
	           typename = "$" + typename;
	         }
	
	         patVal.append(typename);
	      } 
		  else if (components[m] instanceof ProjPatternGapComponent) 
		  {
	        String gap = ((ProjPatternGapComponent) components[m]).getGap();
	
	        if (gap.charAt(0) != '@') 
			{
	          gap = "@" + gap;
	        }
	
	          patVal.append(gap);
	
	      }
	      }
	
	      out.print("value = (");
	      out.print(patVal.toString());
	      out.print(")"+(char)this.crlf);
	
	      out.print("output = ");
	      out.print(ptn.getOutputPattern()+(char)this.crlf);
	    }
	  }
	
	  out.flush();
	  out.close();

     }//end method

	/**
	 * Writes one EXCLUDED_EXTRACT_TERM group for all selected libraries, containing only their
	 * selected exclude entries that are terms, trimmed and lower-cased.
	 */
	private void generateExcludesFile(ProjectLibrary[] libraries, StringBuffer stbXmlFile) throws IOException
	{
		stbXmlFile.append("<!-- excluded terms i.e. stopwords. See dico.sup -->\n");
		stbXmlFile.append("<lexGroup role=\"EXCLUDED_EXTRACT_TERM\" lang=\"" + language + "\" elem=\"tm\">\n");
		for (int cLib = 0; cLib < libraries.length; cLib++)
		{
			ProjectLibrary library = libraries[cLib];
			if (!library.isSelected()) {continue;}

			Vector vExclude = library.getExcludeList();
			for (int cExclude = 0; cExclude < vExclude.size(); cExclude++)
			{
				ProjExclude exclude = (ProjExclude)vExclude.get(cExclude);
				if (!exclude.isSelected() || !(exclude instanceof ProjExcludeTerm)) {continue;}
				String encEx = ((ProjExcludeTerm) exclude).getTerm().trim().toLowerCase();
				stbXmlFile.append("<tm f=\"" + encodeXML(encEx) + "\"/>\n");
			}
		}
		stbXmlFile.append("</lexGroup>\n");

	}

	/**
	 * Walks the types and terms of the given libraries and fills four buffers. stbXmlFile gets the
	 * <types> headers and stbTypeXml the TYPE_TERM groups. stbOpinion gets a "|$name" list of
	 * non-opinion types, and stbEntireMeansPOS gets PoS entries for "Entire (no compounds)" terms.
	 * Types missing from fTypenameToInfo get new ids here.
	 */
	@SuppressWarnings("unchecked")
	private void generateTypesFiles(ProjectLibrary[] libraries, StringBuffer stbXmlFile, StringBuffer stbTypeXml, StringBuffer stbOpinion, StringBuffer stbEntireMeansPOS)  throws IOException, UnexpectedMatchingType, GenerateTypeCodeException
	{
		int nCurLib;

		// Core type names, compared case-sensitively with TypeInfo names when unwritten types are
		// registered near the end.
		Set standardTypeNames = new HashSet(Arrays.asList(new String[]{"Location", "Person", "Organization", "Product", "Unknown"}));

		// Keys are .add and .kw file names. The .add entries collect the terms of their type; the
		// .kw entries stay empty and only feed the standard-type check.
		HashMap lang_typeToTermsMap = new HashMap();

		for (nCurLib = 0; nCurLib < libraries.length; nCurLib++)
		{
			ProjectLibrary library = libraries[nCurLib];
			Vector vTypes = library.getTypeList();

			Stack sTypes = new Stack();
			for (int cType = vTypes.size() -1; cType > -1; cType--)
			{
				sTypes.push(vTypes.get(cType));
			}

			// Depth-first walk over each library's type trees; every type is handled, selected or
			// not.
			while (!sTypes.empty())
			{
				ProjType type = (ProjType)sTypes.pop();
				for (int cChild = 0; cChild < type.getChildren().size(); cChild++)
				{
					sTypes.push(type.getChildren().get(cChild));
				}

				// A type already known from init or an earlier run keeps its id. Only Unknown and
				// types outside "Core Library" take over the library's match restriction and
				// inflection.
				TypeInfo typeInfo = (TypeInfo) fTypenameToInfo.get(type.getTypeName().toLowerCase());
				if (typeInfo != null)
				{
					if (!termTypes.containsKey(typeInfo.baseFileName))
					{
						termTypes.put(typeInfo.baseFileName, typeInfo);
						vTermTypes.add(typeInfo);
					}
					typeInfo.isInTmb = true;

					// the matching type and inflection are only taken over for Unknown and for types outside the core library
					if (typeInfo.name.equalsIgnoreCase("unknown") || !type.getLibrary().getLibraryName().equalsIgnoreCase("Core Library")){
						typeInfo.otherMatchingType = getMatchType(type);
						typeInfo.doInflected = type.isDoInflected();
					}

					LogFactory.getLog(LMInputGenerator.class).debug("Type name already processed:"+type.getTypeName()+". Existing type info: "+typeInfo.name+", attempting to overwrite with: "+type.getTypeName());
				}
				else
				{
					// A new type's base file name is its dotted path from the root. For example,
					// child Fruit of Food gives "Food.Fruit", with "Food.Fruit.add" and
					// "Food.Fruit.kw" as its file keys.
					String baseFileName = generateCompletePath(type);
					String otherMatchingType = getMatchType(type);
					int nSimilarTypeID = 0;
					String kwFileName = baseFileName + ".kw";
					if (!lang_typeToTermsMap.containsKey(kwFileName))
					{
						lang_typeToTermsMap.put(kwFileName, new HashSet());
					}

					String addFileName = baseFileName + ".add";
					if (!lang_typeToTermsMap.containsKey(addFileName))
					{
						lang_typeToTermsMap.put(addFileName, new HashSet());
					}

					typeInfo = new TypeInfo(type.getTypeName(), baseFileName, addFileName, kwFileName, type.isDoInflected(), otherMatchingType, false, true,
							type.getTypeColor(), "" + getNextTypeID());
					typeInfo.isInTmb = true;

					String lLow = type.getTypeName().toLowerCase();
					fTypenameToInfo.put(lLow, typeInfo);
					termTypes.put(typeInfo.baseFileName, typeInfo);
					vTermTypes.add(typeInfo);
				}
				if (!lang_typeToTermsMap.containsKey(typeInfo.kwFile))
				{
					lang_typeToTermsMap.put(typeInfo.kwFile, new HashSet());
				}
				if (!lang_typeToTermsMap.containsKey(typeInfo.addFile))
				{
					lang_typeToTermsMap.put(typeInfo.addFile, new HashSet());
				}

			}
			// Terms
			{
				Vector vTerms = library.getTermList();
				for (int i = 0; i < vTerms.size(); i++)
				{
					ProjTerm term = (ProjTerm)vTerms.get(i);
					// Terms go to their type's .add set when the type is selected and known. Terms
					// without a type find no TypeInfo and are dropped.
					if (term.getType() == null || term.getType().isSelected())
					{
						TypeInfo typeInfo = null;
						if (term.getType() != null)
						{
							typeInfo = (TypeInfo) fTypenameToInfo.get(term.getType().getTypeName().toLowerCase());
						}
						if (typeInfo != null)
						{
							((Set)lang_typeToTermsMap.get(typeInfo.addFile)).add(term);
						}
					}
				}
			}
		}

		// For Japanese, only the first library's types are listed, with their own ids, colors and
		// poses, and no terms are written.
		if (!language.equalsIgnoreCase("jp"))
		{
			HashMap typeNameToXmlID = new HashMap();
			ArrayList typeNamesList = new ArrayList();// for comparison
			Set addTypeFiles = new HashSet();

			for (Iterator i = lang_typeToTermsMap.entrySet().iterator(); i.hasNext();)
			{
				Map.Entry entry = (Map.Entry) i.next();
				String lang_type = (String) entry.getKey();
				Set terms= (Set)entry.getValue();

				String strType = lang_type;
				String strExt = "";
				int nLastDot = strType.lastIndexOf('.');
				if (nLastDot != -1)
				{
					strExt = strType.substring(nLastDot + 1, strType.length());
					strType = strType.substring(0, nLastDot);
				}
				// Strips the extension to find the TypeInfo by base file name. Both .add and .kw
				// keys record the type's name for the standard-type check below.
				TypeInfo typeInfo = (TypeInfo) termTypes.get(strType);

				typeNamesList.add(typeInfo.name.trim().toLowerCase());
				{
					if (strExt.equalsIgnoreCase("add"))
					{
						addTypeFiles.add(typeInfo.baseFileName);

						stbTypeXml.append("<!-- from " + typeInfo.name + " -->\n");
						stbTypeXml.append("<lexGroup type=\"y" + typeInfo.xmlTypeID +"\" role=\"TYPE_TERM\" lang=\"" + language + "\" elem=\"tm\">\n");
						Iterator jt = terms.iterator();
						while (jt.hasNext())
						{
							ProjTerm term = (ProjTerm) jt.next();
							// Terms flagged notMe are left out.
							if (term.isNotMe()) {continue;}

							// Entire (no compounds) terms also become PoS entries with poses "s",
							// carrying inf only when they are inflected.
							if ( term.getMatchType().equalsIgnoreCase( "Entire(noCompounds)" ) || term.getMatchType().equalsIgnoreCase( "Entire (no compounds)" ))
							{								
								if (term.isInflected()) 
								{
					                stbEntireMeansPOS.append("<tm f=\"" + encodeXML(term.getTerm()) + "\" poses=\"s\" inf=\"" + (term.isInflected()?1:0) + "\"/>\n");
					            }
					            else
					            {
					                stbEntireMeansPOS.append("<tm f=\"" + encodeXML(term.getTerm()) + "\" poses=\"s\"/>\n");
					            }
							}

							// NB preserving the case for the terms here
							if (typeInfo.doInflected == term.isInflected() && typeInfo.otherMatchingType.equalsIgnoreCase(term.getMatchType()))
							{
								// Attributes record only what differs from the type. For a type
								// defaulting to Any without inflection, a term matching Start with
								// inflection gives kwa="S" inf="1"; a term equal on both points
								// gets a bare tm.
								stbTypeXml.append("<tm f=\"" + encodeXML(term.getTerm()) + "\"/>\n");
							}
							// doInflected = doInflected, but matching types are different
							else if (typeInfo.doInflected == term.isInflected() && !typeInfo.otherMatchingType.equalsIgnoreCase(term.getMatchType()))
							{
								stbTypeXml.append("<tm f=\"" + encodeXML(term.getTerm()) + "\" kwa=\"" + getMatch(term.getMatchType()) + "\"/>\n");
							}
							// inflection differs, matching types are the same
							else if (typeInfo.doInflected != term.isInflected() && typeInfo.otherMatchingType.equalsIgnoreCase(term.getMatchType()))
							{
								stbTypeXml.append("<tm f=\"" + encodeXML(term.getTerm()) + "\" inf=\"" + (term.isInflected()?1:0) + "\"/>\n");
							}
							// both are different
							else
							{
								stbTypeXml.append("<tm f=\"" + encodeXML(term.getTerm()) + "\" kwa=\"" + getMatch(term.getMatchType()) + "\" inf=\"" + (term.isInflected() ? 1 : 0) + "\"/>\n");
							}
						}
						stbTypeXml.append("</lexGroup>\n");
					}
				}
			}
			// for all the standard types not present, write an empty group
			int nExpectedNumTypes = 4;
			String[] expectedtypes = new String[nExpectedNumTypes];
			expectedtypes[0] = "location";
			expectedtypes[1] = "person";
			expectedtypes[2] ="organization";
			expectedtypes[3]="product";

			// A standard type with no files at all still gets an empty TYPE_TERM group, provided
			// init or the walk created a TypeInfo for it.
			int nStartWritingWhere = 0;
			for (int yy = 0; yy <nExpectedNumTypes; yy++) {
				boolean bStandardPresent = false;
				String self_weOfficiallyNowCallThePerson = expectedtypes[yy];
				for ( int cc = 0; cc < typeNamesList.size(); cc++ ) {
					String tryAgain = (String)typeNamesList.get( cc );
					if ( self_weOfficiallyNowCallThePerson.equalsIgnoreCase( tryAgain ) ) {
						bStandardPresent = true;
						break;
					}
				}

				// only write the group if the standard type was not seen above
				if ( !bStandardPresent ) {
					TypeInfo tempTypeInfo = (TypeInfo)fTypenameToInfo.get(expectedtypes[yy].toLowerCase());
					if(tempTypeInfo!=null) {
						stbTypeXml.append("<lexGroup type=\"y" + tempTypeInfo.xmlTypeID +"\" role=\"TYPE_TERM\" lang=\"" + language + "\" elem=\"tm\">\n");
						stbTypeXml.append("</lexGroup>\n");
					}
				}
			}

			{
				stbXmlFile.append( "<!-- user defined types come first (type order is significant) -->\n" );



				stbXmlFile.append("<types userDefined=\"1\" role=\"TM\">\n");


				// Types are listed in dictionary tree order when orderTypesToUI can determine that
				// order.
				Vector vOrdered = orderTypesToUI(vTermTypes);

				for (int typeInc = 0; typeInc < vOrdered.size(); typeInc++)
				{
					TypeInfo info = (TypeInfo)vOrdered.get(typeInc);

					String strDoInflect = "0";

					// Only types met in these libraries, flagged for the term typing config and
					// not Unknown are written. Their ids are remembered so the core types below
					// are not written twice.
					if (info.addToTermTypeConfig && info.isInTmb && !info.name.equalsIgnoreCase("Unknown"))
					{
						StringBuffer strLine = new StringBuffer();


						strLine.append((char)info.code + "\t");
						strLine.append(info.name + "\t");
						strLine.append(info.baseFileName + "\t");
						strLine.append(info.otherMatchingType + "\t");
						strLine.append("1" + "\t");
						strLine.append(strDoInflect);

						// the project color is only looked up when the type has none of its own
						int nDMColor = info.typeColor == -1 ? DBUtils.getTypeColorInt(info.name, project) : info.typeColor;

						char[] cTmpID = new char[1];
						cTmpID[0] = (char)info.code;
						String strTMPID = new String(cTmpID);

						String name = info.name;
						name = encodeXML(name);
						// kwa is the code from getMatch, for example ENT_S for "EntireAndStart";
						// inf is 1 when the type inflects.
						stbXmlFile.append("<type id=\"y" + info.xmlTypeID + "\" name=\"" + name + "\"" + " color=\"" + nDMColor + "\" kwa=\"" + getMatch(info.otherMatchingType.toUpperCase()) + "\" inf=\"" + (info.doInflected?"1":"0") + "\"/>\n");

						typeNameToXmlID.put(info.name.toLowerCase().trim(), info.xmlTypeID);

						// Non-opinion types join the "|$name" list that becomes the mTopic rules
						// for text link analysis.
						if (notOpinionsType(info.name)) {
							stbOpinion.append( "|$"+name );
						}

					}
					else {

						String strWriting2XML = info.name;

						// Unwritten types are still registered when their name is not a core name
						// (compared case-sensitively) and is among the base file names that got a
						// TYPE_TERM group.
						if (!standardTypeNames.contains(strWriting2XML) && addTypeFiles.contains(strWriting2XML)) {
							typeNameToXmlID.put(info.name.toLowerCase().trim(), info.xmlTypeID);
						}

						LogFactory.getLog(getClass()).debug("Typecode " + (char) info.code + " NOT written to TermTypingConf.txt");
					}
				}

				stbXmlFile.append( "</types>\n");

				int nc = DBUtils.getTypeColorInt("Organization",project);
				stbXmlFile.append("<!-- Core types -->\n");
				stbXmlFile.append("<types userDefined=\"0\">\n");
				// core types not written above get an entry of their own
				if(!typeNameToXmlID.containsKey("Organization".toLowerCase().trim())) {
					// Each of the five core types must be in fTypenameToInfo whenever it reaches
					// this point unwritten, since it is read without a null check. Its color comes
					// from the project.
					stbXmlFile.append("<type id=\"y" + ((TypeInfo)fTypenameToInfo.get("Organization".toLowerCase())).xmlTypeID + "\" color=\"" + nc + "\" kwa=\"" + getMatch(((TypeInfo)fTypenameToInfo.get("Organization".toLowerCase())).otherMatchingType.toUpperCase()) + "\" inf=\"" + (((TypeInfo)fTypenameToInfo.get("Organization".toLowerCase())).doInflected?"1":"0") + "\" name=\"Organization\"/>\n");

					typeNameToXmlID.put("Organization".toLowerCase().trim(), ((TypeInfo)fTypenameToInfo.get("Organization".toLowerCase())).xmlTypeID);
				}

				if(!typeNameToXmlID.containsKey("Location".toLowerCase().trim())) {
					nc = DBUtils.getTypeColorInt("Location", project);
					stbXmlFile.append("<type id=\"y" + ((TypeInfo)fTypenameToInfo.get("Location".toLowerCase())).xmlTypeID + "\" color=\"" + nc + "\" kwa=\"" + getMatch(((TypeInfo)fTypenameToInfo.get("Location".toLowerCase())).otherMatchingType.toUpperCase()) + "\" inf=\"" + (((TypeInfo)fTypenameToInfo.get("Location".toLowerCase())).doInflected?"1":"0") + "\" name=\"Location\"/>\n" );

					typeNameToXmlID.put("Location".toLowerCase().trim(), ((TypeInfo)fTypenameToInfo.get("Location".toLowerCase())).xmlTypeID);
				}

				if(!typeNameToXmlID.containsKey("Person".toLowerCase().trim())) {
					nc = DBUtils.getTypeColorInt("Person",project);
					stbXmlFile.append("<type id=\"y" + ((TypeInfo)fTypenameToInfo.get("Person".toLowerCase())).xmlTypeID + "\" color=\"" + nc + "\" kwa=\"" + getMatch(((TypeInfo)fTypenameToInfo.get("Person".toLowerCase())).otherMatchingType.toUpperCase()) + "\" inf=\"" + (((TypeInfo)fTypenameToInfo.get("Person".toLowerCase())).doInflected?"1":"0") + "\" name=\"Person\"/>\n");

					typeNameToXmlID.put("Person".toLowerCase().trim(), ((TypeInfo)fTypenameToInfo.get("Person".toLowerCase())).xmlTypeID);
				}

				if(!typeNameToXmlID.containsKey("Product".toLowerCase().trim())) {
					nc = DBUtils.getTypeColorInt("Product", project);
					stbXmlFile.append("<type id=\"y" + ((TypeInfo)fTypenameToInfo.get("Product".toLowerCase())).xmlTypeID + "\" color=\"" + nc + "\" kwa=\"" + getMatch(((TypeInfo)fTypenameToInfo.get("Product".toLowerCase())).otherMatchingType.toUpperCase()) + "\" inf=\"" + (((TypeInfo)fTypenameToInfo.get("Product".toLowerCase())).doInflected?"1":"0") + "\" name=\"Product\"/>\n");

					typeNameToXmlID.put("Product".toLowerCase().trim(), ((TypeInfo)fTypenameToInfo.get("Product".toLowerCase())).xmlTypeID);
				}

				if(!typeNameToXmlID.containsKey("Unknown".toLowerCase().trim())) {
					nc = DBUtils.getTypeColorInt("Unknown", project);
					stbXmlFile.append("<type id=\"y" + ((TypeInfo)fTypenameToInfo.get("Unknown".toLowerCase())).xmlTypeID + "\" color=\"" + nc + "\" kwa=\"" + getMatch(((TypeInfo)fTypenameToInfo.get("Unknown".toLowerCase())).otherMatchingType.toUpperCase()) + "\" inf=\"" + (((TypeInfo)fTypenameToInfo.get("Unknown".toLowerCase())).doInflected?"1":"0") + "\" name=\"Unknown\"/>\n");

					typeNameToXmlID.put("Unknown".toLowerCase().trim(), ((TypeInfo)fTypenameToInfo.get("Unknown".toLowerCase())).xmlTypeID);
				}
				stbXmlFile.append( "</types>\n" );

				// Non-linguistic types are numbered after all term types and reuse ids already
				// present in typeNameToXmlID.
				addNonLingTypes(stbXmlFile, typeNameToXmlID);
			}
		}
		else {

			Vector typetoadd = libraries[0].getTypeList();
			stbXmlFile.append( "<!-- user defined types come first (type order is significant) -->\n" );
			stbXmlFile.append("<types userDefined=\"1\" role=\"TM\">\n");
			for (int j = 0; j< typetoadd.size(); j++){

				ProjType tyme = (ProjType)typetoadd.elementAt(j);
				stbXmlFile.append("<type id=\"y"+ tyme.getTypeId()+ "\"" + " color=\"" + tyme.getTypeColor()+ "\"" + " name=\"" + tyme.getTypeName()+ "\"" + " poses=\"" + tyme.getTypeJapanesePoses() + "\"" +"/>\n");

			}
			stbXmlFile.append("</types>\n");
		}

	}


	/**
	 * Keeps the collected order when there is no panel or when the panel has a library selected.
	 * Otherwise it lists the TypeInfos in the order their names first appear among the dictionary
	 * tree's type nodes, matching ignoring case. TypeInfos that are not in the tree are left out
	 * of the result.
	 */
	private Vector orderTypesToUI(Vector vUnorderedTypes)
	{
		if (mainTextMiningPanel == null)
		{
			return vUnorderedTypes;
		}
		if (mainTextMiningPanel.getSelectedLibrary() != null)
		{
			return vUnorderedTypes;
		}

		ArrayList typesOrdered = new ArrayList();
		Vector newTypesOrdered = new Vector();
		TreePath[] tp = TreeUtilities.getChildPaths(mainTextMiningPanel.getDictTree());
		for (int i = 0; i < tp.length; i++)
		{
			DefaultMutableTreeNode dmn = (DefaultMutableTreeNode)tp[i].getLastPathComponent();
			if (dmn.getUserObject() instanceof TypeNodeData)
			{
				String s = ((TypeNodeData) dmn.getUserObject()).getName();
				if (!typesOrdered.contains(s))
				{
					typesOrdered.add(s);
				}
			}
		}
		Set added = new HashSet();
		for (int i = 0; i < typesOrdered.size(); i++)
		{
			String type = (String)typesOrdered.get(i);
			for (int j = 0; j < vUnorderedTypes.size(); j++)
			{
				if (type.equalsIgnoreCase(((TypeInfo)vUnorderedTypes.get(j)).name))
				{
					newTypesOrdered.add(vUnorderedTypes.get(j));
					added.add(type);
					break;
				}
			}
		}
		return newTypesOrdered;
	}


	private boolean notOpinionsType(String tyName){

		// the type names of every library whose name starts with "Opinions Library" are collected once
		if(opinionTypes == null) {
			opinionTypes = new ArrayList();
			Vector libs = project.getLibraries();
			for (int lk = 0; lk < libs.size(); lk++) {
				if (((ProjectLibrary)libs.get(lk)).getLibraryName().startsWith("Opinions Library")) {

					ProjectLibrary pk = (ProjectLibrary)libs.get(lk);
					for (int objL = 0; objL < pk.getTypeList().size(); objL++) {
						opinionTypes.add(pk.getTypeList().get(objL).getTypeName() );
					}
				}
			}
		}

		// Compares ignoring case; every library of the project counts, selected or not.
		for (int oo = 0; oo < opinionTypes.size(); oo++) {
			if (tyName.equalsIgnoreCase((String)opinionTypes.get(oo))) {
				return false;
			}

		}

		return true;

	}


	/**
	 * Unrecognised names come back unchanged, so "Entire Term" with a space is written as it is.
	 */
	private String getMatch(String aMatch)
	{
		if (aMatch.equalsIgnoreCase("EntireTerm")) 				return ("ENT");
		if (aMatch.equalsIgnoreCase("Start"))					return ("S");
		if (aMatch.equalsIgnoreCase("End"))						return ("E");
		if (aMatch.equalsIgnoreCase("Any"))						return ("A");
		if (aMatch.equalsIgnoreCase("StartOrEnd")) 				return ("S_OR_E");
		if (aMatch.equalsIgnoreCase("EntireAndStart")) 			return ("ENT_S");
		if (aMatch.equalsIgnoreCase("EntireAndEnd"))			return ("ENT_E");
		if (aMatch.equalsIgnoreCase("EntireAndAny")) 			return ("ENT_A");
		if (aMatch.equalsIgnoreCase("EntireAnd(StartOrEND)")) 	return ("ENT_S_OR_E");
		if (aMatch.equalsIgnoreCase("Entire(noCompounds)"))		return ("ENT");
		if (aMatch.equalsIgnoreCase("Entire (no Compounds)"))	return ("ENT");
		return aMatch;
	}

    /**
     * Post-increment, so the first call returns 2. init, generateTypesFiles and addNonLingTypes
     * share this counter, so ids follow the order in which those run.
     */
    private int getNextTypeID()
	{
		return type_code++;	
	}

	
	/**
	 * Reads NonLingEntitiesConf.txt from the project data. Each line splits on tabs, or on
	 * whitespace when that does not give three or four fields. Field 0 is the type name, field 1 a
	 * language id indexing langAbb, and the last field the poses. For example, "Money\t2\tx\tn"
	 * gives language "en" and poses "n".
	 */
	private void addNonLingTypes(StringBuffer out, HashMap<String, String> theTypes) {
		ArrayList al = new ArrayList();
		
		
		//get the data from the file NonLingEntitiesConf.txt
		String nonLingData = null;
		nonLingData =project.getEditFilesData().getDataForFileName("NonLingEntitiesConf.txt");
		
		String currLang = null;
		if ( (null == nonLingData) || (nonLingData.length()<1) ) return;
		
		ArrayList lines = convertToString(nonLingData);
		out.append("<!-- non-linguistic entities (from NonLingEntitiesConf.txt)-->"+"\n");
		for (int i=0; i<lines.size();i++) {
			String tempLine = ((String)lines.get(i)).trim();
			if ( (tempLine==null) || (tempLine.length()<1) || (tempLine.charAt(0)=='#') ) continue;
			String parts[] = null;
			parts = tempLine.split("\t");
			if ((parts.length !=4)&&(parts.length !=3)) {
				parts = tempLine.split( "\\s+" );		
			}
			if ((parts.length ==4)||(parts.length ==3)) {
				String pos=null;
				// A non-numeric language id throws NumberFormatException; an id outside 0 to 10
				// skips the line.
				int lang_id=(new Integer(parts[1])).intValue();
				if (lang_id<0 || lang_id>10) continue;
				
				String theID;
				// A name already written as a type keeps its id; otherwise it gets the next one.
				// Either way, the id and language are recorded for the REGEX groups.
				if (theTypes.containsKey(parts[0].toLowerCase().trim())) {
					theID = theTypes.get(parts[0].toLowerCase().trim());
				}
				else
					theID="" + this.getNextTypeID();
				int color = DBUtils.getTypeColorInt(encodeXML(parts[0]), project);
				
				theTypes.put(parts[0].toLowerCase().trim(), theID);
				String newType = "<type id=\"y"+theID+"\""
						+" name=\""+encodeXML(parts[0])+"\" color=\""+color+"\""
						+" poses=\"" + (parts.length==4 ? parts[3] : parts[2]) + "\"/>"+"\n";
				al.add(newType);
				String[] values=new String[2];
				values[0]=theID; values[1] = langAbb[lang_id];
				this.NonLingEntitiesConf.put(parts[0].toLowerCase().trim(), values);
			}
			
		}
		
		// The NONLING types group is written only when at least one line was usable.
		if (al.size()>0) {
			out.append("<types userDefined=\"0\" role=\"NONLING\">"+"\n");
			for (int i=0; i<al.size(); i++) {
				out.append((String)al.get(i));
			}
			out.append("</types>"+"\n");
		}
        //nothing to return, we just need the side effect
	}

	
	/**
	 * Each space becomes two underscores, so "Core Library_synonyms.add" gives
	 * "Core__Library_synonyms.add". This is the reverse of convert__ToSpace.
	 */
	private String convertSpacesTo__(String theCode) {
		StringBuffer theCodeAsBuffer = new StringBuffer(theCode);
		StringBuffer converted = new StringBuffer("");
		for (int i=0; i<theCodeAsBuffer.length(); i++) {
			if (theCodeAsBuffer.charAt(i) == ' ')
				converted.append("__");
			else converted.append(theCodeAsBuffer.charAt(i));
		}
		return converted.toString();
	}


	private String getMatchType(ProjType theProj) {
		return theProj.getMatchRestrictionDefault();
	}

	/**
	 * Appends a SYNONYM_TERMS lexGroup for every selected synonym of the
	 * selected libraries; the lead term is written first.
	 */
	private void generateSynonymsFiles(ProjectLibrary[] theLibs, int reuse_init_file, StringBuffer data)
	throws IOException {
		StringBuffer synonymfilename = new StringBuffer("");

		data.append("<!-- synonym terms - lead term is first term -->"+"\n");
		for (int i=0; i<theLibs.length; i++) {
			ProjectLibrary lib = theLibs[i];
			if (!lib.isSelected())
				continue;

			Vector aSynonymList= lib.getSynonymList();
			
			String libName = lib.getLibraryName();
			String fileName = convertSpacesTo__(libName + "_synonyms.add");

			for (int j=0; j < aSynonymList.size(); j++) {
			   ProjSynonym synonym = (ProjSynonym) aSynonymList.get(j);
			   if (!synonym.isSelected())
					continue;
			   
			   // An entry with a null target is skipped entirely. A target whose synonyms are all
			   // null or empty still gets a group that holds only the target.
			   String aTarget = synonym.getTargetName();
			   if (null == aTarget) {
			   	LogFactory.getLog(LMInputGenerator.class).debug("Encountered null target.Will ignore.");
			   	continue;
			   }
			   data.append("<lexGroup role=\"SYNONYM_TERMS\" elem=\"tm\" lang=\""+language+"\">"+"\n");
			   data.append("<tm f=\""+encodeXML(aTarget.toLowerCase())+"\"/>"+"\n");
			   
			   
			   // write the synonyms
			   for (int k=0; k<synonym.getSynonyms().length; k++) { 
			   	String currCand = synonym.getSynonyms()[k];
				if (null == currCand) {
					LogFactory.getLog(LMInputGenerator.class)
					.debug("Encountered null synonym.Will ignore.");
					continue;
				}
				
				// Synonym and target are trimmed and lower-cased; an empty one skips only that
				// synonym.
				currCand = currCand.trim().toLowerCase();
				aTarget = aTarget.trim().toLowerCase();
				if ( (currCand.length()==0) || (aTarget.length()==0)) {
					LogFactory.getLog(getClass()).debug("Encountered empty synonym or target. Will ignore.");
					continue;
				}
				if (this.containsSeparator(currCand) || this.containsSeparator(aTarget)) {
					data.append("<tm f=\""+encodeXML(currCand.toLowerCase())+"\"/>"+"\n");
				}
				else {
					data.append("<tm f=\""+encodeXML(currCand.toLowerCase())+"\"/>"+"\n");
				}
			   }
			   data.append("</lexGroup>"+"\n");
			}
		}
	}

	

	/**
	 * Deletes the file if it exists; a failed delete is not reported.
	 */
	private void removeFileFromDirectory(File theDir, String theFile) {
		File aFile = new File(theDir, theFile);
		if (aFile.exists())
			aFile.delete();
	}

	/** 
	 * Terms of the library that have the type "Unknown" are written
	 * as forced extract terms.
	 */
	private void generateForcedTermsExtractFile(ProjectLibrary aLib, StringBuffer xmlOutput)
		throws IOException {
		

			
			// The lang attribute is fixed to "en" whatever the export language. Every term of the
			// library is checked, selected or not, so each one must have a type.
			xmlOutput.append(" <!-- forced terms. Terms can be forced by giving them a type Unknown in the Core Library . See dico.pos  -->"+"\n");
			xmlOutput.append("<lexGroup role=\"FORCED_EXTRACT_TERM\" lang=\"en\" elem=\"tm\">"+"\n");
			Vector allTerms = aLib.getTermList();
			for (int k=0; k<allTerms.size(); k++) {
				ProjTerm currTerm = (ProjTerm)allTerms.get(k);
				if (currTerm.getType().getTypeName().equalsIgnoreCase("unknown")) {
					xmlOutput.append("<tm f=\""+encodeXML(currTerm.getTerm())+"\"/>"+"\n");
				}
			}
			xmlOutput.append("</lexGroup>"+"\n");
		
	}

	/** 
	 * Terms can be forced to a type in the libraries.
	 * The forced terms of all selected libraries are collected as "y<typeId>,<term>",
	 * sorted, and written as one FORCED_TYPE_TERM lexGroup per type.
	 */
	private void generateForcedTermsFile(ProjectLibrary[] theLibs, StringBuffer xmlOutput)
		throws IOException {
			ArrayList allTerms = new ArrayList();
			for (int i=0;i<theLibs.length;i++) {
				ProjectLibrary aLib = (theLibs[i]);
				if (!aLib.isSelected())
					continue;
				Vector v1 = aLib.getTermList();
				for (int j=0; j<v1.size(); j++) {
					ProjTerm aTerm = (ProjTerm) v1.get(j);
					TypeInfo ti = null;
					// Entries have the form "y<id>,<term>" with the term lower-cased; only forced
					// terms whose type is selected are kept.
					if (null != aTerm.getType()) ti = (TypeInfo)fTypenameToInfo.get(aTerm.getType().getTypeName().toLowerCase());
					assert (ti !=null);
					if ((ti!=null)&&(aTerm.isForced()) && ((aTerm.getType() == null) || (aTerm.getType().isSelected())))
						allTerms.add("y"+ti.xmlTypeID+","+aTerm.getTerm().toLowerCase());
				}
			}
	
			// Sorting groups entries by type id as text, so "y12" sorts before "y3". For example,
			// terms apple (12) and paris and berlin (3) give a y12 group with apple, then a y3
			// group with berlin and paris.
			Collections.sort(allTerms);
			String currType="";
			boolean openEntry=false;
			if (allTerms.size() > 0) {
				xmlOutput.append("<!-- terms forced to type from globalcat.txt  -->"+"\n");
				for (int k=0; k<allTerms.size(); k++) {
					String aTermType= (String)allTerms.get(k);
					// Splits at the first comma, so commas inside a term stay part of it.
					int commaIndex = aTermType.indexOf(',');
					if (commaIndex != -1) {
						String type=aTermType.substring(0,commaIndex);
						String term= aTermType.substring(commaIndex+1,aTermType.length());
						if (!type.equalsIgnoreCase(currType)) {
							if (openEntry)
								xmlOutput.append("</lexGroup>"+"\n");
							openEntry=true;
							currType=type;
							xmlOutput.append("<lexGroup type=\"" + type + "\" role=\"FORCED_TYPE_TERM\" lang=\"" + language + "\" elem=\"tm\">" +
								"\n");
								
						}
						xmlOutput.append("<tm f=\""+encodeXML(term)+"\"/>" +
								"\n");
					}
				}
				xmlOutput.append("</lexGroup>"+"\n");
			}
	}




	/* Suffixes are substitution keywords for full terms.
	 * The selected suffixes of all selected libraries are written
	 * into one SUBSTITUTION_KEYWORD lexGroup.
	 */
	private void generateSuffixesFile(ProjectLibrary[] theLibs, StringBuffer xmlOutput)
	throws IOException {
		// Writes one SUBSTITUTION_KEYWORD group for all selected libraries, holding their selected
		// suffixes trimmed and lower-cased.
		xmlOutput.append("<!-- substitution keywords. See subs.kw -->"+"\n");
		xmlOutput.append("<lexGroup role=\"SUBSTITUTION_KEYWORD\" lang=\"" + language + "\" elem=\"tm\">"+"\n");
		for (int i=0; i<theLibs.length; i++) {
			ProjectLibrary aLib =theLibs[i];
			if (!aLib.isSelected())
				continue;

			Vector projSuffixes= aLib.getSuffixList();
			
			
			
			/* parse the Suffixes and write the output */
			for (int j=0; j < projSuffixes.size(); j++) {
				ProjSuffix projSuffix = (ProjSuffix) projSuffixes.get(j);
				 if (!projSuffix.isSelected())
				 	continue;
				 String currentSuffix = projSuffix.getSuffixName().trim().toLowerCase();
				 xmlOutput.append("<tm f=\""+encodeXML(currentSuffix)+"\"/>"+"\n");

			}//end loop over the Suffixes
			
		}//end 1 library
		xmlOutput.append("</lexGroup>"+"\n");
	}


	
	/**
	 * Backs up to the same path with ".original" appended.
	 */
	private void backupFile(File theDir) {
		String origName = theDir.getAbsolutePath();
		String backName = origName+".original";
		File backupFile = new File(backName);
		backupFile(theDir, backupFile);
	}

	/**
	 * Inserts "original." before the extension, so "dico.sup" gives "dico.original.sup", the name
	 * importAllLMFiles prefers. A name without a dot, such as "subs", gives "original.subs".
	 */
	private void backupFile(File theOrigDir, String aFileName) {
		int index=aFileName.lastIndexOf('.');
		if (index < 0) index = -1;
		String backupName = aFileName.substring(0,index+1)+"original."+aFileName.substring(index+1);
		backupFile(theOrigDir, aFileName, backupName);
	}

	
	private void backupFile(File theOrigDir, String aFileName, String backupFileName) {
		backupFile(new File(theOrigDir, aFileName),new File(theOrigDir, backupFileName));
	}

	
	/**
	 * If the backup exists, it is copied back over aFile, restoring it. Otherwise aFile, when
	 * present, is copied to the backup. Copying goes byte by byte, and a failure is only logged.
	 */
	private void backupFile(File aFile, File backupFile) {
		if (backupFile.exists()) {
			// a backup exists: restore the original from it
			try {
				InputStream in = new FileInputStream(backupFile); 
				OutputStream out = new FileOutputStream(aFile);
				int c;
				int count=0;
				while ((c = in.read()) != -1) {
					out.write((char)c);
				}
				in.close();
				out.close();
			}
			catch (Exception ex) {
				LogFactory.getLog(getClass())
				.debug("Couldn't copy "+backupFile.getAbsolutePath()+" into "+aFile.getAbsolutePath(),ex);
			}
		}
		else {
			// no backup yet: create the first one
			if (!aFile.exists()) return;
			try {
				
				InputStream in = new FileInputStream(aFile); 
				OutputStream out = new FileOutputStream(backupFile);
				int c;
				int count=0;
				while ((c = in.read()) != -1) {
					out.write((char)c);
				}
				in.close();
				out.close();
			}
			catch (Exception ex) {
				LogFactory.getLog(getClass())
				.debug("Couldn't backup "+aFile.getName()+" into "+backupFile.getAbsolutePath(), ex);
			}
		}
	}

	/** add the mclef file into the xml buffer
	 */
	private void addMclef(Project project, StringBuffer buffer) {		
		// Appends the project's mclef text inside a CDATA section; nothing is written when the
		// project has none.
		Mclef mclefObj = project.getMclef();
		if (mclefObj!=null) {
			buffer.append("< file name=\"mclef.txt\">"+"\n");
				buffer.append("<![CDATA[");
				buffer.append(mclefObj.getMclefText()+"\n");
				buffer.append("]]>"+"\n");
			buffer.append("< /file>"+"\n");
		}
	}


	/** add the mtag file into the xml buffer
	 */
	private void addMtag(Project project, StringBuffer buffer) {		
		// Appends the project's mtag text inside a CDATA section; nothing is written when the
		// project has none.
		Mtag mtagObj = project.getMtag();
		if (mtagObj!=null) {
			buffer.append("< file name=\"mtag.txt\">"+"\n");
				buffer.append("<![CDATA[");
				buffer.append(mtagObj.getMtagText()+"\n");
				buffer.append("]]>"+"\n");		
			buffer.append("< /file>"+"\n");
		}
	}

	/** generate the mclef.txt file
	 */
	private void generateMclefFile(Project project, File directory)
		throws IOException {		
		// Writes the project's mclef text plus a newline in the platform's default encoding,
		// replacing any existing file. Nothing happens without mclef data.
		Mclef mclefObj = project.getMclef();
		if (mclefObj!=null) {
			File aDir = new File(directory, "data");		
			aDir.mkdir();

			PrintWriter mclefFile = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(directory, "mclef.txt"))));
			String theMclef = mclefObj.getMclefText();
			mclefFile.print(theMclef+(char)crlf);
			mclefFile.flush();
			mclefFile.close();
		}
	}

	/** generate the mtag.txt file
	 */
	private void generateMtagFile(Project project, File directory)
		throws IOException {		
		// Writes the project's mtag text plus a newline in the platform's default encoding,
		// replacing any existing file. Nothing happens without mtag data.
		Mtag mtagObj = project.getMtag();
		if (mtagObj!=null) {
			File aDir = new File(directory, "data");		
			aDir.mkdir();

			PrintWriter mclefFile = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(directory, "mtag.txt"))));
			String theMclef = mtagObj.getMtagText();
			mclefFile.print(theMclef+(char)crlf);
			mclefFile.flush();
			mclefFile.close();
		}
	}

	
	/**generate the fuzzyexcludes file
	 */
	private void generateFuzzyexcludeFile(MainTextMiningPanel main, Project project,File directory)
		throws IOException {
		// Rewrites fuzzyexclude.add in the output encoding. It first copies the lines of
		// fuzzyexclude.original.add when that file can be read, then adds the project's fuzzy
		// excludes, trimmed and lower-cased.
		PrintWriter fuzzyFile = new PrintWriter(new OutputStreamWriter(
				new FileOutputStream(new File(directory, "fuzzyexclude.add"),false),main.getOutputFileEncoding()));
		
		
		
		
		String tempLine;
		try {
			BufferedReader lastRun = new BufferedReader(new InputStreamReader(
				new FileInputStream(new File(directory, "fuzzyexclude.original.add")), main.getInputFileEncoding()));
			while (null != (tempLine = lastRun.readLine()))
				fuzzyFile.print(tempLine+(char)crlf);
			lastRun.close();
		}
		catch (IOException ex) {
			LogFactory.getLog(getClass()).debug("fuzzyexclude.original.add is missing!");
		}
			
			
		Vector theV = project.getFuzzyExcludes();
		for (int i=0;i<theV.size(); i++) {
			String currEntry = ((String)theV.get(i)).trim().toLowerCase();
			fuzzyFile.print(currEntry+(char)crlf);
		}
		fuzzyFile.flush();
		fuzzyFile.close();
	}

    public void generateLingFile(File theDir, String fileName, String ver, String data)
    throws IOException {
    	File destDir = null;
		PrintWriter aFile=null;
		
		// mclef.txt and mtag.txt go to a data subfolder when ver equals the MINE2_2 or CLEM2_2
		// text, ignoring case. Every other file goes directly into theDir.
		if ( (fileName.equalsIgnoreCase("mclef.txt") ||(fileName.equalsIgnoreCase("mtag.txt")) )
			&& (ver.equalsIgnoreCase("Mine 2.2") || ver.equalsIgnoreCase("Text Mining for Clementine 2.2")) ) {
			File aDir = new File(theDir, "data");
			if (!aDir.exists())
		aDir.mkdir();
			destDir =aDir;
	}
			
		else
			destDir =theDir;
		// Replaces any existing file and writes it in the platform's default encoding.
		aFile = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(destDir, fileName),false)));
		


		if (aFile != null) {
			
			if (data == null) return;
			
			StringBuffer tempData = new StringBuffer("");
			for (int i=0; i<data.length(); i++) {
				char currC = data.charAt(i);
				if (currC != '\r') tempData.append(currC);
			}
			aFile.write(data);
			aFile.flush();
			aFile.close();
		}
    }

    
    
    /**
     * Builds the dotted path from the root type down; for example, Fruit with parent Food gives
     * "Food.Fruit".
     */
    private String generateCompletePath(ProjType theType) {
		LinkedList al = new LinkedList();
		ProjType aType=theType;
		while (aType != null) {
			al.addFirst(aType.getTypeName());
			aType = aType.getParent();
		}
		StringBuffer buffer = new StringBuffer("");
		Iterator iter = al.iterator();
		while (iter.hasNext()) {
			buffer.append((String)iter.next());
			if (iter.hasNext())
				buffer.append(".");
		}
		return buffer.toString();
    }


	/** 
	 *  Scans the string and returns whether it constitutes more than one word.
	 *  We are only thinking of spaces and hyphens as being relevant.
	 */
	private boolean containsSeparator(String a) {
		for (int j=0; j<a.length(); j++){
			char currC = a.charAt(j);
			if ((currC ==' ') || (currC == '-'))
			return true;
		}
		return false;
		
	}//end containsSeparator()

	
	
	/** This methods convers standards entities to Xml code.
	 *  It is used when writing the dico-xml and other files reserved for Xml, such as the spd.xml file
	 * @return the encoded string
	 */
    public static String encodeXML(String data) {
    	StringBuffer ok_data = new StringBuffer("");
    	for (int i=0; i<data.length(); i++) {
    		switch (data.charAt(i)) {
    			// A '&' that already starts "&amp;", or a numeric reference "&#...;" whose ';'
    			// comes within seven characters, is kept. So "&#233;" and "&amp;" pass through
    			// while "R&D" becomes "R&amp;D". Other entities such as "&lt;" are escaped again.
    			case '&' :
    				//&amp; has to be preserved
    				if (((data.substring(i)).length() >= 5) &&
    						(data.substring(i,i+5)).equalsIgnoreCase("&amp;"))
    					ok_data.append(data.charAt(i));
    				else if ((data.indexOf("&#", i)==i) &&(-1!=data.indexOf(";", i))&&((data.indexOf(";", i)) < i+8))
    					ok_data.append(data.charAt(i));
    				else ok_data.append("&amp;");
    				break;
    			case '\'' :
    				ok_data.append("&apos;");
    				break;
    			case '"' :
    				ok_data.append("&quot;");
    				break;
    			case '<' :
    				ok_data.append("&lt;");
    				break;
    			case '>' :
    				ok_data.append("&gt;");
    				break;
    			default :
    				ok_data.append(data.charAt(i));
    		}
    	}
    	return ok_data.toString();
    	
    }

	@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\nExamplesoft Products: Text Analytics\r\n(C) Copyright Examplesoft Ltd. 2003, 2011\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n")
	private class ExtractParams {
		/**
		 * Built when an ExtractParams is created, from the enclosing generator's extraction
		 * fields. All other values, such as MaxCharPerExtract 300 and the translation host and
		 * port, are fixed in the text.
		 */
		public String extractParams = "<parameters name=\"DocumentSettings\">\n"
			    +"            <!-- Language: Alpha-2 ISO code -->\n"
				+"            <param name=\"Language\"><val v=\""+extractionLanguage+"\"/></param>\n"
			    +"            <param name=\"MinCharPerExtract\" ><val v=\"1\"/></param>\n"
				+"            <param name=\"MaxCharPerExtract\" ><val v=\"300\"/></param>\n"
				+"            <!-- Textual Unity - 0=paragraph, 1=document -->\n"
				+"            <param name=\"TextualUnity\"><val v=\""+textualUnity+"\"/></param>\n"
				+"            <!-- Document Type: 0=Full Text, 1=Structured Text, 2=XML Text, 3=TMFC Database Text, 4=XML Database Text [0] -->\n"
				+"            <param name=\"DocumentType\"><val v=\""+documentType+"\"/></param>\n"
				+"            <param name=\"TextEncoding\" ><val v=\""+encoding+"\"/></param>\n"
				+"            <param name=\"CheckForValidFileExtensions\"><val v=\"1\"/></param>\n"
				+"            <param name=\"GermanFiltering\"><val v=\"0\"/></param>\n"
				+"            </parameters>\n"
				+"            <parameters name=\"ExtractionSettings\">\n"
	             +"            <param name=\"FrequencyThresHold\" ><val v=\""+indexFrequency+"\"/></param>\n"
	             +"            <param name=\"UpperCase\" ><val v=\""+upperCaseAlgo+"\"/></param>\n"
	             +"            <param name=\"ExtractDigitAsAdjectives\" ><val v=\"0\"/></param>\n"
	             +"            <param name=\"ExtractEmailURLs\" ><val v=\"0\"/></param>\n"
	             +"            <param name=\"ExtractNonLingEntities\"><val v=\""+nonLingEntities+"\"/></param>\n"
	             +"            <param name=\"ExtractUniterms\"><val v=\""+exractUniterms+"\"/></param>\n"
	             +"            <param name=\"ExtractPatterns\"><val v=\""+dynamicPaterns+"\"/></param>\n"
	             +"            <param name=\"Normalization\"><val v=\""+normalization+"\"/></param>\n"
	             +"            <param name=\"MaxWordLength\"><val v=\"25\"/></param>\n"
	             +"            <param name=\"EnableCharacterCodesAsStopWords\"><val v=\"0\"/></param>\n"
	             +"            <param name=\"ListOfCharacterCodesAsStopWords\"><val v=\"\"/></param>\n"
				+"            <param name=\"LexiPack\"><val v=\""+lexipack+"\"/>\n"
				+"            </param>\n"
				+"            </parameters>\n"
				+"            <parameters name=\"GroupingSettings\">\n"
				+"            <param name=\"FuzzyGrouping\"><val v=\""+fuzzyGrouping+"\"/></param>\n"
				+"            <param name=\"FuzzyGroupingMinChar\"><val v=\"5\"/></param>\n"
				+"            <param name=\"NumberOfPlainPermutedWords\"><val v=\"3\"/></param>\n"
				+"            </parameters>\n"
				+"            <parameters name=\"IndexationSettings\">\n"
				+"            <param name=\"FrequencyThresHold\"><val v=\"1\"/></param>\n"
				+"            <param name=\"ApplyTLA\"><val v=\""+applyTLA+"\"/></param>\n"
				+"            </parameters>\n"
				+"            <parameters name=\"TranslationSettings\">\n"
				+"            <param name=\"LanguageWeaverHostName\"><val v=\"localhost\"/></param>\n"
				+"            <param name=\"LanguageWeaverPort\"><val v=\"9999\"/></param>\n"            
				+"            <param name=\"TranslationAccuracy\"><val v=\"2\"/></param>\n"
				+"            <param name=\"ReUseTranslation\"><val v=\"0\"/></param>\n"
				+"            <param name=\"SuspendInvalidCharactersFilter\"><val v=\"0\"/></param>\n"
				+"            <param name=\"LinkType\"><val v=\"0\"/></param>\n"
				+"            <param name=\"LanguageWeaverSourceLanguage\"><val v=\"ara\"/></param>\n"
				+"            <param name=\"LanguageWeaverTargetLanguage\"><val v=\"eng\"/></param>\n"
				+"</parameters>";
	}

	/**
	 * Per-type export record shared by init, generateTypesFiles and the forced-term and pattern
	 * writers. xmlTypeID is the number written after "y" in type ids, addFile and kwFile key the
	 * term sets in generateTypesFiles, and isInTmb marks the types met in the exported libraries.
	 */
	@SuppressWarnings("unused")
	@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\nExamplesoft Products: Text Analytics\r\n(C) Copyright Examplesoft Ltd. 2003, 2011\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n")
	private class TypeInfo {
		String name, baseFileName;
		int code;
		String xmlTypeID = "";
		boolean doInflected;
		String otherMatchingType;
		boolean isNonLinguistic;
		String addFile = null;
		String kwFile = null;
		boolean addToTermTypeConfig;
		public boolean isInTmb = false;
		int typeColor;

		public TypeInfo(String name, String baseFileName, String addFile,
				String kwFile, boolean doInflected, String otherMatchingType,
				boolean isNonLinguistic, boolean addToTermTypeConfig,
				int typeColor, String xmlTypeID) {
			this.name = name;
			this.baseFileName = baseFileName;
			this.addFile = addFile;
			this.kwFile = kwFile;
			this.doInflected = doInflected;
			this.addToTermTypeConfig = addToTermTypeConfig;
			this.xmlTypeID = xmlTypeID;
			this.typeColor = typeColor;
			this.otherMatchingType = otherMatchingType;
			assert (this.otherMatchingType.equals("start")
					|| this.otherMatchingType.equals("end")
					|| this.otherMatchingType.equals("any") || this.otherMatchingType
					.equals("none"));
			this.isNonLinguistic = isNonLinguistic;
		}

		@Override
		public boolean equals(Object obj) {
			// Equality rests on code alone; the remaining fields are only checked by assertions.
			if (false == obj instanceof TypeInfo)
				return false;

			TypeInfo rhs = (TypeInfo) obj;

			// codes must be the same
			if (code != rhs.code)
				return false;

			// code were the same, the rest should be too
			assert (name.equals(rhs.name));
			assert (baseFileName.equals(rhs.baseFileName));
			if (null == addFile)
				assert (null == rhs.addFile);
			else
				assert (addFile.equals(rhs.addFile));
			if (null == kwFile)
				assert (null == rhs.kwFile);
			else
				assert (kwFile.equals(rhs.kwFile));
			assert (doInflected == rhs.doInflected);
			assert (otherMatchingType.equals(rhs.otherMatchingType));
			assert (isNonLinguistic == rhs.isNonLinguistic);
			return true;
		}
	}

	
	/**
	 * Plain holder for the type lists that the loaders and getTypesInfo return. As a non-static
	 * inner class, it needs an enclosing LMInputGenerator instance.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\nExamplesoft Products: Text Analytics\r\n(C) Copyright Examplesoft Ltd. 2003, 2011\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n")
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

		public BasicTypeInfo(String typeName, String baseFilename,
				String otherMatchingType, boolean doInflected,
				boolean shouldCreateFiles, String libraryName,
				boolean addToTermTypeConfig, int typeColor) {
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
