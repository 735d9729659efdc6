// Stands in for the analytic server's client API (com.qualara.ae.client): a page of a listing.
package com.qualara.ae.client;

public interface Page {
    /** @return the index of the first item, or null for the start */
    Integer getStart();

    /** @return the number of items, or null for all */
    Integer getCount();
}
