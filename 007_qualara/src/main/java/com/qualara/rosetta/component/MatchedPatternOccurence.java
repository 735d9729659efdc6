/*
 * Declares one occurrence of a matched pattern in a document, with frequency and per-term text and
 * locations.
 */
package com.qualara.rosetta.component;

import java.util.List;

public interface MatchedPatternOccurence extends Comparable{

  public MatchedPattern getPattern();

  public String getDocumentId();

  public String getTermText( int i );

  public int getFrequency();
  public void incFrequency();

  public List getLocations( int i );
}
