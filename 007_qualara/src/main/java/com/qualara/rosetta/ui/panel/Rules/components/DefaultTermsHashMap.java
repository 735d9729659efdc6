/*
 * Maps the text of each extracted term to a MasterFilterUserObject that wraps a literal filter for
 * that term, so a term's default filter can be found by its text. The map fills itself from the
 * ExtractionManager when it is constructed, and rebuild clears it and fills it again.
 */
package com.qualara.rosetta.ui.panel.Rules.components;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.session.MasterFilterUserObject;

import java.util.HashMap;
import java.util.Iterator;

@Copyright("\r\n\r\n" +
        "Licensed Materials - Property of Example Vendor\r\n" +
        "\r\n" +
        "Example Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright Example Vendor Inc. 2003, 2011\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Example Vendor Inc.\r\n" +
        "\r\n")

public class DefaultTermsHashMap extends HashMap<String, MasterFilterUserObject> {

    /**
     * Terms whose global occurrence count is below this value are left out; with 1, a term counted
     * 0 times is skipped.
     */
    protected int fMinFrequency = 1;

    public DefaultTermsHashMap(ExtractionManager extractionManager) {
        super();
        rebuild(extractionManager);
    }

    /**
     * The map is cleared first, so entries from an earlier build never survive. When two terms
     * have the same content, the later put replaces the earlier one.
     */
    protected void rebuild(ExtractionManager extractionManager) {
        this.clear();

        Iterator<Term> itterIterator = extractionManager.getTerms();
        while (itterIterator.hasNext()) {
            Term term = itterIterator.next();

            if (term.getGlobalOcc() < fMinFrequency) {
                continue;
            }

            MasterFilterUserObject filter = new MasterFilterUserObject(new ExtractionMasterFilter(new LiteralFilter(term, 0)));
            put(term.getContent(), filter);
        }
    }
}
