package com.qualara.rosetta.ui.managers;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.ui.panel.tla.ConceptLink;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Concept selection info object.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TLAConceptSelectionInfo extends SelectionInfo {

  /**
   * An arrayList of arrayLists of Term objects that are selected.
   */
  private ArrayList selectedTerms = null;

  /**
   * An array of the unique conceptslinks clicked.
   */
  private ConceptLink[] uniqueLinks;

  /**
   * Constructor for use with TLA component.
   *
   * @param masterFilters MasterFilter array for filtering
   * @param terms the array List of array lists of terms for filtering
   * @param uniqueLinks the unique links
   */
  public TLAConceptSelectionInfo(MasterFilter[] masterFilters, ArrayList terms, ConceptLink[] uniqueLinks) {
    super(masterFilters);
    // Each element must itself be an ArrayList of Term; getAllSelectedTerms casts on that basis.
    selectedTerms = terms;
    this.uniqueLinks = uniqueLinks;
  }

  /**
   * Gets the array of array lists of terms.
   *
   * @return the ArrayList of arraylists of Term objects
   */
  public ArrayList getSelectedTerms() {
    return selectedTerms;
  }

  /**
   * Gets the unique links.
   *
   * @return an array of the unique conceptslinks clicked.
   */
  public ConceptLink[] getUniqueLinks() {
    return uniqueLinks;
  }

  /**
   * Gets an array of the terms that have been selected, this method has the reuslts normalised. That is there are no readundnat terms comming back, and the return results have been selected.
   *
   * @return an array of term.
   */
  public Term[] getAllSelectedTerms() {
    ArrayList allTerms = new ArrayList();
    HashMap hm = new HashMap();
    // A null selectedTerms fails here.
    for (int i = 0; i < selectedTerms.size(); i++) {
      ArrayList list = (ArrayList)selectedTerms.get(i);
      for (int j = 0; j < list.size(); j++) {
        Term t = (Term)list.get(j);
        // Deduplicates by content text, keeping the first Term seen. For example, two Terms with
        // content "price" in different lists give one result, in first-seen order.
        if (hm.get(t.getContent()) == null) {
          allTerms.add(t);
          hm.put(t.getContent(), t.getContent());
        }
      }
    }
    return (Term[])allTerms.toArray(new Term[allTerms.size()]);
  }
}
