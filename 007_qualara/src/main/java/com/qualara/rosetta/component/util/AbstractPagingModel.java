/*
 * Implements most of PagingModel by forwarding each call to one private PagingModelSupport, so the
 * row count, page size, current page and listener list all live in that helper. The moveTo
 * operations are not implemented here, so a concrete subclass must supply them.
 */
package com.qualara.rosetta.component.util;

import com.qualara.copyright.Copyright;

@Copyright(
        "\r\n" +
        "\r\n" +
        "Licensed Materials - Property of Example Corp.\r\n" +
        "\r\n" +
        "Example Products: Sample Analyzer\r\n" + 
        "\r\n" +
        "(C) Copyright Example Corp. 2003, 2014\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Example Corp.\r\n" +
        "\r\n")
public abstract class AbstractPagingModel implements PagingModel{

    /**
     * Built with the no-argument constructor, so it starts with no move handler, a page size of
     * 100, zero rows, one page and current page 1. Events it fires pass the support object, not
     * this model, as their model argument.
     */
    private PagingModelSupport support = new PagingModelSupport();
    
    /**
     * Lets subclasses reach members that this class does not forward, such as moveToPage and
     * getListeners, on the same shared state.
     */
    protected PagingModelSupport getSupport() {
        return support;
    }
    
    public void setCurrentPage(int currentPage) {
        getSupport().setCurrentPage(currentPage);
    }

    public long getRowCount() {
        return getSupport().getRowCount();
    }

    public void setRowCount(long count) {
        getSupport().setRowCount(count);
    }

    public int getPageSize() {
        return getSupport().getPageSize();
    }

    public void setPageSize(int size) {
        getSupport().setPageSize(size);
    }
    
    public void setPageData(long rowCount, int pageSize) {
        getSupport().setPageData(rowCount, pageSize);
    }
    
    public int getPageCount() {
        return getSupport().getPageCount();
    }

    public int getCurrentPage() {
        return getSupport().getCurrentPage();
    }

    public long getAbsoluteRowIndex(int page, int pageRow) {
        return getSupport().getAbsoluteRowIndex(page, pageRow);
    }

    public boolean isFirstPage() {
        return getSupport().isFirstPage();
    }

    public boolean isLastPage() {
        return getSupport().isLastPage();
    }

    public void addPagingModelListener(Listener listener) {
        getSupport().addPagingModelListener(listener);
    }

    public void removePagingModelListener(Listener listener) {
        getSupport().removePagingModelListener(listener);
    }
}
