/*
 * Declares an indexed sequence of terms with a frequency and recorded occurrences, comparable to
 * other patterns.
 */
package com.qualara.rosetta.component;

import java.util.Iterator;

public interface MatchedPattern extends Comparable{

  public int size();

  public Term getTerm( int i );
  public void setTerm( int i, Term term );

  public int getFrequency();

  public Iterator getMatchedPatternOccurences();
  public void addMatchedPatternOccurence( MatchedPatternOccurence mpOccurence);

  @Override
  int compareTo(Object p);
  @Override
  String toString();
}
