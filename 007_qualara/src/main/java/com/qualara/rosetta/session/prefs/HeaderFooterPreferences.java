package com.qualara.rosetta.session.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PreferenceSet;
import com.qualara.rosetta.component.prefs.BooleanPreference;
import com.qualara.rosetta.component.prefs.EnumPreference;
import com.qualara.rosetta.component.prefs.IntegerPreference;
import com.qualara.rosetta.component.prefs.StringPreference;

/**
 * Header and footer preferences.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class HeaderFooterPreferences extends PreferenceSet
{
    /** the root name of the preference set */
    public static final String ROOT = "headerfooter";

    // general header/footer info
    /** none information type */
    public static final String NONE = "none";
    /** name information type */
    public static final String NAME = "objectName";
    /** file name information type */
    public static final String FILE_NAME = "fileName";
    /** page number information type */
    public static final String PAGE_NUMBER = "pageNumber";
    /** page number of N information type */
    public static final String PAGE_NUMBER_OF_N = "pageNumberOfN";
    /** date information type */
    public static final String DATE = "date";
    /** date/time information type */
    public static final String DATE_TIME = "dateTime";

    // general header/footer preferences
    /** preference key: header/footer font name */
    public static final String HEADER_FOOTER_FONT_NAME = "headerFooterFontName";
    /** preference key: header/footer font size */
    public static final String HEADER_FOOTER_FONT_SIZE = "headerFooterFontSize";
    /** preference key: header/footer font bold style */
    public static final String HEADER_FOOTER_BOLD = "headerFooterBold";
    /** preference key: header/footer font italic style */
    public static final String HEADER_FOOTER_ITALIC = "headerFooterItalic";
    /** preference key: header/footer font underline style */
    public static final String HEADER_FOOTER_UNDERLINE = "headerFooterUnderline";

    // header/footer
    /** preference key: header left details */
    public static final String HEADER_LEFT_OPTIONS_NAME = "headerLeft";
    /** preference key: header middle details */
    public static final String HEADER_MIDDLE_OPTIONS_NAME = "headerMiddle";
    /** preference key: header right details */
    public static final String HEADER_RIGHT_OPTIONS_NAME = "headerRight";
    /** preference key: footer left details */
    public static final String FOOTER_LEFT_OPTIONS_NAME = "footerLeft";
    /** preference key: footer middle details */
    public static final String FOOTER_MIDDLE_OPTIONS_NAME = "footerMiddle";
    /** preference key: footer right details */
    public static final String FOOTER_RIGHT_OPTIONS_NAME = "footerRight";
    /**
     * preference key: whether the multi-page header/footer border should be displayed or not
     */
    public static final String HEADER_FOOTER_BORDER_NAME = "headerFooterBorder";

    /** list of possible options for the header/footer details */
    protected static final String[] HEADER_FOOTER_OPTIONS_LIST =
                    {NONE, NAME, FILE_NAME, PAGE_NUMBER, PAGE_NUMBER_OF_N, DATE, DATE_TIME};

    /** all header/footer preferences */
    protected static final Preference[] PREFERENCES = {
            new EnumPreference(HEADER_LEFT_OPTIONS_NAME, HEADER_FOOTER_OPTIONS_LIST, NONE),
            new EnumPreference(HEADER_MIDDLE_OPTIONS_NAME, HEADER_FOOTER_OPTIONS_LIST, NAME),
            new EnumPreference(HEADER_RIGHT_OPTIONS_NAME, HEADER_FOOTER_OPTIONS_LIST, NONE),
            new EnumPreference(FOOTER_LEFT_OPTIONS_NAME, HEADER_FOOTER_OPTIONS_LIST, NONE),
            new EnumPreference(FOOTER_MIDDLE_OPTIONS_NAME, HEADER_FOOTER_OPTIONS_LIST,
                            PAGE_NUMBER),
            new EnumPreference(FOOTER_RIGHT_OPTIONS_NAME, HEADER_FOOTER_OPTIONS_LIST, NONE),
            new StringPreference(HEADER_FOOTER_FONT_NAME, "SansSerif"),
            new IntegerPreference(HEADER_FOOTER_FONT_SIZE, 10),
            new BooleanPreference(HEADER_FOOTER_BOLD, false),
            new BooleanPreference(HEADER_FOOTER_ITALIC, false),
            new BooleanPreference(HEADER_FOOTER_UNDERLINE, false),
            new BooleanPreference(HEADER_FOOTER_BORDER_NAME, false)};

    /**
     * Constructs an instance of the header/footer preferences
     */
    public HeaderFooterPreferences()
    {
        // Registers the twelve header and footer preferences and their defaults with the base set.
        // Out of the box, the object name is shown in the middle of the header and the page number
        // in the middle of the footer, in 10-point SansSerif with no style or border.
        definePreferences(PREFERENCES);
    }

    /**
     * Saved values are stored under this root name, so renaming ROOT or any key would make saved
     * settings fall back to their defaults.
     */
    @Override
    public String getRootName()
    {
        // Always the fixed value "headerfooter".
        return ROOT;
    }

    /**
     * Returns whether the document header/footer border is enabled.
     * 
     * @return true if the header/footer border is enabled
     */
    public boolean getHeaderFooterBorderPreference()
    {
        // Reads the border flag, which defaults to false in PREFERENCES.
        return getBooleanPreference(HEADER_FOOTER_BORDER_NAME);
    }
}
