/*
 * Builds master filters, each wrapping a single filter with match kind 1, for either a matched
 * pattern or a piece of text.
 */
package com.qualara.rosetta.component;

import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;

public class MasterFilterFactory
{
    // match kind 1: either
    public static MasterFilter createMasterFilterForPattern (MatchedPattern pattern)
    {
        return new ExtractionMasterFilter(new MatchedPatternFilter (pattern, 1));
    }

    public static MasterFilter createMasterFilterForText (ExtractionManager extractionManager, String text, String tlaTermId)
    {
        // The cast requires the ExtractionManagerImp implementation; any other ExtractionManager
        // implementation throws ClassCastException here.
        Term t =((ExtractionManagerImp)extractionManager).addUnknownTerm(text, tlaTermId);
        return new ExtractionMasterFilter(new LiteralFilter(t, 1));
    }
}
