/*
 * Tests CategoryDefinitionsSupport as categories are added, merged and loaded: a name clash on
 * add, a subcategory found by its path and then merged away, and a duplicate dropped on load.
 */
package com.qualara.rosetta.component.category.model.stafs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.qualara.rosetta.component.category.model.Category;

import org.junit.jupiter.api.Test;

/**
 * Adding and merging categories in a category set keyed by category id.
 */
class CategoryDefinitionsSupportTest {

    @Test
    void aCategoryAddedUnderATakenNameGetsAFreeName() {
        CategoryDefinitionsSupport defs = new CategoryDefinitionsSupport();
        CategorySupport first = new CategorySupport("Food", null);
        defs.addCategory(new Category[] {first}, false, null, true);
        CategorySupport second = new CategorySupport("Food", null);
        // The two categories share a name but not a creation time, and the second one is kept
        // under the next free name, Food1.
        second.setCreationTime(first.getCreationTime() + 1);

        defs.addCategory(new Category[] {second}, false, null, true);

        assertEquals(2, defs.getNumberOfCategories());
        assertSame(first, defs.getCategory("Food"));
        assertSame(second, defs.getCategory("Food1"));
    }

    @Test
    void aMergedSubcategoryLeavesTheSet() {
        CategoryDefinitionsSupport defs = new CategoryDefinitionsSupport();
        CategorySupport food = new CategorySupport("Food", null);
        // Fruit is made with Food as its parent and is never added on its own, yet the set finds
        // it under the path Food/Fruit.
        CategorySupport fruit = new CategorySupport("Fruit", food);
        CategorySupport drinks = new CategorySupport("Drinks", null);
        defs.addCategory(new Category[] {food, drinks}, false, null, true);
        assertSame(fruit, defs.getCategory("Food/Fruit"));

        defs.mergeCategories(fruit, drinks);

        assertNull(defs.getCategory("Food/Fruit"));
        // The two categories still counted are Food and Drinks.
        assertEquals(2, defs.getNumberOfCategories());
    }

    @Test
    void categoriesMergedOnLoadAreListedOnce() {
        CategoryDefinitionsSupport defs = new CategoryDefinitionsSupport();

        // The true flag has the two categories named Food listed as one.
        defs.setCategorySupports(new CategorySupport[] {new CategorySupport("Food", null),
                new CategorySupport("Drinks", null), new CategorySupport("Food", null)}, true);

        Category[] sorted = defs.getCategories(true);
        assertEquals(2, sorted.length);
        assertEquals("Food", sorted[0].getName());
        // Food comes before Drinks here even though Drinks comes first alphabetically.
        assertEquals("Drinks", sorted[1].getName());
    }
}
