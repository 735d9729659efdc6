package com.qualara.rosetta.session.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PreferenceSet;
import com.qualara.rosetta.component.prefs.BooleanPreference;
import com.qualara.rosetta.component.prefs.IntegerPreference;
import com.qualara.rosetta.component.prefs.StringPreference;

/**
 * This class specifies user preference information for the classifier, such as which classification
 * techniques are to be used and what restrictions to apply e.g. the maximum number of categories
 * to create etc.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ClassifierPreferences extends PreferenceSet
{
    /** the root name of the preference set */
    public static final String ROOT = "classificationtechnique";

    /** preference key: whether to use the derivation technique */
    public static final String USE_DERIVATION_TECHNIQUE = "useDerivationTechnique";
    /** preference key: whether to use the inclusion technique */
    public static final String USE_INCLUSION_TECHNIQUE = "useInclusionTechnique";
    /** preference key: whether to use the semantic technique */
    public static final String USE_SEMANTIC_TECHNIQUE = "useSemanticTechnique";
    /** preference key: whether to use the aggressive semantic technique */
    public static final String USE_AGGRESSIVE_SEMANTIC_TECHNIQUE = "useAggressiveSemanticTechnique";
    /** preference key: whether to use the co-occurence technique */
    public static final String USE_CO_OCCURENCE_TECHNIQUE = "useCoOccurenceTechnique";
    /** preference key: whether to generate rules */
    public static final String GENERATE_RULES = "useRules";

    /** preference key: maximum number of terms per rule */
    public static final String MAX_CO_OCCURENCE_TERMS = "maxCoOccurenceTerms";
    /** preference key: minimum number of terms per category */
    public static final String MIN_TERMS_PER_CATEGORY = "minTermsPerCategory";
    /** preference key: maximum number of terms per category */
    public static final String MAX_TERMS_PER_CATEGORY = "maxTermsPerCategory";
    /** preference key: maximum number of categories to create */
    public static final String MAX_CATEGORIES_CREATED = "maxCategoriesCreated";
    /** preference key: maximum number of categories to which a term can be assigned */
    public static final String MAX_CATEGORIES_PER_TERM = "maxCategoriesPerTerm";
    /** preference key: minimum percent score for proximity based classifier algorithms */
    public static final String MIN_PROXIMITY_SCORE = "minProximityScore";
    /** preference key: whether similar categories should be merged or not */
    public static final String MERGE_CATEGORIES = "mergeCategories";
    /** preference key: whether all terms should be merged with existing categories */
    public static final String MERGE_ALL_TERMS = "mergeAllTerms";
    /** preference key: whether the category name should be based on the included terms */
    public static final String BASE_CATEGORIES_ON_TERMS = "baseCategoriesOnTerms";

    /** preference key: minimum frequency for terms to consider for category creation */
    public static final String MIN_FREQUENCY = "minFrequency";
    /**
     * preference key: whether the minimum frequency value should be used when creating categories
     * of frequent terms
     */
    public static final String USE_MIN_FREQUENCY = "useMinFrequency";
    /**
     * preference key: maximum group frequency for frequent terms; used when creating a single
     * additional category based on the frequency of terms in the document
     */
    public static final String GROUP_MAX_FREQUENCY = "groupMaxFrequency";
    /**
     * preference key: name of the default category into which low frequency terms should be placed
     */
    public static final String GROUP_CATEGORY_NAME = "groupCategoryName";

    /** all preferences for this group */
    protected static final Preference[] PREFERENCES = {
            new BooleanPreference(USE_DERIVATION_TECHNIQUE, true),
            new BooleanPreference(USE_INCLUSION_TECHNIQUE, true),
            new BooleanPreference(USE_SEMANTIC_TECHNIQUE, true),
            new BooleanPreference(USE_AGGRESSIVE_SEMANTIC_TECHNIQUE, true),
            new BooleanPreference(USE_CO_OCCURENCE_TECHNIQUE, false),
            new BooleanPreference(GENERATE_RULES, true),

            new IntegerPreference(MAX_CO_OCCURENCE_TERMS, 3),
            new IntegerPreference(MIN_TERMS_PER_CATEGORY, 2),
            new IntegerPreference(MAX_TERMS_PER_CATEGORY, 20),
            new IntegerPreference(MAX_CATEGORIES_CREATED, 25),
            new IntegerPreference(MAX_CATEGORIES_PER_TERM, 1),
            new IntegerPreference(MIN_PROXIMITY_SCORE, 20),

            new BooleanPreference(MERGE_CATEGORIES, true),
            new BooleanPreference(MERGE_ALL_TERMS, false),
            new BooleanPreference(BASE_CATEGORIES_ON_TERMS, true),

            new IntegerPreference(MIN_FREQUENCY, 15),
            new BooleanPreference(USE_MIN_FREQUENCY, true),
            new IntegerPreference(GROUP_MAX_FREQUENCY, 15),
            new StringPreference(GROUP_CATEGORY_NAME, "Other")};

    /**
     * Constructs an instance of this class.
     */
    public ClassifierPreferences()
    {
        // Registers every preference in PREFERENCES with the base set, so each key exists with its
        // default before any stored value is read or set. The array is static and shared by all
        // instances, so the defaults are the same everywhere: for example up to 25 categories, 2
        // to 20 terms per category, 1 category per term, a minimum proximity score of 20 and a
        // minimum frequency of 15.
        definePreferences(PREFERENCES);
    }

    /**
     * The root name groups these keys in the preference store. Changing ROOT or any key string
     * would stop previously saved values from being found, and the defaults would apply instead.
     */
    @Override
    public String getRootName()
    {
        // Always the fixed value "classificationtechnique", whatever the instance.
        return ROOT;
    }
}
