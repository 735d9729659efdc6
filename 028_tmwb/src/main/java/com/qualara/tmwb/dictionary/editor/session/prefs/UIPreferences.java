/*
 * Defines the user-interface preference set stored under the root name "ui". Preference keys are
 * string constants, default values live in the nested DefaultPreferences class, and the static
 * PREFERENCES array binds keys to typed preference objects with those defaults. The constructor
 * registers that array with PreferenceSet, and the typed getters cast what getPreference returns.
 */
package com.qualara.tmwb.dictionary.editor.session.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.rosetta.component.PreferenceSet;
import com.qualara.tmwb.dictionary.editor.components.prefs.BooleanPreference;
import com.qualara.tmwb.dictionary.editor.components.prefs.StringPreference;

import java.awt.Color;
import java.awt.SystemColor;
import java.io.File;

/**
 * UI Preferences. 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class UIPreferences extends PreferenceSet
{
    /**
     * Public and not final, so any code can reassign this shared colour.
     */
    public static Color STAS_BLUE   = new Color( 73, 141, 200);

    //
    // Preference names.
    //
    public static final String SHOW_HIGHLIGHTED_TEXT = "ShowHighlight";
    /**
     * Constant values are the stored keys, so renaming a value changes where saved settings are
     * looked up.
     */
    public static final String WRAP_TITLE_TEXT = "WrapTitle";
    public static final String DELIMITER = "Delimiter";
    public static final String HIDE_NONEXTRACTED_TERMS = "HideNonextractedTerms";

    // User feedback 
    public static final String MUTE_ALL_SOUNDS = "MuteAllSounds";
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
     * The stored key text differs from the constant's name; callers must use the constant.
     */
    public static final String COLOR_EXTRACTION_NEEDED_BACKGROUND = "ColorHighlightBackgroundText";
    public static final String COLOR_DEFAULT_TYPE = "ColorDefaultType";
    public static final String COLOR_STRIPED_TABLE1 = "ColorStripedTable1";
    public static final String COLOR_STRIPED_TABLE2 = "ColorStripedTable2";
    /**
     * Key has no "Color" prefix, unlike the other colour keys.
     */
    public static final String COLOR_CATEGORY_FEEDBACK_BACKGROUND = "CategoryFeedbackBackground";
    
    public static final String USE_DEFAULT_TYPE_COLORS = "UseDefaultTypeColors";
    
    
    // 
    // Root name of this Preference Set
    //
    public static final String ROOT = "ui";
    /**
     * Gives PreferenceSet the root under which this set's keys are kept.
     */
    @Override  // From PreferenceSet
    public String getRootName()
    {
        return ROOT;
    }

    
    //
    // Preference defaults
    //
    @Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
    public static class DefaultPreferences
    {
        /**
         * Built with the Boolean constructor, so these are distinct objects; compare with equals,
         * not ==.
         */
        public static final Boolean DEFAULT_SHOW_HIGHLIGHTED_TEXT = new Boolean(true);
        public static final Boolean DEFAULT_WRAP_TITLE_TEXT = new Boolean(true);
        /**
         * The default delimiter is a comma.
         */
        public static final String DEFAULT_DELIMITER = ",";
        public static final Boolean DEFAULT_HIDE_NONEXTRACTED_TERMS = new Boolean(false);

        // User feedback
        public static final Boolean DEFAULT_MUTE_ALL_SOUNDS = new Boolean(true);
        /**
         * Computed once when DefaultPreferences is first initialised, which happens while
         * UIPreferences builds PREFERENCES, so ApplicationConfig must already know the application
         * home; e.g. home "/opt/app" gives "/opt/app/Media/cut.wav" on a system using '/'.
         */
        public static final String DEFAULT_SOUND_CUT = ApplicationConfig.getInstance().getApplicationHome() + File.separator + "Media" + File.separator + "cut.wav";
        public static final String DEFAULT_SOUND_COPY = ApplicationConfig.getInstance().getApplicationHome() + File.separator + "Media" + File.separator + "copy.wav";
        public static final String DEFAULT_SOUND_PASTE_ADD = ApplicationConfig.getInstance().getApplicationHome() + File.separator + "Media" + File.separator + "paste.wav";
        public static final String DEFAULT_SOUND_DELETE = ApplicationConfig.getInstance().getApplicationHome() + File.separator + "Media" + File.separator + "delete.wav";
        public static final String DEFAULT_SOUND_ERROR = ApplicationConfig.getInstance().getApplicationHome() + File.separator + "Media" + File.separator + "error.wav";

        /**
         * Follows the platform's window text colour rather than a fixed RGB value.
         */
        public static final Color DEFAULT_COLOR_ALL_VIEW_TEXT = SystemColor.windowText;
        public static final Color DEFAULT_COLOR_NONEXTRACTED_TEXT = new Color( 0, 0, 0);
        public static final Color DEFAULT_COLOR_HIGHLIGHT_TEXT = new Color( 0, 0, 0);
        public static final Color DEFAULT_COLOR_HIGHLIGHT_BACKGROUND = new Color( 254, 254, 0);
        public static final Color DEFAULT_COLOR_EXTRACTION_NEEDED_BACKGROUND = new Color( 244, 247, 176);
        public static final Color DEFAULT_COLOR_DEFAULT_TYPE = new Color( 0, 0, 255);
        public static final Color DEFAULT_COLOR_STRIPED_TABLE1 = new Color( 238, 239, 225);
        public static final Color DEFAULT_COLOR_STRIPED_TABLE2 = new Color( 218, 219, 201);
        public static final Color DEFAULT_CATEGORY_FEEDBACK_PREFERENCES = new Color(255, 255, 232);
    }


    //
    // Definitions of the preferences in this set.
    //
    private static final PreferenceSet.Preference[] PREFERENCES = 
        new PreferenceSet.Preference [] {
            new BooleanPreference(SHOW_HIGHLIGHTED_TEXT,
                                  DefaultPreferences.DEFAULT_SHOW_HIGHLIGHTED_TEXT),
            new BooleanPreference(WRAP_TITLE_TEXT,
                                  DefaultPreferences.DEFAULT_WRAP_TITLE_TEXT),
            new StringPreference(DELIMITER,
                                 DefaultPreferences.DEFAULT_DELIMITER),
            new BooleanPreference(HIDE_NONEXTRACTED_TERMS,
                                  DefaultPreferences.DEFAULT_HIDE_NONEXTRACTED_TERMS),

            new BooleanPreference(MUTE_ALL_SOUNDS,
                                  DefaultPreferences.DEFAULT_MUTE_ALL_SOUNDS),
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

            new ColourPreference(COLOR_HIGHLIGHT_BACKGROUND,
                                 DefaultPreferences.DEFAULT_COLOR_HIGHLIGHT_BACKGROUND),
            new ColourPreference(COLOR_DEFAULT_TYPE,
                                 DefaultPreferences.DEFAULT_COLOR_DEFAULT_TYPE),
            new ColourPreference(COLOR_STRIPED_TABLE1,
                                 DefaultPreferences.DEFAULT_COLOR_STRIPED_TABLE1),
            new ColourPreference(COLOR_STRIPED_TABLE2,
                                 DefaultPreferences.DEFAULT_COLOR_STRIPED_TABLE2)
        };
    
    //
    // constructor
    //
    public UIPreferences()
    {
        // Every instance registers the same static preference objects, shared between instances.
        definePreferences(PREFERENCES);
    }
    
    
    // 
    // Typed convenience methods
    //
    public Boolean getBooleanPreference(String name)
    {
        // The cast assumes the key names a BooleanPreference such as SHOW_HIGHLIGHTED_TEXT; a key
        // whose value has another type throws ClassCastException.
        return (Boolean)getPreference(name);
    }

    public Color getColorPreference(String name)
    {
        // Same rule for colours: e.g. passing DELIMITER fails because its value is a String.
        return (Color)getPreference(name);
    }

    public String getSoundPreference(String name)
    {
        // Sound preferences are plain path strings, so this delegates to the inherited string
        // getter.
        return getStringPreference(name);
    }
}
