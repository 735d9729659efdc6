package com.qualara.rosetta.component.extraction;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MatchedPattern;
import com.qualara.rosetta.component.MatchedPatternOccurence;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;

/**
 * This class implements the MatchedPatternOccurence interface: it represents
 * the specific occurence of a matchedPattern in a document.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ExtractionMatchedPatternOccurence implements MatchedPatternOccurence {

    private MatchedPattern   pattern;
    private String           docId;
    private int              frequency;
    private String[]         terms;
    private List[]           locations;

    transient private String fStringValue = null;
    transient private int fHashCode = -1;

    /**
     * Constructor: Create a new matchedPatternOccurrence by
     * specifying the docId and a pattern made up of specific terms
     * @param pattern A MatchedPattern
     * @param docId
     * @param terms String[]
     */
    public ExtractionMatchedPatternOccurence( MatchedPattern pattern, String docId, 
            String[] terms ){

        // A length mismatch is logged and asserted, but with assertions off construction goes on
        // with the terms array's length.
        if( pattern.size() != terms.length )
        {
            StringBuffer sb  = new StringBuffer();
            for( int t = 0; t < terms.length; t++ )
            {
                sb.append( terms[t] );
            }
            LogManager.getLogger( this.getClass().getName() ).debug("Error in ExtractionMatchedPatternOccurence:pattern = " + pattern + ", termlist = [" + sb.toString() + "]");
            assert( false );
	}
	assert (pattern.size() == terms.length);

        this.pattern = pattern;
        this.docId = docId;
        this.terms = new String[ terms.length ];
        this.locations = new ArrayList[this.terms.length];
        for( int t = 0; t < terms.length; t++ ){
            // Terms are lower-cased and trimmed so case or surrounding spaces do not make
            // occurrences unequal.
            this.terms[t] = terms[t].toLowerCase().trim();
            this.locations[t] = new ArrayList();
        }

        frequency = 0;
    }

    /**
     * return hashcode 
     */
    @Override
    public int hashCode() {
        
        if (fHashCode == -1){
            fHashCode = toString().hashCode();
        }
        
        return fHashCode;
    }

    /**
     * return boolean if object is equal to this one
     */
    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof ExtractionMatchedPatternOccurence))  {
            assert (false);
            return false;
        }
        
        // Equal when docId and normalized terms match; frequency and locations are not part of
        // equality or the hash, which lets the set in ExtractionMatchedPattern find an existing
        // occurrence.
        return toString().equals(obj.toString());
    }

    /**
     * Creates the string representation.  It consists of the docId followed
     * by all the terms in the pattern separated by a comma:
     * "docId : term1,term2,term3"
     */
    @Override
    public String toString(){  
        
        if (null == fStringValue){
            
            StringBuffer sb = new StringBuffer();
            // Example: docId "d7" with terms "cat","dog" gives "d7 : cat,dog". Because terms are
            // joined by commas, a comma inside a term can make two different occurrences produce
            // the same string.
            sb.append(docId);
            sb.append(" : ");
            
            for (int t = 0; t < terms.length; t++){
                sb.append(terms[t]);
                if (t+1 < terms.length)
                    sb.append(",");
            }
            fStringValue = sb.toString();
        }
        return fStringValue;
    }

    @Override
    public int compareTo( Object o2 ){
        assert( o2 instanceof ExtractionMatchedPatternOccurence );
            return this.toString().compareTo(o2.toString());
    }


    /*
     * Accessor methods
     */

    @Override
    public MatchedPattern getPattern() {
        return pattern;
    }

    @Override
    public String getDocumentId() {
        return docId;
    }

    @Override
    public String getTermText(int i) {
        assert( terms.length == this.getPattern().size() );
        return terms[i];
    }

    @Override
    public int getFrequency() {
        return frequency;
    }

    @Override
    public void incFrequency() {
        frequency++;
    }

    @Override
    public List getLocations(int term) {
        assert( 0 <= term && term < locations.length);
        return locations[term];
    }

}
