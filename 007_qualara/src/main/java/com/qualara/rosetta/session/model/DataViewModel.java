/*
 * Turns the HTML of a data-view response into TermInfo entries, caches them per response id, and
 * flags entries highlighted when they match the current selection's filters.
 * getTermInfoListFromHTML walks the markup and records one TermInfo for each run of text inside
 * span tags. createTermInfoList, getTermInfoList and updateTermInfoList read the response HTML
 * from the table and keep non-empty results in termInfoMap. highLightAccordingSelection takes a
 * list that is already built and marks entries whose matched pattern is among a filter's matches
 * for that response. dispose empties and nulls both maps, so the cache methods must not be called
 * after it.
 */
package com.qualara.rosetta.session.model;

import com.ibm.spss.textanalytics.utils.SPSSMLUtils;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPattern;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.QuestionDataHelper;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.panel.Data.DataViewTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;

/**
 * Computes the highlighting information (TermInfo lists) for the responses
 * shown in the data view.
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class DataViewModel extends QuestionDataHelper implements Serializable {
	
    // Used to map from response id to termInfoList.
    private HashMap termInfoMap = new HashMap();
    private ExtractionManager extractionManager;
    /**
     * Read by getTestText; a response id with no entry yields null.
     */
    private HashMap testTextMap = new HashMap();
    
    /**
     * Cleanup method to release the resources for finalization. Important!
     */
    public void dispose() {
 	   // The null checks let dispose run more than once without failing.
 	   if( termInfoMap!=null) {
 		   termInfoMap.clear();
 		   termInfoMap = null;
 	   }
 	   
 	   if( testTextMap!=null) {
 		   testTextMap.clear();
 		   testTextMap = null;
 	   }
    }

    /**
     * Constructor
     */
    public DataViewModel(int applicationID, ExtractionManager eManager) {
        // applicationID goes to the superclass, and getSession reads it back to find the session.
        super(applicationID);
        extractionManager = eManager;
    }
    
	@Override
	protected Session getSession() {
		// Looks up the session through the application registered under this id on every call
		// instead of holding it.
		return BasicApplication.getApplication(applicationID).getSession();
	}

    /**
     * Deepest span nesting tracked: level is capped at MAX_SPAN_EMBEDDING - 1, so with 5 the
     * levels run 0 to 4 and spans nested deeper reuse slot 4 of types.
     */
    public static final int MAX_SPAN_EMBEDDING = 5;

    /**
     * Offsets and lengths count only characters outside tags, so each TermInfo locates its run in
     * the plain text. Example: for ab<span class="t" title="x">cd</span>e, the characters a and b
     * move the position to 2. The span opens level 1 with offset 2, c and d give length 2, and the
     * closing tag emits TermInfo(2, 2, types, "x"). The trailing e is counted but emits nothing,
     * because it lies outside any span.
     */
    public List getTermInfoListFromHTML(String html) {
        List termInfoList = new ArrayList();
        
        // offset and length describe the run measured since the last span tag; ii indexes the raw
        // html.
        int begin = 0, end = -1, ii = 0, offset = 0, length = 0;
        int posCleanText = 0; //The position (without tags) On the Text (obviously coincides with html text if html has no tags
        int level = 0, ind;
        int maxLevel = MAX_SPAN_EMBEDDING - 1;
        String tooltip = "", type = "";
        // types[n] holds the class of the span open at level n; slot 0 stays empty because level
        // is raised before a class is stored.
        String[] types = new String[MAX_SPAN_EMBEDDING];
        for (ind=0; ind<types.length; ind++) {
        	types[ind] = "";
        }
        
        while (ii < html.length()) {
            switch (html.charAt(ii)) {
            case '<':
                begin = ii;
                end = html.indexOf('>', ii);
                // A '<' with no later '>' stops parsing and returns the entries found so far.
                if (end == -1) {
                	LogManager.getLogger(getClass().getName()).debug(
                            "Bad formatted html: " + html);
                    return termInfoList;
                }
                // The substring excludes the closing '>', so the attribute searches run over this
                // tag's text only.
                String tag = html.substring(begin, end);

                if (tag.startsWith("<span")) {
                	// Text read inside a level-1 span before a nested span opens becomes its own
                	// entry; a run pending at any other level is discarded by the reset below.
                	if (length != 0) {
                      if (level == 1) {
                          TermInfo termInfo = new TermInfo(offset, length, types, tooltip);
	                      termInfoList.add(termInfo);
	                  }
                	}
                    if (level < maxLevel) level = level+1;
                    offset = posCleanText;
                    length = 0;

                    //decode the name of the annotation type
                    int beginAttr = 0, endAttr = 0;
                    // Cleared first so a span without a class attribute does not keep the slot's
                    // earlier value.
                    types[level] = "";
                    beginAttr = tag.indexOf("class=\"");
                    if (beginAttr != -1) {
		                endAttr = tag.indexOf("\"", beginAttr + 7);
		                if (endAttr != 1) types[level] = tag.substring(beginAttr + 7, endAttr);
                    }

                    //decode the title attribute (HTML character entities are decoded)
                    beginAttr = 0;
                    endAttr = 0;
                    tooltip = "";
                    // The decoded title becomes the tooltip for entries emitted until another span
                    // replaces it or level falls back to 0.
                    beginAttr = tag.indexOf("title=\"");
                    if (beginAttr != -1) {
		                endAttr = tag.indexOf("\"", beginAttr + 7);
		                if (endAttr != 1) tooltip = SPSSMLUtils.decodeHTMLCharacters(tag.substring(beginAttr + 7, endAttr));
                    }
                }
                else if (tag.startsWith("</span")) {
                	// Unlike the opening case, a closing tag emits the pending run at every level.
                	if (length != 0) {
                		//we have a chunk of text highlighted
	                    TermInfo termInfo = new TermInfo(offset, length, types, tooltip);
	                    termInfoList.add(termInfo);
	                }
                    if (level <= maxLevel) {
                    	// Erase the annotation type of the corresponding level
                        types[level] = "";
                    }
                    // A stray closing tag at level 0 leaves level at 0.
                    if (level > 0) level = level-1;
                    

                    // At level 0 offset and length are not reset, but that count is harmless: the
                    // next opening span emits only at level 1 and then resets both.
                    if (level == 0) {
                        // Erase all other attributes.
                        // Move to next position.
                        tooltip = "";
                    }
                    else {
                        // Move to next position but 
                        // keep the other attributes, type and synonym
                        offset = posCleanText;
                        // Text after a nested span closes starts a fresh run that keeps the
                        // enclosing levels' classes and the current tooltip.
                        length = 0;
                    }
                }
                // Setting ii to the '>' lets the ii++ below resume just after the tag, so tag
                // characters never count toward positions; tags other than span are skipped the
                // same way.
                ii = end;
                break;
            // Each character outside tags, including every character of an entity reference,
            // advances the position by one.
            default:
                posCleanText++;
                length++;
                break;
            }
            ii++;
        }
        return termInfoList;
    }

    /**
     * Parses column 1 of the row only on a cache miss; on a DataException the text stays null and
     * an empty list is returned. Empty lists are not cached, so such rows are parsed again on
     * every call.
     */
    public List createTermInfoList(DataViewTable dataViewTable, int row) {
        int loop = 0;
        String responseId = dataViewTable.getDataTableModel().getResponseID(row);
        List termInfoList = (List) termInfoMap.get(responseId);
        if ( termInfoList == null) {
	        String responseText = null;
	        try {
	            // Column 1 holds the response html; on DataException the text stays null and an
	            // empty list is returned.
	            responseText = (String) dataViewTable.getViewDataSelectionModel().getSliceValueAt(row, 1);
	        }
	        catch ( com.qualara.rosetta.component.surveydata.core.model.DataException e) {
	            LogManager.getLogger(getClass().getName()).debug("", e);
	        }
	        termInfoList = (responseText != null) ? getTermInfoListFromHTML(responseText) : new ArrayList();
	        if ( termInfoList != null && termInfoList.size() != 0)
		        termInfoMap.put(responseId, termInfoList);
        }

        return termInfoList;
    }

    /**
     * Returns the cached list for the row's response id, otherwise the list built by
     * createTermInfoList.
     */
    public List getTermInfoList(DataViewTable dataViewTable, int row) {
        String responseId = dataViewTable.getDataTableModel().getResponseID(row);
        List termInfoList = (List) termInfoMap.get(responseId);
        if ( termInfoList == null) {
            termInfoList = createTermInfoList(dataViewTable, row);
	        
	        if ( termInfoList != null && termInfoList.size() != 0)
		        termInfoMap.put(responseId, termInfoList);
        }

        return termInfoList;
    }

    public List updateTermInfoList(DataViewTable dataViewTable, int row) {
        String responseId = dataViewTable.getDataTableModel().getResponseID(row);
        List termInfoList;
        // Removing the entry first makes createTermInfoList re-read and re-parse the response
        // instead of returning the cached list.
        termInfoMap.remove(responseId);
        termInfoList = createTermInfoList(dataViewTable, row);
        if ( termInfoList != null && termInfoList.size() != 0)
	        termInfoMap.put(responseId, termInfoList);

        return termInfoList;
    }
    
    /**
     * Two matched terms are compared by the distance between
     * their left and right positions.
     */
    @Copyright(
		"\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
    @SuppressWarnings("unchecked")
	private static class MatchPair implements Comparable{
    	/**
    	 * Ordering uses only the width |left - right|: (3, 7) has width 4 and sorts before (10,
    	 * 20) with width 10, while (0, 4) compares equal to (3, 7).
    	 */
    	public int left;
		public int right;

		@Override
		public int compareTo(Object obj) {
		    MatchPair other = (MatchPair)obj;
		    int thisValue = Math.abs(left-right);
		    int otherValue = Math.abs(other.left-other.right);
		    if (thisValue == otherValue) return 0;
		    if (thisValue < otherValue) return -1;
		    return 1;
		}
	};

    /**
     * Marks entries of termInfoList highlighted in place; a null selection or a null filter array
     * returns with the list untouched.
     */
    @SuppressWarnings("unchecked")
	public void highLightAccordingSelection(DataViewTable dataViewTable, List termInfoList, int row, SelectionInfo currentSelection) {
        MasterFilter[] masterHighlightFilters;
        MasterFilter[] filters;
        String responseId = dataViewTable.getDataTableModel().getResponseID(row);
        SelectionInfo selectionInfo = ( currentSelection != null) ? currentSelection : null;
        masterHighlightFilters = (selectionInfo != null) ? selectionInfo.getFlattenedHighlightFilters() : null;
        if (masterHighlightFilters == null) {
            return;
        }
        filters = new MasterFilter[masterHighlightFilters.length];

        // Work on a copy of the highlight filters.
        System.arraycopy(masterHighlightFilters, 0, filters, 0, masterHighlightFilters.length);
        masterHighlightFilters = null;
        if (filters.length > 0) {
            boolean bHighLight;
            // Filters are tried in order, and an entry already highlighted is skipped by later
            // filters.
            for (int selItems = 0; selItems < filters.length; ++selItems) {
                MasterFilter filter = filters[selItems];
                if (filter == null) {
                    continue;
                }
                List filterElements = filter.getElements();
                List mPatterns = dataViewTable.getViewDataSelectionModel().findMatchesByResponseAndFilter(responseId,
                        filter);
                // A filter with no matches in this response cannot highlight anything.
                if ((null == mPatterns) || (mPatterns.size() == 0)) {
                    continue;
                }
                for (int i = 0; i < termInfoList.size(); i++) {
                    boolean bAnalyzed = false;
                    TermInfo termInfo = (TermInfo) termInfoList.get(i);
                    if (termInfo.isHighlighted()) {
                        continue;
                    }
                    Iterator it = mPatterns.iterator();
                    bHighLight = true;
                    // bAnalyzed ends the search at the first pattern equal to the entry's matched
                    // pattern for this response, so later patterns are not consulted.
                    while (it.hasNext() && !bAnalyzed) {
                        MatchedPattern mPattern = (MatchedPattern) it.next();
                        if (mPattern.equals(termInfo.getMatchedPattern()) && termInfo.getResponseId().equals(responseId)) {
                            // A single-element filter narrows the match. A Term must equal the
                            // pattern's term at the entry's term index, and a Type must equal that
                            // term's type; any mismatch blocks the highlight.
                            if (filterElements.size() == 1) {
                                Object filterElement = filterElements.get(0);
                                Term filterTerm, patternTerm;
                                if (filterElement instanceof Term) {
                                    filterTerm = (Term) filterElement;
                                    patternTerm = mPattern.getTerm(termInfo.getTermIndex());
                                    // Check that pattern term is the
                                    // same as filter term
                                    if (!filterTerm.equals(patternTerm)) {
                                        bAnalyzed = true;
                                        bHighLight = false;
                                    }
                                } else if (filterElement instanceof Type) {
                                    Type filterType = (Type) filterElement;
                                    Type patternType;
                                    patternTerm = mPattern.getTerm(termInfo.getTermIndex());
                                    patternType = patternTerm.getType();
                                    // Check that the pattern term's type is the
                                    // same as filter type
                                    if (!filterType.equals(patternType)) {
                                        bAnalyzed = true;
                                        bHighLight = false;
                                    }
                                } else {
                                    assert (false);
                                }
                            }
                            // If the filter's elements contains more than one
                            // item, we cannot rule out this particular match.
                            bAnalyzed = true;
                            // When the filter has more than one element, any pattern that matches
                            // highlights the entry.
                            if (bHighLight) {
                                termInfo.highlight();
                            }
                        }
                    }
                }
            }
        }
    }

	public String getTestText(String responseId) {
		return (String) testTextMap.get(responseId);
	}
	
	/**
	 * Delegates to the extraction manager given to the constructor.
	 */
	public boolean isExtractionDone(){
		return extractionManager.isExtractionProcessDone();
	}

	/**
	 * Fetched from the current session on each call.
	 */
	public CategoryManager getCategoryManager() {
		return getSession().getCategoryManager();
	}
}
