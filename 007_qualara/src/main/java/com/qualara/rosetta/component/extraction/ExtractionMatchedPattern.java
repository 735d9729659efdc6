/*
 * Holds a matched pattern as an ordered array of terms plus the set of its distinct occurrences.
 * The "+"-joined string of the terms is built once and cached, and hashCode derives from it.
 * Equality compares the terms pair by pair, while ordering looks at the term types first and falls
 * back to the terms. Adding an occurrence merges it with an equal stored one and counts the repeat
 * on that stored occurrence.
 */
package com.qualara.rosetta.component.extraction;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MatchedPattern;
import com.qualara.rosetta.component.MatchedPatternOccurence;
import com.qualara.rosetta.component.Term;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ExtractionMatchedPattern implements MatchedPattern {

    // pattern data
    private Term[] fTerms;
    /**
     * Distinct occurrences only; repeats raise the stored occurrence's own frequency instead of
     * adding entries.
     */
    private Set fMatches = new HashSet();

    transient private String fStringValue = null;
    /**
     * -1 marks the hash as not yet computed.
     */
    transient private int fHashCode = -1;

    /**
     * Create an empty matched pattern
     */
    public ExtractionMatchedPattern(){
    }

    /**
     * Create a matched pattern with the terms in termlist
     * @param termlist Term[]
     */
    public ExtractionMatchedPattern( Term[] termlist ){
        // Copies the caller's array, so later writes to termlist do not change this pattern.
        fTerms = new Term[termlist.length];
        for (int t = 0; t < termlist.length; t++){
            fTerms[t] = termlist[t];
        }
    }

    /**
     * Create a matched pattern with 2 terms
     * @param term1 Term
     * @param term2 Term
     */
    public ExtractionMatchedPattern( Term term1, Term term2 ){
        fTerms = new Term[2];
        fTerms[0] = term1;
        fTerms[1] = term2;
    }

    @Override
    public String toString(){
        // Built on first call and reused afterwards; terms [a, b] give "a+b", and a null term
        // array gives "".
        if (null == fStringValue){
            StringBuffer sb = new StringBuffer();
            for (int i = 0; fTerms != null && i < fTerms.length; i++){
                if (i > 0)
                    sb.append("+");
                sb.append(fTerms[i]);
            }
            fStringValue = sb.toString();
        }
        return fStringValue;
    }

    @Override
    public int hashCode(){
        if (fHashCode == -1){
            fHashCode = toString().hashCode();
        }
        return fHashCode;
    }

    @Override
    public boolean equals( Object obj ){
        if (!(obj instanceof ExtractionMatchedPattern))
        {
            assert( false );
            return false;
        }

        ExtractionMatchedPattern p = (ExtractionMatchedPattern)obj;
        // A pattern with no term array equals nothing, itself included.
        if(p.fTerms == null || fTerms == null)
        	return false;
        else{
        	if (p.fTerms.length != fTerms.length)
        		return false;        
        	for (int t = 0; t < fTerms.length; t++){
        		if (!fTerms[t].equals(p.fTerms[t]))
        			return false;
        	}
        	return true;
        }
    }


    @Override
    public int size(){
    	if(fTerms == null)
    		fTerms = new Term[0];
        return fTerms.length;
    }


    @Override
    public Term getTerm( int i ){
        assert( i < fTerms.length );
        return fTerms[i];
    }

    @Override
    public void setTerm( int i, Term term ){
        fTerms[i] = term;
    }


    @Override
    public Iterator getMatchedPatternOccurences(){
        return fMatches.iterator();
    }

    @Override
    public int getFrequency(){
        return fMatches.size();
    }

    @Override
    public void addMatchedPatternOccurence( MatchedPatternOccurence mpo ){

        // Linear scan for an equal stored occurrence; when one is found, its counter is the one
        // incremented and mpo is discarded.
        MatchedPatternOccurence stored = mpo;
        for (Iterator it = fMatches.iterator(); it.hasNext(); ){
            Object o = it.next();
            if (o.equals( mpo )){
                stored = (MatchedPatternOccurence) o;
                break;
            }
        }
        // Adding two equal occurrences leaves one entry with frequency 2, while getFrequency still
        // returns 1.
        fMatches.remove( stored );
        stored.incFrequency();
        fMatches.add(stored);
    }

    public void removeAllMatches(){
        fMatches.clear();
    }

    // orders by term types first, then by the terms themselves
    @Override
    public int compareTo( Object o2 ){

        int result = 0;
        assert( o2 != null );
        assert( o2 instanceof ExtractionMatchedPattern );

        ExtractionMatchedPattern p = (ExtractionMatchedPattern) o2;

        // Types decide first, so patterns are grouped by their type sequence before the term
        // values are compared.
        result = compareByType( p );
        if (0 == result)
            result = compareByTerm( p );
        return result;
    }

    private int compareByTerm(MatchedPattern o2){

        assert( o2 instanceof ExtractionMatchedPattern );
        ExtractionMatchedPattern t2 = (ExtractionMatchedPattern)o2;
        // Compares only the common prefix; with equal prefixes the shorter pattern sorts first, so
        // [a, b] comes before [a, b, c] with -1.
        int len = size();
        if (t2.size() < len)
            len = t2.size();

        for (int t = 0; t < len; t++){
            int result = fTerms[t].compareTo(t2.fTerms[t]);
            if (result != 0)
                return result;
        }

        if (t2.size() < size())
            return 1;
        if (size() < t2.size())
            return -1;

        return 0;
    }

    private int compareByType( MatchedPattern o2 ){

        assert( o2 instanceof ExtractionMatchedPattern );
        ExtractionMatchedPattern t2 = (ExtractionMatchedPattern)o2;
        int len = size();
        if (t2.size() < len)
            len = t2.size();

        for (int t = 0; t < len; t++){
            int result = fTerms[t].getType().compareTo(t2.fTerms[t].getType());
            if (result != 0)
                return result;
        }

        if (t2.size() < size())
            return 1;
        if (size() < t2.size())
            return -1;

        return 0;
    }

    public void addTerm(Term t)
    {
    	if(fTerms == null)
    		fTerms = new Term[0];
    	// Grows the array by one on each call, copying every existing term.
    	Term[] cmds = new Term[fTerms.length +1];
    	System.arraycopy(fTerms, 0, cmds, 0, fTerms.length);
    	cmds[cmds.length-1] = t;
    	fTerms = cmds;
    }
    
    public Term[] getTerms()
    {
    	return fTerms;
    }

    public void setTerms(Term[] terms)
    {
    	// Keeps the given array itself, unlike the array constructor, which copies.
    	fTerms = terms;
    }    
	}
