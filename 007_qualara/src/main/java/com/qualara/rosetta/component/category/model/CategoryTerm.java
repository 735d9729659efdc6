/*
 * Holds a list of Term objects as a category pattern filter element, where the first entry is the
 * one the single-term accessors read and replace. The constructors start with an empty list, add
 * one term, or keep the caller's list by reference. toString shows the first term's content, or ""
 * when the list is empty.
 */
package com.qualara.rosetta.component.category.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.extraction.ExtractionTerm;

import java.util.ArrayList;
import java.util.List;

@Copyright("\r\n" +
"\r\n" +
"Licensed Materials - Property of IBM\r\n" +
"\r\n" +
"IBM SPSS Products: Text Analytics\r\n" +
"\r\n" +
"(C) Copyright IBM Corp. 2003, 2011\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with IBM Corp.\r\n" +
"\r\n"
)
public final class CategoryTerm extends CategoryPatternFilterElementBase {

  /**
   * Constructors and setTerms that take a list replace this default by reference, so later addTerm
   * or setTerm calls change the caller's list too.
   */
  private List terms = new ArrayList();

  public CategoryTerm() {
    super();
  }

  public CategoryTerm(final Term aTerm) {
    super();
    this.terms.add(aTerm);
  }
  
  public CategoryTerm(List terms) {
    super();
    this.terms = terms;
  }
  
  public CategoryTerm(List terms, int applicationID) {
    super();
    this.terms = terms;
  }
  
  public void setTerms(final List aList) {
    terms = aList;
  }
  
  public List getTerms() {
    return terms;
  }
  
  /**
   * Needs at least one entry, because get(0) on an empty list throws IndexOutOfBoundsException.
   */
  public Term getTerm() {
    return (Term) terms.get(0);
  }
  
  /**
   * Unlike setExtractionTerm, this does not add to an empty list; set(0, ...) throws instead.
   */
  public void setTerm(final Term newTerm) {
    terms.set(0,newTerm);
  }

  public void addTerm(final Term newTerm) {
    terms.add(newTerm);
  }

  /**
   * Casts the first entry, so a plain Term stored there causes a ClassCastException.
   */
  public ExtractionTerm getExtractionTerm(){
    return (ExtractionTerm) terms.get(0);
  }

  /**
   * Adds the term when the list is empty and otherwise replaces only index 0, so any later entries
   * stay unchanged.
   */
  public void setExtractionTerm(ExtractionTerm newTerm) {
    if (this.terms.isEmpty()) {
      this.terms.add(newTerm);
    } else {
      this.terms.set(0, newTerm); // only set first, always!
    }
  }


  @Override
  public String toString() {
    if (this.terms.size() > 0) {
      Term term = (Term) terms.get(0);
      return term.getContent();
    } else {
      return "";
    }
  }
  
  @Override
  public void setApplicationID(int applicationID) {
    // ignored
  }


}
