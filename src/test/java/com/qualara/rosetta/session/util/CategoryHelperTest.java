/*
 * Checks how CategoryHelper.createElementsByCategoryMap groups category elements that belong to no
 * category.
 */
package com.qualara.rosetta.session.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryTerm;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.extraction.ExtractionType;

import org.junit.jupiter.api.Test;

/**
 * Grouping the selected category elements by the category that holds them, as the category
 * editor does before it adds or deletes them.
 */
class CategoryHelperTest {

    /**
     * Wraps a new extraction term of unknown type in a CategoryTerm that is added to no category.
     */
    private static CategoryElement element(String text) {
        Term term = new ExtractionTerm(text, text, ExtractionType.getUnknownType(), 1, false);
        return new CategoryTerm(term);
    }

    @Test
    void elementsWithoutACategoryStayTogether() {
        CategoryElement price = element("price");
        CategoryElement cost = element("cost");

        // The map is raw, so the value read below is cast to an element array.
        Map byCategory = CategoryHelper.createElementsByCategoryMap(new CategoryElement[] {price, cost});

        // Both elements land under the single key NULL_CATEGORY, as one array in the order they
        // were passed in.
        assertEquals(1, byCategory.size());
        assertArrayEquals(new CategoryElement[] {price, cost}, (CategoryElement[]) byCategory.get("NULL_CATEGORY"));
    }
}
