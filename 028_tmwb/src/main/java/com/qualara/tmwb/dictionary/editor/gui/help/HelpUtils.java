/*
 * Resolves help topic IDs to locations and hands them to a separate help viewer through
 * openExternal, which prefixes TA_HELP_PATH and calls activateHelp. The constructor sets the
 * static directory and language used by all later callers. getHelpString and getFileName prefix
 * directory, while createPathForLanguage picks one of three base paths from the application
 * configuration and that stored language. Buttons get help actions through addHelpActionForButton,
 * and classes map to topic IDs through a class2help.properties resource loaded on first use.
 */
package com.qualara.tmwb.dictionary.editor.gui.help;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.util.LanguageUtil;
import com.qualara.tmwb.dictionary.editor.util.io.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;


@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n")
public class HelpUtils {
    static final String fileSeparator = System.getProperty("file.separator");
    /**
     * Topic IDs passed to openExternal; several constants name the same page.
     */
    public final static String HELP_TOC = "textmining/tmwb/editor_intro.htm";
    public final static String HELP_INTRO = "textmining/tmwb/editor_intro.htm";
    public final static String HELP_TERM_TABLE = "textmining/tmwb/tmwb_library_type_add.htm";
    public final static String HELP_TREE = "textmining/tmwb/tmwb_library_type_create.htm";
    public final static String HELP_EXCLUDE_TABLE = "textmining/tmwb/tmwb_library_exclude.htm";
    public final static String HELP_PATTERN_TABLE = "textmining/tmwb/wb_library_pattern.htm";
    public final static String HELP_SYNONYM_TABLE = "textmining/tmwb/tmwb_refining_syno.htm";
    public final static String HELP_SUFFIX_TABLE = "textmining/tmwb/tmwb_library_suff_add.htm";

    public final static String HELP_STATUS_BAR = "tmwb_proj_statusbar.htm";
    public final static String HELP_FIND = "tmwb_intro_find.htn";

    public final static String HELP_ADD_LIBRARY_DIALOG = "textmining/tmwb/tmwb_library_add.htm";
    public final static String HELP_LIBRARY_PROPERTIES_DIALOG = "textmining/tmwb/tmwb_library_create.htm";
    public final static String HELP_DUPLICATE_TERMS_DIALOG = "textmining/tmwb/tmwb_share_conflicts.htm";
    public final static String HELP_PUBLISH_DIALOG = "tmwb_share_publish.htm";
    public final static String HELP_UPDATE_DIALOG = "textmining/tmwb/tmwb_share_update.htm";

    public final static String HELP_OPEN_PROJECT = "textmining/tmwb/tmwb-templates-open.htm";
    public final static String HELP_SAVE_PROJECT = "textmining/tmwb/tmwb-templates-save.htm";
    public final static String HELP_PROJECT_PROPERTIES = "proj_create.htm";
    public final static String HELP_ABOUT_LIBRARY_TYPES = "textmining/tmwb/tmwb_library_type_create.htm";
    public final static String HELP_ABOUT_LIBRARY = "textmining/tmwb/tmwb_library_managepublic.htm";
    public final static String HELP_MANAGE_PROJECT = "textmining/tmwb/tmwb-templates-manage.htm";
    public final static String HELP_MANAGE_LIBRARIES = "textmining/tmwb/tmwb_library_managepublic.htm";

    public final static String HELP_CREATE_PROJECT = "proj_create";

    public final static String HELP_EDIT_ADVANCED_RESOURCES = "textmining/tmwb/editor_intro.htm";

    public final static String HELP_EXPORT_RESOURCE_FILES = "proj_export_resources";
    public final static String HELP_OPTIONS = "textmining/tmwb/editor_intro.htm";

    public final static String HELP_LIBRARY_SHARE_PUBLISH = "textmining/tmwb/tmwb_library_share_publish.htm";
    public final static String HELP_TEMPLATES_INTRO = "textmining/tmwb/tmwb-templates-intro.htm";
    public final static String HELP_WORKING_WITH_MACROS = "textmining/tmwb/ext_ptrn_macros.htm";
    public final static String HELP_WORKING_WITH_TLA_RULES = "textmining/tmwb/tla_editor_rules.htm";

    public final static String HELP_TLA_TREE = "textmining/tmwb/editor_tla.htm";
    public final static String HELP_TLA_EDITOR = "textmining/tmwb/editor_tla.htm";
    public final static String HELP_TLA_SIMULATION = "textmining/tmwb/tla_editor_simulation_data.htm";


    private static String mEclipsePort;
    private static String mEclipseHelpHome;
    private static String mEclipseHelpConfigPath;
    private static String mEclipseHelpTempPath;
    private static String language;
    private static final String ECLHLP_CONFIG_DIR_PREFIX = "com.ibm.spss.modeler.help_";

    private static final String TA_KNOWLEDGE_CENTER_HELP_PATH = "/ta_guide_ddita/";
    public static final String TA_HELP_PATH = TA_KNOWLEDGE_CENTER_HELP_PATH;
    public static final String TAFS_ECLIPSE_HELP_PATH = "/com.ibm.spss.tafs.help/";
    public static final String TAFSJ_ECLIPSE_HELP_PATH = "/com.ibm.spss.tafsj.help/";

    /**
     * Maps a full locale string, or a bare language, to the locale of the help content.
     */
    private static final HashMap<String, String> countries = new HashMap<String, String>(13);
    static {
        countries.put("de", "de_DE");
        countries.put("en", "en_US");
        countries.put("es", "es_ES");
        countries.put("fr", "fr_FR");
        countries.put("it", "it_IT");
        countries.put("ja", "ja_JP");
        countries.put("ko", "ko_KR");
        countries.put("pl", "pl_PL");
        countries.put("pt", "pt_BR");
        countries.put("ru", "ru_RU");
        countries.put("zh", "zh_CN");
        countries.put("zh_CN", "zh_CN");
        countries.put("zh_TW", "zh_TW");
    }

    private static String directory = null;

    /**
     * getFileName indexes this array, so only 0 and 1 are valid.
     */
    private static String[] helpFiles = new String[] {
            "wb_intro.htm",
            "wb_about.htm"
    };

    private static Properties class2HelpIds = null;

    protected static final String FILE_STARTER_TEXT = "file:/";

    /**
     * Both fields are static, so each new instance changes the paths seen by every caller.
     */
    public HelpUtils(final String inLanguage) {
        directory = createPathForLanguage(inLanguage);
        language = inLanguage;
    }

    /**
     * For example, HELP_INTRO becomes /ta_guide_ddita/textmining/tmwb/editor_intro.htm.
     */
    public static void openExternal(String helpId) {
        com.qualara.clementine.ui.help.HelpInfo helpInfo = new com.qualara.clementine.ui.help.HelpInfo(0,
                TA_HELP_PATH + helpId);
        com.qualara.clementine.ui.help.HelpManager.activateHelp(helpInfo);
    }

    private static String getSystemRootPath() throws IOException {
        // Gives this fixed path if it exists, else an IOException with no message.
        String path = new String("c:\\windows\\system32");
        if (!new File(path).exists()) {
            throw new IOException();
        } else {
            return path;
        }
    }

    private static String getEclipseHelpHome() {
        // Built once from the application.home system property; /opt/app gives /opt/app/eclipse,
        // and an unset property gives the text null in front.
        if (mEclipseHelpHome == null) {
            StringBuffer sb = new StringBuffer();
            sb.append(System.getProperty("application.home"));
            sb.append(File.separator).append("eclipse");
            mEclipseHelpHome = sb.toString();
        }
        return mEclipseHelpHome;
    }

    private static String getLanguageCountry() {
        Locale langCntry = Locale.getDefault();
        // The full locale is tried first: zh_TW matches directly, while de_AT falls back to de and
        // gives de_DE. An unmapped language gives null.
        String locale = countries.get(langCntry.toString());
        if (locale != null) {
            return locale;
        }
        return countries.get(langCntry.getLanguage());
    }

    public static void openExternal_bak(String HelpFile) {
        String fileName = "::/" + HelpFile;
        String osName = System.getProperty("os.name");
        String newFile;

        // Only names without the platform file separator get directory in front.
        if (fileName.indexOf(fileSeparator) < 0) {
            newFile = directory + fileName;
        } else {
            newFile = fileName;
        }

        // Off Windows, nothing is launched and only a debug message is logged.
        if (osName.indexOf("Windows") == -1) {
            Log log = LogFactory.getLog(HelpUtils.class);
            log.debug("Help is currently made to run under windows only. See HelpManager.java");
        } else {
            StringBuffer looksHot = new StringBuffer();
            try {
                looksHot.append("hh.exe ");


                // An xml file whose path contains & goes to the Windows URL protocol handler;
                // anything else opens in hh.exe with the path in quotes.
                if (FileUtil.getExtension(fileName, false).equals("xml") && newFile.indexOf('&') != -1)
                {
                    Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + newFile);
                } else
                {
                    looksHot.append("\"" + newFile + "\"");
                    String command = looksHot.toString();
                    Runtime.getRuntime().exec(command);
                }
            } catch (IOException e) {
                Log log = LogFactory.getLog(HelpUtils.class);
                log.debug("", e);
            }
        }
    }

    public static String getHelpString(String HelpFile) {
        // directory comes from the most recently constructed instance; before any exists,
        // concatenation renders it as null.
        return directory + HelpFile;
    }

    public static String getFileName(int fileNum) {
        return directory + helpFiles[fileNum];
    }

    public static void addHelpActionForButton(JButton aButton, final String helpId) {
        if (aButton != null) {
            ActionListener[] actionListenerArr = aButton.getActionListeners();
            // Every existing listener is removed first, so repeated calls leave exactly one help
            // action. Other actions on the button are dropped as well.
            for (int i = 0; i < actionListenerArr.length; i++)
                aButton.removeActionListener(actionListenerArr[i]);
            // A null ID hides the button rather than giving it an action.
            if (null == helpId) {
                aButton.setVisible(false);
            } else {
                aButton.setVisible(true);
                aButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        if (helpId != null) {
                            HelpUtils.openExternal(helpId);
                        }
                    }
                });
            }
        }
    }

    public static String getHelpIdForClass(Class inClass) {
        assert (inClass != null);
        // The resource is read from this class's package on the first call only; if it is missing
        // or fails to load, the empty Properties is kept and every lookup gives null.
        if (null == class2HelpIds) {
            class2HelpIds = new Properties();
            try {
                InputStream is = HelpUtils.class.getResourceAsStream("class2help.properties");
                if (is != null) {
                    class2HelpIds.load(is);
                }
            } catch (Exception e) {
                Log log = LogFactory.getLog(HelpUtils.class);
                log.debug("", e);
            }
        }

        String className = inClass.getName();
        // Keys are fully qualified class names.
        return class2HelpIds.getProperty(className);
    }

    protected static String getHelpPath() {
        String lang = LanguageUtil.getLanguageLongName();
        // Falls back to the default language when no help is found at the path for the current
        // language.
        if (!isHelpInstalledForLanguage(lang)) {
            lang = LanguageUtil.getDefaultLanguageLongName();
        }
        return FILE_STARTER_TEXT + createPathForLanguage(lang);
    }

    protected static boolean isHelpInstalledForLanguage(String language) {
        String helpPath = createPathForLanguage(language);
        // The path is checked as a local file, so a leading slash is taken from the file system
        // root.
        return new File(helpPath).exists();
    }

    // The path depends on the language stored by the constructor, not on the argument.
    protected static String createPathForLanguage(String languageName) {
        if (!ApplicationConfig.getInstance().isSTAfS())
            return TA_KNOWLEDGE_CENTER_HELP_PATH;
        else if (language != null && language.equalsIgnoreCase("ja"))
            return TAFSJ_ECLIPSE_HELP_PATH;
        else
            return TAFS_ECLIPSE_HELP_PATH;

    }

}
