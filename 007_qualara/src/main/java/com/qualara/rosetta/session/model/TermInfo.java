package com.qualara.rosetta.session.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MatchedPattern;
import com.qualara.rosetta.component.MatchedPatternOccurence;
import com.qualara.rosetta.component.Term;

import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TermInfo {
    /**
     * Only the second constructor sets this field. The first constructor leaves it null and leaves
     * index at -1, so the pattern accessors need an instance built from a pattern occurrence.
     */
    private MatchedPatternOccurence patternOccurance;
    private int index = -1;
    private boolean highlighted = false;
    /**
     * -1 and 0 mark a term without a text position. Only the first constructor sets real values.
     */
    private int offset = -1;
    private int length = 0;
    private String typeName = "";
    private String tooltip = "";

    TermInfo(int offset, int length, String[] types, String tooltip) {
        this.offset = offset;
        this.length = length;

        // multiple types may be passed; they are walked from right to left, skipping the first entry,
        // so the leftmost non-empty type after index 0 determines the result
        for (int ii = (types.length - 1); ii > 0; ii--) {
            String type = types[ii];
            if (type.length() == 0) continue;
            if (type.equalsIgnoreCase("hit")) { // just the one type, 'hit'
                highlighted = true;
            } else if (type.endsWith("AndHit")) { // strip the "AndHit" suffix
                // The 6 is the length of "AndHit". For example, "PersonAndHit" becomes "Person"
                // and marks the term as highlighted.
                typeName = type.substring(0, type.length() - 6);
                highlighted = true;
            } else {
                typeName = type;
                highlighted = false;
            }
        }
        this.tooltip = tooltip;
    }

    TermInfo(MatchedPatternOccurence po, int termInd) {
        this.patternOccurance = po;
        this.index = termInd;
    }

    /**
     * Gets the offset of this term in the entire text.
     *
     * @return Returns the offset of this term in the entire text
     */
    public int getOffset() {
        return this.offset;
    }

    /**
     * Get the length of this term
     * @return Returns the length of this term
     */
    public int getLength() {
        return this.length;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getToolTip() {
        return this.tooltip;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void highlight() {
        highlighted = true;
    }

    public String getText() {
        // The assertion only runs when assertions are enabled. Without it, an index of -1 reaches
        // patternOccurance directly.
        assert (index > -1);
        return patternOccurance.getTermText(index);
    }

    public Term getTerm() {
        assert (index > -1);
        return patternOccurance.getPattern().getTerm(index);
    }

    public List getLocationList() {
        assert (index > -1);
        return patternOccurance.getLocations(index);
    }

    public MatchedPattern getMatchedPattern() {
        return patternOccurance.getPattern();
    }

    public String getResponseId() {
        assert (index > -1);
        return patternOccurance.getDocumentId();
    }

    public int getTermIndex() {
        return this.index;
    }

    /**
     * Get the type for the term
     *
     * @return type - String
     */
    public String getType() {
        // Unlike getText, this has no index assertion. It needs a pattern occurrence and a valid
        // term index.
        return this.patternOccurance.getPattern().getTerm(this.index).getType().getName();
    }

    public String getPatternText() {
        return patternOccurance.getPattern().getTerm(index).getContent();
    }


}
