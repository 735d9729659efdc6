package com.qualara.rosetta.component.category.scoring;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The responses coded into each category, with the force flag that a user set on them.
 */
class CategoryAssignmentsSupportTest {

    @Test
    void aRenamedCategoryKeepsItsForcedResponses() {
        CategoryAssignmentsSupport assignments = new CategoryAssignmentsSupport();
        assignments.addResponseToCategory("r1", "Food", "FORCEIN", "-");

        // Old and new names pair up by index, and the force flag moves to the new name.
        assignments.renameCategories(new String[] {"Food"}, new String[] {"Meals"});

        assertEquals("FORCEIN", assignments.getForceFlag("r1", "Meals"));
    }
}
