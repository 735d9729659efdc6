package com.qualara.rosetta.ui.panel.cluster;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ClusterDataModel;
import com.qualara.rosetta.component.ClusterView;
import com.qualara.rosetta.component.category.classifier.ClassifierManager;
import com.qualara.rosetta.component.event.ExtractionChangeEvent;
import com.qualara.rosetta.component.event.QuestionListener;
import com.qualara.rosetta.component.util.PagingModel;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.session.managers.event.ManagerEvent;
import com.qualara.rosetta.session.util.ExtractionAdvisedEvent;
import com.qualara.rosetta.ui.component.SimpleToolBar;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.panel.ClusterViewPanel;
import com.qualara.rosetta.ui.panel.PagingPanel;
import com.qualara.rosetta.ui.util.ComponentFocusFramer;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.rosetta.ui.util.Request;
import com.qualara.rosetta.ui.util.RequestRunner;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * ClusterTablePanel is panel that displays the cluster table
 */
@Copyright("(C) Example Corp.")
public class ClusterTablePanel extends ClusterViewPanel implements QuestionListener
    {

    private ComponentFocusFramer focusFramer;

    private int applicationID;

    private JPanel mainPanel;

    /**
     * Package visible so other classes in this package can reach the table directly.
     */
    ClusterTable clusterTable;

    private PagingPanel pagingPanel;

    /**
     * Construct a cluster table panel
     * 
     * @param applicationID the application id
     */
    public ClusterTablePanel(int applicationID)
        {
        super(applicationID);
        
        setLayout(new BorderLayout());

        // The focus framer is created before the components and disposed in dispose.
        focusFramer = createComponentFocusFramer(applicationID);
        
        this.applicationID = applicationID;
        
        // create the main panel components
        mainPanel = createPanelComponents();

        add(mainPanel,BorderLayout.CENTER);        
        }

    /**
     * Creates the panel components
     * 
     * @return JPanel the panel's main panel
     */
    private JPanel createPanelComponents()
        {
        JPanel mainPanel = new JPanel(new BorderLayout());
        SimpleToolBar toolbar = new SimpleToolBar(applicationID);

        // The toolbar button starts cluster building through the table.
        Action action = new AbstractAction()
            {
            @Override
            public void actionPerformed(ActionEvent e)
                {
                doBuildClusters();
                }
            };

        // create the cluster dialog button
        JButton button =
                ControlUtil.createCompactButton(action, "ClusterTablePanel.launchClusterDialog", true, true, false);
        toolbar.add(button);
        
        mainPanel.add(toolbar,BorderLayout.NORTH);
        
        clusterTable = new ClusterTable(applicationID);
        
        mainPanel.add(new JScrollPane(clusterTable),BorderLayout.CENTER);
        
        // Paging is driven by the classifier manager's cluster paging model; page moves go through
        // PanelPagingHandler rather than straight to the model.
        pagingPanel = new PagingPanel(getClassifierManager().getClusterPagingModel(),new PanelPagingHandler());

        mainPanel.add(pagingPanel,BorderLayout.SOUTH);
        return mainPanel;
        }

    /**
     * Returns the classifier manager from the session
     * 
     * @return ClassifierManager the classifier manager
     */
    private ClassifierManager getClassifierManager()
        {
        return getSession().getCategoryManager().getClassifierManger();
        }

    /**
     * A question selection has changed; after passing it to the super class,
     * tell the cluster table when the cluster view is no longer selected.
     * 
     * @param event the ManagerEvent describing the question change
     */
    @Override
    protected void processQuestionSelectionChanged(ManagerEvent event)
        {
        super.processQuestionSelectionChanged(event);
        
        // Only event type 3 is handled here, where the new question selection may no longer be the
        // cluster view.
        if (event.getEventType() == ManagerEvent.SELECTION_CHANGED)
            {
            // see if our tab is going away.
            Object questionSelection = event.getNewSelection();
            
            // Reached only when the new selection is null or not a ClusterView, so shown always
            // evaluates to false and the table is told its view is hidden.
            if ((questionSelection == null) 
                || ((questionSelection != null) && !(questionSelection instanceof com.qualara.rosetta.component.ClusterView)))
                {
                boolean shown = (questionSelection == null) ? false : questionSelection instanceof com.qualara.rosetta.component.ClusterView;
                clusterTable.processClusterViewVisibilityChange(shown);

                }
                
            }
        }

    /**
     * Notification that the view data selection model has changed
     * 
     * @param viewDataSelectionModel the viewDataSelectionModel
     */
    @Override
    public void viewSelectionModelChanged(ViewDataSelectionModel viewDataSelectionModel)
        {
        super.viewSelectionModelChanged(viewDataSelectionModel);
        }

    /**
     * Notification of a selection change in the current view item or model
     * 
     * @param selectionInfo the SelectionInfo that describes the new selection
     */
    @Override
    public void selectionChanged(SelectionInfo selectionInfo)
        {
        // Selection notifications are forwarded unchanged to the table, which decides what to
        // select.
        clusterTable.processSelectionNotification(selectionInfo);
        }

    /**
     * Initialize Listeners
     * 
     * @param project the project
     */
    @Override
    protected void initListeners(Project project)
        {
        super.initListeners(project);
        
        // add listener to get questions that are clicked upon by the user
        project.getQuestionManager().getClusterView().addQuestionListener(this);
        }

    /**
     * Remove Listeners
     * 
     * @param project the project
     */
    @Override
    protected void removeListeners(Project project)
        {
        super.removeListeners(project);
        
        // remove listener so we won't get spurious question events
        project.getQuestionManager().getClusterView().removeQuestionListener(this);
        }

    /**
     * Start the process of building clusters
     */
    private void doBuildClusters()
        {
        clusterTable.doBuildClusters();
        }

    /**
     * Return the help text for the panel.
     */
    @Override
    public HelpInfo getHelpInfo(Point p)
        {
        return HelpURLManager.getInstance().getHelpInfoForClass(this.getClass());
        }

    /**
     * Does nothing in this panel.
     */
    protected void createClusters()
        {
        // Intentionally blank
        }

    /*
     * (non-Javadoc)
     * 
     * @see com.qualara.rosetta.ui.panel.ClusterViewPanel#uiStateChange()
     */
    @Override
    public void uiStateChange()
        {
        // Intentionally blank
        }

    /*
     * (non-Javadoc)
     * 
     * @see com.qualara.rosetta.ui.panel.ClusterViewPanel#viewModelChange()
     */
    @Override
    public void viewModelChange()
        {
        // Reads the cluster view from the current project each time, so the table follows
        // whichever project is open.
        ClusterView clusterView = (ClusterView) BasicApplication.getSession(applicationID).getProjectAdministrator()
                .getProject().getQuestionManager().getClusterView();
                
        clusterTable.setClusterDataModel(clusterView.getClusterDataModel());
        }

    /**
     * Extraction is advised to occur
     * 
     * @param evt the event information
     */
    @Override
    public void extractionAdvisedChanged(ExtractionAdvisedEvent evt)
        {
        clusterTable.extractionAdvised(evt.isExtractionAdvised());
        }

    /**
     * On extraction canceled clear the table; on extraction completed reset the
     * cluster data model.
     * 
     * @param event the extraction change event
     */
    @Override
    protected void onExtractionEvent(ExtractionChangeEvent event)
        {
        switch (event.getEventType())
            {
            // Type 3 clears the table and type 4 installs a fresh model; every other extraction
            // event is ignored.
            case ExtractionChangeEvent.EXTRACTION_CANCELLED:
                processExtractionCanceled();
                break;
            case ExtractionChangeEvent.EXTRACTION_COMPLETED:
                processExtractionCompleted();
                break;
            default:
                break;
            }
        }

    /**
     * Process extraction canceled
     */
    private void processExtractionCanceled()
        {
        clusterTable.clearTable();
        }

    /**
     * Process extraction completed
     */
    private void processExtractionCompleted()
        {
        // give the cluster view a fresh cluster data model
        ClusterView clusterView = (ClusterView) BasicApplication.getSession(applicationID).getProjectAdministrator()
                .getProject().getQuestionManager().getClusterView();
                
        // A new empty model is installed on the view first, then handed to the table, so both
        // share the same instance and old clusters vanish after extraction.
        clusterView.setClusterDataModel(new ClusterDataModel());
                
        clusterTable.setClusterDataModel(clusterView.getClusterDataModel());
        }

    /**
     * Put the focus on the first component
     */
    public void setDefaultFocus()
        {
        if (clusterTable != null)
        {
            clusterTable.requestFocusInWindow();
        }
        }

    /**
     * Dispose of the panel
     */
    @Override
    public void dispose()
        {
        super.dispose();
        
        
        // The table is disposed and nulled after the superclass, and later calls such as
        // setDefaultFocus guard against the null.
        if (clusterTable != null)
        {
            clusterTable.dispose();
        }
        clusterTable = null;
        
        if (focusFramer != null)
        {
            focusFramer.dispose();
        }
        focusFramer = null;
        
        mainPanel = null;
        }

    /**
     * 
     * PageRequest class
     * 
     */
    class PageRequest implements Request
        {
        /**
         * A page move wrapped as a Request so RequestRunner can perform it.
         */
        private PagingModel pagingModel;

        private int page;

        /**
         * 
         * Constructor
         * 
         * @param pagingModel the pagingModel
         * @param page the page
         */
        PageRequest(PagingModel pagingModel, int page)
            {
            this.pagingModel = pagingModel;
            this.page = page;
            }

        /*
         * (non-Javadoc)
         * 
         * @see com.qualara.rosetta.ui.util.Request#execute()
         */
        @Override
        public Object execute() throws Throwable
            {
            pagingModel.moveToPage(page);

            return null;
            }

        /*
         * (non-Javadoc)
         * 
         * @see com.qualara.rosetta.ui.util.Request#completed(java.lang.Object,
         * java.lang.Throwable)
         */
        @Override
        public void completed(Object value, Throwable tw)
            {
            // nothing special
            }
        }

    /**
     * 
     * PanelPagingHandler class
     * 
     */
    class PanelPagingHandler implements PagingModel.MoveHandler
        {
        /**
         * One runner per handler is used for every page request from the paging panel.
         */
        private RequestRunner runner = new RequestRunner();

        /**
         * 
         * Get the delegatePaging model
         * 
         * @return PagingModel the pagingModel
         */
        protected PagingModel getDelegatePagingModel()
            {
            return getClassifierManager().getClusterPagingModel();
            }

        /**
         * 
         * Invoke the page request
         * 
         * @param pagingModel the pagingModel
         * @param page the page
         */
        protected void invokePageRequest(PagingModel pagingModel, int page)
            {
            // check the range
            page = Math.min(Math.max(page, 1), pagingModel.getPageCount());

            PageRequest request = new PageRequest(pagingModel, page);

            runner.invoke(request);
            }

        /*
         * (non-Javadoc)
         * 
         * @see com.qualara.rosetta.component.util.PagingModel.MoveHandler
         */
        @Override
        public void pageChangeRequested(PagingModel pagingModel, int page)
            {
            invokePageRequest(pagingModel, page);
            }

        }
    } // end ClusterTablePanel
