/*
 * Holds the paging state (row count, page size, derived page count and a 1-based current page) and
 * notifies registered listeners when it changes. Every row-count or page-size change goes through
 * setPageData, which recomputes the page count and resets to page 1. Moves go through moveToPage,
 * which hands them to an optional MoveHandler or applies them with setCurrentPage.
 */
package com.qualara.rosetta.component.util;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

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
public class PagingModelSupport implements PagingModel {

    public static final int DEFAULT_PAGE_SIZE = 100;

    /**
     * When set, moves are only requested from the handler, and this model's current page is left
     * unchanged.
     */
    private MoveHandler moveHandler;
    private int pageCount = 1;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private long rowCount = 0;
    private int currentPage = 1;
    /**
     * Duplicates are kept out by addPagingModelListener. Events go to listeners in the order they
     * were registered.
     */
    private ArrayList<Listener> listeners = new ArrayList<Listener>(2);
    
    public PagingModelSupport(){
        this(null, DEFAULT_PAGE_SIZE);
    }
    
    public PagingModelSupport(MoveHandler moveHandler){
        this(moveHandler, DEFAULT_PAGE_SIZE);
    }
    
    public PagingModelSupport(MoveHandler moveHandler, int pageSize){
        this.moveHandler = moveHandler;
        this.pageSize = pageSize;
    }
    
    public List<Listener> getListeners(){
        return listeners;
    }
    
    protected void firePageDataChanged(){
        for (Listener listener : listeners) {
            listener.pageDataChanged(this);
        }
    }
    
    protected void firePageChanged(){
        for (Listener listener : listeners) {
            listener.pageChanged(this, currentPage);
        }
    }
    
    
    @Override
    public void setPageData(long rowCount, int pageSize) {
        
        // Does nothing, and fires nothing, when neither value differs. This keeps the current page
        // from being reset needlessly.
        if(this.rowCount!=rowCount || this.pageSize!=pageSize){
        
        synchronized (this) {
            this.rowCount = rowCount;
            this.pageSize = pageSize;
            // The cast applies to the sum before dividing, which rounds up. For example, 250 rows
            // at size 100 gives 349/100 = 3 pages. A page size of zero throws ArithmeticException
            // here.
            pageCount = (int)(rowCount+pageSize-1)/pageSize;
            
            // Zero rows still yield one page, so page 1 stays a valid current page.
            if(pageCount==0)
                pageCount=1;
            
            currentPage = 1;
        }
        
        // Fired after the synchronized block, so listeners run without holding this object's lock.
        firePageDataChanged();
        }
    }
    
    @Override
    public long getRowCount() {
        return rowCount;
    }
    
    @Override
    public void setRowCount(long count){
        setPageData(count, getPageSize());
    }
    
    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageSize(int size) {
    	setPageData(getRowCount(), size);
    }
    
    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Silently ignores the current page and any page outside 1..pageCount. Listeners hear only
     * real changes.
     */
    @Override
    public void setCurrentPage(int currentPage) {
        
        if(currentPage==this.currentPage)
            return;
        if(currentPage<1 || currentPage>getPageCount())
            return;
        
        this.currentPage = currentPage;
        firePageChanged();
    }

    /**
     * Pages are 1-based and the arithmetic is done in long. For example, page 3, row 5 at size 100
     * gives 2*100 + 5 = 205.
     */
    @Override
    public long getAbsoluteRowIndex(int page, int pageRow) {
        long pageSize = getPageSize();
        return ((page-1)*pageSize)+pageRow;
    }

    @Override
    public boolean isFirstPage() {
        return getPageCount()==0 || getCurrentPage()==1;
    }

    @Override
    public boolean isLastPage() {
        return getCurrentPage()>=getPageCount();
    }

    @Override
    public void addPagingModelListener(Listener listener) {
        if(!listeners.contains(listener))
            listeners.add(listener);
    }

    @Override
    public void removePagingModelListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void moveToFirst() {
        moveToPage(1);
    }

    @Override
    public void moveToPrevious() {
        moveToPage(getCurrentPage()-1);
    }

    @Override
    public void moveToNext() {
        moveToPage(getCurrentPage()+1);
    }

    @Override
    public void moveToLast() {
        moveToPage(getPageCount());
    }

    /**
     * Also used by the four moveTo shortcuts. Out-of-range targets, such as previous from page 1,
     * are rejected by setCurrentPage when no handler is set.
     */
    @Override
    public void moveToPage(int page) {
        if(moveHandler!=null)
            moveHandler.pageChangeRequested(this, page);
        else
            setCurrentPage(page);
    }

}
