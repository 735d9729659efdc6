package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.exceptions.BadPropertiesFileException;
import com.qualara.tmwb.exceptions.NoPropertiesFileException;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import org.apache.commons.logging.LogFactory;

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
     * The next code is handed out counting up from 33 ('!').
     */
    private int nextTypeCode = 33; // 33 is '!'
    private int type_code = 2;
    private byte crlf = (byte) '\n';
    private byte cr = 13;
    public final static String STAFS = "STAfS";
    public final static String TMB = "TMB";
    public final static String MINE2_2 = "Mine 2.2";
    public final static String MINE3_1 = "Mine 3.1";
	public final static String CLEM2_2 = "Text Mining for Clementine 2.2";
	public final static String CLEM9_0 = "Clementine 9.0";

    private static HashMap typeHashMap = null;
    private static String[] langs = new String[] { "all", "french", "english",
            "english/french", "german", "spanish", "dutch", "", "portuguese",
            "", "italian", "japanese" };
    private static String[] langAbb = new String[] { "all", "fr", "en",
            "en-fr", "de", "es", "nl", "", "pt", "hi", "it", "jp", "fa", "so",
            "zh", "ar" };

    /**
     * Choices for how synonyms are written: several files or a single file.
     */
    public final static int MULTI_SYNONYMS_FILES = 0;
    public final static int ONE_SYNONYMS_FILE = 1;

    private StringBuffer paramBuffer = null;
    private String conceptBuildParameters = null;

    private static final int TERM_LIMIT = 192;
    private HashMap termTypes = new HashMap();
    private Vector vTermTypes = new Vector();

    private static final String[] knownTypes = { 
            "location.add", "name.add",
            "product.add", "organization.add", "fuzzyexclude.add",
            "fuzzyexclude.original.add", "mclef.txt", "mtag.txt",
            "NonLingEntitiesConf.txt", "NonLingNorm.ini", "RegExp.ini" };

    private static final String[] languageFiles = { "English.add", "enfr.add",
            "French.add", "German.add", "Dutch.add", "Spanish.add",
            "Italian.add", "portuguese.add" };

    private ConnectionManager fConnectionManager;
    private String fLMFolderName;

    /**
     * Marks where the range of generated type codes starts ('A').
     */
    private int fTypeCodesTop = 'A';

    private HashMap fTypenameToInfo = null;

    /**
     * Upper bound, exclusive, for every type code read from a mapping file. It is checked against
     * the char value.
     */
    public static final int MAXNUM_TYPE_CODES = 256;

    private int patternId = 1;
    private static final Color coreTypesColor = new Color(0x6666);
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
    private MainTextMiningPanel mainTextMiningPanel;
    Project project = null;
    private HashMap NonLingEntitiesConf = new HashMap();
    private String language = "en";
    private boolean useTextLinkAnalysis = false;
    private String libraryTextLinkAnalysis = "";
    private String libraryPOS = "";

    private BasicTypeInfo[] fBuiltInTypes = null;
    private ArrayList opinionTypes = null;

    String extractionLanguage = "en";
    String textualUnity = "1";
    String documentType = "4";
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

    public LMInputGenerator() {
    }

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
        // Text link analysis is switched on for any extraction pattern except "none" (compared
        // ignoring case).
        libraryTextLinkAnalysis = project.getPatternForExtraction();
        if ((!libraryTextLinkAnalysis.equalsIgnoreCase("none"))) {
            useTextLinkAnalysis = true;
        }

        // init() runs only after every field above is set, so it can rely on the project,
        // connection and folder name.
        init();
    }
    

    /**
     * Get built-in Types info from the mapping file in the currently selected project.
     */
    public BasicTypeInfo[] getBuiltInTypesFromDB(Project project) throws NoPropertiesFileException, BadPropertiesFileException {
    	// Reads the project's own copy of the built-in type mapping. Each non-comment line must
    	// split on commas into exactly three fields: "key=code", the type name and an indexed
    	// flag. It returns null, not an empty array, when the project has no such file or the file
    	// is empty. On success the result also replaces fBuiltInTypes, so a later getOtherTypes
    	// call returns this list instead of reading the file.
    	String lmmapping = "";
    	Vector buildInTypes = new Vector();
    	BasicTypeInfo cb = null;

    	String fileName = "lmmapping_db.properties";
    	String data = project.getEditFilesData().getDataForFileName(fileName);
    	if (data != null) {
    		if (data.length() >= 1) {
    			ArrayList lines = LMInputGenerator.convertToString(data);
    			for (int i = 0; i < lines.size(); i++) {
    				lmmapping = (String) lines.get(i);
    				// Blank lines and lines starting with '#' are skipped, so comment lines never
    				// reach the field-count check.
    				if ((lmmapping.length() >= 1) && (lmmapping.charAt(0) != '#')) {
    					assert (lmmapping.length() > 0);
    					final String[] props = lmmapping.split(",");
    					if (props.length != 3) {
    						LogFactory.getLog(this.getClass()).debug(
    								"Bad built-in types file line, should have 2 fields:" + lmmapping);
    						throw new BadPropertiesFileException(lmmapping);
    					}
    					// The code is whatever follows the first '=' in the first field. In
    					// "c=L,Location,1" the code is "L".
    					final String codeString = props[0].split("=")[1];
    					final String name = props[1];
    					// A type counts as indexed unless the trimmed third field is exactly "0".
    					// "1", "yes" and " 0 " all give true, true and false.
    					final boolean indexed = !props[2].trim().equals("0");

    					if (codeString.length() > 1) {
    						LogFactory.getLog(this.getClass()).debug(
    								"Bad codeString, should be one letter: " + codeString);
    						throw new BadPropertiesFileException(lmmapping);
    					}
    					final char code = codeString.charAt(0);
    					// Codes must fit in MAXNUM_TYPE_CODES (256), so each code can also serve
    					// as a single-byte value.
    					if (0 > code || code >= MAXNUM_TYPE_CODES) {
    						LogFactory.getLog(this.getClass()).debug("Bad character code: " + (int) code);
    						throw new BadPropertiesFileException(lmmapping);
    					}
    					String libraryName = LibraryUtilities.getLibraryNameForType(project, name);
    					int typeColor = DBUtils.getTypeColorInt(name, project);
    					// The name doubles as the description. The matching field stays empty, and
    					// library and colour come from the project's data.
    					final BasicTypeInfo cInfo = new BasicTypeInfo(name, name, "", false, false, libraryName,
    							indexed, typeColor);
    					buildInTypes.add(cInfo);
    				}
    			}
    			fBuiltInTypes = (BasicTypeInfo[]) (BasicTypeInfo[]) buildInTypes.toArray(new BasicTypeInfo[0]);
    			return fBuiltInTypes;
    		}
    	}
    	return null;
    }

    /**
     * Splits text into lines on '\n' and drops every '\r', so both CRLF and LF input give the same
     * lines. Empty lines in the middle are kept as "". A trailing fragment with no newline is
     * added only if it is non-empty. For example, "a\r\n\nb" gives ["a", "", "b"], and "a\n" gives
     * ["a"].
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
     * Always rereads conf/lmmapping.properties under the application home and overwrites
     * fBuiltInTypes, even if it was already loaded. The order of the result follows the Properties
     * key enumeration, which is a hash order and does not follow the file's line order.
     */
    public BasicTypeInfo[] getBuiltInTypes() throws NoPropertiesFileException, BadPropertiesFileException {
        final Vector vBuiltInTypes = new Vector();

        String applicationHome = ApplicationConfig.getInstance().getApplicationHome();
        final String sep = System.getProperty("file.separator");
        assert (applicationHome != null);
        final String builtinmapfilename = applicationHome + sep + "conf" + sep + "lmmapping.properties";
        Properties localProperties = new Properties(); 
        FileInputStream f = null;
        try {
            f = new FileInputStream(builtinmapfilename);
            localProperties.load(f);
            f.close();
            Enumeration e = localProperties.keys();

            while (e.hasMoreElements()) {
            	String key1 = (String) e.nextElement();
            	assert (key1.length() > 0);
            	String val1 = localProperties.getProperty(key1);
            	// Each value must have exactly five comma-separated fields: code, name,
            	// description, matching field and indexed flag. Any other count rejects the whole
            	// file.
            	String[] props = val1.split(",");
            	if (props.length != 5) {
					LogFactory.getLog(this.getClass()).debug(
							"Bad built-in types file line, should have 4 fields:" + val1);
					throw new BadPropertiesFileException(builtinmapfilename);
				}
            	final String codeString = props[0];
				final String name = props[1];
				final String desc = props[2];
				// The matching field is trimmed and lower-cased first, so "Start", " END" and
				// "any" are all accepted.
				final String matchingField = props[3].trim().toLowerCase();
				final boolean indexed = !props[4].trim().equals("0");
				if (!matchingField.toLowerCase().equals("start") && !matchingField.toLowerCase().equals("end") && !matchingField.toLowerCase().equals("any")) {
					LogFactory.getLog(this.getClass()).debug(
							"Unexpected matching type: " + matchingField);
					throw new BadPropertiesFileException(builtinmapfilename);
				}
				// A single-character code is required here because only charAt(0) is used
				// afterwards.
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
				final BasicTypeInfo cInfo = new BasicTypeInfo(name, desc,
						matchingField, false, false, "",indexed,-1);
				vBuiltInTypes.add(cInfo);
            } //end while
        } catch (FileNotFoundException e) {
        	// A missing file becomes NoPropertiesFileException. Any other read error becomes
        	// BadPropertiesFileException, so callers can tell "absent" from "unreadable".
        	String messageText = Translator.translate("cannotOpenFileXXX").replaceAll("XXX", builtinmapfilename);
			LogFactory.getLog(this.getClass()).debug(messageText, e);
			throw new NoPropertiesFileException(builtinmapfilename);
        } catch (IOException e) {
        	LogFactory.getLog(this.getClass()).debug(
					"Fatal error: TMB cannot read file " + builtinmapfilename, e);
			throw new BadPropertiesFileException(builtinmapfilename);
        }

        fBuiltInTypes = (BasicTypeInfo[]) vBuiltInTypes.toArray(new BasicTypeInfo[0]);
        return fBuiltInTypes;
    }
    
    /**
     * Cached variant of getBuiltInTypes. It loads the file only while fBuiltInTypes is null.
     * Otherwise it returns whatever was stored last, which may be the project list from
     * getBuiltInTypesFromDB.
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
    		Properties localProperties = new Properties(); 
    		FileInputStream f = null;
    		try {
    			f = new FileInputStream(builtinmapfilename);
    			localProperties.load(f);
    			f.close();
    			Enumeration e = localProperties.keys();

    			while (e.hasMoreElements()) {
    				String key1 = (String) e.nextElement();
    				assert (key1.length() > 0);
    				String val1 = localProperties.getProperty(key1);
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
    				
    				// Types read from the file get no library name, and the colour -1 means none
    				// was taken from a project.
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

    		fBuiltInTypes = (BasicTypeInfo[]) vBuiltInTypes.toArray(new BasicTypeInfo[0]);
    	}
    	return fBuiltInTypes;
    }

    /**
     * Returns outType unchanged when it is not null. Otherwise it creates a type named after the
     * concept, with the first default generic match and the panel's default colour. It registers
     * that type as known in the panel's project, appends it to the library and marks the library
     * modified so the addition is saved.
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
}
