/*
 * Checks that UserDefinedOrderComparator sorts categories by where each one's id stands in a given
 * array of ids, whatever their names or starting order.
 */
package com.qualara.rosetta.component.category.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Categories sorted in the order the user set, which the category definitions keep as ids.
 */
class CategoryComparatorsTest {

    /**
     * Builds a category with just a name and an id; the id is the key the comparator looks up in
     * its array.
     */
    private static Category category(String name, String id) {
        CategorySupport category = new CategorySupport(0, name, null, true);
        category.setId(id);
        return category;
    }

    @Test
    void userDefinedOrderFollowsTheIds() {
        Category apple = category("Apple", "c1");
        Category pear = category("Pear", "c2");
        Category fig = category("Fig", "c3");
        List<Category> categories = new ArrayList<>(Arrays.asList(apple, pear, fig));

        // The ids list c3 first, then c1, then c2, so Fig, Apple, Pear is the expected order.
        categories.sort(new CategoryComparators.UserDefinedOrderComparator(new String[] {"c3", "c1", "c2"}));

        assertEquals(Arrays.asList(fig, apple, pear), categories);
    }
}
