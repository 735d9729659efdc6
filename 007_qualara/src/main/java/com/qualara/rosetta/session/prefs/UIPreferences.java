/*
 * Defines the user-interface preference set: a fixed table of named keys, each paired with a typed
 * default, which the inherited PreferenceSet machinery receives when an instance is built. Keys
 * are public string constants, defaults live in the nested DefaultPreferences class, and the
 * static PREFERENCES array ties the two together. Typed getters cast what getPreference returns
 * for a key to Boolean, Color, String or a list of colours. Static initialisation order matters:
 * several sound defaults are built from MEDIA_PATH, which must already be set when PREFERENCES
 * first touches DefaultPreferences.
 */
package com.qualara.rosetta.session.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PreferenceSet;
import com.qualara.rosetta.component.prefs.BooleanPreference;
import com.qualara.rosetta.component.prefs.IntegerPreference;
import com.qualara.rosetta.component.prefs.StringPreference;
import com.qualara.rosetta.ui.UIApp;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A PreferenceSet whose root name is ui. Constructing one hands the whole PREFERENCES table to
 * definePreferences, and callers then read values through the inherited getPreference or the typed
 * helpers below.
 */
@Copyright(
  "\r\n\r\n"
      + "Licensed Materials - Property of Example Corp.\r\n\r\n"
      + "Example Products: Text Analytics\r\n\r\n"
      + "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
      + "Schedule Contract with Example Corp.\r\n\r\n"
)
public class UIPreferences extends PreferenceSet {

  /**
   * Application home folder with a trailing separator, computed once when the class initialises;
   * as a static final it keeps that first value even if the application home later changes.
   */
  final static String HOME_PATH = UIApp.getApplicationHome() + System.getProperty("file.separator");
  /**
   * Folder of the default sound files. It is computed at run time, not a compile-time constant, so
   * it must stay declared above PREFERENCES: building that array initialises DefaultPreferences,
   * whose sound defaults concatenate this value, and a later position would leave it null then,
   * giving paths that start with the text null.
   */
  final static String MEDIA_PATH = HOME_PATH + "media" + System.getProperty("file.separator");
  /**
   * Fixed colours exposed as public constants; they have no entry in PREFERENCES, so no preference
   * key changes them.
   */
  public static final Color STAS_BLUE = new Color(0x49, 0x8d, 0xc8);
  public static final Color STAS_BLUE_GREY = new Color(0xc6, 0xd3, 0xd6);
  /**
   * Preference keys. definePreferences and getPreference match on the string values, not the
   * constant names, so changing a value breaks any lookup still made with the old text.
   */
  public static final String SHOW_HIGHLIGHTED_TEXT = "ShowHighlight";
  public static final String CLEM_FULL_NAMES = "ClemFullNames";
  public static final String WRAP_TITLE_TEXT = "WrapTitle";
  public static final String DELIMITER = "Delimiter";
  public static final String HIDE_NONEXTRACTED_TERMS = "HideNonextractedTerms";
  public static final String MUTE_ALL_SOUNDS = "MuteAllSounds";
  public static final String SAVE_EXTRACTION_RESULTS = "SaveExtractionResults";
  public static final String SOUND_EXTRACTION_COMPLETE = "SoundExtractionComplete";
  public static final String SOUND_CATEGORY_CREATION_COMPLETE = "SoundCategoryCreationComplete";
  public static final String SOUND_ERROR = "SoundError";
  public static final String SOUND_DELETE = "SoundDelete";
  public static final String SOUND_CUT = "SoundCut";
  public static final String SOUND_COPY = "SoundCopy";
  public static final String SOUND_PASTE_ADD = "SoundPasteAdd";
  public static final String COLOR_ALL_VIEW_TEXT = "ColorAllViewText";
  public static final String COLOR_NONEXTRACTED_TEXT = "ColorNonExtractedText";
  public static final String COLOR_HIGHLIGHT_TEXT = "ColorHighlightText";
  public static final String COLOR_HIGHLIGHT_BACKGROUND = "ColorHighlightBackground";
  /**
   * The key text here is ColorHighlightBackgroundText, not a form of the constant's name, so
   * search by this string when tracing where the value is read.
   */
  public static final String COLOR_EXTRACTION_NEEDED_BACKGROUND = "ColorHighlightBackgroundText";
  public static final String COLOR_DEFAULT_TYPE = "ColorDefaultType";
  public static final String COLOR_STRIPED_TABLE1 = "ColorStripedTable1";
  public static final String COLOR_STRIPED_TABLE2 = "ColorStripedTable2";
  public static final String COLOR_CATEGORY_FEEDBACK_BACKGROUND = "CategoryFeedbackBackground";
  public static final String COLOR_INVALID_FOREGROUND = "ColorInvalidForeground";
  public static final String COLOR_INVALID_BACKGROUND = "ColorInvalidBackground";
  public static final String COLOR_IMPORT_WIZARD_HEADER = "ColorImportWizardHeader";
  public static final String COLOR_IMPORT_WIZARD_LEVEL = "ColorImportWizardLevel";
  public static final String COLOR_IMPORT_WIZARD_CODE = "ColorImportWizardCode";
  public static final String COLOR_IMPORT_WIZARD_CATEGORY = "ColorImportWizardCategory";
  public static final String COLOR_IMPORT_WIZARD_ANNOTATION = "ColorImportWizardAnnotation";
  public static final String COLOR_IMPORT_WIZARD_KEYWORD = "ColorImportWizardKeyword";
  public static final String COLOR_IMPORT_WIZARD_SCORE = "ColorImportWizardScore";
  public static final String COLOR_IMPORT_WIZARD_NUM_DESCRIPTORS = "ColorImportWizardNumDescriptors";
  public static final String PAGE_CATEGORY_SIZE = "PageCategorySize";
  public static final String PAGE_DATA_SIZE = "PageDataSize";
  public static final String PAGE_EXTRACTION_SIZE = "PageExtractionSize";
  public static final String PAGE_CLUSTER_SIZE = "PageClusterSize";
  public static final String PAGE_TEXTLINKS_SIZE = "PageTextLinkSize";
  public static final String USE_DEFAULT_TYPE_COLORS = "UseDefaultTypeColors";
  public static final String SHOW_GRAPH_LEGEND = "ShowGraphLegend";
  public static final String SHOW_TYPE_ICONS = "ShowTypeIcons";

  /**
   * From here on most keys use the constant's own name as their text; lookups treat both styles
   * alike, as plain strings.
   */
  public static final String SHOW_GRAPH_COLORS = "SHOW_GRAPH_COLORS";
  public static final String SHOW_TIP_OF_THE_DAY = "SHOW_TIP_OF_THE_DAY";
  public static final String TIP_OF_THE_DAY_INDEX = "TIP_OF_THE_DAY_INDEX";
  /**
   * Maps to a list of colours rather than one Color. Its default is Arrays.asList over
   * DEFAULT_CHART_CATEGORY_COLORS, nineteen colours in a fixed-size list backed by that protected
   * array without copying. Read it through getDefaultVisualizationColor or a List cast, not
   * getColorPreference.
   */
  public static final String CHART_CATEGORY_COLORS = "ChartCategoryColors";
  public static final String WINDOWS_LOOK_AND_FEEL = "WINDOWS_LOOK_AND_FEEL";
  public static final String DO_AUTO_SAVE = "DO_AUTO_SAVE";
  public static final String AUTO_SAVE_MINUTES = "AUTO_SAVE_MINUTES";
  public static final String AUTO_SAVE_PATH = "AUTO_SAVE_PATH";
  public static final String PREDEF_CATS_IMPORT_DIR = "PREDEF_CATS_IMPORT_DIR";
  public static final String PREDEF_CATS_EXPORT_DIR = "PREDEF_CATS_EXPORT_DIR";

  public static final String SHOW_BARCHART_LEGEND = "SHOW_BARCHART_LEGEND";
  public static final String DISPLAY_LIMIT = "DISPLAY_LIMIT";
  public static final String SCORE_ON_DISPLAY = "SCORE_ON_DISPLAY";
  public static final String SUPERVISED_DRAG_CONCEPTS = "SUPERVISED_DRAG_CONCEPTS";
  public static final String SUPERVISED_DRAG_TLA = "SUPERVISED_DRAG_TLA";
  public static final String CONCEPT_MAP_DIALOG = "CONCEPT_MAP_DIALOG";

  /**
   * Its default, 20000, comes from DefaultPreferences.CREATE_CATS_MAX_INPUT_TERMS, one of two
   * defaults without the DEFAULT_ prefix, the other being USE_DEFAULT_TYPE_COLORS.
   */
  public static final String CREATE_CATS_MAX_INPUT_TERMS = "CREATE_CATS_MAX_INPUT_TERMS";
  // The root element
  public static final String ROOT = "ui";
  /**
   * Table of every preference this set defines. Each entry pairs a key with its default, and the
   * wrapper class fixes the value type, so the getter used for a key must match it:
   * BooleanPreference with getBooleanPreference, ColourPreference with getColorPreference,
   * StringPreference with getSoundPreference. Adding a preference means a key constant, a default
   * in DefaultPreferences and an entry here. Referencing DefaultPreferences in this initialiser is
   * what initialises that nested class, if nothing has done so yet.
   */
  private static final Preference[] PREFERENCES = new Preference[]{
      new BooleanPreference(USE_DEFAULT_TYPE_COLORS, DefaultPreferences.USE_DEFAULT_TYPE_COLORS),
      new BooleanPreference(SHOW_HIGHLIGHTED_TEXT,
          DefaultPreferences.DEFAULT_SHOW_HIGHLIGHTED_TEXT),
      new BooleanPreference(CLEM_FULL_NAMES, DefaultPreferences.DEFAULT_CLEM_FULL_NAMES),
      new BooleanPreference(WRAP_TITLE_TEXT,
          DefaultPreferences.DEFAULT_WRAP_TITLE_TEXT),
      new StringPreference(DELIMITER,
          DefaultPreferences.DEFAULT_DELIMITER),
      new BooleanPreference(HIDE_NONEXTRACTED_TERMS,
          DefaultPreferences.DEFAULT_HIDE_NONEXTRACTED_TERMS),
      new BooleanPreference(SAVE_EXTRACTION_RESULTS,
          DefaultPreferences.DEFAULT_SAVE_EXTRACTION_RESULTS),
      new BooleanPreference(SHOW_GRAPH_LEGEND,
          DefaultPreferences.DEFAULT_SHOW_GRAPH_LEGEND),
      new BooleanPreference(SHOW_TYPE_ICONS,
          DefaultPreferences.DEFAULT_SHOW_TYPE_ICONS),
      new BooleanPreference(SHOW_GRAPH_COLORS,
          DefaultPreferences.DEFAULT_SHOW_GRAPH_COLORS),
      new BooleanPreference(SHOW_TIP_OF_THE_DAY,
          DefaultPreferences.DEFAULT_SHOW_TIP_OF_THE_DAY),
      new IntegerPreference(TIP_OF_THE_DAY_INDEX,
          DefaultPreferences.DEFAULT_TIP_OF_THE_DAY_INDEX),
      new BooleanPreference(WINDOWS_LOOK_AND_FEEL, DefaultPreferences.DEFAULT_WINDOWS_LOOK_AND_FEEL),
      new BooleanPreference(SHOW_BARCHART_LEGEND, DefaultPreferences.DEFAULT_SHOW_BARCHART_LEGEND),
      // Sound preferences
      new BooleanPreference(MUTE_ALL_SOUNDS, DefaultPreferences.DEFAULT_MUTE_ALL_SOUNDS),
      new StringPreference(SOUND_EXTRACTION_COMPLETE,
          DefaultPreferences.DEFAULT_SOUND_EXTRACTION_COMPLETE),
      new StringPreference(SOUND_CATEGORY_CREATION_COMPLETE,
          DefaultPreferences.DEFAULT_SOUND_CATEGORY_CREATION_COMPLETE),
      new StringPreference(SOUND_ERROR,
          DefaultPreferences.DEFAULT_SOUND_ERROR),
      new StringPreference(SOUND_DELETE,
          DefaultPreferences.DEFAULT_SOUND_DELETE),
      new StringPreference(SOUND_CUT,
          DefaultPreferences.DEFAULT_SOUND_CUT),
      new StringPreference(SOUND_COPY,
          DefaultPreferences.DEFAULT_SOUND_COPY),
      new StringPreference(SOUND_PASTE_ADD,
          DefaultPreferences.DEFAULT_SOUND_PASTE_ADD),
      new BooleanPreference(DO_AUTO_SAVE, DefaultPreferences.DEFAULT_DO_AUTO_SAVE),
      new IntegerPreference(AUTO_SAVE_MINUTES, DefaultPreferences.DEFAULT_AUTO_SAVE_MINUTES),
      new StringPreference(AUTO_SAVE_PATH, DefaultPreferences.DEFAULT_AUTO_SAVE_PATH),
      new StringPreference(PREDEF_CATS_IMPORT_DIR, DefaultPreferences.DEFAULT_PREDEF_CATS_IMPORT_DIR),
      new StringPreference(PREDEF_CATS_EXPORT_DIR, DefaultPreferences.DEFAULT_PREDEF_CATS_EXPORT_DIR),
      // Color preferences
      new ColourPreference(COLOR_ALL_VIEW_TEXT,
          DefaultPreferences.DEFAULT_COLOR_ALL_VIEW_TEXT),
      new ColourPreference(COLOR_NONEXTRACTED_TEXT,
          DefaultPreferences.DEFAULT_COLOR_NONEXTRACTED_TEXT),
      new ColourPreference(COLOR_HIGHLIGHT_TEXT,
          DefaultPreferences.DEFAULT_COLOR_HIGHLIGHT_TEXT),
      new ColourPreference(COLOR_HIGHLIGHT_BACKGROUND,
          DefaultPreferences.DEFAULT_COLOR_HIGHLIGHT_BACKGROUND),
      new ColourPreference(COLOR_EXTRACTION_NEEDED_BACKGROUND,
          DefaultPreferences.DEFAULT_COLOR_EXTRACTION_NEEDED_BACKGROUND),
      new ColourPreference(COLOR_DEFAULT_TYPE,
          DefaultPreferences.DEFAULT_COLOR_DEFAULT_TYPE),
      new ColourPreference(COLOR_STRIPED_TABLE1,
          DefaultPreferences.DEFAULT_COLOR_STRIPED_TABLE1),
      new ColourPreference(COLOR_STRIPED_TABLE2,
          DefaultPreferences.DEFAULT_COLOR_STRIPED_TABLE2),
      new ColourPreference(COLOR_CATEGORY_FEEDBACK_BACKGROUND,
          DefaultPreferences.DEFAULT_CATEGORY_FEEDBACK_PREFERENCES),
      // Invalid value and import wizard colors
      new ColourPreference(COLOR_INVALID_FOREGROUND, DefaultPreferences.DEFAULT_COLOR_INVALID_FOREGROUND),
      new ColourPreference(COLOR_INVALID_BACKGROUND, DefaultPreferences.DEFAULT_COLOR_INVALID_BACKGROUND),
      new ColourPreference(COLOR_IMPORT_WIZARD_HEADER, DefaultPreferences.DEFAULT_COLOR_IMPORT_WIZARD_HEADER),
      new ColourPreference(COLOR_IMPORT_WIZARD_LEVEL, DefaultPreferences.DEFAULT_COLOR_IMPORT_WIZARD_LEVEL),
      new ColourPreference(COLOR_IMPORT_WIZARD_CODE, DefaultPreferences.DEFAULT_COLOR_IMPORT_WIZARD_CODE),
      new ColourPreference(COLOR_IMPORT_WIZARD_CATEGORY, DefaultPreferences.DEFAULT_COLOR_IMPORT_WIZARD_CATEGORY),
      new ColourPreference(COLOR_IMPORT_WIZARD_ANNOTATION, DefaultPreferences.DEFAULT_COLOR_IMPORT_WIZARD_ANNOTATION),
      new ColourPreference(COLOR_IMPORT_WIZARD_KEYWORD, DefaultPreferences.DEFAULT_COLOR_IMPORT_WIZARD_KEYWORD),
      new ColourPreference(COLOR_IMPORT_WIZARD_SCORE, DefaultPreferences.DEFAULT_COLOR_IMPORT_WIZARD_SCORE),
      new ColourPreference(COLOR_IMPORT_WIZARD_NUM_DESCRIPTORS, DefaultPreferences.DEFAULT_COLOR_IMPORT_WIZARD_NUM_DESCRIPTORS),
      // Pagination preferences
      new IntegerPreference(PAGE_CATEGORY_SIZE,
          DefaultPreferences.DEFAULT_PAGE_CATEGORY_SIZE),
      new IntegerPreference(PAGE_DATA_SIZE,
          DefaultPreferences.DEFAULT_PAGE_DATA_SIZE),
      new IntegerPreference(PAGE_EXTRACTION_SIZE,
          DefaultPreferences.DEFAULT_PAGE_EXTRACTION_SIZE),
      new IntegerPreference(PAGE_CLUSTER_SIZE,
          DefaultPreferences.DEFAULT_PAGE_CLUSTER_SIZE),
      new IntegerPreference(PAGE_TEXTLINKS_SIZE,
          DefaultPreferences.DEFAULT_PAGE_TEXTLINKS_SIZE),
      new ColourPreference(CHART_CATEGORY_COLORS,
          Arrays.asList(DefaultPreferences.DEFAULT_CHART_CATEGORY_COLORS)),
      new IntegerPreference(DISPLAY_LIMIT, DefaultPreferences.DEFAULT_DISPLAY_LIMIT),
      new BooleanPreference(SCORE_ON_DISPLAY, DefaultPreferences.DEFAULT_SCORE_ON_DISPLAY),
      new BooleanPreference(SUPERVISED_DRAG_CONCEPTS, DefaultPreferences.DEFAULT_SUPERVISED_DRAG_CONCEPTS),
      new BooleanPreference(CONCEPT_MAP_DIALOG, DefaultPreferences.DEFAULT_CONCEPT_MAP_DIALOG),
      new BooleanPreference(SUPERVISED_DRAG_TLA, DefaultPreferences.DEFAULT_SUPERVISED_DRAG_TLA),
      new IntegerPreference(CREATE_CATS_MAX_INPUT_TERMS, DefaultPreferences.CREATE_CATS_MAX_INPUT_TERMS)};

  /**
   * Registers the static PREFERENCES table once the superclass constructor has run; every instance
   * is given the same array, so whether instances share Preference objects depends on
   * definePreferences.
   */
  public UIPreferences() {
    super();
    definePreferences(PREFERENCES);
  }

  /**
   * Returns the ROOT constant, so every instance reports the same name.
   */
  @Override
  public String getRootName() {
    return ROOT;
  }

  /**
   * Gets the color to use for single color visualizations.
   *
   * @return the color
   */
  public Color getDefaultVisualizationColor() {
    // Copies the list stored under CHART_CATEGORY_COLORS into a new ArrayList and returns its
    // first element; with the defaults that is new Color(0x35, 0x64, 0xb5), the first entry of
    // DEFAULT_CHART_CATEGORY_COLORS. An empty list makes get(0) throw IndexOutOfBoundsException, a
    // null value makes the ArrayList constructor throw NullPointerException, and a value that is
    // not a List fails the cast with ClassCastException.
    List<Color> colors
        = new ArrayList<Color>((List<Color>) getPreference(CHART_CATEGORY_COLORS));
    return colors.get(0);
  }

  @Override
  public Boolean getBooleanPreference(String key) {
    // Narrows the inherited lookup to Boolean by a cast: a key registered with another wrapper
    // type throws ClassCastException, and a null value comes back as null rather than false, so
    // callers that unbox the result must handle that case.
    return (Boolean) getPreference(key);
  }

  public Color getColorPreference(String key) {
    // Same cast pattern for colours, meant for single-colour keys such as COLOR_HIGHLIGHT_TEXT;
    // CHART_CATEGORY_COLORS holds a list, as getDefaultVisualizationColor treats it, and would
    // fail this cast.
    return (Color) getPreference(key);
  }

  public String getSoundPreference(String key) {
    // Sound keys hold file paths as strings, so this only delegates to getStringPreference; the
    // defaults point at .wav files under MEDIA_PATH.
    return getStringPreference(key);
  }

  /**
   * Return true if the Windows High Contrast Setting is on, as reported by the
   * "win.highContrast.on" desktop property.
   *
   * @return true if high contrast is on
   * @see java.awt.Toolkit#getDesktopProperty
   */
  public static boolean isWinHighContrastMode() {
    // Static and independent of any stored preference. getDesktopProperty returns null when the
    // toolkit does not supply this property, for instance on platforms without it, and that case
    // is reported as false; otherwise the Boolean is unboxed for the return.
    Toolkit tk = Toolkit.getDefaultToolkit();
    Boolean highContrast = (Boolean) tk.getDesktopProperty("win.highContrast.on");
    if (null == highContrast) {
      return false;
    }
    return highContrast;
  }

  /**
   * Holds, as public constants, the default values that PREFERENCES refers to. Its static
   * initialisation reads UIPreferences.MEDIA_PATH, so the two classes' static setup is linked and
   * PREFERENCES must keep being declared after MEDIA_PATH.
   */
  @Copyright(
    "\r\n\r\n"
        + "Licensed Materials - Property of Example Corp.\r\n\r\n"
        + "Example Products: Text Analytics\r\n\r\n"
        + "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Example Corp.\r\n\r\n"
  )
  public static class DefaultPreferences {

    /**
     * Boolean and Integer defaults are boxed objects, not compile-time constants, so UIPreferences
     * reads them when DefaultPreferences initialises rather than having them inlined.
     */
    public final static Boolean USE_DEFAULT_TYPE_COLORS = Boolean.TRUE;
    public final static Boolean DEFAULT_SHOW_HIGHLIGHTED_TEXT = Boolean.TRUE;
    public final static Boolean DEFAULT_CLEM_FULL_NAMES = Boolean.FALSE;
    public final static Boolean DEFAULT_WRAP_TITLE_TEXT = Boolean.TRUE;
    public final static String DEFAULT_DELIMITER = ",";
    public final static Boolean DEFAULT_HIDE_NONEXTRACTED_TERMS = Boolean.FALSE;
    public final static Boolean DEFAULT_SHOW_GRAPH_LEGEND = Boolean.TRUE;
    public final static Boolean DEFAULT_SHOW_TYPE_ICONS = Boolean.TRUE;
    public final static Boolean DEFAULT_SHOW_GRAPH_COLORS = Boolean.TRUE;
    public final static Boolean DEFAULT_CONCEPT_MAP_DIALOG = Boolean.TRUE;
    public final static Boolean DEFAULT_SUPERVISED_DRAG_CONCEPTS = Boolean.TRUE;
    public final static Boolean DEFAULT_SUPERVISED_DRAG_TLA = Boolean.TRUE;
    public final static Boolean DEFAULT_SCORE_ON_DISPLAY = Boolean.TRUE;
    /**
     * Sounds start muted, while each sound key still carries its own default file path below.
     */
    public final static Boolean DEFAULT_MUTE_ALL_SOUNDS = Boolean.TRUE;
    public final static Boolean DEFAULT_SAVE_EXTRACTION_RESULTS = Boolean.TRUE;
    public final static Boolean DEFAULT_SHOW_TIP_OF_THE_DAY = Boolean.TRUE;
    public final static Boolean DEFAULT_WINDOWS_LOOK_AND_FEEL = Boolean.FALSE;
    public final static Integer DEFAULT_TIP_OF_THE_DAY_INDEX = -1;
    public final static Boolean DEFAULT_SHOW_BARCHART_LEGEND = Boolean.TRUE;
    public final static Integer DEFAULT_DISPLAY_LIMIT = 1000;
    public final static Integer CREATE_CATS_MAX_INPUT_TERMS = 20000;
    public final static Boolean DEFAULT_DO_AUTO_SAVE = Boolean.TRUE;

    public final static Integer DEFAULT_AUTO_SAVE_MINUTES = 5;
    /**
     * Built from user.home with Local Settings and Temp appended: a home of /home/u with a slash
     * separator gives /home/u/Local Settings/Temp. These folder names are used whatever the
     * platform.
     */
    public final static String DEFAULT_AUTO_SAVE_PATH = System.getProperty("user.home")
        + System.getProperty("file.separator") + "Local Settings" + System.getProperty("file.separator") + "Temp";

    /**
     * Reads the application.home system property directly rather than UIApp.getApplicationHome(),
     * so this path can differ from HOME_PATH; it appends the Demos and Text_Analytics folders.
     */
    public final static String DEFAULT_PREDEF_CATS_IMPORT_DIR = System.getProperty("application.home") + File.separator + "Demos" + 
        File.separator + "Text_Analytics";
    
    /**
     * The same path as the import default, so import and export start in one folder until either
     * preference is changed.
     */
    public final static String DEFAULT_PREDEF_CATS_EXPORT_DIR = System.getProperty("application.home") + File.separator + "Demos" + 
        File.separator + "Text_Analytics";

    //Sound preferences

    public final static String DEFAULT_SOUND_EXTRACTION_COMPLETE
        = MEDIA_PATH + "complete.wav";
    public final static String DEFAULT_SOUND_CATEGORY_CREATION_COMPLETE
        = MEDIA_PATH + "create.wav";
    public final static String DEFAULT_SOUND_ERROR
        = MEDIA_PATH + "error.wav";
    public final static String DEFAULT_SOUND_DELETE
        = MEDIA_PATH + "delete.wav";
    public final static String DEFAULT_SOUND_CUT
        = MEDIA_PATH + "cut.wav";
    public final static String DEFAULT_SOUND_COPY
        = MEDIA_PATH + "copy.wav";
    public final static String DEFAULT_SOUND_PASTE_ADD
        = MEDIA_PATH + "add.wav";
    //Colors
    public final static Color DEFAULT_COLOR_ALL_VIEW_TEXT
        = SystemColor.windowText;
    /**
     * Unlike DEFAULT_COLOR_ALL_VIEW_TEXT above, which is SystemColor.windowText and so follows the
     * desktop's window text colour, this and the other colour defaults are fixed RGB values.
     */
    public final static Color DEFAULT_COLOR_NONEXTRACTED_TEXT
        = new Color(0x00, 0x00, 0x00);
    public final static Color DEFAULT_COLOR_HIGHLIGHT_TEXT
        = new Color(0x00, 0x00, 0x00);
    public final static Color DEFAULT_COLOR_HIGHLIGHT_BACKGROUND
        = new Color(0xFE, 0xFE, 0x00);
    public final static Color DEFAULT_COLOR_EXTRACTION_NEEDED_BACKGROUND
        = new Color(0xF4, 0xF7, 0xB0);
    public final static Color DEFAULT_COLOR_DEFAULT_TYPE
        = new Color(0x00, 0x00, 0xFF);
    public final static Color DEFAULT_COLOR_STRIPED_TABLE1
        = new Color(0xFF, 0xFF, 0xFF);
    public final static Color DEFAULT_COLOR_STRIPED_TABLE2
        = new Color(0xEA, 0xF4, 0xFE);
    /**
     * Used as the default of the COLOR_CATEGORY_FEEDBACK_BACKGROUND key, though its name ends in
     * PREFERENCES rather than BACKGROUND.
     */
    public final static Color DEFAULT_CATEGORY_FEEDBACK_PREFERENCES
        = new Color(0xFF, 0xFF, 0x80);
    public final static Color DEFAULT_COLOR_BAR_CHART
        = new Color(0x97, 0x66, 0x99);
    /**
     * Defaults for the invalid-value and import wizard colour keys, listed in the same order as
     * their entries in PREFERENCES.
     */
    public final static Color DEFAULT_COLOR_INVALID_FOREGROUND = new Color(0xFF, 0x00, 0x00);
    public final static Color DEFAULT_COLOR_INVALID_BACKGROUND = new Color(0xFF, 0xFF, 0x99);
    public final static Color DEFAULT_COLOR_IMPORT_WIZARD_HEADER = new Color(0xC4, 0xD1, 0xD6);
    public final static Color DEFAULT_COLOR_IMPORT_WIZARD_LEVEL = new Color(0xF9, 0xD5, 0xE1);
    public final static Color DEFAULT_COLOR_IMPORT_WIZARD_CODE = new Color(0xFE, 0xF5, 0xB5);
    public final static Color DEFAULT_COLOR_IMPORT_WIZARD_CATEGORY = new Color(0xCF, 0xD1, 0xFF);
    public final static Color DEFAULT_COLOR_IMPORT_WIZARD_ANNOTATION = new Color(0xE0, 0xE1, 0x8E);
    public final static Color DEFAULT_COLOR_IMPORT_WIZARD_KEYWORD = new Color(0xBA, 0xDC, 0x9F);
    public final static Color DEFAULT_COLOR_IMPORT_WIZARD_SCORE = new Color(0x69, 0xBF, 0x7D);
    public final static Color DEFAULT_COLOR_IMPORT_WIZARD_NUM_DESCRIPTORS = new Color(0x66, 0xCC, 0xFF);
    //Paging data
    public final static Integer DEFAULT_PAGE_CATEGORY_SIZE = 500;
    /**
     * Page size defaults for the five PAGE_ keys: categories and clusters 500, data and extraction
     * 10000, text links 2000.
     */
    public final static Integer DEFAULT_PAGE_DATA_SIZE = 10000;
    public final static Integer DEFAULT_PAGE_EXTRACTION_SIZE = 10000;
    public final static Integer DEFAULT_PAGE_CLUSTER_SIZE = 500;
    public final static Integer DEFAULT_PAGE_TEXTLINKS_SIZE = 2000;
    // default chart colors

    protected final static Color[] DEFAULT_CHART_CATEGORY_COLORS =
        new Color[]{
            new Color(0x35, 0x64, 0xb5),
            new Color(0xd7, 0x5b, 0x72),
            new Color(0xCB, 0xBF, 0xd8),
            new Color(0x70, 0x8c, 0xc1),
            new Color(0xa3, 0xb7, 0xd7),
            new Color(0xf4, 0xd7, 0x90),
            new Color(0xd0, 0x89, 0xb9),
            new Color(0xa2, 0xcd, 0x8d),
            new Color(0xfc, 0xed, 0x88),
            new Color(0x99, 0xbC, 0xd9),
            new Color(0x70, 0x96, 0x5d),
            new Color(0x9d, 0x6d, 0x9d),
            new Color(0x05, 0x69, 0xc1),
            new Color(0xdc, 0x82, 0x62),
            new Color(0xd2, 0xe4, 0xf2),
            new Color(0xfc, 0xd9, 0x86),
            new Color(0xd6, 0x87, 0x96),
            new Color(0xd1, 0x2e, 0x4d),
            new Color(0xe7, 0xf3, 0xf7)
        };
  }
}
