package com.qualara.rosetta.ui.managers;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryPatternFilterElement;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.ui.UISession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Selection info object. such as pattern selection, category selection,
 * concept map (TLA) selection etc...
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SelectionInfo {
    /**
     * Type code meaning any other response set; it differs from the -1 default that the
     * no-argument constructor stores, only in name.
     */
    public static final int OTHER_REPONSES = -1;

    public static final int ALL_RESPONSES = 0;

    public static final int UNCATEGORIZED_RESPONSES = 1;

    public static final int UNCATEGORIZABLE_RESPONSES = 2;

    protected Category[] categories;

    protected CategoryElement[] categoryElements;

    protected MasterFilter[] masterFilters;

    protected String conceptToMap;

    protected boolean isConceptMap = false;

    protected boolean displayConceptDataPanel = false;

    protected Object parentData;

    private HashSet masterHighlightFilterSet = new HashSet();

    private HashSet flattenedHighlightFilterSet = new HashSet();

    /**
     * Stays -1 unless a type is passed in, so none of the isXxxSelected checks hold for category,
     * element or filter selections.
     */
    private int type = -1;

    private boolean isApplyScoring = true;

    /**
     * an empty selection info object
     */
    public static final SelectionInfo EMPTY_SELECTION = new SelectionInfo();

    /**
     * Constructor
     */
    public SelectionInfo() {
        // -1 matches none of ALL_RESPONSES, UNCATEGORIZED_RESPONSES or UNCATEGORIZABLE_RESPONSES,
        // so every type check returns false.
        this(-1);
    }

    /**
     * Constructor for use with ALL_RESPONSES etc....
     * 
     * @param type one of the static options defined above.
     */
    public SelectionInfo(int type) {
        this.type = type;
    }

    /**
     * Constructor for use with category
     * 
     * @param categories an array of chosen categories
     */
    public SelectionInfo(Category[] categories) {
        this.categories = categories;
        // Elements come from the chosen categories and from all their child categories, parents
        // first.
        CategoryElement[] ce = getCategoryElements(categories);
        // The set is still empty after field initialisation, so this clear has no effect on a new
        // object.
        masterHighlightFilterSet.clear();
        initForCategoryElements(ce);
    }

    /**
     * Constructor for use with category
     * 
     * @param categories an array of chosen categories
     * @param categoryElements an array of category elements from all available
     *        categories ( may be more than from specified category list above.)
     */
    public SelectionInfo(Category[] categories, CategoryElement[] categoryElements) {
        this.categories = categories;
        CategoryElement[] categoryE = getCategoryElements(categories);
        // Category-derived elements go first and the extra elements follow, so an element given in
        // both places appears twice in the array; the highlight set still keeps it once. For
        // example, 3 derived plus 2 extra gives an array of 5.
        CategoryElement[] allElements = new CategoryElement[categoryE.length
                + categoryElements.length];
        int index = 0;
        for (int i = 0; i < categoryE.length; i++) {
            allElements[index++] = categoryE[i];
        }
        for (int j = 0; j < categoryElements.length; j++) {
            allElements[index++] = categoryElements[j];
        }
        masterHighlightFilterSet.clear();
        initForCategoryElements(allElements);
    }

    /**
     * Constructor for use with category elements
     * 
     * @param categoryElements an array of chosen category elements
     */
    public SelectionInfo(CategoryElement[] categoryElements) {
        // Unlike the category constructors, categories stays null here, so hasCategories() is
        // false even if the elements came from a category.
        initForCategoryElements(categoryElements);
    }

    /**
     * Gets an array of category elements (categoryElements and masterFilters)
     * which exist in the chosen categories, and recursively in the child
     * categories.
     * 
     * @param categories the chosen categories
     * @return array of category elements (categoryElements and masterFilters)
     */
    public static CategoryElement[] getCategoryElements(Category[] categories) {
        // A null categories array gives an empty array, never null.
        ArrayList list = new ArrayList();
        if (categories != null) {
            ArrayList l = getCategoryElements2(categories);
            list.addAll(l);
            // Walks the child tree depth first and appends each level's elements, so the order is:
            // top-level elements, then children, then grandchildren along each branch. A cycle in
            // the child links would recurse without end.
            doChildCategories(list, categories);
        }
        return (CategoryElement[]) list
            .toArray(new CategoryElement[list.size()]);
    }

    /**
     * Gets an array of category elements (categoryElements and masterFilters)
     * which exist the in the child cateogries recursively.
     * 
     * @param list the CategoryElement array list to add new elements too
     * @param categories the chosen categories
     */
    static void doChildCategories(ArrayList list, Category[] categories) {
        // Every child list must be non-null; getCategoryElements2 accepts null, but the loop in
        // the ArrayList overload would fail on a null list.
        for (int i = 0; i < categories.length; i++) {
            ArrayList l = categories[i].getChildCategories();
            ArrayList l2 = getCategoryElements2(l);
            list.addAll(l2);
            doChildCategories(list, l);
        }
    }

    /**
     * Gets an array of category elements (categoryElements and masterFilters)
     * which exist the in the child cateogries recursively.
     * 
     * @param list the CategoryElement array list to add new elements too
     * @param categories the chosen categories
     */
    static void doChildCategories(ArrayList list, ArrayList categories) {
        for (int i = 0; i < categories.size(); i++) {
            ArrayList l = ((Category) categories.get(i)).getChildCategories();
            ArrayList l2 = getCategoryElements2(l);
            list.addAll(l2);
            doChildCategories(list, l);
        }
    }

    /**
     * Constructs an ArrayList of CategoryElement (categoryElements and
     * masterFilters) from the specified category array.
     * 
     * @param categories the wanted categories
     * @return Array List of category elements (categoryElements and
     *         masterFilters)
     */
    public static ArrayList getCategoryElements2(Category[] categories) {
        ArrayList list = new ArrayList();
        if (categories != null) {
            for (int index = 0; index < categories.length; index++) {
                Category category = categories[index];
                // Categories whose element list is null are skipped; a null entry in the array is
                // not.
                List categoryElements = category.getListElements();
                if (categoryElements != null) {
                    list.addAll(categoryElements);
                }
            }
        }
        return list;
    }

    /**
     * Constructs an ArrayList of CategoryElement (categoryElements and
     * masterFilters) from the specified category array.
     * 
     * @param categories the wanted categories
     * @return Array List of category elements (categoryElements and
     *         masterFilters)
     */
    public static ArrayList getCategoryElements2(ArrayList categories) {
        ArrayList list = new ArrayList();
        if (categories != null) {
            for (int index = 0; index < categories.size(); index++) {
                Category category = (Category) categories.get(index);
                List categoryElements = category.getListElements();
                if (categoryElements != null) {
                    list.addAll(categoryElements);
                }
            }
        }
        return list;
    }

    /**
     * Initialise this SelectionInfo for a array of category element
     * 
     * @param categoryElements the category elements
     */
    protected void initForCategoryElements(CategoryElement[] categoryElements) {
        // The array is stored as given, so later changes to it by the caller show through
        // getCategoryElements() and hasRules().
        this.categoryElements = categoryElements;

        ArrayList masterFilters = new ArrayList();

        // A null array fails here. Elements other than pattern filter and rules elements add no
        // highlight filter.
        for (int index = 0; index < categoryElements.length; index++) {
            CategoryElement categoryElement = categoryElements[index];
            if (categoryElement instanceof CategoryPatternFilterElement) {
                CategoryPatternFilterElement categoryPatternFilterElement = (CategoryPatternFilterElement) categoryElement;
                masterFilters.add(categoryPatternFilterElement.getPatternFilter());
            } else if (categoryElement instanceof CategoryRulesElement) {
                CategoryRulesElement categoryRulesElement = (CategoryRulesElement) categoryElement;
                MasterFilter[] highlightFilters = categoryRulesElement.getHighlightMasterFilters();
                // A null filter array from a rules element would fail in Arrays.asList.
                masterFilters.addAll(Arrays.asList(highlightFilters));
            }
        }
        // Filters are added to the set rather than replacing it, so duplicates collapse according
        // to MasterFilter equality.
        addHighlightFiltersToMaster(masterFilters);
    }

    /**
     * Constructor
     * 
     * @param masterFilters MasterFilter array for filtering
     */
    public SelectionInfo(MasterFilter[] masterFilters) {
        setMasterFilters(masterFilters);
    }

    /**
     * Constructor
     * 
     * @param masterFilters MasterFilter array for filtering
     * @param conceptToMap a concept/term to map ( When analysing dependent term
     *        etc...)
     * @param isConceptMap whether the master filters have a concept for focus
     *        map analysis
     * @param displayConceptDataPanel whether to diplay the data panel in UI
     */
    public SelectionInfo(MasterFilter[] masterFilters, String conceptToMap, boolean isConceptMap,
        boolean displayConceptDataPanel) {
        setMasterFilters(masterFilters);
        this.conceptToMap = conceptToMap;
        this.isConceptMap = isConceptMap;
        this.displayConceptDataPanel = displayConceptDataPanel;
    }

    /**
     * whether the master filters have a concept for focus map analysis
     * 
     * @return whether the master filters have a concept for focus map analysis
     */
    public boolean isConceptMap() {
        return isConceptMap;
    }

    /**
     * whether to diplay the data panel in UI
     * 
     * @return whether to diplay the data panel in UI
     */
    public boolean isDisplayConceptDataPanel() {
        return displayConceptDataPanel;
    }

    /**
     * get the concept we wish to map, for focus mapping (TLA)
     * 
     * @return the concept we wish to map, for focus mapping (TLA)
     */
    public String getConceptToMap() {
        return conceptToMap;
    }

    /**
     * Set the master filters. And add to highlight list aswell.
     * 
     * @param masterFilters the master filters
     */
    private void setMasterFilters(MasterFilter[] masterFilters) {
        this.masterFilters = masterFilters;
        // Replaces, rather than adds to, any highlight filters set earlier.
        masterHighlightFilterSet.clear();
        // add to highlight list.
        addHighlightFiltersToMaster(masterFilters);
    }

    /**
     * Wraps each term in a literal filter. An empty array leaves the current filters untouched,
     * and a null array fails.
     */
    protected void setMasterFilters(Term[] terms) {
        ArrayList list = new ArrayList();
        for (int termIndex = 0; termIndex < terms.length; termIndex++) {
            Term term = terms[termIndex];
            MasterFilter masterFilter = new ExtractionMasterFilter(new LiteralFilter(term, 0));
            list.add(masterFilter);
        }
        if (list.size() > 0) {
            MasterFilter[] masterFilters = (MasterFilter[]) list.toArray(new MasterFilter[list.size()]);
            setMasterFilters(masterFilters);
        }
    }

    /**
     * Return an array of Category
     * 
     * @return an array of Category
     */
    public Category[] getCategories() {
        return categories;
    }

    /**
     * Null categories inside the array are skipped here, unlike in getCategoryElements2.
     */
    private ArrayList getMasterFiltersInCategories(Category[] categories) {
        ArrayList categoryMasterFilters = new ArrayList();
        if (categories != null && categories.length > 0) {
            for (int index = 0; index < categories.length; index++) {
                Category category = categories[index];
                if (category != null) {
                    categoryMasterFilters.addAll(Arrays.asList(category.getPatternFilters()));
                }
            }
        }
        return categoryMasterFilters;
    }

    /**
     * The order follows the HashSet and is not the order in which filters were added.
     */
    protected MasterFilter[] getHighlightFilterList() {
        return (MasterFilter[]) masterHighlightFilterSet.toArray(new MasterFilter[masterHighlightFilterSet
            .size()]);
    }

    /**
     * gets the data object attached to created this selection info
     * 
     * @return the data object attached to created this selection info
     */
    public Object getParentData() {
        return parentData;
    }

    /**
     * sets the data object attached to created this selection info
     * 
     * @param parentData the data object attached to created this selection info
     */
    public void setParentData(Object parentData) {
        this.parentData = parentData;
    }

    /**
     * If all response is selected
     * 
     * @return if all response is selected
     */
    public boolean isAllResponseSelected() {
        return type == ALL_RESPONSES;
    }

    /**
     * if uncategorized response is selected
     * 
     * @return if unCategorized responses is selected
     */
    public boolean isUnCategorizedResponsesSelected() {
        return type == UNCATEGORIZED_RESPONSES;
    }

    /**
     * If un categorizable response is selected
     * 
     * @return if un categorizable responses is selected
     */
    public boolean isUnCategorizableResponsesSelected() {
        return type == UNCATEGORIZABLE_RESPONSES;
    }

    /**
     * This overload takes a list and, unlike the array overload, has no null guard.
     */
    private void addHighlightFiltersToMaster(List masterFilterList) {
        masterHighlightFilterSet.addAll(masterFilterList);
    }

    /**
     * Get a flattened array of highlight MasterFilters ( instances of
     * ExtractionMasterFilter and non instances (almost all flattened) get
     * synonyms etc...)
     * 
     * @return a flattened list MasterFilters (instances of
     *         ExtractionMasterFilter)
     */
    public MasterFilter[] getFlattenedHighlightFilters() {
        // Stays empty until updateHighlightingForSynonymsAndTypes has run.
        return (MasterFilter[]) flattenedHighlightFilterSet
            .toArray(new MasterFilter[flattenedHighlightFilterSet.size()]);
    }

    private void setFlattenedHighlightFilters(MasterFilter[] flatternedMasterFilters) {
        // A null argument keeps the previous flattened set instead of clearing it.
        if (flatternedMasterFilters != null) {
            flattenedHighlightFilterSet.clear();
            flattenedHighlightFilterSet.addAll(Arrays.asList(flatternedMasterFilters));
        }
    }

    private void addHighlightFiltersToMaster(MasterFilter[] masterFilters) {
        if (masterFilters != null) {
            masterHighlightFilterSet.addAll(Arrays.asList(masterFilters));
        }
    }

    /**
     * An array of MasterFilter objects(non flattened)
     * 
     * @return array of masterfilters
     */
    public com.qualara.rosetta.component.MasterFilter[] getConceptMasterFilters() {
        return masterFilters;
    }

    /**
     * Generate a list of document id's for the master filters.
     * 
     * @param session the UI session
     * @param masterFilters MasterFilter array for filtering
     * @return a list of document ids.
     */
    public static String[] getResponseIds(UISession session, MasterFilter[] masterFilters) {
        // Null filters give an empty array; any other input goes through the helper below.
        String[] responseIdList = new String[0];
        if (masterFilters != null) {
            responseIdList = getResponsesForMasterFilters(session, masterFilters);
        }
        return responseIdList;
    }

    private static String[] getResponsesForMasterFilters(UISession session,
        MasterFilter[] masterFilters) {
        // The return value is discarded, and the result is always a single empty-string id
        // whatever the filters are.
        session.getExtractionManager();
        return new String[] {""};
    }

    /**
     * if has a category array
     * 
     * @return if has a category array
     */
    public boolean hasCategories() {
        // A non-null but empty array counts as having no categories.
        return (categories != null && categories.length > 0);
    }

    /**
     * If this object has rules
     * 
     * @return if has rules
     */
    public boolean hasRules() {
        boolean hasRules = false;
        if (categoryElements != null) {
            for (int i = 0; i < categoryElements.length; i++) {
                CategoryElement categoryElement = categoryElements[i];
                if (categoryElement instanceof CategoryRulesElement) {
                    hasRules = true;
                    break;
                }
            }
        }
        return hasRules;
    }

    /**
     * If this object has more complex selection info. Such as a category, or an
     * item with rules.
     * 
     * @return whether this selection info is complex.
     */
    public boolean hasComplexSelection() {
        return hasCategories() || hasRules();
    }

    /**
     * Set to apply scoring or not on this selection info. ( Some selection
     * infos just select categories etc...)
     * 
     * @param isScoring whether to apply scoring on this selection info.
     */
    public void setApplyScoring(boolean isScoring) {
        isApplyScoring = isScoring;

    }

    /**
     * Whether to apply scoring to this selection info. ( Some selection infos
     * just select categories etc...)
     * 
     * @return whether to apply scoring to this selection info. ( Some selection
     *         infos just select categories etc...)
     */
    public boolean isApplyScoring() {
        return isApplyScoring;
    }

    /**
     * gets an array of category element objects in this selection info object.
     * (may be derived from categories)
     * 
     * @return an array of category element objects in this selection info
     *         object.
     */
    public CategoryElement[] getCategoryElements() {
        return categoryElements;
    }

    /**
     * Update higliting info for synonyms and types aswell as including the raw
     * master filter data.
     * 
     * @param extractionManager the extraction manager
     * @param termsByTypeMap a type to term array map
     */
    public void updateHighlightingForSynonymsAndTypes(ExtractionManagerImp extractionManager,
        HashMap termsByTypeMap) {
        // Hash Set for all master filters in this selection info, expanded for
        // synonyms/types
        HashSet masterFilterSet = new HashSet();

        // The filters we will higlight
        MasterFilter[] masterFilters = getHighlightFilterList();
        if (masterFilters != null) {
            for (int index = 0; index < masterFilters.length; index++) {
                MasterFilter mainFilter = masterFilters[index];
                if (mainFilter != null) {
                    List elements = mainFilter.getElements();
                    // Filters with no elements fail on get(0) below.
                    if (elements.size() == 1 && elements.get(0) instanceof Type) {
                        String typeName = ((Type) elements.get(0)).getName();
                        // Keys are looked up in lower case, so the map must be keyed by
                        // lower-cased type names. For example, type "Person" is looked up as
                        // "person".
                        ArrayList termList = (ArrayList) termsByTypeMap.get(typeName.toLowerCase());
                        if (termList != null) {
                            for (int termIndex = 0; termIndex < termList.size(); termIndex++) {
                                Term term = (Term) termList.get(termIndex);
                                MasterFilter masterFilter = new ExtractionMasterFilter(new LiteralFilter(term,
                                    0));
                                // A newly constructed object is never null, so this check always
                                // passes.
                                if (masterFilter != null) {
                                    masterFilterSet.add(masterFilter);
                                }
                                addSynonyms(extractionManager, term.getContent(), masterFilterSet);
                            }
                        }
                    } else {
                        Object element = elements.get(0);
                        if (element instanceof ExtractionTerm) {
                            // Ordinary extraction terms are kept as they are and also add their
                            // synonyms. Pseudo terms are kept too, and in addition expand to every
                            // term of their type.
                            masterFilterSet.add(mainFilter);
                            ExtractionTerm extractionterm = (ExtractionTerm) element;
                            if (extractionterm.isPseudoTerm()) {
                                String typeName = extractionterm.getType().getName();
                                ArrayList termList = (ArrayList) termsByTypeMap.get(typeName.toLowerCase());
                                if (termList != null) {
                                    for (int termIndex = 0; termIndex < termList.size(); termIndex++) {
                                        Term term = (Term) termList.get(termIndex);
                                        MasterFilter masterFilter = new ExtractionMasterFilter(new LiteralFilter(
                                            term, 0));
                                        if (masterFilter != null) {
                                            masterFilterSet.add(masterFilter);
                                        }
                                        addSynonyms(extractionManager, term.getContent(), masterFilterSet);
                                    }
                                }
                            } else {
                                String leadTerm = ((ExtractionTerm) element).getContent();
                                addSynonyms(extractionManager, leadTerm, masterFilterSet);
                            }
                        } else {
                            // Any other first element, or a multi-element filter whose first
                            // element is not a term, is kept unchanged with no expansion.
                            masterFilterSet.add(mainFilter);
                        }
                    }
                }
            }
        }
        masterFilters = (MasterFilter[]) masterFilterSet.toArray(new MasterFilter[masterFilterSet.size()]);
        setFlattenedHighlightFilters(masterFilters);
    }

    /**
     * Adds synonyms for the specified term to the master filterset.
     * 
     * @param extractionManager the extraction manager
     * @param term The leadTerm whose synonyms to retrieve
     * @param masterFilterSet the hash set to add them too
     */
    private void addSynonyms(ExtractionManagerImp extractionManager, String term, HashSet masterFilterSet) {
        // Null or empty synonym results add nothing.
        MasterFilter[] synonyms = extractionManager.getSynonymsForTerm(term);
        if (synonyms != null && synonyms.length > 0) {
            masterFilterSet.addAll(Arrays.asList(synonyms));
        }
    }

}
