package com.qualara.rosetta.session.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PreferenceSet;
import com.qualara.rosetta.component.prefs.BooleanPreference;
import com.qualara.rosetta.component.prefs.EnumPreference;
import com.qualara.rosetta.component.prefs.IntegerPreference;
import com.qualara.util.SortCriteria;

/**
 * Stores user preferences for the Question and it's components.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class QuestionPreferences extends PreferenceSet
{
    /** the root name of the preference set */
    public static final String ROOT = "QuestionPreferences";

    // generic preference names
    /** preference key: location of the extracted categories divider */
    public static final String EXTRACT_CAT_DIV_LOCATION = "ExtractCatDividerLocation";

    /** preference key: location of the vis data divider */
    public static final String VIS_DATA_DIV_LOCATION = "VisDataDividerLocation";

    /** preference key: location of the project divider */
    public static final String PROJECT_DIV_LOCATION = "ProjectDividerLocation";

    /** preference key: sort by property */
    public static final String CATEGORY_SORT_TYPE = "CategorySortType";
    /** preference key: ascending sort */
    public static final String CATEGORY_SORT_ASCENDING = "CategorySortAscending";

    /** sort by name */
    public static final String SORT_BY_NAME = "sortByName";
    /** sort by frequency */
    public static final String SORT_BY_FREQUENCY = "sortByFrequency";
    /** sort by user defined order */
    public static final String SORT_BY_USERDEFINED = "userDefined";

    /** list of possible options for the category sort details */
    protected static final String[] CAT_SORT_OPTIONS_LIST =
                    {SORT_BY_NAME, SORT_BY_FREQUENCY};

    /** all question preferences */
    private static final Preference[] PREFERENCES = {
            new IntegerPreference(EXTRACT_CAT_DIV_LOCATION, -1),
            new IntegerPreference(VIS_DATA_DIV_LOCATION, 0),
            new IntegerPreference(PROJECT_DIV_LOCATION, -1),
            new EnumPreference(CATEGORY_SORT_TYPE, CAT_SORT_OPTIONS_LIST, SORT_BY_FREQUENCY),
            new BooleanPreference(CATEGORY_SORT_ASCENDING, false)};

    /**
     * Constructs an instance of the question preferences
     */
    public QuestionPreferences()
    {
        // The divider defaults are -1 for the extracted categories and project splitters and 0 for
        // the vis data splitter. The category sort defaults to frequency, not ascending.
        definePreferences(PREFERENCES);
    }

    /**
     * Returning null means this set has no root name, unlike the other preference sets, which each
     * return a fixed ROOT. ROOT is defined here but never returned.
     */
    @Override
    public String getRootName()
    {
        // this preference set has no root name
        return null;
    }

    /**
     * retrieves the position of the splitter on the question panel for extracted categories panel
     * 
     * @return the position of the extracted categories splitter
     */
    public int getExtractCatSplitterLocation()
    {
        return getIntegerPreference(EXTRACT_CAT_DIV_LOCATION);
    }

    /**
     * retrieves the position of the splitter on the question panel for visualized database panel
     * 
     * @return the position of the visualized data splitter
     */
    public int getVisDataSplitterLocation()
    {
        return getIntegerPreference(VIS_DATA_DIV_LOCATION);
    }

    /**
     * retrieves the position of the splitter on the project panel.
     * 
     * @return the position of the project splitter
     */
    public int getProjectSplitterLocation()
    {
        return getIntegerPreference(PROJECT_DIV_LOCATION);
    }

    /**
     * Retrieves the current sort setting
     * 
     * @return the sort setting that will be used to sort the categories
     */
    public SortCriteria getCategorySortPreference()
    {
        // SORT_BY_USERDEFINED is not in CAT_SORT_OPTIONS_LIST, yet it is written by the setter and
        // matched here. The comparison ignores case.
        String sortType = getStringPreference(CATEGORY_SORT_TYPE);
        // Any value that matches neither name nor user-defined is read as sort by frequency.
        SortCriteria catSortType = SortCriteria.SORT_BY_FREQUENCY;

        if (sortType.equalsIgnoreCase(SORT_BY_NAME))
        {
            catSortType = SortCriteria.SORT_BY_NAME;
        }
        else if (sortType.equalsIgnoreCase(SORT_BY_USERDEFINED))
        {
            catSortType = SortCriteria.SORT_BY_USER_DEFINED;
        }

        return catSortType;
    }

    /**
     * Works out the state of the ascending order button
     * 
     * @return true is sort order is ascending, false if not
     */
    public boolean getCategorySortAscendingPreference()
    {
        return getBooleanPreference(CATEGORY_SORT_ASCENDING);
    }

    /**
     * Stores the position of the splitter on the question panel for the extracted categories panel,
     * to enable it to be remembered for next time.
     * 
     * @param splitterLocation the position of the extracted categories splitter
     */
    public void setExtractCatSplitterLocation(int splitterLocation)
    {
        // Values below -1 are clamped to -1, so -1 is the smallest value ever stored. Example: -5
        // is stored as -1.
        setPreference(EXTRACT_CAT_DIV_LOCATION, Integer.valueOf(Math.max(-1, splitterLocation)));
    }

    /**
     * Stores the position of the splitter on the question panel for the visualize database panel,
     * to enable it to be remembered for next time.
     * 
     * @param splitterLocation the position of the vis data splitter
     */
    public void setVisDataSplitterLocation(int splitterLocation)
    {
        // The same clamp to -1 applies here, even though this divider's default is 0.
        setPreference(VIS_DATA_DIV_LOCATION, Integer.valueOf(Math.max(-1, splitterLocation)));
    }

    /**
     * Stores the position of the splitter on Project panel, to enable it to be remembered for next
     * time.
     * 
     * @param splitterLocation the position of the project splitter
     */
    public void setProjectSplitterLocation(int splitterLocation)
    {
        // Values below -1 are clamped to -1, matching this divider's default.
        setPreference(PROJECT_DIV_LOCATION, Integer.valueOf(Math.max(-1, splitterLocation)));
    }

    /**
     * Stores the sort criteria in the preference store.
     * 
     * @param categorySortTypes the new sort criteria passed in by the user
     */
    public void setCategorySortPreference(SortCriteria categorySortTypes)
    {
        String sortType = null;
        // The criteria are compared by identity, and anything other than name or user-defined,
        // null included, is stored as SORT_BY_FREQUENCY.
        if (categorySortTypes == SortCriteria.SORT_BY_NAME)
        {
            sortType = SORT_BY_NAME;
        }
        else if (categorySortTypes == SortCriteria.SORT_BY_USER_DEFINED)
        {
            sortType = SORT_BY_USERDEFINED;
        }
        else
        {
            sortType = SORT_BY_FREQUENCY;
        }

        setPreference(CATEGORY_SORT_TYPE, sortType);
    }

    /**
     * stores the current state of ascending order button. This is to enable it to be
     * remembered for next time
     * 
     * @param ascendingSortOrder true is sort order is ascending, false if not
     */
    public void setCategorySortAscendingPreference(boolean ascendingSortOrder)
    {
        // The flag is stored as a Boolean object for the generic setPreference call.
        setPreference(CATEGORY_SORT_ASCENDING, new Boolean(ascendingSortOrder));
    }

}
