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
public interface PagingModel {

    /**
     * pageChanged reports the new current page; pageDataChanged follows any change to the row
     * count or page size.
     */
    interface Listener{
        void pageChanged(PagingModel model, int newPage);
        void pageDataChanged(PagingModel model);
    }
    
    /**
     * Handles page move requests in place of the model switching the current page itself.
     */
    interface MoveHandler {
        /**
         * Requests a move to the specified page number.
         * 
         * @param model
         *            the model that fired the request
         * @param pageNumber
         *            the destination page number
         */
        void pageChangeRequested(PagingModel model, int pageNumber);
    }
    
    long getRowCount();
    void setRowCount(long count);
    
    int getPageSize();
    void setPageSize(int size);
    
    /**
     * The default implementation of this interface fires a pageDataChanged event
     * whenever the rowCount or the page size change.
     */
    void setPageData(long rowCount, int pageSize);
    
    int getPageCount();
    int getCurrentPage();
    void setCurrentPage(int currentPage);
    
    /**
     * Pages are numbered from 1; the row index is (page - 1) * pageSize + pageRow.
     */
    long getAbsoluteRowIndex(int page, int pageRow);
    
    void moveToFirst();
    void moveToPrevious();
    void moveToNext();
    void moveToLast();
    void moveToPage(int pageNumber);
    
    boolean isFirstPage();
    boolean isLastPage();
    
    void addPagingModelListener(Listener listener);
    void removePagingModelListener(Listener listener);

}
