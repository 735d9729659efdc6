package com.qualara.rosetta.component.category.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualara.rosetta.component.ANDFilter;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.TypeFilter;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.component.extraction.ExtractionMatchedPattern;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.extraction.ExtractionType;

import org.junit.jupiter.api.Test;

/**
 * Building a category rule from the concepts, types and patterns a user selects: each selection
 * becomes one part of the rule text, and the parts are joined by the operand.
 */
class CategoryRulesElementTest {

    private static Term term(String text) {
        return new ExtractionTerm(text, text, ExtractionType.getUnknownType(), 1, false);
    }

    @Test
    void selectionsBecomeTheRuleText() {
        // Two terms in one literal filter are joined with | inside one part.
        LiteralFilter either = new LiteralFilter(term("price"), 1);
        either.addTerm(term("cost"));
        MasterFilter concepts = new ExtractionMasterFilter(either);
        MasterFilter typed = new ExtractionMasterFilter(
                new ANDFilter(new LiteralFilter(term("cheap"), 1), new TypeFilter(new ExtractionType("Product"), 1)));
        // A pattern with one term shows "." in its empty second place.
        MasterFilter pattern = new ExtractionMasterFilter(new MatchedPatternFilter(new ExtractionMatchedPattern(new Term[] {term("staff")}), 1));

        // createAndRule joins the parts with &; createRule takes the operand as an argument.
        CategoryRulesElement rule = CategoryRulesElement.createAndRule(new MasterFilter[] {concepts, typed, pattern});

        String expected = "price | cost & [cheap + <Product>] & [staff + .]";
        assertEquals(expected, rule.getBeanEquation());
        // The rule's name is the same text as its equation.
        assertEquals(expected, rule.getRulesName());
        // the filters stay as they were: the rule text can be built again from them
        assertEquals("price | cost | [cheap + <Product>]",
                CategoryRulesElement.createRule(new MasterFilter[] {concepts, typed}, "|").getBeanEquation());
    }
}
