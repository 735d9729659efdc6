/*
 * Sorts check boxes that are set to compare by their tick state, and checks that the ticked boxes
 * come first.
 */
package com.qualara.rosetta.ui.component;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The order of a list of check boxes sorted by their ticks.
 */
class JCheckBoxComparableTest {

    private static JCheckBoxComparable box(String name, boolean ticked) {
        JCheckBoxComparable box = new JCheckBoxComparable(name, ticked);
        // Every box in the test compares by its state, which is the order the test checks.
        box.setCompareState(true);
        return box;
    }

    @Test
    void sortedByStateTheTickedBoxesComeFirst() {
        List<JCheckBoxComparable> boxes = new ArrayList<>(Arrays.asList(box("id", false), box("answer", true),
                box("date", false), box("score", true)));

        // Collections.sort is stable, so boxes with the same state keep their starting order:
        // answer before score and id before date, which is not alphabetical.
        Collections.sort(boxes);

        assertEquals("[answer, score, id, date]", boxes.toString());
    }
}
