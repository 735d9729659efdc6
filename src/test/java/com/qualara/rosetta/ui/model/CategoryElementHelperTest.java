/*
 * Builds a two-element selection and checks that CategoryElementHelper.getTermNames returns only
 * the plain term's name. The selection holds a price term that also carries a literal pattern
 * filter, and an AND rule over a staff filter.
 */
package com.qualara.rosetta.ui.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.category.model.CategoryTerm;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.extraction.ExtractionType;

import org.junit.jupiter.api.Test;

/**
 * The term names of the descriptors a user selects in a category, as "Add to type" and "Exclude
 * from extraction" take them.
 */
class CategoryElementHelperTest {

    /**
     * Every term made here uses the same text for both name arguments and the unknown extraction
     * type, so neither naming nor type affects the result.
     */
    private static Term term(String text) {
        return new ExtractionTerm(text, text, ExtractionType.getUnknownType(), 1, false);
    }

    @Test
    void termNamesOfASelectionThatAlsoHoldsARule() {
        CategoryTerm price = new CategoryTerm(term("price"));
        price.setPatternFilter(new ExtractionMasterFilter(new LiteralFilter(term("price"), 1)));
        MasterFilter staff = new ExtractionMasterFilter(new LiteralFilter(term("staff"), 1));
        // The rule's filter also names a term, staff, yet the expected result holds price alone,
        // so terms that appear only inside a rule are not collected.
        CategoryRulesElement rule = CategoryRulesElement.createAndRule(new MasterFilter[] {staff});

        String[] names = CategoryElementHelper.getTermNames(new CategoryElement[] {price, rule});

        assertArrayEquals(new String[] {"price"}, names);
    }
}
