/*
 * Assembles the TLA concept view from three parts: the concept toolbar on top, the concept table
 * in a scroll pane with an index row header in the centre, and a paging bar at the bottom. It
 * listens for extraction-advised events to tint the table and set the extraction manager's
 * extraction-needed flag. Category events may re-fetch TLA terms and then refresh toolbar state.
 * Page changes from the paging bar go through a RequestRunner as PageRequest objects, and each
 * successful request reloads the table from the extraction manager's TLA term model.
 */
package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.component.category.event.CategoryCreatedEvent;
import com.qualara.rosetta.component.category.event.CategoryModifiedEvent;
import com.qualara.rosetta.component.category.event.CategoryRemovedEvent;
import com.qualara.rosetta.component.event.ExtractionChangeEvent;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.util.PagingModel;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.session.util.ExtractionAdvisedEvent;
import com.qualara.rosetta.session.util.ExtractionAdvisedListener;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.panel.PagingPanel;
import com.qualara.rosetta.ui.panel.TLAViewPanel;
import com.qualara.rosetta.ui.util.ComponentFocusFramer;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.rosetta.ui.util.Request;
import com.qualara.rosetta.ui.util.RequestRunner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.SystemColor;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

@Copyright("\r\n\r\n" +
        "Licensed Materials - Property of IBM\r\n\r\n" +
        "IBM SPSS Products: Text Analytics\r\n\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with IBM Corp.\r\n\r\n")
public class TLAConceptTablePanel extends TLAViewPanel implements ExtractionAdvisedListener {

    private int applicationID;
    private JPanel mainPanel;
    private TLAConceptToolBar tlaConceptToolBar;
    private TLAPanel tlaPanel;
    private ComponentFocusFramer focusFramer;
    private TLAConceptTable tlaConceptTable;
    private PagingPanel pagingPanel;

    /**
     * Creates a new TLA Concepts Panel.
     * 
     */
    public TLAConceptTablePanel(int applicationID, TLAPanel tlaPanel) {
        super(applicationID);
        this.tlaPanel = tlaPanel;
        setLayout(new BorderLayout());
        this.applicationID = applicationID;
        // The focus framer is kept only so that dispose can release it.
        focusFramer = createComponentFocusFramer(applicationID);
        
        // The toolbar gets the shared TLAPanel, and its button actions reach this panel's table
        // back through tlaPanel.getTLAConceptTablePanel().
        tlaConceptToolBar = new TLAConceptToolBar(applicationID, tlaPanel);
        add(tlaConceptToolBar, BorderLayout.NORTH);
        // This builds tlaConceptTable, which setBackgroundColor and the PageRequest callback later
        // use.
        mainPanel = createPanelComponents();
        add(mainPanel, BorderLayout.CENTER);
        
        // Unlike extractionAdvisedChanged, there is no null check here, so the session must
        // already have an extraction manager when this panel is built.
        ExtractionManager extractionManager = getSession().getExtractionManager();
        // The paging bar is bound to the extraction manager's TLA term paging model, and its page
        // requests go to PanelPagingHandler.
        this.pagingPanel = new PagingPanel(extractionManager.getTLATermPagingModel(), new PanelPagingHandler());
        add(pagingPanel, BorderLayout.SOUTH);
    }

    private JPanel createPanelComponents() {
        JPanel mainPanel = new JPanel(new BorderLayout());
        tlaConceptTable = new TLAConceptTable(applicationID, tlaPanel);
        JScrollPane scrollPane = new JScrollPane(tlaConceptTable);
        mainPanel.add(scrollPane, BorderLayout.CENTER);
        // The index row header is attached only after the table has been wrapped, because it is
        // set on the scroll pane.
        ControlUtil.configureIndexRowHeader(tlaConceptTable.getRowHeaderModel(), tlaConceptTable, scrollPane);
                
        return mainPanel;
    }
    
    //-------------------------------------------------------------------------
    public void extractionAdvisedChanged(ExtractionAdvisedEvent evt) {
        // Both branches keep three things in step: the table's advised flag, the manager's
        // extraction-needed flag and the table background. With no extraction manager, nothing
        // changes.
        ExtractionManager extractionManager = getSession().getExtractionManager();
        if (extractionManager != null) {
            if (evt.isExtractionAdvised()) {
                this.tlaConceptTable.extractionAdvised(true);
                extractionManager.setExtractionNeeded(true);
                // The highlight colour comes from the "ColorHighlightBackgroundText" UI
                // preference; clearing the advice resets the background to SystemColor.text.
                setBackGroundColor(getExtractionNeededColor());
            } else {
                this.tlaConceptTable.extractionAdvised(false);
                extractionManager.setExtractionNeeded(false);
                setBackGroundColor(SystemColor.text);
            }
        }
    }
    
    public void setBackGroundColor(Color c) {
        // Both spellings of this method only tint the table, not the panel itself.
        setBackgroundColor(c);
    }

    public void setBackgroundColor(Color c) {
        tlaConceptTable.setBackground(c);
    }

    private Color getExtractionNeededColor() {
        UIPreferences uiPrefs = BasicApplication.getUIPreferences();
        return uiPrefs.getColorPreference("ColorHighlightBackgroundText");
    }    
                
    public TLAConceptToolBar getTlaConceptToolBar() {
        return tlaConceptToolBar;
    }
    
    public TLAConceptTable getTLAConceptTable() {
        return tlaConceptTable;
    }
    
    private void refreshPanel(CategoryChangeEvent categoryEvt) {
        // A created category never triggers a re-fetch of TLA terms.
        if (categoryEvt instanceof CategoryCreatedEvent) {
            return;
        }
        
        if (categoryEvt instanceof CategoryModifiedEvent) {
            CategoryModifiedEvent categoryModifiedEvt = (CategoryModifiedEvent)categoryEvt;
            // For example, a modified event with two changed names returns here, while one with no
            // changed names falls through to the re-fetch.
            if (categoryModifiedEvt.getChangedNames().length != 0) {
                // changed names alone don't require refreshing the view
                return;
            }
        }
                     
        ExtractionManager extractionManager = UIApp.getUISession(applicationID).getExtractionManager();
        
        // The re-fetch also needs the interactive view to be "TLA" or TLA pattern extraction to be
        // enabled; the toolbar's extract action sets the view to "TLA".
        if (extractionManager != null && extractionManager.isExtractionProcessDone()) { // don't do a get if an extraction hasn't been done yet
            ExtractionSettings extractionSettings = extractionManager.getExtractionSettings();
            if (extractionSettings.getInteractiveView().equals("TLA") || extractionSettings.isEnableTLAPatternExtraction()) {
                ((ExtractionManagerImp)extractionManager).getTLATerms(null, -1);
            }
        }            
    }
    
    public void processCategoryEvent(CategoryChangeEvent categoryEvt) {
        // refreshPanel runs first for every event type; the type-specific handlers below only
        // refresh toolbar state.
        refreshPanel(categoryEvt);
        
        if (categoryEvt instanceof CategoryRemovedEvent) {
            processCategoryRemovedEvent((CategoryRemovedEvent)categoryEvt);
        } else if (categoryEvt instanceof CategoryCreatedEvent) {
            processCategoryCreatedEvent((CategoryCreatedEvent)categoryEvt);
        } else if (categoryEvt instanceof CategoryModifiedEvent) {
            // The modified-event handler is empty, so a modification affects the view only through
            // refreshPanel.
            processCategoryModifiedEvent((CategoryModifiedEvent)categoryEvt);
        }        
    }
        
    /**
     * Method to enable/disable UI when a extraction event occurs
     * @param event
     */
    protected void onExtractionEvent(ExtractionChangeEvent event) {
        // A started extraction disables the extract button and its menu command; cancelled,
        // completed and failed re-enable them. Each handled case then recomputes the
        // selection-dependent buttons, and any other event type leaves the toolbar unchanged.
        switch (event.getEventType()) {
            case ExtractionChangeEvent.EXTRACTION_STARTED:
                tlaConceptToolBar.setToolBarExtractionButton(false);
                enableMenus();
                break;
            case ExtractionChangeEvent.EXTRACTION_CANCELLED:
                tlaConceptToolBar.setToolBarExtractionButton(true);
                enableMenus();
                break;
            case ExtractionChangeEvent.EXTRACTION_COMPLETED:
                tlaConceptToolBar.setToolBarExtractionButton(true);
                enableMenus();
                break;
            case ExtractionChangeEvent.EXTRACTION_FAILED:
                tlaConceptToolBar.setToolBarExtractionButton(true);
                enableMenus();
                break;
            default: // ignore the rest
        }
    }
    
    /**
     * Method to process when a category is removed
     * @param event
     */
    protected void processCategoryRemovedEvent(CategoryRemovedEvent event) {
        // A removed or created category only re-evaluates which toolbar buttons are enabled.
        tlaConceptToolBar.processCategoryChange();
    }

    /**
     * Method to process when a category is added
     * @param event
     */
    protected void processCategoryCreatedEvent(CategoryCreatedEvent event) {
        tlaConceptToolBar.processCategoryChange();
    }

    /**
     * Method to process when a category is changed
     * @param event
     */
    protected void processCategoryModifiedEvent(CategoryModifiedEvent event) {
    }
    
    /**
     * enable menus in the event of a change
     */
    public void enableMenus() {
        tlaConceptToolBar.enableMenus();
    }
    
    /**
     * updates the status label with the current number of selected rows
     */
    public void setStatusLabel(int selectedRows) {
        // A count of zero or less hides the toolbar's status panel.
        tlaConceptToolBar.setStatusLabel(selectedRows);
    }
        
     /**
      * Disposes of internal memory resources.
      */
    public void dispose() {

        // Each owned component is released and then set to null, so a second call skips the
        // component releases.
        super.dispose();
        
        if (focusFramer != null) {
            focusFramer.dispose();
            focusFramer = null;
        }
                        
        if (tlaConceptTable != null) {
            tlaConceptTable.dispose();
            tlaConceptTable = null;
        }
        
        if (tlaConceptToolBar != null) {
            tlaConceptToolBar.dispose();
            tlaConceptToolBar = null;
        }
        
        mainPanel = null;
        tlaPanel = null;
        
    }

    public HelpInfo getHelpInfo(Point point) {
        // The help entry is looked up by the runtime class, so a subclass gets its own entry; the
        // point is ignored.
        return HelpURLManager.getInstance().getHelpInfoForClass(getClass());
    }

    /**
     * Moves the paging model to one page as a Request run by the handler's RequestRunner.
     */
    class PageRequest implements Request {
        private PagingModel pagingModel;
        private int page;

        PageRequest(PagingModel _pagingModel, int _page) {
            this.pagingModel = _pagingModel;
            this.page = _page;
        }

        public Object execute() throws Throwable {
            this.pagingModel.moveToPage(page);
            return null;
        }

        public void completed(Object result, Throwable err) {
            // If the page move throws, the table keeps showing the previous page's rows.
            if (err == null) {
                // The rows are read from the extraction manager's TLA term model, not from the
                // paging model held by this request.
                getTLAConceptTable().updateConceptTable(getSession().getExtractionManager().getTLATermModel());
            }
        }
    }                    

    class PanelPagingHandler implements PagingModel.MoveHandler {
        /**
         * One runner is shared by every page request coming from this panel's paging bar.
         */
        private RequestRunner runner = new RequestRunner();

        protected PagingModel getDelegatePagingModel() {
            // Fetched fresh on each call, so this follows whatever paging model the extraction
            // manager holds now.
            ExtractionManager extractionManager = getSession().getExtractionManager();
            return extractionManager.getTLATermPagingModel();
        }

        protected void invokePageRequest(PagingModel _pagingModel, int page) {
            // Clamps to the range 1 to the page count. With 5 pages, 0 becomes 1 and 9 becomes 5.
            // With a page count of 0 the result is 0.
            page = Math.min(Math.max(page, 1), _pagingModel.getPageCount());
            Request request = new PageRequest(_pagingModel, page);
            this.runner.invoke(request);
        }

        public void pageChangeRequested(PagingModel _pagingModel, int page) {
            // Uses the paging model passed in by the paging bar, not getDelegatePagingModel.
            invokePageRequest(_pagingModel, page);
        }
    }
}
