/*
 * Backs the response data table: it turns a user selection into a paged document query, fetches
 * one page and exposes the rows as table values. displaySelection or populateDataFromServer
 * rebuilds the column set, setCurrentSelection converts the SelectionInfo into a DataSelection,
 * and changePage then calls scoreThenDisplay and display. display fetches docsPage,
 * populateDataFromDocsPage rebuilds the rows and category assignments, and the listeners are told.
 * Two DisplayData instances hold rows, matches, a text cache and the selection, one for the
 * concept map and one for the main window. The isConceptMap flag picks which one every accessor
 * reads or writes, so it must be set before a selection is shown.
 */
package com.qualara.rosetta.session;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.category.DescriptorExpr;
import com.ibm.spss.textanalytics.category.DescriptorParseException;
import com.ibm.spss.textanalytics.category.DescriptorParser;
import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPI;
import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPIException;
import com.ibm.spss.textanalytics.datadisplay.DocInfoWithCats;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ANDFilter;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.EmptyType;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPattern;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.NOTFilter;
import com.qualara.rosetta.component.ORFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.TypeFilter;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryAssignments;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.component.category.model.CategoryDefinitionsSupport;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryFactory;
import com.qualara.rosetta.component.category.model.CategorySupport;
import com.qualara.rosetta.component.category.model.CategoryTerm;
import com.qualara.rosetta.component.category.scoring.CategoryAssignmentsSupport;
import com.qualara.rosetta.component.event.ScoringEvent;
import com.qualara.rosetta.component.event.ScoringListener;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.DataModelFactory;
import com.qualara.rosetta.component.surveydata.core.model.DefaultDataModel;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.util.PagingModel;
import com.qualara.rosetta.session.event.ViewDataSelectionModelListener;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.spssml.SPSSMLDocBean;
import com.qualara.rosetta.spssml.SPSSMLMatchBean;
import com.qualara.rosetta.spssml.SPSSMLSegBean;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.managers.ClusterSelectionInfo;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.managers.TLAConceptSelectionInfo;
import com.qualara.rosetta.ui.managers.TLATypeSelectionInfo;
import com.qualara.rosetta.ui.panel.Data.DataViewPanel;
import com.qualara.rosetta.ui.panel.Data.DisplaySettings;
import com.qualara.rosetta.ui.panel.Extract.ExtractionTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ViewDataSelectionModel extends DefaultDataModel {

	/**
	 * Shared by display, which logs the stack trace of a failed document query at error level.
	 */
	private static Logger				logger	= LogManager.getLogger(ViewDataSelectionModel.class.getName());
	/**
	 * Column positions used by getSliceValueAt; populateDataFromServer creates the columns in the
	 * order ID, text, file path, categories, so those four constants match positions 0 to 3.
	 */
	public static final int RESPONSE_ID_COL_POS = 0;
	public static final int RESPONSE_TEXT_COL_POS = 1;
	public static final int FILE_PATH_COL_POS = 2;
	public static final int CATEGORIES_COL_POS = 3;
	/**
	 * Shares the value 3 with CATEGORIES_COL_POS, and getSliceValueAt tests only
	 * CATEGORIES_COL_POS for column 3.
	 */
	public static final int SOURCE_TEXT_COL_POS = 3;
	public static final int RESSPONSE_FLAG_COL_POS = 4;

	/**
	 * AllSelected and UnCategorized are only passed into the DataSelection constructor, which
	 * turns them into Category, so a stored selection never reports either of them.
	 */
	public enum SelectionType {Concept,Type,TLAConcept,TLAType,Category,Descriptor,AllSelected,UnCategorized,UnCategorizable,ClusterDescriptor};
	
	/**
	 * Query description built by setCurrentSelection and read by scoreThenDisplay and display.
	 * Which fields are filled depends on the type: catUIDs for Category and UnCategorizable,
	 * catUID with descriptors for Descriptor, and conceptsOrTypes for Concept, Type, the TLA kinds
	 * and ClusterDescriptor.
	 */
	public class DataSelection
	{
		private SelectionType type;
		private List<String> conceptsOrTypes = null;
		private List<String> catUIDs = null;
		private String catUID;
		private List<String> descriptors;
		
		/**
		 * Leaves type null until one of the setters assigns it, so a setter must run before the
		 * selection reaches scoreThenDisplay or display.
		 */
		public DataSelection(){}
		
		/**
		 * The three special selections become a fixed one-entry catUIDs list. For example,
		 * UnCategorized gives ["__UNCAT__"] with type Category. Other types are stored as given,
		 * with every list left null.
		 */
		public DataSelection(SelectionType type)
		{
			this.type = type;
			switch (type)
			{
			case AllSelected:
				catUIDs = new ArrayList<>();
				catUIDs.add("__ROOT__");
				this.type = SelectionType.Category;
				break;
				
			case UnCategorized:
				catUIDs = new ArrayList<>();
				catUIDs.add("__UNCAT__");
				this.type = SelectionType.Category;
				break;
			// Unlike the two cases above, this one keeps the UnCategorizable type. display still
			// sends it through the same category query.
			case UnCategorizable:
				catUIDs = new ArrayList<>();
				catUIDs.add("__NOCON__");
				break;
			}
		}
		
		public SelectionType getType() {
			return type;
		}
		
		public List<String> getCatUIDs() {
			return catUIDs;
		}

		/**
		 * Collects the category IDs in array order and switches the selection to Category. An
		 * empty array gives an empty ID list.
		 */
		public void setCategories(Category[] categories) {
			catUIDs = new ArrayList<>();
			for (int ii = 0; ii < categories.length; ii++)
			{
				Category category = categories[ii];
				catUIDs.add(category.getId());
			}
			type = SelectionType.Category;
		}
		
		/**
		 * Term elements get their operator characters backslash-escaped so the descriptor parser
		 * reads them as literal terms. display strips the backslashes again before a plain term
		 * query. catUID ends up as the parent of the last element; an empty array leaves it
		 * unchanged.
		 */
		public void setDescriptors(CategoryElement[] elements) {
			descriptors = new ArrayList<String>();
			for (int ii = 0; ii < elements.length; ii++)
			{
				CategoryElement element = elements[ii];
				if (element instanceof CategoryTerm)
					descriptors.add(DescriptorExpr.backslashOperatorChars(element.getDisplayText()));
				else
					descriptors.add(element.getDisplayText());
				catUID = element.getParent().getId();
			}
			type = SelectionType.Descriptor;
		}
		
		/**
		 * The display texts of the cluster's elements become the term list. display later queries
		 * them with the AND operator, so every term must occur in a document.
		 */
		public void setClusterDescriptors(CategoryElement[] elements) {
			conceptsOrTypes = new ArrayList<String>();
			for (int ii = 0; ii < elements.length; ii++)
			{
				CategoryElement element = elements[ii];
				conceptsOrTypes.add(element.getDisplayText());
			}
			type = SelectionType.ClusterDescriptor;
		}
		
		public List<String> getDescriptors() {
			return descriptors;
		}

		public String getCatUID() {
			return catUID;
		}

		public List<String> getConceptsOrTypes() {
			return conceptsOrTypes;
		}

		/**
		 * The type is set by each element it handles, so the last element decides it. A nested
		 * List becomes one subquery string joined with "_+_". For example, a list of types X and Y
		 * gives "X_+_Y" with type TLAType. Elements of other classes are skipped, and an empty
		 * list leaves type unchanged.
		 */
		public void setConceptsOrTypes(List<?> conceptsOrTypes) {
			this.conceptsOrTypes = new ArrayList<String>();
			for (Object conceptOrTypeOrList : conceptsOrTypes)
			{
				if (conceptOrTypeOrList instanceof ExtractionTerm)
				{
					this.conceptsOrTypes.add(conceptOrTypeOrList.toString());
					type = SelectionType.Concept;
				}
				else if (conceptOrTypeOrList instanceof ExtractionType)
				{
					// This local shadows the type field, which is why the next line writes
					// this.type explicitly.
					ExtractionType type = (ExtractionType)conceptOrTypeOrList;
					this.conceptsOrTypes.add(type.getName());
					this.type = SelectionType.Type;
				}
				else if (conceptOrTypeOrList instanceof List)
				{
					String subquery = "";
					List<?> list = (List<?>)conceptOrTypeOrList;
					for (Object conceptOrType : list)
					{
						if (conceptOrType instanceof ExtractionType)
						{
							ExtractionType type = (ExtractionType)conceptOrType;
							if (!subquery.isEmpty())
								subquery += "_+_";
							subquery += type.getName();
							this.type = SelectionType.TLAType;
						}
						else if (conceptOrType instanceof ExtractionTerm)
						{
							ExtractionTerm term = (ExtractionTerm)conceptOrType;
							if (!subquery.isEmpty())
								subquery += "_+_";
							subquery += term.toString();
							// No local named type is in scope here, so this assigns the field.
							type = SelectionType.TLAConcept;
						}
					}
					this.conceptsOrTypes.add(subquery);
				}
			}
		}
		
		/**
		 * Resets catUIDs to an empty list without changing type.
		 */
		public void setCatUIDs() {
			catUIDs = new ArrayList<>();
		}
		
		/**
		 * Only the descriptors are stored; the catUID argument is not assigned here.
		 */
		public void setCatUIDAndDescriptors(String catUID, List<String> descriptors) {
			this.descriptors = descriptors;
		}
	}
	
	/**
	 * Notified in list order by the two notify methods and searched by getDataDisplayConfig.
	 * dispose sets it to null, so listeners cannot be added after disposal.
	 */
	List<ViewDataSelectionModelListener>			listeners				= new ArrayList<>();
	/**
	 * Within this class only "ReadWeb" is assigned; getSliceValueAt takes its cached-text branch
	 * only when the value equals "ReadPath".
	 */
	private String method = "unknown";
	
	private DisplayData conceptMapData = new DisplayData();
	private DisplayData mainWindowData = new DisplayData();
	
	private boolean isConceptMap = false;
	
    /**
     * Set to true by populateDataFromDocsPage when any fetched document has a non-empty flag; no
     * code here sets it back to false.
     */
    boolean bUseDocFlag=false;
    private DataSelection currentDataSelection = null;
    /**
     * Page of documents from the last display call; populateDataFromDocsPage reads it, so it must
     * be set first.
     */
    private PagedResult<DocInfoWithCats> docsPage = null;
	
    private int applicationID;
    public ViewDataSelectionModel(int applicationID)
    {
    	this.applicationID = applicationID;
    }

	/**
	 * Returns the stored list itself, not a copy, or null when the response has no entry in the
	 * active map.
	 */
	public List findMatchesByResponse(String responseId) {
		if(isConceptMap){		
			return (List)conceptMapData.getM_docIdToMatchedPatternMap().get(responseId);
		}else{
			return (List)mainWindowData.getM_docIdToMatchedPatternMap().get(responseId);
		}
	}
    public boolean isUseDocFlag()
    {
    	return bUseDocFlag;
    }
	/**
	 * Filters a copy of the response's matched patterns so the stored list is left untouched.
	 * Walking backwards lets remove(i) run without shifting entries that are still to be checked.
	 * Each pattern gets a cleared slot array before the filter tree is evaluated. Returns null
	 * when the response has no entry.
	 */
	public List findMatchesByResponseAndFilter(String responseId,MasterFilter filter) {
		// One claim flag per term position, covering positions 0 to 9 of a pattern.
		boolean[] matchedPositions = new boolean[10];
        List originalMatches;
		if(isConceptMap){		
			originalMatches = (List)conceptMapData.getM_docIdToMatchedPatternMap().get(responseId);
		}else{
			originalMatches = (List)mainWindowData.getM_docIdToMatchedPatternMap().get(responseId);
		}
		if (originalMatches != null) {
			ArrayList matches =  new ArrayList(originalMatches);
			for(int i = matches.size() - 1; i >= 0; --i) {
				MatchedPattern pattern = (MatchedPattern)matches.get(i);
                Arrays.fill(matchedPositions,false);
				if (!checkFilterMatch(filter.getRootFilter(),pattern,matchedPositions)) {
					matches.remove(i);
				}
			}
			return matches;	
		} else {
			return null;
		}
	}
	/**
	 * Evaluates a filter tree against one pattern. The matchedPositions array is shared by the
	 * whole tree, so a term slot claimed by one leaf cannot satisfy another. For example, with
	 * pattern [A, B] and AND(literal A, literal B), both non-exact, A claims slot 0 and B claims
	 * slot 1, giving true. Claims made inside a NOT subtree or by a failed OR branch stay set. A
	 * null filter matches everything.
	 */
	private boolean checkFilterMatch(BaseFilter filter,MatchedPattern pattern,boolean[] matchedPositions) {
		if(null == filter) {
			return true;
		}
		int matchKind = filter.getMatchKind();
		boolean result = false;
		if(filter instanceof LiteralFilter) {
            // Once slot 0 has been claimed (by an exact match, an EmptyType match, or an earlier
            // leaf), a later exact-match literal leaf fails; other literal leaves use free slots.
            if (matchKind == 1 && matchedPositions[0]) {
                result = false;
            } else {
                Term searchFor = ((LiteralFilter) filter).getTerm();
                // Non-exact literals take the first unclaimed slot whose term equals the search
                // term and claim it.
                if (matchKind != 1) {
                    boolean done = false;
                    for (int i = 0; i < pattern.size(); ++i) {
                        if (!matchedPositions[i]) {
                            Term term = pattern.getTerm(i);
                            if (searchFor.equals(term)) {
                                matchedPositions[i] = true;
                                result = true;
                                done = true;
                                break;
                            }
                        }
                    }
                    if (!done) {
                        result = false;
                    }
                    return result;
                }
                // Exact literals (match kind 1) only match a single-term pattern, and on success
                // they claim slot 0.
                if (pattern.size() == 1) {
                    result = (pattern.getTerm(0)).equals(searchFor);
                    if (result == true) {
                        matchedPositions[0] = true;
                    }
                } else {
                    result = false;
                }
            }
		} else if(filter instanceof TypeFilter) {
			Type searchFor = ((TypeFilter)filter).getType();
            // An EmptyType filter accepts any pattern of at most one term and claims slot 0
            // without comparing anything.
            if (searchFor instanceof EmptyType) {
                if (pattern.size() > 1) {
                    return false;
                }
                //If there is only one term then we will count it to be a match since we assume
                //that any terms missing a type are singles
                matchedPositions[0] = true;
                return true;
            } else if (matchKind != 1) {
                boolean done = false;
                for (int i = 0; i < pattern.size(); ++i) {
                    if (!matchedPositions[i] && searchFor.equals(pattern.getTerm(i).getType())) {
                        matchedPositions[i] = true;
                        result = true;
                        done = true;
                        break;
                    }
                }
                if (!done) {
                    result = false;
                }
                return result;
            } else if (pattern.size() == 1) {
                result = (pattern.getTerm(0).getType()).equals(searchFor);
                if (result == true) {
                    matchedPositions[0] = true;
                }
            } else {
                result = false;
            }
		} else if(filter instanceof MatchedPatternFilter) {
			MatchedPattern filterPattern = ((MatchedPatternFilter)filter).getMatchedPattern();
			result = pattern.equals(filterPattern);
		} else if(filter instanceof ANDFilter) {
			BaseFilter leftFilter = ((ANDFilter)filter).getLeftFilter();
			BaseFilter rightFilter = ((ANDFilter)filter).getRightFilter();
			// The && and || stop early, so when the left side decides the result the right side
			// claims no slots.
			result = checkFilterMatch(leftFilter, pattern, matchedPositions) && checkFilterMatch(rightFilter, pattern, matchedPositions);
		} else if(filter instanceof ORFilter) {
			BaseFilter leftFilter = ((ORFilter)filter).getLeftFilter();
			BaseFilter rightFilter = ((ORFilter)filter).getRightFilter();
			result = checkFilterMatch(leftFilter, pattern, matchedPositions) || checkFilterMatch(rightFilter, pattern, matchedPositions);
		} else if(filter instanceof NOTFilter) {
			BaseFilter notFilter = ((NOTFilter)filter).getFilter();
			result = ! checkFilterMatch(notFilter, pattern, matchedPositions);
		} else {
			// Any other filter class fails the assertion when assertions are enabled, and
			// otherwise counts as no match.
			assert(false);
			result = false;
		}
		return result;
		
	}
	public List<ViewDataSelectionModelListener> getSelectionListeners() {
		return listeners;
	}

	/**
	 * Replaces the list object itself, so later add and remove calls change the caller's list.
	 */
	public void setSelectionListeners(List<ViewDataSelectionModelListener> l) {
		listeners = l;
	}

	public void addSelectionListener(ViewDataSelectionModelListener listener) {
		listeners.add(listener);
	}

	public void removeSelectionListener(ViewDataSelectionModelListener listener) {
		listeners.remove(listener);
	}
    /**
     * Builds a one-off category set from a selection. Non-empty concept filters become the
     * elements of a single category named "temp". When the filters are null, clones of the
     * selected category elements are used, or else the selected categories themselves. A non-null
     * but empty filter array returns an empty definitions set.
     */
    protected CategoryDefinitions categoriesFromSelection(SelectionInfo selectionInfo) {
        MasterFilter[] filters = selectionInfo.getConceptMasterFilters();
        CategoryDefinitionsSupport defs = new CategoryDefinitionsSupport(applicationID);
        if (filters != null && filters.length > 0) {
            CategorySupport category = (CategorySupport) CategoryFactory.createEmptyCategory("temp",null,applicationID);
            for (int i=0; i<filters.length; i++) {
                category.addElement(filters[i]);
            }
            CategorySupport[] cats = {category};
            defs.setCategorySupports(cats, false);
        } else if(filters == null)  {
            CategoryElement[] categoryElements = selectionInfo.getCategoryElements();
            if (categoryElements != null && categoryElements.length > 0) {
                CategorySupport category = (CategorySupport) CategoryFactory.createEmptyCategory("temp",null,applicationID);
                for (int i=0; i<categoryElements.length; i++) {
                    try {
                        // Elements are cloned so that adding them to the temporary category leaves
                        // the originals unchanged. An element that cannot be cloned is logged at
                        // debug level and left out.
                        category.addElement((CategoryElement)categoryElements[i].clone());
                    } catch (CloneNotSupportedException ex) {
                		LogManager.getLogger(this.getClass().getName()).debug("",ex);
                    }
                }
                CategorySupport[] cats = {category};
                defs.setCategorySupports(cats, false);
            } else {
                defs.setCategories(selectionInfo.getCategories());
            }
        }
        return defs;
    }
		
	/**
	 * Stores the selection in the active DisplayData and then fetches page 1 for it. A null
	 * selection is stored, which clears the previous one, but nothing is fetched.
	 */
	public void displaySelection(SelectionInfo selectionInfo) {
		
	    if(isConceptMap){		
			conceptMapData.setSelectionInfo(selectionInfo);
	    }else{
			mainWindowData.setSelectionInfo(selectionInfo);
	    }
		if(selectionInfo != null){
			populateDataFromServer(selectionInfo);
		}
	}
	/**
	 * Stores the selection and informs listeners without running any document query.
	 */
	public void notifySelection(SelectionInfo selectionInfo) {
		
	    if(isConceptMap){		
			conceptMapData.setSelectionInfo(selectionInfo);
	    }else{
			mainWindowData.setSelectionInfo(selectionInfo);
	    }
		notifyListenersNewSelection(selectionInfo);
	}
    /**
     * Re-runs the query for the selection already stored in the active DisplayData. A null stored
     * selection reaches setCurrentSelection, which calls methods on it.
     */
    public void populateDataFromServer() {
		SelectionInfo selectionInfo = null;
	    if(isConceptMap){		
			selectionInfo = conceptMapData.getSelectionInfo();
	    }else{
			selectionInfo = mainWindowData.getSelectionInfo();
	    }
	    populateDataFromServer(selectionInfo);
    }
    /**
     * Rebuilds the active rows from docsPage, so display must have set that field. The old rows,
     * ID map and category assignments are cleared first, and the total becomes the page's total
     * element count. Each document adds a DocModel row and an empty SPSSMLDocBean under its user
     * ID. Its matched category paths are then recorded as assignments.
     */
    public void populateDataFromDocsPage() {
	    if(isConceptMap){	
			conceptMapData.getSelectedDocModels().clear();
			conceptMapData.getId2DocModels().clear();
			conceptMapData.getCategoryAssignment().clearCategoryAssignments();
			conceptMapData.getCategoryAssignment().setTotalNumberOfCategorizedResponses(docsPage.getTotalElem());
	    }else{
			mainWindowData.getSelectedDocModels().clear();
			mainWindowData.getId2DocModels().clear();
			mainWindowData.getCategoryAssignment().clearCategoryAssignments();
			mainWindowData.getCategoryAssignment()
				.setTotalNumberOfCategorizedResponses(docsPage.getTotalElem());
	    }
        boolean isLargRecordBasedData = true;
	    setMethod("ReadWeb");
	    
	    Application app = BasicApplication.getApplication(applicationID);
	    Session session = app.getSession();
	    CategoryManager categoryManager = session.getCategoryManager();
	    CategoryDefinitions categories = categoryManager.getCategoryDefinitions();
	    for (DocInfoWithCats docInfo : docsPage.getList()) {
            String theBesthl = docInfo.getBesthl();
            String theText = docInfo.getBesthl();
        	// The flag starts as true, so this test never passes, and the method stays "ReadWeb".
        	if(!isLargRecordBasedData&&theText.length() > 500){
        		isLargRecordBasedData = true;
        		setMethod("ReadWeb");
        	}
    		// One flagged document is enough to switch the flag on for the model.
    		if((docInfo.getDocumentFlag().isEmpty() == false)&&(bUseDocFlag == false)){
    			bUseDocFlag = true;
    		}
		    if(isConceptMap){	
		    	conceptMapData.getSelectedDocModels().add(new DocModel(
				    	docInfo.getUserDocid(), Long.parseLong(docInfo.getDocId()), theText, theBesthl, docInfo.getDocumentFlag()));
		    }else{
		    	mainWindowData.getSelectedDocModels().add(new DocModel(
				    	docInfo.getUserDocid(), Long.parseLong(docInfo.getDocId()), theText, theBesthl, docInfo.getDocumentFlag()));
		    }
		    if(isConceptMap){	
		    	conceptMapData.getId2DocModels().put(docInfo.getUserDocid(), new SPSSMLDocBean());
		    }else{
		    	mainWindowData.getId2DocModels().put(docInfo.getUserDocid(), new SPSSMLDocBean());
		    }

		    // Documents without category matches keep their row but add no assignments.
		    if (docInfo.getMatchedCategoryPaths() == null || docInfo.getMatchedCategoryPaths().size() == 0)
		    	continue;

		    // The index pairs each path with the force flag and category ID at the same position
		    // in the document's lists.
		    int ii = 0;
		    for (String path : docInfo.getMatchedCategoryPaths())
		    {
		    	String forceFlag = docInfo.getMatchedCategoryForceFlag(ii);
		    	String catId = docInfo.getMatchedCategoryId(ii);
		    	Category cat = categories.getCategory(catId);
		    	// When the ID is known locally, the category's full name replaces the server path;
		    	// otherwise the server's path is kept as the name.
		    	if (cat != null)
		    		path = cat.getFullName();
		    	if(isConceptMap){	
		    		conceptMapData.getCategoryAssignment().addResponseToCategory(docInfo.getUserDocid(), path, forceFlag, docInfo.getRelevance());
		    	}else{
		    		mainWindowData.getCategoryAssignment().addResponseToCategory(docInfo.getUserDocid(), path, forceFlag, docInfo.getRelevance());
		    	}
		    	++ii;
		    }

	    }
	        
    }

    public DataSelection getCurrentDataSelection() {
		return currentDataSelection;
	}

	/**
	 * Turns the SelectionInfo into currentDataSelection and, for term-based selections, gives the
	 * query to the session's proto helper. The branches are tried in order, so the all,
	 * uncategorized and uncategorizable flags win over the selection's class. When none of them
	 * applies, the selection's categories or, failing that, its category elements decide the
	 * result.
	 */
	private void setCurrentSelection(SelectionInfo selectionInfo) {
        UIPreferences uiPrefs = BasicApplication.getUIPreferences();
        Integer displayLimit = uiPrefs.getIntegerPreference("DISPLAY_LIMIT");
        final int maxDocuments = displayLimit != null ? displayLimit.intValue() :  5000;
        Application app = BasicApplication.getApplication(applicationID);
        Session session = app.getSession();
        long startTime = System.currentTimeMillis();
        String spssml = "";
        boolean isApplyScoring = selectionInfo.isApplyScoring();
        ExtractionSettings extractionSettings = session.getExtractionManager().getExtractionSettings();;
        String sExtractionMethod = extractionSettings.getMethod();        
        boolean isRequestTextAndTerm = !sExtractionMethod.equals("ReadPath");

        // Clears the active rows and ID map but not the category assignments; those are cleared in
        // populateDataFromDocsPage.
        if(isConceptMap){	
        	conceptMapData.getSelectedDocModels().clear();
        	conceptMapData.getId2DocModels().clear();
        }else{
        	mainWindowData.getSelectedDocModels().clear();
        	mainWindowData.getId2DocModels().clear();	
        }
        setMethod("ReadWeb");
        
        // Stays null when an uncategorized or uncategorizable selection has no such documents, and
        // populateDataFromServer then skips the page fetch.
        currentDataSelection = null;
        PagedResult<DocInfoWithCats> docsPage = null;
        if (selectionInfo.isAllResponseSelected())
        {
    	    currentDataSelection = new DataSelection(SelectionType.AllSelected);
        }
        else if (selectionInfo.isUnCategorizedResponsesSelected())
        {
        	// A zero count skips the query altogether, so the table stays empty.
        	if (session.getCategoryManager().getCategoryScores().getTotalNbrOfUnCagorizedDoc() > 0)
        	{
        		currentDataSelection = new DataSelection(SelectionType.UnCategorized);
        	}
        }
        else if (selectionInfo.isUnCategorizableResponsesSelected())
        {
        	if (session.getCategoryManager().getCategoryScores().getTotalNbrOfUnCagorizableDoc() > 0)
        	{
        		currentDataSelection = new DataSelection(SelectionType.UnCategorizable);
        	}
        }
        else if (selectionInfo instanceof TLAConceptSelectionInfo)
        {
           	ArrayList<?> x = ((TLAConceptSelectionInfo)selectionInfo).getSelectedTerms();
    	    currentDataSelection = new DataSelection();
    		currentDataSelection.setConceptsOrTypes(x);
    		session.getASProtoHelper().setQuery(x);
        }
        else if (selectionInfo instanceof TLATypeSelectionInfo)
        {
        	
           	ArrayList<?> x = ((TLATypeSelectionInfo)selectionInfo).getSelectedTypes();
    	    currentDataSelection = new DataSelection();
    		currentDataSelection.setConceptsOrTypes(x);
    		session.getASProtoHelper().setQuery(x);
        }
        else if (selectionInfo instanceof ClusterSelectionInfo)
        {
           	CategoryElement[] elements = selectionInfo.getCategoryElements();
    	    currentDataSelection = new DataSelection();
    		currentDataSelection.setClusterDescriptors(elements);
    		session.getASProtoHelper().setClusterQuery(currentDataSelection.getConceptsOrTypes());
        }
        else if(selectionInfo.getParentData() instanceof ExtractionTable)
        {   
            // selection from the extraction table: collect the elements of its concept filters
        	currentDataSelection = new DataSelection();
        	// Gathers the elements of every concept master filter into one list;
        	// setConceptsOrTypes then sets the selection type from that list's last element.
        	List concepts = new ArrayList<>();
            MasterFilter[] masterFilters = selectionInfo.getConceptMasterFilters();
            for(MasterFilter masterFilter : masterFilters)
            {
                List x = masterFilter.getElements();
                concepts.addAll(x);
            }
    		currentDataSelection.setConceptsOrTypes(concepts);
    		session.getASProtoHelper().setQuery(concepts);
        }
        else
        {
        	Category[] cats = selectionInfo.getCategories();
        	
        	if (cats == null || cats.length == 0)
        	{
        		CategoryElement[] elements = selectionInfo.getCategoryElements();
        	    currentDataSelection = new DataSelection();
        		currentDataSelection.setDescriptors(elements);
        		// Category and descriptor selections set the helper query to null rather than to a
        		// term list.
        		session.getASProtoHelper().setQuery(null);
        	}
        	else
        	{
        	    currentDataSelection = new DataSelection();
        		currentDataSelection.setCategories(cats);
        		session.getASProtoHelper().setQuery(null);
        	}
        }
        
	}
	/**
	 * Redefines the four table columns, then builds the selection and loads page 1 if one was
	 * built. An exception while creating columns is logged at debug level, and the selection is
	 * still processed.
	 */
	private void populateDataFromServer(SelectionInfo selectionInfo) {
		try {

			columns.clear();

			IColumnMetaData md = DataModelFactory
					.createColumnMetaData(DisplaySettings.RESPONSE_ID_COL_NAME);
			md.setDataType(String.class.getName());
			createNewColumn(md);
			md = DataModelFactory
					.createColumnMetaData(DisplaySettings.RESPONSE_TEXT_COL_NAME);
			md.setDataType(String.class.getName());
			// Marks the response text as long text.
			md.setLongText(true);
			createNewColumn(md);
			md = DataModelFactory
					.createColumnMetaData(DisplaySettings.FILE_PATH_COL_NAME);
			md.setDataType(String.class.getName());
			createNewColumn(md);
			md = DataModelFactory
					.createColumnMetaData(DisplaySettings.CATEGORIES_COL_NAME);
			// The categories column holds string arrays, not single strings.
			md.setDataType(String[].class.getName());
			createNewColumn(md);

		} catch (Exception e) {
    		LogManager.getLogger(this.getClass().getName()).debug("",e);
		}

        setCurrentSelection(selectionInfo);
        if (currentDataSelection != null)
        {
        	// Always starts again at page 1 of the extraction manager's document paging model.
        	changePage(getExtractionManager().getDocPagingModel(),1);
        }
	}
	/**
	 * Looks the session up on each call from the application ID, so it follows setApplicationID.
	 */
	public ExtractionManager getExtractionManager() {
        Application app = BasicApplication.getApplication(applicationID);
        Session session = app.getSession();
        return session.getExtractionManager();
    }
	/**
	 * Builds a map from scoring ID to category ID, then adds the document to the category of every
	 * match whose description flag is set. A scoring ID that is not in the map gives a null
	 * category name.
	 */
	private void processCategorizedDocResults(SPSSMLDocBean doc)
	{
		Iterator segIt = doc.getSegs().iterator();
		HashMap scoringIdCatNameMap = new HashMap();
	    Application app = BasicApplication.getApplication(applicationID);
	    Session session = app.getSession();
	    CategoryManager categoryManager = session.getCategoryManager();
		Collection categories = categoryManager.getCategoryDefinitions().getListCategories();
		Iterator it = categories.iterator();
		while (it.hasNext())
		{
			Category category = (Category)it.next();
			scoringIdCatNameMap.put(category.getScoringID(), category.getId());
		}
	
		while (segIt.hasNext())
		{
			Iterator matchIt = ((SPSSMLSegBean)segIt.next()).getMatches().iterator();
			while (matchIt.hasNext())
			{
				SPSSMLMatchBean matchBean = (SPSSMLMatchBean)matchIt.next();
				String categoryName = (String)scoringIdCatNameMap.get(matchBean.getM());
				if(isConceptMap){	
					if(matchBean.getMatchesElemDescription())
						conceptMapData.getCategoryAssignment().addResponseToCategory(doc.getId(), categoryName);
				}else{
					if(matchBean.getMatchesElemDescription())
							mainWindowData.getCategoryAssignment().addResponseToCategory(doc.getId(), categoryName);
				}
			}
		}
	}

	/**
	 * Chooses which DisplayData every accessor reads and writes; switching it does not copy or
	 * clear either set.
	 */
	public boolean isConceptMap() {
		return isConceptMap;
	}

	public void setConceptMap(boolean conceptMap) {
		this.isConceptMap = conceptMap;
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	public class DocumentDataCache{
		private String docId = "";
		private String docText = "";

		public DocumentDataCache() {

		}
		public DocumentDataCache(String docId, String docText) {
			this.docId = docId;
			this.docText = docText;
		}
		public String getDocId() {
			return docId;
		}
		public void setDocId(String docId) {
			this.docId = docId;
		}
		public String getDocText() {
			return docText;
		}
		public void setDocText(String docText) {
			this.docText = docText;
		}
		/**
		 * Resets both fields to empty strings rather than null, so getDocId().equals(...) keeps
		 * working after clear.
		 */
		public void clear()
		{
			docId = "";
			docText = "";
		}

	}
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    public class DocModel {
    	protected String id = "";
    	protected String doc = "";
    	protected String filePath = "";
    	protected String documentFlag = "";
    	protected long docId;
    	public DocModel(String id, long docId, String doc, String filePath, String documentFlag) {
    		this.id = id;
    		this.docId = docId;
    		this.doc = doc;
    		this.filePath = filePath;
    		this.documentFlag = documentFlag;
    	}
    	/**
    	 * The rank is stored as the numeric document ID and the text is left null.
    	 */
    	public DocModel(String id, int rank, String filePath, String documentFlag) {
    		this(id, rank, null, filePath, documentFlag);
    	}
    	public String getDoc() {
    		return doc;
    	}
    	public String getId() {
    		return id;
    	}
    	public long getDocId() {
    		return docId;
    	}
    	public String getFilePath() {
    		return filePath;
    	}
    	public String getDocumentFlag() {
    		return documentFlag;
    	}
    	public void setDocumentFlag(String documentFlag) {
    		this.documentFlag = documentFlag;
    	}
    	
    }

    /**
     * Returns the selection held by the active DisplayData, which may be null.
     */
    public SelectionInfo getSelectionInfo() {
    	SelectionInfo selectionInfo = null;
	    if(isConceptMap){		
	    	selectionInfo = conceptMapData.getSelectionInfo();
	    }else{
	    	selectionInfo = mainWindowData.getSelectionInfo();
	    }
		return selectionInfo;
	}

	/**
	 * Uses an index loop over the live list, so a listener that adds or removes listeners during
	 * the call changes which ones are reached.
	 */
	public void notifyListenersNewSelection(SelectionInfo selectionInfo) {
		for (int ii = 0; ii < listeners.size(); ii++) {
			ViewDataSelectionModelListener selectionListener = listeners.get(ii);
			selectionListener.selectionChanged(selectionInfo);
		}
	}

	/**
	 * Sends this model to each listener so it can re-read rows after a page load.
	 */
	public void notifyListenersModelChanged() {
		for (int ii = 0; ii < listeners.size(); ii++) {
			ViewDataSelectionModelListener selectionListener = listeners.get(ii);
			selectionListener.viewSelectionModelChanged(this);
		}
	}

	@Override
	public int getRowCount() {
	    if(isConceptMap){		
	    	return conceptMapData.getSelectedDocModels().size();
	    }else{
			return mainWindowData.getSelectedDocModels().size();
	    }
	}
	@Override
	public String[] getIds() {
		return getSelectionIDs();
	}
	/**
	 * Same count as getRowCount: the rows on the current page only.
	 */
	public int getSliceRowCount() {
	    if(isConceptMap){		
	    	return conceptMapData.getSelectedDocModels().size();
	    }else{
			return mainWindowData.getSelectedDocModels().size();
	    }
	}
	/**
	 * Collects the user-facing IDs of the active rows in row order.
	 */
	private String[] getSelectionIDs() {
		Iterator i = null;
		String[] temp = null;
	    if(isConceptMap){		
	    	i =  conceptMapData.getSelectedDocModels().iterator();
	    	temp = new String[conceptMapData.getSelectedDocModels().size()];
	    }else{
	    	i =  mainWindowData.getSelectedDocModels().iterator();
	    	temp = new String[mainWindowData.getSelectedDocModels().size()];
	    }
		int j = 0;
		while (i.hasNext()) {
			DocModel d = (DocModel) i.next();
			temp[j++] = d.getId();
		}
		return temp;
	}
	/**
	 * Returns the numeric document ID of the first row whose user-facing ID equals the argument,
	 * ignoring case, or -1 when none does.
	 */
	public long getDocIdFromSelectionID(String selectionID) {
		Iterator i = null;
		String[] temp = null;
	    if(isConceptMap){		
	    	i =  conceptMapData.getSelectedDocModels().iterator();
	    	temp = new String[conceptMapData.getSelectedDocModels().size()];
	    }else{
	    	i =  mainWindowData.getSelectedDocModels().iterator();
	    	temp = new String[mainWindowData.getSelectedDocModels().size()];
	    }
		int j = 0;
		while (i.hasNext()) {
			DocModel d = (DocModel) i.next();
			if(d.getId().equalsIgnoreCase(selectionID))
				return d.getDocId();
		}
		return -1;
	}
	/**
	 * Any failure to fetch the row, such as an index out of range, yields an empty string.
	 */
	public String getDocumentFlag(int rowIndex) {
		String s = "";
		DocModel doc;
		try {
		    if(isConceptMap){		
		    	doc = (DocModel)conceptMapData.getSelectedDocModels().get(rowIndex);
		    }else{
				doc = (DocModel)mainWindowData.getSelectedDocModels().get(rowIndex);
		    }
		} catch(Exception e) {
			return s;
		}
		s = doc.getDocumentFlag();
		return s;
	}
	/**
	 * A failure to fetch the row is ignored, so an out-of-range index changes nothing.
	 */
	public void setDocumentFlag(int rowIndex,String documentFlag) {
		String s = "";
		try {
			DocModel doc;
		    if(isConceptMap){		
		    	doc = (DocModel)conceptMapData.getSelectedDocModels().get(rowIndex);
		    }else{
		    	doc = (DocModel)mainWindowData.getSelectedDocModels().get(rowIndex);
		    }
			doc.setDocumentFlag(documentFlag);
		} catch(Exception e) {

		}
	}
	/**
	 * An invalid row gives an empty string rather than an exception. Column 0 gives the user ID
	 * and column 2 the file path. Column 3 gives the assignment object's categories for the
	 * response, or an empty string when there are none. Any other column also gives an empty
	 * string.
	 */
	public Object getSliceValueAt(int rowIndex, int columnIndex) throws DataException {

		
		String s = "";
		DocModel doc;
		try {
		    if(isConceptMap){		
		    	doc = (DocModel)conceptMapData.getSelectedDocModels().get(rowIndex);
		    }else{
				doc = (DocModel)mainWindowData.getSelectedDocModels().get(rowIndex);
		    }
		} catch(Exception e) {
			return s;
		}
		if(columnIndex == RESPONSE_ID_COL_POS)
			s = doc.getId();
		else if(columnIndex == RESPONSE_TEXT_COL_POS){
			// In ReadPath mode the text comes from the one-entry cache when the row's ID matches.
			// Otherwise the cache is re-keyed to this row and stores the current value of s.
			if (getMethod().equals("ReadPath")){
				if(isConceptMap){
					if(conceptMapData.getDocumentDataCache().getDocId().equals(doc.getId()))
						s = conceptMapData.getDocumentDataCache().getDocText();
					else{
						((MainWindowFrame)UIApp.getFrame(applicationID))
							.getRosettaPanel().getMainExtractPanel().getExtractPanel().
							getExtractionTable().getSelectedConcepts();
					
						conceptMapData.getDocumentDataCache().setDocId(doc.getId());
						conceptMapData.getDocumentDataCache().setDocText(s);
					}
				}else{
					if(mainWindowData.getDocumentDataCache().getDocId().equals(doc.getId()))
						s = mainWindowData.getDocumentDataCache().getDocText();
					else{
						((MainWindowFrame)UIApp.getFrame(applicationID))
							.getRosettaPanel().getMainExtractPanel().getExtractPanel().
							getExtractionTable().getSelectedConcepts();
					
						mainWindowData.getDocumentDataCache().setDocId(doc.getId());
						mainWindowData.getDocumentDataCache().setDocText(s);
					}
				}
			}else{
				// In every other mode the text stored in the row is returned.
				s = doc.getDoc();
			}
		}
		else if(columnIndex == FILE_PATH_COL_POS)
			s = doc.getFilePath();
		else if (columnIndex == CATEGORIES_COL_POS && hasCategoryAssignments())
		{
			String responseId = doc.getId();
			CategoryAssignments categoryAssignments = getCategoryAssignment();
			return categoryAssignments.getCategoriesByResponse(responseId);
		}
		return s;
	}

	/**
	 * Table reads go through the slice accessor, so both report the same page.
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) throws DataException {
		return getSliceValueAt(rowIndex, columnIndex);
	}

	@Override
	public int getIdColumnIndex() {
		return RESPONSE_ID_COL_POS;
	}

	public void setApplicationID(int applicationID) {
		this.applicationID = applicationID;
	}
	
	/**
	 * May return null after dispose.
	 */
	public CategoryAssignments getCategoryAssignment() {
	    if(isConceptMap){		
	    	return conceptMapData.getCategoryAssignment();
	    }else{
	    	return mainWindowData.getCategoryAssignment();	
	    }
	}

	public Category[] getSelectedCategories() {
		SelectionInfo selectionInfo = null;
	    if(isConceptMap){		
	    	selectionInfo = conceptMapData.getSelectionInfo();
	    }else{
	    	selectionInfo = mainWindowData.getSelectionInfo();
	    }
		if(selectionInfo == null){
			return null;
		}else{
			return selectionInfo.getCategories();
		}
	}
	
	/**
	 * Counts as true only when an assignment object exists and holds at least one categorized
	 * response.
	 */
	public boolean hasCategoryAssignments() {
	    if(isConceptMap){		
        	return conceptMapData.getCategoryAssignment() != null &&
		    conceptMapData.getCategoryAssignment().getCategorizedResponses().length > 0;
	    }else{
        	return mainWindowData.getCategoryAssignment() != null &&
		    mainWindowData.getCategoryAssignment().getCategorizedResponses().length > 0;
	    }
	}

	public void setMethod(String method) {
		this.method = method;
	}
	public String getMethod() {
		return method;
	}
	
	/**
	 * Releases listeners, match maps, category assignments and selections, and then drops both
	 * DisplayData objects. Any later accessor that reads the active DisplayData throws
	 * NullPointerException, so the model must not be used after this.
	 */
	@Override
	public void dispose() {
		super.dispose();
		if (listeners != null)
		{
			listeners.clear();
			listeners = null;
		}
		if ((conceptMapData.getM_docIdToMatchedPatternMap() != null))
		{
			conceptMapData.getM_docIdToMatchedPatternMap().clear();
			conceptMapData.setM_docIdToMatchedPatternMap(null);
		}
		if (( mainWindowData.getM_docIdToMatchedPatternMap() != null))
		{
			mainWindowData.getM_docIdToMatchedPatternMap().clear();
			mainWindowData.setM_docIdToMatchedPatternMap(null);
		}
		if (conceptMapData.getCategoryAssignment() != null)
		{
			conceptMapData.getCategoryAssignment().dispose();
			conceptMapData.setCategoryAssignment(null);
		}
		if (mainWindowData.getCategoryAssignment() != null)
		{
			mainWindowData.getCategoryAssignment().dispose();
			mainWindowData.setCategoryAssignment(null);
		}
		conceptMapData.setSelectionInfo(null);
		mainWindowData.setSelectionInfo(null);
		conceptMapData = null;
		mainWindowData = null;
		method = null;
	}
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class DisplayData{
		private Map m_docIdToMatchedPatternMap = new HashMap();
		private List selectedDocModels = new ArrayList();
		private Map id2DocModels = new HashMap();
		private DocumentDataCache documentDataCache = new DocumentDataCache();
		private CategoryAssignments categoryAssignment = new CategoryAssignmentsSupport();
		private SelectionInfo selectionInfo;
		public Map getM_docIdToMatchedPatternMap() {
			return m_docIdToMatchedPatternMap;
		}
		public void setM_docIdToMatchedPatternMap(Map map) {
			m_docIdToMatchedPatternMap = map;
		}
		public List getSelectedDocModels() {
			return selectedDocModels;
		}
		public void setSelectedDocModels(List selectedDocModels) {
			this.selectedDocModels = selectedDocModels;
		}
		public Map getId2DocModels() {
			return id2DocModels;
		}
		public void setId2DocModels(Map id2DocModels) {
			this.id2DocModels = id2DocModels;
		}
		public DocumentDataCache getDocumentDataCache() {
			return documentDataCache;
		}
		public void setDocumentDataCache(DocumentDataCache documentDataCache) {
			this.documentDataCache = documentDataCache;
		}
		public CategoryAssignments getCategoryAssignment() {
			return categoryAssignment;
		}
		public void setCategoryAssignment(CategoryAssignments categoryAssignment) {
			this.categoryAssignment = categoryAssignment;
		}
		public SelectionInfo getSelectionInfo() {
			return selectionInfo;
		}
		public void setSelectionInfo(SelectionInfo selectionInfo) {
			this.selectionInfo = selectionInfo;
		}
	}

	/**
	 * Uses the configuration of the first listener that is a DataViewPanel. Without one, a new
	 * default configuration is returned.
	 */
	public DataDisplayAPI.DataDisplayConfig getDataDisplayConfig()
	{
		for (int ii = 0; ii < listeners.size(); ii++) {
			ViewDataSelectionModelListener selectionListener = listeners.get(ii);
			if (selectionListener instanceof DataViewPanel)
			{
				DataViewPanel panel = (DataViewPanel)selectionListener;
				return panel.getDataDisplayConfig();
			}
		}
		return new DataDisplayAPI.DataDisplayConfig();
	}
	
	/**
	 * Does nothing until a selection exists, so paging before any selection is ignored.
	 */
	public void changePage(PagingModel pagingModel, int page) {
    	if (currentDataSelection == null)
    		return;
		scoreThenDisplay(pagingModel, page);
	}
	
	/**
	 * Decides whether categories must be scored before the page is fetched. Category selections
	 * follow the category manager's flag. Term-based selections never need scoring. Descriptor
	 * selections need it only when the flag is set and the descriptors are neither all plain terms
	 * nor all term patterns. For example, ["apple", "pear"] needs no scoring, while a term mixed
	 * with a pattern does. An empty descriptor list needs none.
	 */
	public void scoreThenDisplay(final PagingModel pagingModel, final int page) {
	    Session session = BasicApplication.getApplication(applicationID).getSession();
	    final CategoryManager categoryManager = session.getCategoryManager();
    	boolean bScoringNeeded = false;
    	// A DataSelection built with the default constructor has a null type until a setter runs,
    	// and a switch on null throws NullPointerException.
    	switch(currentDataSelection.getType())
    	{
    	case AllSelected:
    	case UnCategorized:
    	case UnCategorizable:
    	case Category:
    		bScoringNeeded = categoryManager.getScoringNeeded();
    		break;
    	case Descriptor:
    		bScoringNeeded = categoryManager.getScoringNeeded();
    		if (bScoringNeeded)
    		{
    			List<String> descriptorsForDisplay = currentDataSelection.getDescriptors();
    			bScoringNeeded = false;
    			boolean selectedDescriptorsAreAllTerms = true;
    			boolean selectedDescriptorsAreAllTermPatterns = true;
    			for (String descriptor : descriptorsForDisplay) {
    				DescriptorType descriptorType = getDescriptorType(descriptor);
    				if (descriptorType != DescriptorType.TERM) {
    					selectedDescriptorsAreAllTerms = false;
    				}
    				if (descriptorType != DescriptorType.TERM_PATTERN) {
    					selectedDescriptorsAreAllTermPatterns = false;
    				}
    			}
    			if (!selectedDescriptorsAreAllTerms && !selectedDescriptorsAreAllTermPatterns) {
					bScoringNeeded = true;
    			}
    		}
    		break;
    		
    	case Concept:
    	case Type:
    	case TLAConcept:
    	case TLAType:
    	case ClusterDescriptor:
    		bScoringNeeded = false;
    		break;
    	}
    	
    	if (!bScoringNeeded)
    	{
    		display(pagingModel, page);
    		return;
    	}
		
        // Shows the page only when scoring completes. Cancel and failure just remove the listener,
        // so no page is fetched.
        ScoringListener scoringListener = new ScoringListener () {
            @Override
            public void scoringEventNotification(ScoringEvent e) {
                switch(e.getEventType()) {
                case ScoringEvent.SCORING_COMPLETED:
                    display(pagingModel, page);
                // falls through: the listener is removed once scoring has ended in any way
                case ScoringEvent.SCORING_CANCELLED:
                case ScoringEvent.SCORING_FAILED:
                	// Removal is posted to the Swing event thread instead of happening inside the
                	// notification callback.
                	final ScoringListener  listener = this;
                	SwingUtilities.invokeLater(new Runnable() {
		                @Override
		                public void run() {
		    	            categoryManager.removeScoringListener(listener);
		                }
                	});
                	break;
                default:
                    break;
                }
            }
        };
		
		// The listener is registered before scoring starts, so a completion event raised during
		// scoreCategories is still received.
		categoryManager.addScoringListener(scoringListener);
		categoryManager.scoreCategories();
    }
	
	/**
	 * Runs the query that fits the selection type for the requested page and page size. If a page
	 * comes back, the paging model and rows are updated from it. Listeners are notified even when
	 * the query failed and docsPage stayed null. The config object from getDataDisplayConfig may
	 * be changed here: its show-categories setting and, for clusters, its operator.
	 */
	public void display(PagingModel pagingModel, int page) {
		Session session = BasicApplication.getApplication(applicationID).getSession();
		// Cleared first so a failed query leaves docsPage null instead of holding the previous
		// page.
		docsPage = null;
		DataDisplayAPI.DataDisplayConfig config = getDataDisplayConfig();
    	switch(currentDataSelection.getType())
    	{
    	case AllSelected:
    	case UnCategorized:
    	case UnCategorizable:
    	case Category:
    		try {
    			docsPage = session.getASProtoHelper().getMatchingDocInfoForCategories(
    					config, 
    					currentDataSelection.getCatUIDs(),
    					page, 
    					pagingModel.getPageSize());
    		} catch (DataDisplayAPIException e){
    			logger.error(e.getStackTrace());
    		}
    		break;
    	case Descriptor:
    		try {
    			List<String> descriptorsForDisplay = currentDataSelection.getDescriptors();
    			// With no scoring pending, the descriptors are matched within their category by
    			// the descriptor query.
    			if (!session.getCategoryManager().getScoringNeeded()) 
    			{
        			docsPage = session.getASProtoHelper().getMatchingDocInfoForDescriptors(
        					config, 
        					currentDataSelection.getCatUID(), 
        					descriptorsForDisplay, 
        					page, 
        					pagingModel.getPageSize());
        		} 
    			else 
        		{
    				boolean selectedDescriptorsAreAllTerms = true;
        			boolean selectedDescriptorsAreAllTermPatterns = true;
        			for (String descriptor : descriptorsForDisplay) {
        				DescriptorType descriptorType = getDescriptorType(descriptor);
        				if (descriptorType != DescriptorType.TERM) {
        					selectedDescriptorsAreAllTerms = false;
        				}
        				if (descriptorType != DescriptorType.TERM_PATTERN) {
        					selectedDescriptorsAreAllTermPatterns = false;
        				}
        			}
        			// With scoring still pending, pure term or pure pattern selections are
        			// answered by term-level queries, which need no scores and show no categories.
        			// Other selections use the descriptor query with categories shown.
        			if (selectedDescriptorsAreAllTerms) {
        				// Removes the escaping that setDescriptors added to term elements, so
        				// terms are sent in their plain form.
        				List<String> descriptorsWithoutBackslashes = removeBackslashedFromDescriptors(descriptorsForDisplay);
        				config.setShowCategories(false);
        				docsPage = session.getASProtoHelper().getMatchingDocInfoForTerms(
        						config, 
        						descriptorsWithoutBackslashes, 
        						page, 
        						pagingModel.getPageSize());
        			}
        			else if (selectedDescriptorsAreAllTermPatterns) {
        				config.setShowCategories(false);
        				List<String> luceneTermPatterns = new ArrayList<String>(descriptorsForDisplay.size());
        				for (String descriptor : descriptorsForDisplay) {
        					// Each term pattern is converted by the parser library into the form
        					// the TL-term query takes.
        					String luceneTermPattern = DescriptorExpr.normalFormTermPatternToLuceneForm(descriptor);
        					luceneTermPatterns.add(luceneTermPattern);
        				}
    					docsPage = session.getASProtoHelper().getMatchingDocInfoForTLTerms(
    							config,
    							luceneTermPatterns,
    							page, 
    							pagingModel.getPageSize());
        			}
        			else {
        				config.setShowCategories(true);
            			docsPage = session.getASProtoHelper().getMatchingDocInfoForDescriptors(
            					config,
            					currentDataSelection.getCatUID(), 
            					descriptorsForDisplay, 
            					page, 
    				    		pagingModel.getPageSize());
        			}
        		}

    		} catch (DataDisplayAPIException e){
    			logger.error(e.getStackTrace());
    		}
    		break;
    		
    	case Concept:
    		try {
    			docsPage = session.getASProtoHelper().getMatchingDocInfoForTerms(config, currentDataSelection.getConceptsOrTypes(), page, pagingModel.getPageSize());
    		} catch (DataDisplayAPIException e){
    			logger.error(e.getStackTrace());
    		}
    		break;
    		
    	case Type:
    		try {
    			docsPage = session.getASProtoHelper().getMatchingDocInfoForTypes(config, currentDataSelection.getConceptsOrTypes(), page, pagingModel.getPageSize());
    		} catch (DataDisplayAPIException e){
    			logger.error(e.getStackTrace());
    		}
    		break;
    		
    	case TLAConcept:
    		try {
    			docsPage = session.getASProtoHelper().getMatchingDocInfoForTLTerms(config, currentDataSelection.getConceptsOrTypes(), page, pagingModel.getPageSize());
    		} catch (DataDisplayAPIException e){
    			logger.error(e.getStackTrace());
    		}
    		break;
    		
    	case TLAType:
    		try {
    			docsPage = session.getASProtoHelper().getMatchingDocInfoForTLTypes(config, currentDataSelection.getConceptsOrTypes(), page, pagingModel.getPageSize());
    		} catch (DataDisplayAPIException e){
    			logger.error(e.getStackTrace());
    		}
    		break;
    		
    	case ClusterDescriptor:
    		try {
    			// AND means a document must contain every cluster term, not just one of them.
    			config.setOperator(DataDisplayAPI.DataDisplayConfig.Operator.AND);
    			docsPage = session.getASProtoHelper().getMatchingDocInfoForTerms(config, currentDataSelection.getConceptsOrTypes(), page, pagingModel.getPageSize());
    		} catch (DataDisplayAPIException e){
    			logger.error(e.getStackTrace());
    		}
    		break;
    	
    	}

		if (docsPage != null)
		{
			// The paging model takes its total, page size and current page from the server reply,
			// so it can differ from the page that was requested.
			pagingModel.setPageData(docsPage.getTotalElem(), docsPage.getPerPage());
			pagingModel.setCurrentPage(docsPage.getPageNum());
			populateDataFromDocsPage();
		}
		notifyListenersModelChanged();
	}
    
	public PagedResult<DocInfoWithCats> getDocs()
	{
		return docsPage;
	}

	/**
	 * Removes every backslash, including any that were part of the term text itself.
	 */
	private List<String> removeBackslashedFromDescriptors(List<String> termDescriptors) {
        List<String> descriptorsWithoutBackslashes = new ArrayList<String>(termDescriptors.size());
        for (String descriptor : termDescriptors) {
        	final String backslashFreeDescriptor = descriptor.replace("\\", "");
        	descriptorsWithoutBackslashes.add(backslashFreeDescriptor);
        }
        return descriptorsWithoutBackslashes;
	}
	
	/**
	 * Created on the first getDescriptorType call and reused afterwards.
	 */
	private DescriptorParser descriptorParser = null;
	
	/**
	 * Classifies a descriptor with the parser. A term pattern gives TERM_PATTERN, a plain term
	 * without wildcard gives TERM, and everything else gives OTHER. An empty string or a parse
	 * error also gives OTHER.
	 */
	DescriptorType getDescriptorType(String descriptor) {
    	if (descriptor.isEmpty()) return DescriptorType.OTHER;
    	if (descriptorParser == null) descriptorParser = new DescriptorParser();
    	try {
    		DescriptorExpr expr = descriptorParser.parse(descriptor);
    		if (expr.isTermPattern()) {
    			return DescriptorType.TERM_PATTERN;
    		} else if (expr.isTerm() && !expr.isWildCard()){
    			return DescriptorType.TERM;
    		}
    		return DescriptorType.OTHER;
    	} catch (DescriptorParseException e) {
    		return DescriptorType.OTHER;
    	}
	}
	
	private enum DescriptorType {
		TERM, TERM_PATTERN, OTHER
	}
	
	/**
	 * Applies the same per-descriptor rule as scoreThenDisplay: only plain terms and term patterns
	 * can be shown without scoring.
	 */
	public boolean requireScoring(String descriptor) {
		final DescriptorType descriptorType = getDescriptorType(descriptor);
		return descriptorType != DescriptorType.TERM && descriptorType != DescriptorType.TERM_PATTERN;
	}

	/**
	 * Purely textual test: true when the text starts with '<' and ends with '>', as in "<Person>".
	 * A single "<" is false because its last character is not '>'.
	 */
	public boolean isType(String descriptor) {
    	if (descriptor.isEmpty()) return false;
		return descriptor.charAt(0) == '<' && descriptor.charAt(descriptor.length() - 1) == '>';
	}
	
	/**
	 * Purely textual test: true when either end is '*', as in "app*" or "*ple"; inner asterisks do
	 * not count.
	 */
	public boolean isWildCard(String descriptor) {
    	if (descriptor.isEmpty()) return false;
		return descriptor.charAt(0) == '*' || descriptor.charAt(descriptor.length() - 1) == '*';
	}
	
	/**
	 * Counts rows in the extraction manager's document paging model, not the rows on the current
	 * page.
	 */
	public long getTotalDocCount() {
		return getExtractionManager().getDocPagingModel().getRowCount();
	}
}
