/*
 * Adds three occurrences of one two-term pattern, two in document 7 and one in document 9. The
 * test checks that the pattern's frequency counts documents, while each occurrence's frequency
 * counts finds within its document.
 */
package com.qualara.rosetta.component.extraction;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualara.rosetta.component.MatchedPatternOccurence;
import com.qualara.rosetta.component.Term;

import java.util.Iterator;

import org.junit.jupiter.api.Test;

/**
 * A matched pattern counts each document's occurrence once and keeps, on that occurrence, how
 * often the pattern was found in the document.
 */
class ExtractionMatchedPatternTest {

    @Test
    void aRepeatedOccurrenceRaisesItsFrequency() {
        Term staff = new ExtractionTerm("staff", "1", new ExtractionType("Unknown"), 1, false);
        Term friendly = new ExtractionTerm("friendly", "2", new ExtractionType("Unknown"), 1, false);
        ExtractionMatchedPattern pattern = new ExtractionMatchedPattern(staff, friendly);

        pattern.addMatchedPatternOccurence(new ExtractionMatchedPatternOccurence(pattern, "7", new String[] {"staff", "friendly"}));
        // This is the same document with the first word capitalized; the assertions below expect
        // it to raise the existing document-7 occurrence to 2 rather than add a third.
        pattern.addMatchedPatternOccurence(new ExtractionMatchedPatternOccurence(pattern, "7", new String[] {"Staff", "friendly"}));
        pattern.addMatchedPatternOccurence(new ExtractionMatchedPatternOccurence(pattern, "9", new String[] {"staff", "friendly"}));

        assertEquals(2, pattern.getFrequency());
        int found = 0;
        for (Iterator it = pattern.getMatchedPatternOccurences(); it.hasNext(); ) {
            MatchedPatternOccurence mpo = (MatchedPatternOccurence) it.next();
            // The document id is passed as the failure message, so a failing check shows which
            // occurrence it was.
            assertEquals("7".equals(mpo.getDocumentId()) ? 2 : 1, mpo.getFrequency(), mpo.getDocumentId());
            found++;
        }
        assertEquals(2, found);
    }
}
