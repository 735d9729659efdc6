/*
 * Builds the extraction panel: a table of extracted terms or types, with a two-row toolbar above
 * it and a paging bar below it, kept in step with the session's extraction manager. Extraction
 * events, builder events, question events and category events reach the panel's handler methods.
 * Those methods set the background colour, which toolbar buttons and menu commands are enabled,
 * whether a progress dialog is shown, and which table model is loaded. The display-type combo
 * belongs to the lower toolbar but is stored in a field of the outer panel. It decides both the
 * table model and the paging model, so the toolbars must exist before initPanel wires the combo.
 * Menu commands from the View menu are redirected to an inner handler that calls the same display
 * and concept-filter methods the toolbars use.
 */
package com.qualara.rosetta.ui.panel.Extract;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryView;
import com.qualara.rosetta.component.ClusterView;
import com.qualara.rosetta.component.ExtractionFilterSettings;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.MatchedTextConditionEnum;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.RulesUtilities;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.component.category.event.CategoryCreatedEvent;
import com.qualara.rosetta.component.category.event.CategoryModifiedEvent;
import com.qualara.rosetta.component.category.event.CategoryRemovedEvent;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategorySupport;
import com.qualara.rosetta.component.event.ExtractionChangeEvent;
import com.qualara.rosetta.component.event.ExtractionProgressEvent;
import com.qualara.rosetta.component.event.PropertySetEvent;
import com.qualara.rosetta.component.event.PropertySetListener;
import com.qualara.rosetta.component.event.QuestionListener;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.util.PagingModel;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.session.managers.event.ManagerEvent;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.session.util.ExtractionAdvisedEvent;
import com.qualara.rosetta.session.util.ExtractionAdvisedListener;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIProject;
import com.qualara.rosetta.ui.UIQuestion;
import com.qualara.rosetta.ui.accessibility.AccessibleScrollPane;
import com.qualara.rosetta.ui.component.SimpleToolBar;
import com.qualara.rosetta.ui.dialog.ExtractProgressDialog;
import com.qualara.rosetta.ui.dialog.ExtractionFilterSettingsDialog;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.managers.RedirectCommand;
import com.qualara.rosetta.ui.managers.RosettaActionManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;
import com.qualara.rosetta.ui.panel.CategoryViewPanel;
import com.qualara.rosetta.ui.panel.PagingPanel;
import com.qualara.rosetta.ui.util.ComponentFocusFramer;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.rosetta.ui.util.MenuAdapter;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.rosetta.ui.util.Request;
import com.qualara.rosetta.ui.util.RequestRunner;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedListener;
import com.qualara.util.ImageEnum;
import com.qualara.util.ui.component.ImageEnumComboBox;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MenuEvent;

/**
 * Concepts panel.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class ExtractPanel extends CategoryViewPanel
        implements ExtractionAdvisedListener, ExtractProgressDialog.CancelHandler,
                   BuilderChangedListener, QuestionListener {
    /**
     * Icon shared by the "rank max" status (more terms seen than the display limit) and the "no
     * results match" status. Both term status and type status put it on the lower toolbar.
     */
    public final ImageIcon RANK_MAX_IMAGE = UILocale.getImage("ExtractPanel.rankMax");

    /**
     * Non-null only while a progress dialog is alive. processExtractionStarted creates a dialog
     * only when this is null, and disposeExtractionProgressDialog resets it so that the next
     * extraction can create a fresh one.
     */
    ExtractProgressDialog extractDialog = null;

    /**
     * Holds the terms or types. Its selection drives button enabling, and its model is rebuilt by
     * every resetModel call.
     */
    private ExtractionTable extractionTable;
    private ExtractToolBarPanel toolbarPanel;
    private PagingPanel pagingPanel;
    private DisplayTreeTypeCombo displayTreeTypeCombo;

    /**
     * Highlight colour that marks the table as needing extraction. It is read once from the UI
     * preferences at construction and replaced later by the property-set listener when that
     * preference changes.
     */
    private Color extractionColor = getExtractionNeededColor();

    protected ExtractionActionHandler extractionActionHandler = new ExtractionActionHandler();
    private PanelActionHandler panelActionHandler = new PanelActionHandler();
    protected NonFocusMenuListener nonFocusMenuListener = new NonFocusMenuListener();

    /**
     * Chooses between showing all concepts and only unused ones. It is passed into every table
     * model reset and picks which message the concept and type status labels use.
     */
    private boolean isShowUnusedConcepts = false;
    /**
     * Created from the application ID before the panel is built, and released in dispose.
     */
    private ComponentFocusFramer focusFramer;

/**
 * Constructor
 */
public ExtractPanel(int applicationID) {
    // The order matters: the table and toolbars must exist (initPanel) before the panel registers
    // as a builder listener and a menu listener, because those callbacks reach toolbarPanel,
    // extractionTable and the combo.
    super(applicationID);
    // Created before initPanel builds the components.
    focusFramer = createComponentFocusFramer(applicationID);
    initPanel(applicationID);
    // From here on, builder changes reach builderChangedEventOccurred for this application.
    UIApp.getBuilderAPi(applicationID).registerAsBuilderListener(this);
    getSession().getToolbarMenuManager().addNonFocusBasedMenuListener(nonFocusMenuListener);

    // Keeps extractionColor in step with the preference store for the rest of the panel's life.
    setAddPropertySetListener();
}
//------------------------------------------------
//------------------------------------------------
//------------------------------------------------
private void initPanel(int applicationID) {
    // The table is built first, because the scroll pane and the row-header setup below both use
    // it.
    extractionTable = new ExtractionTable(applicationID);
    extractionTable.getSelectionModel().addListSelectionListener(
        new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Events marked as still adjusting are skipped, so the buttons are re-enabled once
                // per finished selection change rather than once per drag step.
                if (! e.getValueIsAdjusting()) {
                    enableSelectionBased();
                }
            }
        });

    // Layout: toolbar panel at the top, paging panel at the bottom, and the scrollable table in
    // the centre.
    setLayout(new BorderLayout());
    // Building the toolbar panel also builds SouthToolBar, which creates the combo and stores it
    // in displayTreeTypeCombo. That is why the combo can have a listener added further down in
    // this method.
    toolbarPanel = new ExtractToolBarPanel();
    add(toolbarPanel, BorderLayout.NORTH);

    // The paging panel starts on the term paging model to match the term display. The combo
    // listener below swaps it when the display type changes, and PanelPagingHandler carries out
    // page moves.
    pagingPanel = new PagingPanel(getExtractionManager().getTermPagingModel(), new PanelPagingHandler());
    pagingPanel.setParentPanel(this);
    add(pagingPanel, BorderLayout.SOUTH);

    JScrollPane jTreeScrollPane = new AccessibleScrollPane(extractionTable);
    add(jTreeScrollPane, BorderLayout.CENTER);
    // Sets up the index row header for the table inside this scroll pane.
    ControlUtil.configureIndexRowHeader(extractionTable.getRowHeaderModel(), extractionTable,
        jTreeScrollPane);

    // This is a second listener on the combo; the one added in createDisplayTreeTypeCombo reloads
    // the table. This one only points the paging panel at the paging model of the selected display
    // type.
    displayTreeTypeCombo.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            if (getDisplayType() == ExtractionDisplayType.DISPLAY_TERM) {
                pagingPanel.setPagingModel(getExtractionManager().getTermPagingModel());
            } else if (getDisplayType() == ExtractionDisplayType.DISPLAY_TYPE) {
                pagingPanel.setPagingModel(getExtractionManager().getTypePagingModel());
            }
        }
    });
}
/**
 * Sets commands redirect
 */
private void setCommandRedirection() {
    // Redirects the panel's four view commands to panelActionHandler. It is called each time the
    // View menu opens (see NonFocusMenuListener), so the redirection is set again before the menu
    // is used.
    RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
    toolbarMenuManager.setCommandRedirection(panelActionHandler.getRedirectedCommands(),
        panelActionHandler, true);
}

private void enableSelectionBased() {
    // Buttons are recomputed from the table's current selection count; see
    // NorthToolBar.enableToolbarButtons.
    toolbarPanel.enableMenus();
}
/**
 * Get categoryView
 * @return category view
 */
private UIQuestion getCategoryView() {
    // Walks session → project administrator → project → question manager to reach the category
    // view, and casts it to UIQuestion so that question listeners can be added or removed.
    return (UIQuestion) BasicApplication.getSession(applicationID).getProjectAdministrator().getProject().getQuestionManager().getCategoryView();
}
/**
 * Initialize listeners
 * @param project including panel question
 */
protected void initListeners(Project project) {
    // The superclass listeners come first; then the panel subscribes to the category view as a
    // QuestionListener. removeListeners undoes both steps in the same order.
    super.initListeners(project);
    getCategoryView().addQuestionListener(this);
}
/**
 * Remove listeners
 * @param project
 */
protected void removeListeners(Project project) {
    // Mirrors initListeners, so a project can be switched without leaving this panel subscribed to
    // the old category view.
    super.removeListeners(project);
    getCategoryView().removeQuestionListener(this);
}
/**
 * Sets toolbar extraction button to this boolean value
 * @param enable <tt>true</tt>
 */
public void setToolBarExtractionButton(boolean enable) {
    // The toolbar Extract button and the "ExtractConcepts" menu command are always switched
    // together, so the two routes to starting an extraction agree.
    getExtractToolBarPanel().getExtractButton().setEnabled(enable); //toolbar button
    getSession().getToolbarMenuManager().setCommandEnabled("ExtractConcepts",enable); //menu
}
/**
 * Sets background collor
 * @param color
 */
public void setBackgroundColor(Color color) {
    // Colour goes onto the table itself. setBackGroundColor forwards here, and it is how the panel
    // shows whether extraction is needed.
    extractionTable.setBackground(color);
}
/**
 * Returns background color
 */
public Color getBackGroundColor() {
    return extractionTable.getBackground();
}
/**
 * Get extraction table
 * @return extractionTable
 */
public ExtractionTable getExtractionTable() {
    return extractionTable;
}
/**
 * Get extraction manager
 * @return extraction manager
 */
public ExtractionManager getExtractionManager() {
    // Not cached: each call asks the current session, so callers that check for null see the
    // manager as it is at that moment.
    return getSession().getExtractionManager();
}
/** Get extraction toolbar panel
 * @return extraction toolbar panel
 * @see ExtractToolBarPanel
 */
public ExtractToolBarPanel getExtractToolBarPanel() {
    return toolbarPanel;
}
/**
 * Enable buttons and combo box
 * @param enable <tt>true</tt>
 */
public void enableToolBarButtons(boolean enable) {
    // The combo reference is cleared by dispose, hence the null check. The two menu commands below
    // are switched whether or not the combo exists.
    if (displayTreeTypeCombo != null) {
        displayTreeTypeCombo.setEnabled(enable);
    }

    RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
    toolbarMenuManager.setCommandEnabled("ShowExtractedTerms_RBMI",enable);
    toolbarMenuManager.setCommandEnabled("ShowExtractedTypes_RBMI",enable);

}
//-------------------------------------------------------
//  Methods used for Commands and Display Tree
//-------------------------------------------------------
/**
 * Handles Display terms request
 */
public void doDisplayTerms() {
    // Loads the term model, marks the terms menu item, refreshes the toolbars, then selects the
    // first combo entry so the combo shows the term display.
    doDisplayTableType(ExtractionDisplayType.DISPLAY_TERM, "ShowExtractedTerms_RBMI");
    // select the menu item and the button
    displayTreeTypeCombo.setSelectedIndex(0);
}
/**
 * Handles Display types request
 */
public void doDisplayTypes() {
    doDisplayTableType(ExtractionDisplayType.DISPLAY_TYPE, "ShowExtractedTypes_RBMI");
    // Second combo entry, so the combo shows the type display after the type model is loaded.
    displayTreeTypeCombo.setSelectedIndex(1);
}
private void doDisplayTableType(ExtractionDisplayType displayType, String menuCmd) {
    // Order matters: the model is reset first, so the toolbar refresh below reads status counts
    // and the table row count from the new model.
    resetModel(displayType);
    setMenuItemSelected(menuCmd);
    updateToolBars(displayType);
}
/**
 * Update toolbars
 */
private void updateToolBars(ExtractionDisplayType extractionDisplayType) {
       toolbarPanel.updateToolBars(extractionDisplayType);
}
/**
 * Resets the table model for the given display type
 */
private void resetModel(ExtractionDisplayType displayType) {
    // The table rebuilds its model for the display type together with the all/unused concepts
    // flag. This is the single place where that flag reaches the table.
    getExtractionTable().resetModel(displayType,isShowUnusedConcepts);
}
/**
 * Sets menu item selected
 * @param cmd java.lang.String
 */
private void setMenuItemSelected(String cmd) {
    RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
    // Marks the menu item selected (it is a radio-button menu item), so the menu shows the active
    // display type even when the change came from the combo.
    toolbarMenuManager.setRosettaMenuItemSelected(cmd, true);
}
/**
 * Get help info
 * @param location of help
 * @return help information
 * @see HelpInfo
 */
public HelpInfo getHelpInfo(Point location) {
    // Returns null for every location.
    return null;
}
/**
 * Process new project
 */
protected void processNewProject() {
    // After the superclass has handled the new project, the toolbars are refreshed for the current
    // display type, followed by the category-change step.
    super.processNewProject();
    toolbarPanel.updateToolBars();
    toolbarPanel.processCategoryChange();

}
/**
 * Process question contents changed event
 * @param event
 */
protected void processQuestionContentsChanged(ManagerEvent event) {
    QuestionManager questionManager =
        ((UIProjectAdministrator) getSession().getProjectAdministrator()).getProject().getQuestionManager();
    // Without an active question there is nothing to invalidate, so the event is ignored.
    Question question = questionManager.getActiveQuestion();
    if (question == null)
        return;

    if (getExtractionManager() != null) {
        // Changed question contents make earlier results stale. They are cleared, and the table
        // takes on the highlight colour that signals a new extraction is needed.
        getExtractionManager().clearExtractionData();
    }
    setBackGroundColor(extractionColor);
}
/**
 * Process question selection changed event
 * @param event com.qualara.rosetta.session.managers.event.ManagerEvent
 */
protected void processQuestionSelectionChanged(ManagerEvent event) {
    Project project = ((UIProjectAdministrator) getSession().getProjectAdministrator()).getProject();
    QuestionManager questionManager = project.getQuestionManager();
    Question question = questionManager.getActiveQuestion();
    if (question != null) {
        ExtractionManager extractionManager = getExtractionManager();
        // Three states. If extraction is done and not needed, the table gets the normal text
        // background and enabled controls. If it is done but needed again, the table is
        // highlighted and the controls stay enabled. If it is not done, the table is highlighted
        // and the display controls are disabled. Nothing changes when no question is active.
        if (extractionManager.isExtractionProcessDone() && !extractionManager.isExtractionNeeded()) {
            setBackGroundColor(SystemColor.text);
            enableToolBarButtons(true);
        } else if (extractionManager.isExtractionProcessDone() && extractionManager.isExtractionNeeded()) {
            setBackGroundColor(extractionColor);
            enableToolBarButtons(true);
        } else {
            setBackGroundColor(extractionColor);
            enableToolBarButtons(false);
        }
    }


}
/**
 * Sets background color
 * @param color
 */
public void setBackGroundColor(Color color) {
    // Alias for setBackgroundColor. The panel's own handlers call this spelling.
    setBackgroundColor(color);
}
/**
 * Get extraction needed color
 * @return extraction needed color
 * @see UIPreferences#getColorPreference(String)
 */
private Color getExtractionNeededColor() {
    UIPreferences uiPrefs = BasicApplication.getUIPreferences();
    // Preference key "ColorHighlightBackgroundText"; the property-set listener watches the same
    // key for changes.
    return uiPrefs.getColorPreference("ColorHighlightBackgroundText");
}
/**
 * Extraction advised changed
 * @param evt advised event
 */
public void extractionAdvisedChanged(ExtractionAdvisedEvent evt) {
    ExtractionManager extractionManager = getSession().getExtractionManager();
    // Without a manager the event is ignored. Otherwise the table, the manager's extraction-needed
    // flag and the background are all set from the one advised value, so the three never disagree.
    if (extractionManager != null) {
        if (evt.isExtractionAdvised()) {
            extractionTable.extractionAdvised(true);
            extractionManager.setExtractionNeeded(true);
            setBackGroundColor(extractionColor);
        } else {
            extractionTable.extractionAdvised(false);
            extractionManager.setExtractionNeeded(false);
            setBackGroundColor(SystemColor.text);
        }
    }

}
/**
 * On extraction event
 * @param event Extraction change event
 * @see ExtractionTable#setBuildConceptMapIndex()
 */
protected void onExtractionEvent(ExtractionChangeEvent event) {

    // Cancelled and failed extractions also call setBuildConceptMapIndex on the table after their
    // own handling; completed extractions and build-links completion do not. Event types not
    // listed here are ignored.
    switch (event.getEventType()) {
       case ExtractionChangeEvent.EXTRACTION_STARTED: // extraction started
            processExtractionStarted();
            break;
        case ExtractionChangeEvent.EXTRACTION_CANCELLED: // extraction cancelled
            processExtractionCancelled();
            extractionTable.setBuildConceptMapIndex();
            break;
        case ExtractionChangeEvent.EXTRACTION_COMPLETED: // extraction completed
            processExtractionCompleted(false);
            break;
        case ExtractionChangeEvent.EXTRACTION_FAILED: // extraction failed
            processExtractionFailed(event);
            extractionTable.setBuildConceptMapIndex();
            break;
        case ExtractionChangeEvent.BUILDLINKS_COMPLETED: // build links completed
              processBuildLinksCompleted();
              break;
        default : //do nothing for now
            break;
    }
}
/**
 * Process extraction failed
 */
private void processExtractionFailed(ExtractionChangeEvent event) {
    UIApp.getSoundHelper(applicationID).playErrorSound();
    // Fallback text, used only when the event carries no exception. Otherwise the exception's
    // localized message is shown.
    String message="Extraction Failed!"; //$NON-NLS-1$

    if(event.getException()!=null) {
       message=event.getException().getLocalizedMessage();
    }

    // The message dialog has a null parent and is shown before the progress dialog is disposed.
    JOptionPane.showMessageDialog(null,message,"Error",JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
    disposeExtractionProgressDialog();
}
//-----------------------------------------------------------
//  processExtractionCompletedEvent
//-----------------------------------------------------------
//   NOTE: if you change this, you MUST EXCEPT boolean filtering.
//       A filtering or text match extraction is NOT the same
//       as a regular extraction
//-----------------------------------------------------------
/**
 * Process when extraction event is complete.
 * This is the main method to complete an extraction.
 */
private void processExtractionCompleted(boolean filtering) {
    // Called with false from the completed event, and with true from launchFilterDialog. In both
    // cases the display controls and the Extract button are re-enabled.
    UIApp.getSoundHelper(applicationID).playExtractionCompleteSound();
    enableToolBarButtons(true);
    setToolBarExtractionButton(true);

    UIProject project = (UIProject) getSession().getUIProjectAdministrator().getProject();

    if (!filtering) {
        // Category rules are compiled for the active question only after a real extraction. A
        // filter pass (filtering true) reuses the existing results and skips this step.
        RulesUtilities.compileAllCategoryRules(getSession(), project.getQuestionManager().getActiveQuestion());
    }

    // Rebuilds the table for whatever display type the combo currently shows.
    resetModel(displayTreeTypeCombo.getSelectedDisplayType());

    // The normal background comes back only if the manager reports the process as done; otherwise
    // the highlight colour remains.
    if (getExtractionManager().isExtractionProcessDone()) {
        setBackGroundColor(SystemColor.text);
    }

    disposeExtractionProgressDialog();
    // Refreshed last, so the status labels read counts from the finished model.
    toolbarPanel.updatedFilterInfo();
}
private void processBuildLinksCompleted() {
    // Same closing steps as a completed extraction, but without rule compilation or a model reset.
    UIApp.getSoundHelper(applicationID).playExtractionCompleteSound();
    enableToolBarButtons(true);
    setToolBarExtractionButton(true);
    disposeExtractionProgressDialog();
    toolbarPanel.updatedFilterInfo();

}
//------------------------------------------------------------
private void processExtractionCancelled() {
    // The table is reloaded so it shows whatever data the manager still has after the cancel. Then
    // the dialog is closed and the status area refreshed.
    resetModel(displayTreeTypeCombo.getSelectedDisplayType());
    disposeExtractionProgressDialog();
    toolbarPanel.updatedFilterInfo();
}
/**
 * Process extraction started event. Turns off the extraction toolbar
 * button and sets the background to the extraction needed color.  It also shows the extraction
 * dialog since new extraction is being used.
 */
private void processExtractionStarted() {
    // Disabled so that a second extraction cannot start while this one runs; completion, cancel
    // and build-links completion turn it back on.
    setToolBarExtractionButton(false); //toolbar button
    setBackGroundColor(extractionColor);//background

    //Only show extraction progress dialog when it's a new extraction.
    if (BasicApplication.getApplication(applicationID).getSession().getExtracted() == false && extractDialog == null) {
        // Created only if the session has not yet extracted and no dialog exists. Repeated started
        // events during one run therefore reuse the existing dialog.
        extractDialog = new ExtractProgressDialog(applicationID, UIApp.getDialogFrame(applicationID), getExtractionManager(), this);
        extractDialog.setLocationRelativeTo(UIApp.getDialogFrame(applicationID));
        extractDialog.setSTAfSModal();
        // When reuse of earlier results is enabled and this is the first extraction, the dialog is
        // created hidden and is made visible only once progress events arrive; in every other case
        // it is shown at once.
        if (BasicApplication.getApplication(applicationID).getSession().getExtractionManager().getExtractionSettings().getReuseExtractionResults() &&
            BasicApplication.getApplication(applicationID).getSession().getExtractionManager().getFirstExtraction()) {
            //To avoid the extract progress dialog to show up immediately,only make it visible @ ExtractionProgressEvent
            extractDialog.setVisible(false);
        } else {
            extractDialog.setVisible(true);
        }
    }

    // The first-extraction flag is cleared after the dialog decision above, so only the very first
    // run can take the hidden-dialog branch.
    if (BasicApplication.getApplication(applicationID).getSession().getExtractionManager().getFirstExtraction() == true)
    {
        BasicApplication.getApplication(applicationID).getSession().getExtractionManager().setFirstExtraction(false);
    }

}

/**
 * Sets extraction manager cancel
 * @see ExtractProgressDialog.CancelHandler#processExtractionDialogCancel()
 */
public void processExtractionDialogCancel() {
    // The button comes back whatever cancel() returns.
    setToolBarExtractionButton(true);

    if (getExtractionManager().cancel()) {
        // Fires only when the manager's cancel() reports success. The cancelled event is sent
        // through the manager's fire method, so every extraction listener runs the same cancel
        // path as for a cancel raised anywhere else.
        ExtractionManager extractionManager = getExtractionManager();
        ((ExtractionManagerImp)extractionManager).fireExtractionChangeEvent(new ExtractionChangeEvent(this, ExtractionChangeEvent.EXTRACTION_CANCELLED));
    }

}
/**
 * Dispose extraction progress dialog
 */
protected void disposeExtractionProgressDialog() {
    if (extractDialog != null) {
        // The modal state set in processExtractionStarted is removed before the dialog is
        // disposed, and the field is reset so the next extraction can create a new dialog.
        extractDialog.removeSTAfSModal();
        extractDialog.dispose();
        extractDialog = null;
    }
}
/**
 * When extraction event progression notification
 * @param event Extraction progression event
 */
public void extractionProgressEventNotification(final ExtractionProgressEvent event) {
    // NOTE: updating a modal dialog must be handled by the event disptach thread and
    //       as such must be invoked outside the listener
    final ExtractionProgressEvent extEvent = event;

    // Progress notifications may arrive off the event dispatch thread, so the update is queued
    // with SwingUtilities.invokeLater. The event reference is final so the Runnable can capture
    // it.
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
            onExtractionProgressEvent(extEvent);
        }
    });
}
/**
 * Selection Changed
 * @param selectionInfo
 */
public void selectionChanged(SelectionInfo selectionInfo) {
    // Forwards the selection change to the table.
    getExtractionTable().processSelectionChanged(selectionInfo);
}
/**
 * Clears all UI feedback of the extraction table
 */
public void clearAllUIFeedback() {
    extractionTable.clearAllUIFeedback();
}
/**
 * Checks whether the selection belongs to this panel
 * @param selectionInfo com.qualara.rosetta.ui.managers.SelectionInfo
 */
public boolean isExtractionTreeSelectionData(SelectionInfo selectionInfo) {
    Object parentData = selectionInfo.getParentData();
    // Identity comparison: the selection belongs here only when its parent data is this very panel
    // object.
    return (parentData == this);
}

/**
 * Process Builder changed event
 * @param evt - Builder changed event
 * @see ExtractionManager
 */
public void builderChangedEventOccurred(BuilderChangedEvent evt) {

    // Looked up once here, because every branch below may need the category view and cluster view.
    UIProject project = UIApp.getUISession(applicationID).getUIProjectAdministrator().getUIProject();
    // Four branches. A colour change refreshes the excluded types only if the changed object is a
    // Color, and then repaints. A resource switch clears the extraction data and fires a cancelled
    // event. An excluded-type change only refreshes the excluded types. Any other action code
    // re-enables the Extract button and refreshes the excluded types.
    if (evt.getActionCode() == BuilderChangedEvent.TYPE_COLOR_CHANGED) {
        if (getExtractionManager() != null) {
                // The category view's linguistic classifier spec and the cluster view's settings
                // both refresh their excluded types, so the two views stay consistent.
                if (evt.getChangedObject() instanceof Color) {
                    ((CategoryView)project.getQuestionManager().getCategoryView()).getLinguisticClassifierSpec().updateExcludedTypes();
                    ((ClusterView)project.getQuestionManager().getClusterView()).getClusterSettings().updateExcludedTypes();
                }
            // Repaints whenever a manager exists, even when the changed object was not a Color.
            repaint();
        }
    }
    else if (evt.getActionCode() == BuilderChangedEvent.SWITCH_RESOURCES) {
        ExtractionManager extractionManager = getExtractionManager();
        if (extractionManager != null) {
            // Clearing the data and then firing a cancelled event runs the cancel path (model
            // reset, dialog dispose, status refresh), so the table drops results built from the
            // old resources.
            extractionManager.clearExtractionData();
            ((ExtractionManagerImp)extractionManager).fireExtractionChangeEvent(new ExtractionChangeEvent(this, ExtractionChangeEvent.EXTRACTION_CANCELLED));
            ((CategoryView)project.getQuestionManager().getCategoryView()).getLinguisticClassifierSpec().updateExcludedTypes();
            ((ClusterView)project.getQuestionManager().getClusterView()).getClusterSettings().updateExcludedTypes();
        }
    }
    else if (evt.getActionCode() == BuilderChangedEvent.EXCLUDE_TYPE_CHANGED) {
        if (getExtractionManager() != null) {
            ((CategoryView)project.getQuestionManager().getCategoryView()).getLinguisticClassifierSpec().updateExcludedTypes();
            ((ClusterView)project.getQuestionManager().getClusterView()).getClusterSettings().updateExcludedTypes();
        }
    }
    else {
        // This branch runs for any action code not handled above; it turns the Extract button back
        // on even when no manager exists.
        setToolBarExtractionButton(true);
        if (getExtractionManager() != null)
        {
            ((CategoryView)project.getQuestionManager().getCategoryView()).getLinguisticClassifierSpec().updateExcludedTypes();
            ((ClusterView)project.getQuestionManager().getClusterView()).getClusterSettings().updateExcludedTypes();
        }

    }

}
/**
 * Sets add property set listener
 */
private void setAddPropertySetListener() {
    // Listens on the shared UI preferences for the panel's whole lifetime.
    BasicApplication.getUIPreferences().addPropertySetListener(
           new PropertySetListener() {
               /**
                * Propert Set changed event
                */
               public void propertySetChanged(PropertySetEvent event) {
                    // Only the highlight colour key is acted on. The new colour is stored, and it
                    // is applied right away only when the manager says extraction is needed;
                    // otherwise it waits until the next time the highlight is set.
                    if (event.getProperties().contains("ColorHighlightBackgroundText")) {
                        extractionColor = (Color) event.getProperties().get("ColorHighlightBackgroundText");
                        if (getExtractionManager() != null && getExtractionManager().isExtractionNeeded() == true)
                           setBackGroundColor(extractionColor);
                    }
                }
            }
    );
}
//================================================
/**
 * Refresh Panel
 * @param categoryEvt Category change event
 */
private void refreshPanel(CategoryChangeEvent categoryEvt)
{
    // For created events the loop below looks at every created category. bDescriptors becomes true
    // when at least one of them has a non-empty element array; for example, two new categories
    // with 0 and 3 elements give true.
    if(categoryEvt instanceof   CategoryCreatedEvent)
    {
        CategoryCreatedEvent categoryCreatedEvt = ( CategoryCreatedEvent)categoryEvt;
        Category[] categories = categoryCreatedEvt.getChangedCategories();
        boolean bDescriptors = false;
        for (int ii = 0; ii < categories.length; ii++)
        {
            CategorySupport category = (CategorySupport) categories[ii];
            if(category.getElements().length != 0 )
            {
                bDescriptors = true;
            }
        }

        if(bDescriptors == false)
        {
            return;
        }
    }

    // For modified events, a non-empty array of changed names leads to an early return.
    if(categoryEvt instanceof  CategoryModifiedEvent )
    {
        CategoryModifiedEvent categoryModifiedEvt = ( CategoryModifiedEvent)categoryEvt;
        if(categoryModifiedEvt.getChangedNames().length != 0)
        {
            return ;
        }
    }
}
/**
 * Process category event
 * @param categoryEvt
 */
public void processCategoryEvent(CategoryChangeEvent categoryEvt) {
    // refreshPanel runs first. Then the event goes to the handler for its concrete type, and the
    // toolbars are refreshed for every category event, whatever its type.
    refreshPanel(categoryEvt);
    if (categoryEvt instanceof CategoryRemovedEvent)
        processCategoryRemovedEvent((CategoryRemovedEvent) categoryEvt);
    else if (categoryEvt instanceof CategoryCreatedEvent)
        processCategoryCreatedEvent((CategoryCreatedEvent) categoryEvt);
    else if (categoryEvt instanceof  CategoryModifiedEvent)
        processCategoryModifiedEvent(( CategoryModifiedEvent) categoryEvt);

    toolbarPanel.updateToolBars();
}
/**
 * Process category removed event
 * @param event
 */
protected void processCategoryRemovedEvent(CategoryRemovedEvent event) {
    // Removed, created and modified categories are handled the same way: the table is rebuilt for
    // the current display type, then the north toolbar's category-change step runs.
    resetModel(displayTreeTypeCombo.getSelectedDisplayType());
    toolbarPanel.processCategoryChange();
}
/**
 * Process category created event
 * @param event
 */
protected void processCategoryCreatedEvent(CategoryCreatedEvent event) {
    resetModel(displayTreeTypeCombo.getSelectedDisplayType());
    toolbarPanel.processCategoryChange();
}
/**
 * Process category modified event
 * @param event
 */
protected void processCategoryModifiedEvent(CategoryModifiedEvent event) {
    resetModel(displayTreeTypeCombo.getSelectedDisplayType());
    toolbarPanel.processCategoryChange();
}
/**
 * Process UI state change
 */
public void uiStateChange() {
    // Re-enables the selection-based buttons from the table's current selection.
    toolbarPanel.processUIStateChange();
}
/**
 * View model change
 */
public void viewModelChange() {
}

/**
 * Launch filter dialog
 * @see ExtractionFilterSettingsDialog
 */
public void launchFilterDialog()
{

    // The dialog receives the manager's current filter settings. On OK, the settings the dialog
    // returns are applied through updateExtractionView.
    ExtractionFilterSettings extractionFilterSettings =
        getSession().getExtractionManager().getExtractionFilterSettings();

    ExtractionFilterSettingsDialog extractionFilterSettingsDialog =
        new ExtractionFilterSettingsDialog(applicationID, UIApp.getDialogFrame(applicationID), extractionFilterSettings);

    // The table and the filter status are refreshed after the dialog, whichever button closed it.
    extractionFilterSettingsDialog.setVisible();
    resetModel(displayTreeTypeCombo.getSelectedDisplayType());
    toolbarPanel.updatedFilterInfo();
    // Only on OK does the manager rebuild its view from the new settings (second argument 0),
    // after which the completion path runs with filtering true, so the category rules are not
    // compiled again.
    if(extractionFilterSettingsDialog.getValue() == JOptionPane.OK_OPTION) {
        getSession().getExtractionManager().
        updateExtractionView(extractionFilterSettingsDialog.getExtractionFilterSettings(), 0);
        processExtractionCompleted(true);
    }
}
/** Get category display combination box value.
 * @return an extraction display type
 * @see ExtractionDisplayType
 */
public ExtractionDisplayType getDisplayType() {
    // Reads the combo; fails if dispose has already cleared it.
    return displayTreeTypeCombo.getSelectedDisplayType();
}
//==============================================================
//
//==============================================================
/**
 * Dispose resources in extration panel
 */
public void dispose()
{
    // Releases the toolbar panel, the table and the focus framer through their own dispose
    // methods, and clears the remaining references. Listeners added in the constructor are not
    // touched here.
    if(extractDialog!=null)
        extractDialog = null;
    if(toolbarPanel!=null)
    {
        toolbarPanel.dispose();
        toolbarPanel= null;
    }
    if(displayTreeTypeCombo!=null)
        displayTreeTypeCombo = null;
    if(extractionActionHandler!=null)
        extractionActionHandler = null;
    if(panelActionHandler!=null)
        panelActionHandler = null;
    if(extractionTable!=null)
    {
        extractionTable.dispose();
        extractionTable =null;
    }
    if(nonFocusMenuListener!=null)
        nonFocusMenuListener = null;
    if(focusFramer!=null)
    {
        focusFramer.dispose();
        focusFramer = null;
    }
}
//==============================================================
//  INNER CLASSES
//
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ExtractToolBarPanel extends JPanel {
    /**
     * The north toolbar holds Extract and the selection actions; the south toolbar holds the
     * filter button, the status labels and the display-type combo.
     */
    NorthToolBar northToolbar;
    SouthToolBar southToolbar;

    /**
     * ExtractToolBarPanel
     */
    public ExtractToolBarPanel() {
        super(new BorderLayout());
        // Building the south toolbar assigns the outer panel's displayTreeTypeCombo field, which
        // initPanel needs as soon as this constructor returns.
        northToolbar = new NorthToolBar(applicationID);
        this.add(northToolbar, BorderLayout.NORTH);
        southToolbar = new SouthToolBar(applicationID);
        this.add(southToolbar, BorderLayout.SOUTH);
    }
    /**
     * Get extract button of north toolbar
     * @return Extract button
     * @see ExtractPanel.NorthToolBar#getExtractButton()
     */
    public JButton getExtractButton() {
        return northToolbar.getExtractButton();
    }
    /**
     * Category changes in north toolbar
     * @see ExtractPanel.NorthToolBar#processCategoryChange()
     */
    public void processCategoryChange() {
        northToolbar.processCategoryChange();
    }
    /**
     * UI State changes
     * @see ExtractPanel.ExtractToolBarPanel#enableMenus()
     */
    public void processUIStateChange() {
        // A UI state change is handled exactly like a selection change.
        enableMenus();
    }
    /**
     * ExtractionToolBarPanel enabled menus
     */
    public void enableMenus() {
        northToolbar.enableToolbarButtons();
    }
    /**
     * Update filter info
     */
    public void updatedFilterInfo() {
        southToolbar.updatedFilterInfo();
    }
    /**
     * Update tool bars
     */
    public void updateToolBars() {
        // Uses the combo's current display type, so callers need not know which display is active.
        updateToolBars(displayTreeTypeCombo.getSelectedDisplayType());
    }
    /**
     * Update subcomponents
     */
    public void updateToolBars(ExtractionDisplayType extractionDisplayType) {
        // North goes first (button enabling), then south (status text and the filter button).
        northToolbar.updateToolBars(extractionDisplayType);
        southToolbar.updateToolBars(extractionDisplayType);
    }
    /**
     * Dispose
     */
    public void dispose()
    {
        // Each toolbar is disposed and its reference cleared.
        if(northToolbar!=null)
        {
            northToolbar.dispose();
            northToolbar=null;
        }
        if(southToolbar!=null)
        {
            southToolbar.dispose();
            southToolbar=null;
        }
    }

} // ExtractToolBarPanel
//=========================================================
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class NorthToolBar extends SimpleToolBar {
    /**
     * Extract button; the outer panel enables or disables it through getExtractButton.
     */
    private JButton extractButton;
    /**
     * The three add-to-category buttons need a selection; enableToolbarButtons sets them.
     */
    JButton addToCategoryButton;
    JButton addAsSeperateCatsButton;
    JButton addAndRuleToCategoryButton;


    /**
     * Display and map buttons start disabled and depend on the selection count.
     */
    private JButton displayButton;
    private JButton mapButton;

    /**
     * NorthToolBar
     */
    public NorthToolBar(int applicationID) {
        super(applicationID);
        // BorderLayout so the action buttons sit in the centre and the display and map buttons on
        // the right.
        setLayout(new BorderLayout());
        setRollover (true);
        initToolBar();
    }
    /**
     * Initialize tool bar
     */
    private void initToolBar() {
        JToolBar leftPanel = new JToolBar();
        leftPanel.setFloatable(false);
        // Column 0 is sized to the Extract button, followed by a 10-pixel gap column and three
        // 30-pixel columns for the icon buttons at columns 2, 3 and 4, all in one row of preferred
        // height.
        leftPanel.setLayout(new TableLayout(new double[][]{{TableLayout.PREFERRED, 10,30,30,30},{TableLayout.PREFERRED}}));

        extractButton = new JButton(UILocale.getLabel("ExtractPanel.Extract"),UILocale.getImage("ExtractPanel.Extract"));
        extractButton.setToolTipText(UILocale.getTooltip("ExtractPanel.Extract"));
        extractButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Disabled before the extract command runs. If the manager afterwards reports
                    // that no extraction was performed, it is enabled again; otherwise it stays
                    // off until a completion, cancel or builder event re-enables it.
                    setToolBarExtractionButton(false);
                    RosettaToolbarMenuManager toolbarMenuManager = ExtractPanel.this.getSession().getToolbarMenuManager();
                    toolbarMenuManager.doExtractConcepts();
                    if (!BasicApplication.getSession(ExtractPanel.this.applicationID).getExtractionManager().isExtractionPerformed()) {
                        setToolBarExtractionButton(true);
                    }
                }
            });
        leftPanel.add(extractButton, "0,0");

        addToCategoryButton = new JButton(UILocale.getImage("AddToCat"));
        addToCategoryButton.setToolTipText(UILocale.getTooltip("AddToCat"));
        addToCategoryButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        extractionTable.doAddToCategory();
                    }
                });
		// Adds the selected rows to a category through the table.
		leftPanel.add(addToCategoryButton, "2,0");

		AbstractAction addAsSeperateCatsAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    processAddToSeperateNewCategories();
                }
            };
        // Starts disabled; enabled once at least one row is selected.
        addAsSeperateCatsButton = ControlUtil.createButton(addAsSeperateCatsAction, "ExtractPanel.addToNewCats", false, true, false);
        addAsSeperateCatsButton.setEnabled(false);
		leftPanel.add(addAsSeperateCatsButton, "3,0");

        // Starts enabled; enableToolbarButtons enables it only when two or more rows are selected.
        addAndRuleToCategoryButton = new JButton(UILocale.getImage("AddAndRuleToCat"));
        addAndRuleToCategoryButton.setToolTipText(UILocale.getTooltip("AddAndRuleToCat"));
        addAndRuleToCategoryButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        extractionTable.doAddAndRuleToCategory();
                    }
                });
        leftPanel.add(addAndRuleToCategoryButton, "4,0");

        // The button group fills the centre region.
        add(leftPanel, java.awt.BorderLayout.CENTER);


        JToolBar rightPanel = new JToolBar();

        //Map Button
		AbstractAction mapAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    processMapButton();
                }
            };
        // Opens the concept map for the selection. It starts disabled and is enabled only for a
        // single selected row in the term table.
        mapButton = ControlUtil.createButton(mapAction, "Selection.MapGraph", true, true, false);
        mapButton.setEnabled(false);
		rightPanel.add(mapButton);

        //Display Button
        AbstractAction displayAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    processDisplayButton();
                }
            };
		// Opens the data for the selected rows. It starts disabled.
		displayButton = ControlUtil.createButton(displayAction, "Selection.Display", true, true, false);
		displayButton.setEnabled(false);
		// The shortcut is registered with WHEN_IN_FOCUSED_WINDOW, so it works while any component
		// in the window has focus, not only the button. It is stored under the action-map key
		// returned by UILocale.getLabel("RulesPanel.TestRule").
		InputMap inputMap = displayButton.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(UILocale.getShortcut("Selection.Display"), UILocale.getLabel("RulesPanel.TestRule"));
        // Keyboard mnemonic from the locale access key for "Selection.Display".
        displayButton.setMnemonic(UILocale.getAccessKey("Selection.Display").intValue());
        rightPanel.add(displayButton);

        add(rightPanel, java.awt.BorderLayout.EAST);

    } // initToolBar
    /** Process Diplay button
     * @see ExtractionTable#doDisplayData()
     */
    private void processDisplayButton() {
        extractionTable.doDisplayData();
    }
    /** Process map button
     * @see ExtractionTable#doDisplayConceptData()
     */
    private void processMapButton() {
        extractionTable.doDisplayConceptData();
    }
    /**
     * Add into seperate categories
     */
    private void processAddToSeperateNewCategories()
    {
        extractionTable.doAddToSeperateNewCategories();
    }
    /**
     * Get extract button
     * @return extractButton
     */
    public JButton getExtractButton() {
        return extractButton;
    }

    /**
     * Enable tool bar buttons
     */
    private void enableToolbarButtons() {
        // Derived from the selected row count. For example, 3 selected rows enable add,
        // add-as-separate, AND-rule and display, but not map; exactly 1 row in the term table
        // enables map and leaves AND-rule disabled.
        boolean hasSelection = extractionTable != null && extractionTable.getSelectedRowCount() > 0;
        boolean hasSingleSelection = extractionTable != null && extractionTable.getSelectedRowCount() == 1;
        boolean hasMultipleSelection = extractionTable != null && extractionTable.getSelectedRowCount() > 1;

        // Adding to a category, to separate new categories, or opening the display needs at least
        // one row; the AND rule needs at least two.
        addToCategoryButton.setEnabled(hasSelection);
        addAsSeperateCatsButton.setEnabled(hasSelection);
        addAndRuleToCategoryButton.setEnabled(hasMultipleSelection);

        displayButton.setEnabled(hasSelection);

        // Unlike the checks above, this line calls extractionTable without a null check.
        mapButton.setEnabled(extractionTable.isTermTable() && hasSingleSelection);
    }
    /**
     * Update tool bars
     */
    public void updateToolBars(ExtractionDisplayType extractionDisplayType) {
        // Only re-enables the buttons from the current selection; the display type argument is not
        // used.
        enableToolbarButtons();
    }
    /**
     * Category Combination box selection
     * @param categoryID in combination box
     * @see ExtractionTable#doAddToCategory(String)
     */
    public void processCategoryComboSelection(String categoryID) {
        // Adds the selected rows to the category with the given ID.
        extractionTable.doAddToCategory(categoryID);
    }
    /**
     * Process category change
     */
    public void processCategoryChange() {
    }

    /**
     * Dispose
     */
    public void dispose()
    {
        // Only clears the button references.
        if(extractButton!=null)
            extractButton =null;
        if(addToCategoryButton!=null)
            addToCategoryButton = null;
        if(addAsSeperateCatsButton!=null)
            addAsSeperateCatsButton = null;
        if(addAndRuleToCategoryButton!=null)
            addAndRuleToCategoryButton = null;
        if(displayButton!=null)
            displayButton = null;
        if (mapButton != null)
            mapButton = null;
    }

} // NorthToolbar
//=========================================================
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SouthToolBar extends SimpleToolBar {
    /**
     * Enabled only for the term display; see updateToolBars.
     */
    private JButton launchFilterButton;
    /**
     * Rebuilt from scratch on each updatedFilterInfo call.
     */
    JToolBar statusToolbar;

    /**
     * SouthToolBar
     */
    public SouthToolBar(int applicationID) {
        super(applicationID);
        // Etched border and BorderLayout: the filter and status group goes on the left, the combo
        // on the right.
        setBorder(new EtchedBorder());
        setLayout (new BorderLayout());
        setRollover (true);
        initToolBar();
    }
    /**
     * Initialize tool bar
     */
    private void initToolBar() {
        // Left group: the filter button followed by the status toolbar.
        JToolBar leftToolbar = new JToolBar();

        AbstractAction launchFilterAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    launchFilterDialog();
                }
            } ;
        // Opens the filter dialog through the outer panel's launchFilterDialog.
        launchFilterButton = ControlUtil.createButton(launchFilterAction, "ExtractPanel.launchFilter", false, true, false);
        leftToolbar.add(launchFilterButton);

        statusToolbar = new JToolBar();
        leftToolbar.add(statusToolbar);

        JToolBar rightPanel = new JToolBar();
        // Assigns the outer panel's field, so the combo becomes reachable from every handler in
        // the panel.
        displayTreeTypeCombo = createDisplayTreeTypeCombo();

        add(displayTreeTypeCombo);
        // A Swing component can have only one parent, so adding the combo to rightPanel removes it
        // from this toolbar; it ends up in the right group.
        rightPanel.add(displayTreeTypeCombo);

        this.add (leftToolbar, java.awt.BorderLayout.WEST);
        this.add (rightPanel, java.awt.BorderLayout.EAST);
    }
    /**
     * Toggle concepts view button acion for show all and show unused concepts menu mutually exclusive
     */
    protected void toggleConceptsViewedButtonAction(boolean allConcepts) {

        // Stores the inverse (true for all concepts means the unused-only flag is false), then
        // rebuilds the model and the status labels so both use the new flag.
        isShowUnusedConcepts = !allConcepts;
        resetModel(displayTreeTypeCombo.getSelectedDisplayType());
        toolbarPanel.updatedFilterInfo();
    }
  /**
     * Method to build the combo box type selector for the category tree.
     * @return the display type combo box
     *
     * NOTE: must implement ImageEnum interface
     */
    private DisplayTreeTypeCombo createDisplayTreeTypeCombo() {
       // The combo lists ExtractionDisplayType.VALUES, which is why getSelectedDisplayType can
       // cast the selected item.
       final DisplayTreeTypeCombo treeTypeCombo = new DisplayTreeTypeCombo(ExtractionDisplayType.VALUES);

       treeTypeCombo.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
               // Choosing terms or types here runs the full display switch (model, menu item,
               // toolbars); other values are ignored.
               ExtractionDisplayType displayType = (ExtractionDisplayType)treeTypeCombo.getSelectedItem();
               if ( displayType == ExtractionDisplayType.DISPLAY_TERM ) {
                   doDisplayTerms();
                } else if ( displayType == ExtractionDisplayType.DISPLAY_TYPE ) {
                   doDisplayTypes();
                }
           }
       });

       return treeTypeCombo;
    } // createTreeTypeCombo

    //-----------------------------------------------------------
    //
    //-----------------------------------------------------------
    public ExtractionDisplayType getDisplayTreeType()
    {
        // Same value as the outer getDisplayType.
        return displayTreeTypeCombo.getSelectedDisplayType();
    }
    //-----------------------------------------------------------
    //
    //-----------------------------------------------------------
    public void updateJtree() {
        // Rebuilds the table for the current display type.
        resetModel(displayTreeTypeCombo.getSelectedDisplayType());
    }
    //-----------------------------------------------------------
    //  Press Terms
    //-----------------------------------------------------------
    public void doPressTerms() {
        // Selecting through the combo fires its listeners, which run the same display switch as a
        // user choice.
        displayTreeTypeCombo.setSelectedItem(ExtractionDisplayType.DISPLAY_TERM);
    }
    //-----------------------------------------------------------
    //  Press Types
    //-----------------------------------------------------------
    public void doPressTypes() {
        displayTreeTypeCombo.setSelectedItem(ExtractionDisplayType.DISPLAY_TYPE);
    }
    //-----------------------------------------------------------------------------
    //  Toolbar
    //-----------------------------------------------------------------------------
    public void updatedFilterInfo() {
        // Cleared and stripped of its border first, so repeated calls never stack labels.
        statusToolbar.removeAll();
        statusToolbar.setBorder(BorderFactory.createEmptyBorder());

        // Term status for the term display and type status for any other type. Afterwards a
        // lowered bevel border is added only when at least one label was placed, and validate lays
        // out the new labels.
        ExtractionDisplayType displayType = displayTreeTypeCombo.getSelectedDisplayType();
        if ( displayType == ExtractionDisplayType.DISPLAY_TERM ) {
            doTermStatus();
        }
        else {
            doTypeStatus();
        }

        //--- put in border if we have some content ---
        if ( statusToolbar.getComponentCount ( ) > 0 )
            statusToolbar.setBorder ( BorderFactory.createLoweredBevelBorder ( ) ) ;

        validate ( );
    }
    //-----------------------------------------------------------------------------
    //  Do term status
    //-----------------------------------------------------------------------------
    private void doTermStatus()
    {
        // Terms seen by the manager, compared below with the user's display maximum. The maximum
        // stays 0 when no filter settings exist.
        long numTermsSeen = BasicApplication.getSession(ExtractPanel.this.applicationID).getExtractionManager().getNnbTermsSeen();
        int displayMaxConceptsSettings = 0;
        if(getExtractionManager().getExtractionFilterSettings() != null){
            displayMaxConceptsSettings = getExtractionManager().getExtractionFilterSettings().getUserDisplayMax();
        }
            // Nothing is shown until the manager reports the extraction process as done. Then the
            // concept count label comes first, then the match-text icon.
            if ( getExtractionManager().isExtractionProcessDone() ) {
                JLabel status;

                //--- add info on concept count displayed ---
                addConceptsDisplayedMessage(statusToolbar);

                //--- add info on match text ---
                boolean matchTextAdded = addMatchTextInfo(statusToolbar);

                // Chooses the extra status. If terms seen exceed the display maximum (for example
                // 1200 seen against 1000), the rank-max icon is added with a tooltip giving the
                // project term count and the seen count, preceded by a separator when a match-text
                // icon is present. Otherwise, if the project has 0 terms, the icon is added with
                // the no-results tooltip.
                long termCount = BasicApplication.getSession(ExtractPanel.this.applicationID).getProjectAdministrator().getProject().getTermCount();
                if (numTermsSeen > displayMaxConceptsSettings) {
                    if (matchTextAdded)
                        statusToolbar.addSeparator();
                    String tooltip = UILocale.getMessage("ExtractPanel.rankMax",
                                                         new Number[] {
                                                             new Long(termCount),
                                                             new Long(numTermsSeen)});
                    status = new JLabel(RANK_MAX_IMAGE);
                    status.setToolTipText(tooltip);
                    statusToolbar.add(status);
                }
                else if(termCount == 0) {
                     String tooltip = UILocale.getLabel("ExtractPanel.noResultsMatch");
                     status = new JLabel(RANK_MAX_IMAGE);
                     status.setToolTipText(tooltip);
                     statusToolbar.add(status);
                }
            }

    }
    //-----------------------------------------------------------------------------
    //  Do type status
    //-----------------------------------------------------------------------------
    private void doTypeStatus()
    {
            // The type count comes from the manager's type total, shown under the unused-types or
            // the types message according to the concepts flag.
            if (getExtractionManager().isExtractionProcessDone()) {
                String typesDisplayed;
                int numTypes = ((ExtractionManagerImp) getExtractionManager()).getNbTypes();

                // The message depends on isShowUnusedConcepts, in the same way as the concept
                // message on the term side.
                if (isShowUnusedConcepts)
                    typesDisplayed = UILocale.getMessage("ExtractPanel.unusedTypes", Integer.valueOf(numTypes));
                else
                    typesDisplayed = UILocale.getMessage("ExtractPanel.types", Integer.valueOf(numTypes));

                statusToolbar.add(new JLabel(typesDisplayed));

                //check to see if no match results for all type
                if (extractionTable.getRowCount() == 0)
                {

                    // Added only when the table has no rows, to show that no type matched.
                    String tooltip = UILocale.getLabel("ExtractPanel.noResultsMatch");
                    JLabel status = new JLabel(RANK_MAX_IMAGE);
                    status.setToolTipText(tooltip);
                    statusToolbar.add(status);
                }

            }
    }
    //--------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    private boolean addMatchTextInfo(JToolBar statusToolbar)
    {

         boolean matchTextAdded = false;

         //--- show the match info ---
         ExtractionFilterSettings extractionFilterSettings = getExtractionManager().getExtractionFilterSettings();
         // An icon is added only when the primary match text is non-null and non-empty. The return
         // value tells doTermStatus whether a separator is needed before the rank-max icon.
         String matchText = extractionFilterSettings.getPrimaryMatchText();
         if ((matchText != null) && (matchText.length() > 0)) {
             matchTextAdded = true;
             ImageIcon image = UILocale.getImage("ExtractPanel.matchText");
             JLabel status =  new JLabel(image);
             MatchedTextConditionEnum matchCondition = extractionFilterSettings.getPrimaryMatchTextCondition();
             // The tooltip describes the match condition (contains, starts with, ends with or
             // exact) with the match text filled in. Any other condition leaves the icon without a
             // tooltip.
             if (matchCondition == MatchedTextConditionEnum.CONTAINS)
                 status.setToolTipText(UILocale.getMessage("ExtractPanel.matchContainsTooltip", matchText));
             else if (matchCondition == MatchedTextConditionEnum.STARTS_WITH)
                 status.setToolTipText(UILocale.getMessage("ExtractPanel.matchStartWithTooltip", matchText));
             else if (matchCondition == MatchedTextConditionEnum.ENDS_WITH)
                 status.setToolTipText(UILocale.getMessage("ExtractPanel.matchEndsWithTooltip", matchText));
             else if (matchCondition == MatchedTextConditionEnum.EXACT_MATCH)
                 status.setToolTipText(UILocale.getMessage("ExtractPanel.matchExactWithTooltip", matchText));
             statusToolbar.add(status);
         }

        return matchTextAdded;
    }
    //------------------------------------------------------------------------------------
    //
    //------------------------------------------------------------------------------------
    private void addConceptsDisplayedMessage(JToolBar statusToolbar)
    {
        String conceptsDisplayed = null;
        // The count comes from the manager's term total for the table, not from the project term
        // count read below.
        int numTermsTable = ((ExtractionManagerImp) getExtractionManager()).getNbTerms();
        long termCount = BasicApplication.getSession(ExtractPanel.this.applicationID).getProjectAdministrator().getProject().getTermCount();

        // For example, 250 table terms in unused mode give the unusedConcepts message with 250; in
        // all mode, the concepts message.
        if (isShowUnusedConcepts)
             conceptsDisplayed = UILocale.getMessage("ExtractPanel.unusedConcepts", Integer.valueOf(numTermsTable));
        else
            conceptsDisplayed = UILocale.getMessage("ExtractPanel.concepts", Integer.valueOf(numTermsTable));

        // When the project has at least one term, the label is added plainly. Otherwise a
        // different add call is used, with the add-to-categories image as a second argument.
        if((conceptsDisplayed !=null) && termCount > 0)
            statusToolbar.add(new JLabel(conceptsDisplayed));
        else
            statusToolbar.add(new JLabel(conceptsDisplayed),UILocale.getImage("ExtractPanel.addToCats"));
    }
    /**
     * Update tool bars
     */
    public void updateToolBars(ExtractionDisplayType extractionDisplayType) {
        // The status is refreshed first; then the filter button is enabled only when the term
        // display is active.
        updatedFilterInfo(); //update concepts displayed message
        boolean enableLaunchFilter = (extractionDisplayType == ExtractionDisplayType.DISPLAY_TERM);

        launchFilterButton.setEnabled(enableLaunchFilter);
    }

    /**
     * Dispose
     */
    public void dispose()
    {
        // Only clears references.
        if(launchFilterButton!=null)
            launchFilterButton = null;
        if(statusToolbar!=null)
            statusToolbar = null;
    }

} // SouthToolbar
/**
 * Handles the term and type display commands through the same display switch as the combo. It
 * returns true for every command, including ones it does not act on.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
class ExtractionActionHandler extends RosettaActionManager.ActionAdapter {
    public boolean processActionCommand(String command) {
        if (command == "ShowExtractedTerms_RBMI") {
            doDisplayTerms();
        } else if (command == "ShowExtractedTypes_RBMI") {
            doDisplayTypes();
        }
        return true;
    }
}
//--------------------------------------------------------------
//  More inner classes here
//--------------------------------------------------------------
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
class DisplayTreeTypeCombo extends ImageEnumComboBox
{
    /**
     * Combo of image enum values; the panel fills it with ExtractionDisplayType.VALUES.
     */
    public DisplayTreeTypeCombo(ImageEnum[] imageEnum)
    {
        super(imageEnum);
    }
    public ExtractionDisplayType getSelectedDisplayType()
    {
        // Casts the selected item. This holds because the combo is built only from
        // ExtractionDisplayType values.
        return (ExtractionDisplayType) getSelectedItem();
    }
}
//--------------------------------------------------------------
//  Enables and selects the extraction pane view menu items
//--------------------------------------------------------------
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
class NonFocusMenuListener extends MenuAdapter {
    /**
     * Acts only when the View menu opens. It enables the four view commands, selects the radio
     * items that match the current display type and concepts flag, then sets the command
     * redirection, so choices in the menu come back to PanelActionHandler.
     */
    public void menuSelected(MenuEvent e) {
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();

        if (MenuUtil.sourceActionCommandEquals(e, "View_MENU")) {
            toolbarMenuManager.setCommandEnabled("ShowExtractedTerms_RBMI", true);
            toolbarMenuManager.setCommandEnabled("ShowExtractedTypes_RBMI", true);
            toolbarMenuManager.setCommandEnabled("ShowAllConcepts_RBMI", true);
            toolbarMenuManager.setCommandEnabled("ShowAllUnusedConcepts_RBMI", true);
            selectTermOrTypeMenu();
            selectAllOrUnusedMenu();
            setCommandRedirection();
        }
    }
    private void selectAllOrUnusedMenu() {
        // The "all concepts" item is selected when the unused-only flag is off, and the "unused
        // concepts" item when it is on.
        boolean selectAllMenu = !isShowUnusedConcepts;
        JMenuBar mb = getSession().getToolbarMenuManager().getCategoryMenubar();
        JMenu paneMenu = MenuUtil.getSubMenu(mb, "ExtractionPane_MENU");
        if (selectAllMenu) {
            selectSubMenuItem(paneMenu, "ShowAllConcepts_RBMI");
        } else {
            selectSubMenuItem(paneMenu, "ShowAllUnusedConcepts_RBMI");
        }
    }
    private void selectTermOrTypeMenu() {
        // The term item is selected for the term display; any other display type selects the type
        // item.
        ExtractionDisplayType displayType = getDisplayType();
        boolean selectTerm = (displayType == ExtractionDisplayType.DISPLAY_TERM);

        JMenuBar mb = getSession().getToolbarMenuManager().getCategoryMenubar();
        JMenu paneMenu = MenuUtil.getSubMenu(mb, "ExtractionPane_MENU");
        if (selectTerm) {
            selectSubMenuItem(paneMenu, "ShowExtractedTerms_RBMI");
        } else {
            selectSubMenuItem(paneMenu, "ShowExtractedTypes_RBMI");
        }
    }
    private void selectSubMenuItem(JMenu paneMenu, String cmd) {
        // A missing menu item is skipped, not treated as an error.
        JMenuItem menuItem = MenuUtil.getSubMenuItem(paneMenu, cmd);
        if (menuItem != null) {
            menuItem.setSelected(true);
        }
    }
}
/**
 * Handles the commands redirected to this panel
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
class PanelActionHandler extends RosettaActionManager.ActionAdapter {
    /**
     * The four commands redirected to this panel; the same strings are enabled in
     * NonFocusMenuListener and handled in processActionCommand.
     */
    final RedirectCommand[] redirectedCommands = {
            new RedirectCommand("ShowExtractedTerms_RBMI", true),
            new RedirectCommand("ShowExtractedTypes_RBMI", true),
            new RedirectCommand("ShowAllConcepts_RBMI", true),
            new RedirectCommand("ShowAllUnusedConcepts_RBMI", true),
        };

    public RedirectCommand[] getRedirectedCommands() {
        return redirectedCommands;
    }

    public boolean processActionCommand(String command) {
        // Terms and types switch the display. The two concept commands go through the south
        // toolbar's toggle, true for all concepts and false for unused only, which rebuilds the
        // model and the status.
        if (command == "ShowExtractedTerms_RBMI") {
            doDisplayTerms();
        } else if (command == "ShowExtractedTypes_RBMI") {
            doDisplayTypes();
        } else if (command == "ShowAllConcepts_RBMI") {
            toolbarPanel.southToolbar.toggleConceptsViewedButtonAction(true);
        } else if (command == "ShowAllUnusedConcepts_RBMI") {
            toolbarPanel.southToolbar.toggleConceptsViewedButtonAction(false);
        }
        // Returns true for every command.
        return true;
    }
}

/**
 * Unit of work handed to a RequestRunner: execute moves the paging model and completed refreshes
 * the panel.
 */
class PageRequest implements Request {
    private PagingModel pagingModel;
    private int page;

    PageRequest(PagingModel pagingModel, int page) {
        this.pagingModel = pagingModel;
        this.page = page;
    }

    public Object execute() throws Throwable {
        // Moves the given paging model to the page already limited by invokePageRequest; nothing
        // is returned.
        pagingModel.moveToPage(page);
        return null;
    }

    public void completed(Object value, Throwable throwable) {
        // The table and the toolbars are rebuilt only when the move succeeded; after a failure the
        // panel keeps its current model.
        if (throwable == null) {
            resetModel(getDisplayType());
            updateToolBars(getDisplayType());
        }
    }
}

class PanelPagingHandler implements PagingModel.MoveHandler {
    /**
     * One runner per handler, used for every page request from the paging panel.
     */
    private RequestRunner runner = new RequestRunner();

    protected PagingModel getDelegatePagingModel() {
        // The type table uses the type paging model; every other table uses the term paging model.
        if (getExtractionTable().isTypeTable()) {
            return getExtractionManager().getTypePagingModel();
        } else {
            return getExtractionManager().getTermPagingModel();
        }
    }

    protected void invokePageRequest(PagingModel pagingModel, int page) {
        // Limits the requested page to the range 1 to the page count. With 5 pages, 0 becomes 1
        // and 9 becomes 5. With a page count of 0 the result is 0.
        page = Math.min(Math.max(page, 1), pagingModel.getPageCount());
        PageRequest request = new PageRequest(pagingModel, page);
        runner.invoke(request);
    }

    public void pageChangeRequested(PagingModel pagingModel, int page) {
        // Every page change from the paging panel goes through the clamp and the runner.
        invokePageRequest(pagingModel, page);
    }
}

}
