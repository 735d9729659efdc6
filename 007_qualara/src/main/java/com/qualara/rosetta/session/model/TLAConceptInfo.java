/*
 * One row of the concept TLA table, holding a global occurrence count, a document count, used
 * flags, up to six concept cells and two derived keys. The full constructor stores the counts and
 * concepts, encodes the two flags into used, then builds the term and type keys from the concept
 * cells. The keys are computed only at that point, so later changes to the concepts array do not
 * update them.
 */
package com.qualara.rosetta.session.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.session.MasterFilterUserObject;

/**
 * TLAConceptInfo contains the concept TLAs' data information.
 * It is the data information required by TLA table
 */
@Copyright
public class TLAConceptInfo {

    long global = 0;
    int docs = 0;
    int used = 0;
    MasterFilterUserObject[] concepts;
    String termKey;
    String typeKey;

    public TLAConceptInfo() {
    }

    public TLAConceptInfo(long global, boolean isDescriptor, boolean isInCategoryRule, int docs, MasterFilterUserObject[] concepts) {

        this.global = global;
        this.docs = docs;
        this.concepts = concepts;
        setUsedTLAConcept(isDescriptor, isInCategoryRule);
        // makeKeys reads concepts, so it must run after the array is assigned.
        makeKeys();
    }

    /* Make both term content and type key for row */
    private void makeKeys() {
        
        StringBuffer bterm = new StringBuffer("");
        StringBuffer btype = new StringBuffer("");

        // Null cells are skipped, and the rest are joined with ";", giving keys such as
        // "gold;price" and "product;money". A cell whose root filter is not a LiteralFilter still
        // adds a separator but no text, which leaves an empty segment.
        for (int i = 0; i < concepts.length; i++) {
            if (concepts[i] != null) {

                if (bterm.length() > 0) {
                    bterm.append(";");
                }
                if (btype.length() > 0) {
                    btype.append(";");
                }
                if (concepts[i].getFilter().getRootFilter() instanceof LiteralFilter) {
                    bterm.append(((LiteralFilter)concepts[i].getFilter().getRootFilter()).getTerm().getContent());
                    btype.append(((LiteralFilter)concepts[i].getFilter().getRootFilter()).getTerm().getType().getName().toLowerCase());
                }
            }
        }
        termKey = bterm.toString();
        typeKey = btype.toString();
    }
    
    public long getGlobal() {

        return this.global;
    }

    public int getDocs() {

        return this.docs;
    }

    public int getUsed() {

        return this.used;
    }

    public MasterFilterUserObject getConcept1() {

        // Each getter reads a fixed index, so the array must have at least six slots for
        // getConcept6 to work.
        return this.concepts[0];
    }

    public MasterFilterUserObject getConcept2() {

        return this.concepts[1];
    }

    public MasterFilterUserObject getConcept3() {

        return this.concepts[2];
    }

    public MasterFilterUserObject getConcept4() {

        return this.concepts[3];
    }

    public MasterFilterUserObject getConcept5() {

        return this.concepts[4];
    }

    public MasterFilterUserObject getConcept6() {

        return this.concepts[5];
    }

    public void setUsedTLAConcept(boolean isDescriptor, boolean isInCategoryRule) {
        // Resetting to 0 makes a repeated call replace the flags instead of adding to them; bit
        // 0x01 marks a descriptor and 0x02 a category-rule concept, so both set gives 3.
        this.used = 0;
        if (isDescriptor) {
            used |= 0x01;
        }
        if (isInCategoryRule) {
            used |= 0x02;
        }
    }
}
