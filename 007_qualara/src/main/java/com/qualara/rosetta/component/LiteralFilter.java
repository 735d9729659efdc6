package com.qualara.rosetta.component;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of LiteralFilter
 *
 */
public class LiteralFilter extends BaseFilter {



    public LiteralFilter(){

    }

    /**
     * Starts with this term as the single entry, which getTerm and toString read as index 0.
     */
    public LiteralFilter(Term term, int matchKind) {
        super(matchKind);
        terms.add(term);
    }

    public LiteralFilter(int matchKind) {
        super(matchKind);
    }


    /**
     * @return the list of terms
     */
    public List getTerms() {
        return terms;
    }



    /**
     * @param terms the list of terms to set
     */
    public void setTerms(List terms) {
        this.terms = terms;
    }


    /**
     * @param g term to add to terms
     */
    public void addTerm( Term g ) {
        terms.add(g);
    }


    /**
     * @return StringValue of Filter
     */
    @Override
    public String toString(){
        // Cached after the first call, so later changes to terms or match kind are not reflected
        // in the string.
        if( null == fStringValue ){
            StringBuffer sb = new StringBuffer();
            // match kind 0 is primary, 1 is either
            if( getMatchKind() == 0 ){
                // Form is a kind letter then the first term in quotes, for example P"abc" for
                // primary match kind 0 with content abc.
                sb.append('P');
            }else if( getMatchKind() == 1 ){
                sb.append('E');
            }else{
                assert false; // we don't support anything else
            }
            sb.append("\"");
            if( null != terms && terms.size() > 0 ){
                sb.append( ((Term)terms.get(0)).getContent() );
            }
            sb.append("\"");
            fStringValue = sb.toString();
            // With no terms the result is null, and since the cache stays null it is rebuilt on
            // the next call.
            if( null == terms || 0 == terms.size() ){
                fStringValue = null;
            }
        }
        return fStringValue;
    }

    public Term getTerm(){
        // Throws IndexOutOfBoundsException when the list is empty.
        return  (Term)terms.get(0);
    }

    public void setTerm(Term t){
        if(terms.isEmpty()) {
            terms.add(t);
        }
        else {
            terms.set(0, t);
        }
    }
    private List terms = new ArrayList();
    private transient String fStringValue = null;
}
