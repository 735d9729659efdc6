/*
 * Checks that two newly made GUIDs differ, and that a GUID built from another counts as equal to
 * it in a HashSet.
 */
package com.qualara.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

public class GUIDTest
{
    @Test
    void newGuidsAreDistinctAndGoInASet()
    {
        Set<GUID> guids = new HashSet<>();
        GUID first = new GUID();
        assertTrue(guids.add(first));
        assertTrue(guids.add(new GUID()));
        assertEquals(2, guids.size());
        assertTrue(guids.contains(new GUID(first)));
    }
}
