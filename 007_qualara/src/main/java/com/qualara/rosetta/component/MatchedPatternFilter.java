/*
 * Filter that matches one matched pattern. It renders itself as a match-kind letter followed by
 * the pattern's text and caches that string.
 */
package com.qualara.rosetta.component;

/**
 * Implementation of MatchedPatternFilter
 *
 */
public class MatchedPatternFilter extends BaseFilter{

    public MatchedPatternFilter(){

    }
    public MatchedPatternFilter(MatchedPattern pattern,int matchKind) {
        super(matchKind);
        matchedPattern = pattern;
    }

    /**
     * @return StringValue of Filter
     */
    @Override
    public String toString(){
        // The string is built only while the cache is null, and setMatchedPattern does not clear
        // it, so the first computed text is kept.
        if( null == fStringValue ){
            StringBuffer sb = new StringBuffer();
            // match kind 0 is primary, 1 is either
            if( getMatchKind() == 0 ){
                sb.append('P');
            }else if( getMatchKind() == 1 ){
                sb.append('E');
            }else{
                assert false; // we don't support anything else
            }
            // For match kind 1 and a pattern whose toString gives x, the cached result is Ex.
            if( null != matchedPattern ){
                sb.append( matchedPattern.toString() );
            }
            fStringValue = sb.toString();
            // With no pattern the cache is reset to null, so every call rebuilds the string and
            // returns null.
            if( null == matchedPattern  ){
                fStringValue = null;
            }
        }
        return fStringValue;
    }
    /**
     * @return the matched pattern
     */
    public MatchedPattern getMatchedPattern() {
        return matchedPattern;
    }

    public void setMatchedPattern(MatchedPattern pattern){
        matchedPattern = pattern;
    }
    private MatchedPattern matchedPattern;
    private transient String fStringValue = null;
}
