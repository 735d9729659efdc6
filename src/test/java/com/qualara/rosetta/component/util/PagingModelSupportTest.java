/*
 * Drives PagingModelSupport over 250 rows in pages of 100. Moving before the first page or past
 * the last leaves the current page where it is.
 */
package com.qualara.rosetta.component.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Paging through a result table: the page stays within 1 and the page count.
 */
class PagingModelSupportTest {

    @Test
    void movingStaysWithinThePages() {
        PagingModelSupport paging = new PagingModelSupport();
        paging.setPageData(250, 100);
        // At 100 rows a page, 250 rows need 3 pages, and the last one holds 50.
        assertEquals(3, paging.getPageCount());

        paging.moveToPrevious();
        assertEquals(1, paging.getCurrentPage());
        assertTrue(paging.isFirstPage());
        // On page 1, row 5 maps to absolute row 5 because no earlier page adds an offset.
        assertEquals(5, paging.getAbsoluteRowIndex(paging.getCurrentPage(), 5));

        paging.moveToLast();
        paging.moveToNext();
        assertEquals(3, paging.getCurrentPage());
        assertTrue(paging.isLastPage());
    }
}
