package com.qualara.rosetta.ui.panel.Data;

import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.TermInfo;
import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPIException;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MasterFilterFactory;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.component.extraction.ExtractionMatchedPattern;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.ViewOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds filters from the concepts and TLAs found in selected data rows or text.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Analytics\r\n\r\nExample Analytics Products: Text Analytics\r\n\r\n(C) Copyright Example Analytics Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Analytics Ltd.\r\n\r\n")
public abstract class DataCategoryHelper {

	/**
	 * Supplies the manager used by getFilterForText.
	 */
	abstract ExtractionManager getExtractionManager();

	/**
	 * Creates a filter for each concept and TLA found in the selected
	 * row(s).
	 * 
	 * @param dataViewTable
	 *            DataViewTable
	 * @param rows
	 *            int[]
	 * @param selectedtext
	 *            String
	 * @param applicationID
	 *            int
	 * @return array of <code>MasterFilter</code>, or null if none were created
	 */
	public MasterFilter[] getFilterForResponses(DataViewTable dataViewTable, int[] rows, String selectedtext,
			int applicationID) {

        boolean isCCView = true;
		UIPreferences uiPrefs;
		boolean ccOption;
		boolean tlaOption;
        ViewDataSelectionModel viewDataSelectionModel;

        // get if the active view is a category view or table of layouts view
		MainWindowFrame mainWindowFrame = (MainWindowFrame)UIApp.getUIApplication(dataViewTable.getSession()
				.getApplicationID()).getFrame();
        ViewOptions activeView = mainWindowFrame.getActiveView();
        // Any active view other than the category view is treated as a TLA view below.
        if (activeView == ViewOptions.CATEGORY_VIEW) {
            isCCView = true;
        }
        else {
            isCCView = false;
        }

        // get the preferences that should be used to determine what is kept and what isn't if user makes
        // a subset selection within a cell's text
        uiPrefs = BasicApplication.getUIPreferences();
        // These preferences decide which kind of items are gathered: concepts come from the
        // category view, or from other views when the TLA option is on; TLAs come from other
        // views, or from the category view when the concept option is on.
        ccOption = uiPrefs.getBooleanPreference("SUPERVISED_DRAG_CONCEPTS");
        tlaOption = uiPrefs.getBooleanPreference("SUPERVISED_DRAG_TLA");

		int nNumResponses = rows.length;
		viewDataSelectionModel = dataViewTable.getViewDataSelectionModel();
		// No selection model means doc ids cannot be resolved, so no filters are built.
		if (viewDataSelectionModel == null) {
			return null;
		}

        // goals:
        // (1) lists of TLAs and concepts for each doc must be collected correctly, independent of subset selection
        // (2) we analyze those lists to determine whether they match or not the subset selection (if any)
        // (3) if they do match, then we include that term or TLA, by creating and returning the corresponding filter
        if (selectedtext != null) {
            // clean up text to match what we'd expect
            selectedtext = cleanSelectedText(selectedtext);
        }

        // structures for storing all terms and tlas
		List<TermInfo> termInfoList = new ArrayList<TermInfo>();
		List<TLAInfo> tlaList = new ArrayList<TLAInfo>();
		for (int i = 0; i < nNumResponses; i++) {
			int row = rows[i];
            String responseId = dataViewTable.getDataTableModel().getResponseID(row);
            // Rows without a response id are skipped rather than ending the loop.
            if (responseId == null || responseId.length() < 1) {
                continue;
            }
			Session session = BasicApplication.getApplication(applicationID).getSession();
            if (isCCView || (!isCCView && tlaOption)) {
                // we want either (1) concepts in Concept Category View, or (2) in TLA views if this option
                // was set, so now get the List of concepts within this response, and add to the term list
                List<TermInfo> lTermInfosPerResponse = null;
                // A lookup failure for one response is ignored, so the result may cover only some
                // of the rows.
                try {
					lTermInfosPerResponse = session.getASProtoHelper().getConceptsInDoc(
							dataViewTable.getViewDataSelectionModel().getDocIdFromSelectionID(responseId));
                }
                catch (DataDisplayAPIException ex2) {
					// Do nothing. Just return a partial term info list
                }

				if (lTermInfosPerResponse != null) {
					for (TermInfo terminfo : lTermInfosPerResponse) {
						termInfoList.add(terminfo);
					}
				}
			}

            // get the List of TLAs within this response (and add to tlaList) if either (1) we are in Table of Layouts
            // view (in this case for sure we're not in CC View, so those results can be ignored), or (2) if "Add
            // Terms/TLAs in Selected Text" is checked for concept category view
            if ((isCCView && ccOption) || !isCCView) {
                List<TLAInfo> lTLAInfosPerResponse = null;
                try {
					lTLAInfosPerResponse = session.getASProtoHelper().getTLsInDoc(
							dataViewTable.getViewDataSelectionModel().getDocIdFromSelectionID(responseId));
                }
                catch (DataDisplayAPIException ex2) {
					// Do nothing. Just return a partial term info list
                }

				if (lTLAInfosPerResponse != null) {
					for (TLAInfo tlainfo : lTLAInfosPerResponse) {
						tlaList.add(tlainfo);
					}
				}
			}
		} // end of cycle gathering up TLAs and concepts for all of the rows that were selected

		// Terms are filtered first because the TLA filter keeps only TLAs sharing a term with the
		// already filtered term list.
		if (selectedtext != null) {
			termInfoList = filterTermInfosBySelectedText(selectedtext, termInfoList);
			tlaList = filterTLAInfosBySelectedText(tlaList, termInfoList);
		}

        // Keys dedupe filters across rows: the same concept or TLA found in several responses
        // gives one filter, and a later put replaces an earlier one.
        HashMap termToMasterFilterMap = new HashMap();

        if ((isCCView && ccOption) || !isCCView) {
            if (tlaList.size() > 0) {
				// create MatchedPatternFilters for each of the TLAs
				for (TLAInfo tlainfo : tlaList) {
                    List<ExtractionTerm> terms = new ArrayList<ExtractionTerm>();
                    StringBuffer sb = new StringBuffer("");
					// Types are read by the same index as terms, so each TLA's type list must be
					// at least as long as its term list.
					for (int ii = 0; ii < tlainfo.getTerms().size(); ii++) {
						String form = tlainfo.getTerms().get(ii);
                        if (ii != 0) {
							// if the tla informations contains multiple words, separate them by + to avoid duplicates in the
							// term map
                            sb = sb.append("+");
                        }
                        sb = sb.append(form);
                        ExtractionTerm term = new ExtractionTerm();
                        term.setContent(form);
						ExtractionType type = new ExtractionType();
						type.setName(tlainfo.getTypes().get(ii));
						term.setType(type);
                        terms.add(term);
                    }
                    // MUST use "P_" to avoid collisions with TLA's matching a term
                    ExtractionMatchedPattern matchedPattern = new ExtractionMatchedPattern(terms
							.toArray(new ExtractionTerm[terms.size()]));
                    ExtractionMasterFilter masterFilter = new ExtractionMasterFilter(new MatchedPatternFilter(matchedPattern, 0));
                    // For terms "a" and "b" the key is "P_a+b"; the prefix keeps it apart from a
                    // concept keyed plainly "a+b".
                    termToMasterFilterMap.put("P_" + sb.toString(), masterFilter);
                }
            }
        }

        // add concepts in the concept view, or in other views when the TLA drag option is on
		if (isCCView || (!isCCView && tlaOption)) {
            if (termInfoList.size() > 0) {
				// create LiteralFilters for each of the concepts or atomic terms
				for (TermInfo terminfo : termInfoList) {
                    ExtractionTerm term = new ExtractionTerm();
                    term.setContent(terminfo.getForm());
					ExtractionType type = new ExtractionType();
					type.setName(terminfo.getType());
					term.setType(type);
                    ExtractionMasterFilter masterFilter = new ExtractionMasterFilter(new LiteralFilter(term, 0));
                    // Concepts are keyed by their form alone, so two concepts with the same form
                    // but different types collapse into one filter.
                    termToMasterFilterMap.put(term.getContent(), masterFilter);
                }
            }
        }

        // only return if filters exist
        if (termToMasterFilterMap.size() == 0) {
            return null;
        }

		Collection collection = termToMasterFilterMap.values();

        return (MasterFilter[])termToMasterFilterMap.values().toArray(new MasterFilter[collection.size()]);
	} // end method getFilterForResponses

    /**
     * Returns a list of <code>TermInfo</code> Objects that matched the
     * selected text.
     * @param selectedtext selected text
     * @param termInfoList List of TermInfo
     * @return java.util.List List of TermInfo
     */
    protected List filterTermInfosBySelectedText(String selectedtext, List<TermInfo> termInfoList) {
        List<TermInfo> filteredTermInfoList = new ArrayList<TermInfo>();

		if (termInfoList == null || termInfoList.size() == 0) {
			return filteredTermInfoList;
		}

		for (TermInfo termInfo : termInfoList) {

			// filter TermInfos to select only those that match the current selection (if the selected text
			// was null, then we never call this function, so we get all of them). The term is added if it
			// appears within word boundaries of the selected text. The selected text is all lowercase, but
			// the TermInfo is not changed, since that version is passed through to the code that performs
			// the drag/drop.

			// select only if of the pattern matches with
			// * the whole string or
			// * with a part of the string which finishes
			// with a word terminator
			Matcher matcher = Pattern.compile("\\b" + Pattern.quote(termInfo.getForm()) + "\\b").matcher(selectedtext);
			if (matcher.find()) {
				filteredTermInfoList.add(termInfo);
			}
			else {
				// check for followterms as well
				boolean found = false;

				// A term is kept if any follow term matches; once it has been added the loop goes
				// on, so one term can be added more than once.
				for (String follow : termInfo.getFollowTerms()) {

					matcher = Pattern.compile("\\b" + Pattern.quote(follow) + "\\b").matcher(selectedtext);
					if (matcher.find()) {
						filteredTermInfoList.add(termInfo);
						found = true;
					}
				}
			}
		}
        return filteredTermInfoList;
    }

    /**
     * Returns the TLAs that contain at least one term of the term list.
     * @param tlaList tlaInfoList 
     * @param termInfoList tarmInfoList
     * @return java.util.List List of TLAInfo
     */
    protected List filterTLAInfosBySelectedText(List<TLAInfo> tlaList, List<TermInfo> termInfoList) {
		// keep only the TLAs made up of at least one term from the term list (which itself came from the
		// selected text)
        List filteredTlaList = new ArrayList<TLAInfo>();
		// An empty or null input list is returned as is, so the result can be null.
		if (tlaList == null || tlaList.size() == 0) {
			return tlaList;
		}

		for (TLAInfo tlaInfo : tlaList) {
			if (isIncludedInTermList(tlaInfo, termInfoList)) {
				filteredTlaList.add(tlaInfo);
			}
		}
        return filteredTlaList;
    }

    /**
     * Queries if any term of the TLA matches a form in the term list, ignoring case.
     * @param tlaInfo TLAInfo
     * @param termInfoList List of TermInfo
     * @return boolean
     */
    protected boolean isIncludedInTermList(TLAInfo tlaInfo, List<TermInfo> termInfoList) {

		for (TermInfo termInfo : termInfoList) {
			for (String term : tlaInfo.getTerms()) {
				// Matching ignores case, unlike the regex test used on the selected text.
				if (term.compareToIgnoreCase(termInfo.getForm()) == 0) {
					return true;
				}
			}
		}
		return false;
	}

    /**
     * Returns the text selected in lower case.
     * @param selectedtext String
     * @return String
     */
    protected String cleanSelectedText(String selectedtext) {
        return selectedtext.toLowerCase();
    }

    /**
     * Creates a master filter for the given text using the extraction manager.
     * 
     * @param sText
     *            String
     * @param id
     *            String
     * @return MasterFilter
     */
	public MasterFilter getFilterForText(String sText, String id) {
		ExtractionManager extractionMgr = getExtractionManager();
		return MasterFilterFactory.createMasterFilterForText(extractionMgr, sText, id);
	}
}
