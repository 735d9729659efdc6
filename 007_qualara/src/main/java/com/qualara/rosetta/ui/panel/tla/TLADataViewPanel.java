/*
 * Shows TLA view data in a scrolling DataViewTable, with a paging bar below it. Selection changes
 * arrive through viewSelectionModelChanged, which clears pending delete-on-selection undo edits
 * and then passes the new selection to the table. Page moves requested through the
 * PanelPagingHandler callback are clamped to the model's page range and wrapped in a PageRequest
 * handed to a RequestRunner, whose execute moves the model to that page. dispose frees the focus
 * framer and table and drops the panel references.
 */
package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.util.PagingModel;
import com.qualara.rosetta.component.util.PagingModelSupport;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.ui.MainUndoManager;
import com.qualara.rosetta.ui.accessibility.AccessibleScrollPane;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.panel.Data.DataViewTable;
import com.qualara.rosetta.ui.panel.PagingPanel;
import com.qualara.rosetta.ui.panel.TLAViewPanel;
import com.qualara.rosetta.ui.util.ComponentFocusFramer;
import com.qualara.rosetta.ui.util.Request;
import com.qualara.rosetta.ui.util.RequestRunner;

import java.awt.BorderLayout;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TLADataViewPanel extends TLAViewPanel {

  /**
   * Assigned in createPanelComponents, where the table is given this pane and then set as its
   * viewport view.
   */
  JScrollPane scrollPane;

  private DataViewTable dataViewTable;
  private JPanel mainPanel;
  private PagingPanel pagingPanel;
  private ComponentFocusFramer focusFramer;

  public TLADataViewPanel(int applicationID) {
    super(applicationID);
    setLayout(new BorderLayout()); 
    
    // Kept in a field so dispose can release it.
    focusFramer = createComponentFocusFramer(applicationID);
    
    mainPanel = createPanelComponents();
    add(mainPanel, BorderLayout.CENTER);
    
    // The paging bar sits at the bottom and is given a PanelPagingHandler as its move handler.
    pagingPanel = new PagingPanel(new PagingModelSupport(), new PanelPagingHandler());
    add(pagingPanel, BorderLayout.SOUTH);
  }

  private JPanel createPanelComponents() {
    JPanel panel = new JPanel(new BorderLayout());
    
    scrollPane = new AccessibleScrollPane();
    // The table receives the scroll pane that will hold it, so the pane must be created before
    // this call.
    dataViewTable = new DataViewTable(applicationID, scrollPane, null, false, false, true);
    scrollPane.setViewportView(dataViewTable);

    panel.add(scrollPane, BorderLayout.CENTER); 
    return panel;
  }

  public void viewSelectionModelChanged(ViewDataSelectionModel viewDataSelectionModel) {
    MainUndoManager undoManager = getSession().getActiveUndoManager();
    // This runs before the null check, so even a change with no selection info drops the
    // delete-on-selection edits.
    undoManager.removeDeleteOnSelectionEdits();

    SelectionInfo selectionInfo = viewDataSelectionModel.getSelectionInfo();
    // Without selection info the table keeps its current contents and no relayout or repaint
    // happens.
    if (selectionInfo != null) {
      dataViewTable.viewSelectionModelChanged(viewDataSelectionModel);
   
      // The table's contents may change size, so layout is redone before repainting.
      revalidate();
      repaint();
    }
  }
  
  /**
   * Returns the HelpInfo, if there is any.
   * 
   * @param where
   *          Where the request for help occured.
   * @return HelpInfo information, if found.
   */
  public HelpInfo getHelpInfo(Point where)
  {
    return HelpURLManager.getInstance().getHelpInfoForClass(getClass());
  }
  
  public void dispose()
  {
    // Each field is set to null after release, so a second dispose skips the framer and table.
    super.dispose();
    
    if(focusFramer!=null)
    {
      focusFramer.dispose();
      focusFramer = null;
    }
    
    if(dataViewTable!=null)
    {
      dataViewTable.dispose();
      dataViewTable = null;
    }
    mainPanel = null;
    scrollPane = null;
  }

  /**
   * Carries one page move for the RequestRunner; execute moves the given model to the stored page
   * and returns null.
   */
  class PageRequest implements Request {
    private PagingModel pagingModel;
    private int page;

    PageRequest(PagingModel pagingModel, int page) {
      this.pagingModel = pagingModel;
      this.page = page;
    }

    public Object execute() throws Throwable {
      pagingModel.moveToPage(page);
      return null;
    }

    
    public void completed(Object returnValue, Throwable thrown) {
    }
  }

  class PanelPagingHandler implements PagingModel.MoveHandler {
    private RequestRunner runner = new RequestRunner();

    protected PagingModel getDelegatePagingModel() {
      return null;
    }

 
    /**
     * Example: with 5 pages, page 7 becomes 5 and page 0 becomes 1; when getPageCount is 0 the min
     * is applied last, so the page becomes 0.
     */
    protected void invokePageRequest(PagingModel pagingModel, int page) {
      // make sure requested page is within bounds and invoke
      page = Math.min(Math.max(page, 1), pagingModel.getPageCount());
      PageRequest request = new PageRequest(pagingModel, page);
      runner.invoke(request);
    }

   
    /**
     * Forwards the requested page unchanged; clamping happens in invokePageRequest.
     */
    public void pageChangeRequested(PagingModel pagingModel, int page) {
      invokePageRequest(pagingModel, page);
    }
  }

}
