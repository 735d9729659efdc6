package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.PropertiedObject;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ClusterView;
import com.qualara.rosetta.component.ExtractionException;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.PreferenceManager;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.RulesUtilities;
import com.qualara.rosetta.component.TLAView;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.component.category.model.CategoryEventListener;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.event.ExtractionChangeEvent;
import com.qualara.rosetta.component.event.ExtractionListener;
import com.qualara.rosetta.component.event.ProjectListener;
import com.qualara.rosetta.component.extraction.ExtractionBuildLinksParameters;
import com.qualara.rosetta.component.persist.ProjectManager;
import com.qualara.rosetta.component.textmodel.TextModelBean;
import com.qualara.rosetta.component.textmodel.TextModelManager;
import com.qualara.rosetta.session.Application;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.ClemNode;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.event.ProjectAdminChangeEvent;
import com.qualara.rosetta.session.event.ProjectAdminListener;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.session.managers.event.ManagerEvent;
import com.qualara.rosetta.session.managers.event.ManagerListener;
import com.qualara.rosetta.session.util.Task;
import com.qualara.tmwb.dictionary.editor.gui.accessibility.AccessibleOptionPane;
import com.qualara.rosetta.ui.component.ViewComboBox;
import com.qualara.rosetta.ui.dialog.CategoryCodeFrameDialog;
import com.qualara.rosetta.ui.dialog.CloseInteractiveSessionDlg;
import com.qualara.rosetta.ui.dialog.DefaultSessionObjectFileChooser;
import com.qualara.rosetta.ui.dialog.ManageProjectsDialog;
import com.qualara.rosetta.ui.dialog.ProjectPropertiesDialog;
import com.qualara.rosetta.ui.dialog.SaveAndExitDialog;
import com.qualara.rosetta.ui.dialog.TextAnalysisPackageDialog;
import com.qualara.rosetta.ui.dialog.TipOfTheDayDialog;
import com.qualara.rosetta.ui.dialog.UpdateModelingNodeDialog;
import com.qualara.rosetta.ui.dialog.UserOptionsDialog;
import com.qualara.rosetta.ui.dialog.surveydata.plugins.tas.TASDataSelector;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.managers.RosettaActionManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;
import com.qualara.rosetta.ui.panel.CategoryTree.CategoryTree;
import com.qualara.rosetta.ui.panel.RosettaPanel;
import com.qualara.rosetta.ui.panel.RosettaStatusBarPanel;
import com.qualara.rosetta.ui.panel.ViewsMasterPanel;
import com.qualara.rosetta.ui.panel.cluster.ClusterPanel;
import com.qualara.rosetta.ui.panel.conceptMap.ConcepMapIndexSettingsDialog;
import com.qualara.rosetta.ui.panel.tla.TLAPanel;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedListener;
import com.qualara.util.ExtractionStatusUtils;
import com.qualara.util.ui.URLHistoryHelper;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

import org.apache.logging.log4j.LogManager;

/**
 * The main window of the application. Handles all events related to user interaction with the GUI.
 */
@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme Labs\r\n" + "\r\n" + "Acme Labs Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright Acme Labs 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with Acme Labs.\r\n" + "\r\n" + "")
public class MainWindowFrame extends StandardFrame implements UndoableEditListener, SessionRetriever, CategoryEventListener, RosettaActionManager.ActionHandler, MenuController.DefaultMenuMaster, BuilderChangedListener {

    protected static final String[] DEFAULT_LIBRARIES = { "Core Library",
                    "Budget Library", "Opinions Library",
                    "English Variations Library" };
    
    /**
     * Used as the title of the message and error dialogs; dispose sets it to null.
     */
    private String productName;
    /**
     * Created in createMainWindowComponents and the source of the category, TLA and cluster
     * panels; dispose sets it to null, so the panel getters must not be called after dispose.
     */
    private ViewsMasterPanel viewsMasterPanel;
    /**
     * Holds the menubar of each view, the find toolbar and the per-command enabled states; the
     * constructor also stores it in the session, so getSession().getToolbarMenuManager() returns
     * this same object.
     */
    private RosettaToolbarMenuManager toolbarMenuManager;
    /**
     * Read only after a null check, both in doStatusBarToggle and in dispose.
     */
    private RosettaStatusBarPanel rosettaStatusBar;

    /**
     * Starts true, but the constructor calls setDefautMenuState, whose doFindToggle flips it to
     * false, so the find toolbar starts hidden.
     */
    boolean findVisible = true; // Hide find by default
    /**
     * Set through setCLEFCallback; the exit and Clem close paths check it for null before asking
     * it to exit or hide.
     */
    private CLEFCallback clefCallback; // communicates with Clem menus

    /**
     * Set by enableMenusBasedOnPanelVisibility to the graphboard of the active view, and left null
     * for the builder view; every visualization toggle checks it for null and then does nothing.
     */
    private Graphboard currentGraphboard;
    
    /**
     * The shutdown hook, kept so that dispose can remove it from the Runtime again.
     */
    private Thread thread = null;
    /**
     * Kept so that dispose can unregister it from the project administrator.
     */
    private ProjectAdminListener projectAdminListener = null;
    /**
     * Kept so that dispose can remove it from this window.
     */
    private WindowFocusListener windowFocusListener = null;
    /**
     * Created on first use in doMapIndexSettings and reused on later calls, so the dialog keeps
     * its state between openings.
     */
    private ConcepMapIndexSettingsDialog concepMapIndexSettingsDialog = null;

    /**
     * Toolbar IDs, compared case-insensitively with GraphboardToolBar.getID() in setVizMenuState
     * and setToolbarState to find the palette that a menu item controls.
     */
    public static final String VISUALIZATION_TOOLBAR_GENERAL = "General";
    public static final String VISUALIZATION_TOOLBAR_COLOR = "Color";
    public static final String VISUALIZATION_TOOLBAR_LINE = "Line";
    public static final String VISUALIZATION_TOOLBAR_FONT = "Font";
    public static final String VISUALIZATION_TOOLBAR_SYMBOL = "Symbol";
    public static final String VISUALIZATION_TOOLBAR_PROPERTIES = "Property";
    public static final String VISUALIZATION_TOOLBAR_CATEGORIES = "Categories";
    public static final String VISUALIZATION_TOOLBAR_INTERACTIONS = "Interactions";

    /**
     * Constructor for the MainWindowFrame.
     * 
     * @param productName - The product name
     * @param productTitle - The product title
     * @param applicationID - The id for this instance of the TAFrameWindow.
     */
    public MainWindowFrame(String productName, String productTitle, int applicationID) {

        super( applicationID );

        // Closing the window does nothing by itself; only the windowClosing listener acts, through
        // processWindowClosing, which in the Clem modes can leave the window open.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.productName = productName;
        setIconImage(UILocale.getImage("product").getImage());

        // The manager must exist before createMainWindowComponents runs, because that method
        // installs the category menubar taken from it.
        toolbarMenuManager = new RosettaToolbarMenuManager(applicationID, this);
        getSession().setToolbarMenuManager(toolbarMenuManager);

        HelpURLManager.getInstance().initializeHelpAssociations();

        // Runs before any listener is registered, so viewsMasterPanel is set before a focus or
        // selection event can call enableMenus.
        createMainWindowComponents();

        // Register self as a listener for builder changed events.
        UIApp.getBuilderAPi(applicationID).registerAsBuilderListener(this);

        // The hook looks up the application by ID when the VM shuts down rather than holding on to
        // a session, so it acts on whatever session exists then and does nothing when the
        // application or its session is gone.
        final int frameLocalApplicationID = applicationID;

        // Delete the extract session ID when the VM shuts down
        // Listener will be kept by the Runtime until it is removed 
        // or the VM goes down. 
        thread = new Thread() {
            public void run() {
                Application application = UIApp.getApplication(frameLocalApplicationID);
                if (application != null) {
                    Session session = application.getSession();
                    if (session != null) {
                        session.deleteExtractServerSessionID();
                    }
                }
            }
        };
        // Removed again in dispose; a hook that is still registered runs on normal VM exit,
        // including the System.exit in cleanUpAndExitApplication.
        Runtime.getRuntime().addShutdownHook(thread);

        // register this as a WindowFocusListener
        this.windowFocusListener = new WindowFocusListener() {
            // Both gaining and losing focus recompute the menus, but only for events whose source
            // is this frame, not for child windows.
            public void windowGainedFocus(WindowEvent we) {
                Object localcomponent = we.getSource();
                if (localcomponent == MainWindowFrame.this) {
                    enableMenus();
                }
            }

            public void windowLostFocus(WindowEvent we) {
                Object localcomponent = we.getSource();
                if (localcomponent == MainWindowFrame.this) {
                    enableMenus();
                }
            }
        };
        addWindowFocusListener(windowFocusListener);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                Object localcomponent = e.getSource();
                if (localcomponent == MainWindowFrame.this) {
                    // Passes false, so the preferences are saved before the window closes or the
                    // Clem dialogs appear.
                    processWindowClosing(false);
                }
            }
        });

        this.projectAdminListener = new ProjectAdminListener() {
            public void projectRemoved(ProjectAdminChangeEvent projectAdminChangeEvent) {
            }

            public void projectAdminClose(ProjectAdminChangeEvent evt) {
            }

            public void newProject(ProjectAdminChangeEvent projectAdminChangeEvent) {
                // Read at event time, because each new project brings its own question manager;
                // each newProject event therefore adds a fresh set of listeners to that manager.
                final UIQuestionManager questionManager = getSession().getActiveQuestionManager();
                questionManager.addUndoableEditListener(MainWindowFrame.this);
                // Adds a second manager listener that handles contents events; the one below
                // handles selection and removal.
                listenToQuestionManager();

                questionManager.addManagerListener(new ManagerListener() {
                    public void selectionChanged(ManagerEvent event) {
                        // The view combo is updated for every selection change, and a null new
                        // selection selects the builder view.
                        setViewsToActiveView(event);
                        if (null != event.getNewSelection()) {
                            // The old selection may be null; storeQuestionProperties then skips
                            // it. The splitter positions are saved for the old question and
                            // restored for the new one before the find toolbar runs its query
                            // again.
                            processQuestionChanged((Question) (event.getOldSelection()), (Question) (event.getNewSelection()));
                            // Refresh the find toolbar with the latest data.
                            MainWindowFrame.this.toolbarMenuManager.getFindToolbar().doQueryPanelFind();
                        }
                        // Runs even when the new selection is null, so the menus follow the
                        // cleared selection.
                        enableMenus();
                    } // END: selectionChanged

                    public void contentsChanged(ManagerEvent event) {
                        // Saves the splitter positions of questions removed from the manager, so
                        // they are not lost when the question goes away.
                        processQuestionsRemovedEvent(event);
                    } // END: contentsChanged

                });

                Project project = getSession().getUIProjectAdministrator().getProject();

                project.addProjectListener(new ProjectListener() {
                    // Clean and dirty events switch the Save command and copy the state onto the
                    // current project of the administrator.
                    public void clean(Project project) {
                        enableSave(false);
                        getSession().getUIProjectAdministrator().getProject().setDirty(false);
                    }

                    public void dirty(Project project) {
                        enableSave(true);
                        getSession().getUIProjectAdministrator().getProject().setDirty(true);
                    }

                    public void dispose(Project project) {
                    }

                    public void sessionInited(Project project) {
                    }
                });

                // A new project opens with the category view active.
                getSession().getActiveQuestionManager().setCategoryViewActive();

                // Title example: a project named "Survey" that has a file name becomes
                // "Survey.tas" followed by the Project.Title.Bar label; a project without a file,
                // or one still carrying the default name, gets no extension.
                StringBuffer projectTitle = new StringBuffer(getSession().getUIProjectAdministrator().getProject().getName());

                if (getSession().getUIProjectAdministrator().getProject().getFileName() != null
                                && !getSession().getUIProjectAdministrator().getProject().getName().equals(UILocale.getLabel("Project.DefaultName"))) {
                    projectTitle.append(".tas"); // NON-NLS
                }

                projectTitle.append(UILocale.getLabel("Project.Title.Bar"));
                MainWindowFrame.this.setTitle(projectTitle.toString());
            } // END: newProject

        }; // END: new ProjectAdminListener

        // Registered only after the listener is fully built; its methods run when the
        // administrator later fires the event.
        getSession().getProjectAdministrator().addProjectAdminListener(projectAdminListener);
        
        // Order matters: the default state first hides the find toolbar, then focus-based menus
        // are disabled, enableMenus sets the view-based states, and only then is the frame
        // registered as default menu master.
        setDefautMenuState();
        toolbarMenuManager.disableFocusBasedMenus();
        enableMenus();
        getSession().getToolbarMenuManager().addDefaultMenuMaster(this);

        // The file chooser's directory history is filled only when the application runs
        // standalone.
        if (UIApp.getUIApplication(applicationID).isStandalone()) {
            initializeURLHistoryHelper();
        }

        pack();

        // Calls the one-argument form with true.
        setDefaultFocus();

    }

    /**
     * Called by the window listener and by the ClemClose command; returns true when the
     * application exits, and otherwise passes on the result of doClemClose, which is false when
     * the session stays open.
     */
    public boolean processWindowClosing(boolean isCancel) {

        try {
            // A cancel close skips saving the preferences.
            if (!isCancel) {
                PreferenceManager prefmanager = PreferenceManager.getInstance();
                prefmanager.save();
            }
        } catch (IOException e) {
            // A failed preferences save is only logged at debug level and the close goes on.
            LogManager.getLogger(getClass().getName()).debug("", e);
        }

        // Standalone applications exit at once; in the other modes the Clem close dialogs decide.
        if (UIApp.getUIApplication(applicationID).isStandalone()) {
            doExit();
            return true;
        } else {
            return doClemClose();
        }
    }

    /**
     * Selects the active view icon in the view drop-down box. There are 4 options:
     * Category, Cluster, TLA (Thematic Link Analysis) and Builder. One of the view icons is
     * selected in the drop-down according to the value of the "getNewSelection" method of the ManagerEvent object
     * passed in the arguments.
     * @param event -
     *            a ManagerEvent object.
     */
    private void setViewsToActiveView(ManagerEvent event) {
        // A null selection matches none of the instanceof tests and falls through to the builder
        // view.
        Question question = (Question) (event.getNewSelection());

        if (question instanceof UIQuestion) {
            getViewsComboBox().setSelectedItem(ViewOptions.CATEGORY_VIEW);
        } else if (question instanceof ClusterView) {
            getViewsComboBox().setSelectedItem(ViewOptions.CLUSTER_VIEW);
        } else if (question instanceof TLAView) {
            getViewsComboBox().setSelectedItem(ViewOptions.TLA_VIEW);
        } else {
            // For Builder view
            getViewsComboBox().setSelectedItem(ViewOptions.BUILDER_VIEW);
        }
    }

    /**
     * Gets the menubar associated with the main window.
     */
    public JMenuBar getSTAfSMenubar() {
        return toolbarMenuManager.getCategoryMenubar();
    }

    /**
     * Gets the panel associated with the main window.
     */
    public JPanel getSTAfsPanel() {
        return viewsMasterPanel;
    }

    /**
     * Sets the print, flags, rules-editor and visualization menu states from the pane check boxes
     * and the active view, and records the active view's graphboard in currentGraphboard.
     */
    private void enableMenusBasedOnPanelVisibility() {
        // This local shadows the field but holds the same object, because the constructor
        // registered the field's manager in the session.
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();

        JMenuBar mb = getSession().getToolbarMenuManager().getCategoryMenubar();
        // Pane menu items are looked up by name, and items that are missing are skipped rather
        // than disabled.
        JMenu paneMenu = MenuUtil.getSubMenu(mb, "Panes_MENU");

        // Set the "Print Visualization" based on the checked state of the "Visualization" menu item
        JMenuItem menuItem = MenuUtil.getSubMenuItem(paneMenu, "VisPaneVisible_CBMI");

        boolean visible;
        if (menuItem != null) {
            visible = menuItem.isSelected();
            toolbarMenuManager.setCommandEnabled("PrintVisualization", visible);
        }

        // Set the "Print Category Tree" based on the checked state of the "Categories" menu item

        menuItem = MenuUtil.getSubMenuItem(paneMenu, "CategoriesPaneVisible_CBMI");
        if (menuItem != null) {
            visible = menuItem.isSelected();
            toolbarMenuManager.setCommandEnabled("PrintCategoryTree", visible);
        }

        // When the data pane check box is missing, the data pane counts as hidden, which disables
        // the flags menu item.
        menuItem = MenuUtil.getSubMenuItem(paneMenu, "DataPaneVisible_CBMI");

        boolean dataPaneVisible;

        if (menuItem != null) {
            dataPaneVisible = menuItem.isSelected();
        } else {
            dataPaneVisible = false;
        }

        JMenuItem flagsMenuItem = MenuUtil.getMenuItem(toolbarMenuManager.getRosettaViewMenu(), "FlagsMarkResponses_MENU");

        if (flagsMenuItem != null) {
            flagsMenuItem.setEnabled(dataPaneVisible);
        }

        // Update the visualization menu for the graphboard of the active view
        Graphboard gb = null;

        // Cleared first, so the builder view, which matches none of the branches below, leaves it
        // null.
        currentGraphboard = null;

        if (getActiveView() == ViewOptions.TLA_VIEW) {
            mb = toolbarMenuManager.getTLAMenubar();

            // Tab 0 selects the concept web graphboard, and any other tab index selects the type
            // web graphboard.
            int iTab = getTLAPanel().getVisualizationPanel().getTabbedPanel().getSelectedIndex();
            if (iTab == 0) {
              gb = getTLAPanel().getVisualizationPanel().getConceptVisualizationPanel().getTLAConceptWebPanel().getTLATrinityConceptWebPanel().getGraphboard();
            } else {
              gb = getTLAPanel().getVisualizationPanel().getTypeVisualizationPanel().getTypeWebPanel().getTLATrinityTypeWebPanel().getGraphboard();
            }

            setVizMenuState(mb, gb);
        } else if (getActiveView() == ViewOptions.CATEGORY_VIEW) {
            mb = toolbarMenuManager.getCategoryMenubar();

            // Editor-only applications skip the command toggling but still get their visualization
            // menu updated below.
            if (!UIApp.getUIApplication(getSession().getApplicationID()).isEditorOnly()) {
                boolean isRulesEditorOpen = this.getRosettaPanel().isRulesPanelVisible();

                // While the rules editor is open, the modeling, code frame, undo and redo, find
                // and edit commands are all disabled.
                if (isRulesEditorOpen) {
                    toolbarMenuManager.setCommandEnabled("ClemUpdateModeling", false);
                    toolbarMenuManager.setCommandEnabled("ClemGenerateModeling", false);
                    toolbarMenuManager.setCommandEnabled("ClemGenerateModel", false);
                    toolbarMenuManager.setCommandEnabled("CodeFrame_MENU", false);
                    toolbarMenuManager.setCommandEnabled("Undo", false);
                    toolbarMenuManager.setCommandEnabled("Redo", false);
                    toolbarMenuManager.setCommandEnabled("Find", false);
                    toolbarMenuManager.setCommandEnabled("FindToggle_CBMI", false);
                    toolbarMenuManager.setCommandEnabled("Cut", false);
                    toolbarMenuManager.setCommandEnabled("Copy", false);
                    toolbarMenuManager.setCommandEnabled("Paste", false);
                    toolbarMenuManager.setCommandEnabled("Delete", false);
                    toolbarMenuManager.setCommandEnabled("SelectAll", false);
                } else {
                    toolbarMenuManager.setCommandEnabled("ClemUpdateModeling", true);
                    toolbarMenuManager.setCommandEnabled("ClemGenerateModeling", true);
                    toolbarMenuManager.setCommandEnabled("ClemGenerateModel", true);
                    toolbarMenuManager.setCommandEnabled("CodeFrame_MENU", true);
                    // With the editor closed, undo and redo follow the active undo manager, and
                    // edit rule depends on the tree selection.
                    toolbarMenuManager.setCommandEnabled("Undo", getSession().getActiveUndoManager().canUndo());
                    toolbarMenuManager.setCommandEnabled("Redo", getSession().getActiveUndoManager().canRedo());
                    toolbarMenuManager.setCommandEnabled("Find", true);
                    toolbarMenuManager.setCommandEnabled("FindToggle_CBMI", true);

                    // Edit rule is enabled only when a rule element is selected
                    toolbarMenuManager.setCommandEnabled("EditCategoryRule", isRulesElementSelected());

                    // Disable Category menu delete/cut/copy/paste
                    toolbarMenuManager.setCommandEnabled("Delete", false);
                    toolbarMenuManager.setCommandEnabled("Copy", false);
                    toolbarMenuManager.setCommandEnabled("Cut", false);
                    toolbarMenuManager.setCommandEnabled("Paste", false);
                }
            }

            // The category view has a single graphboard, in its main graph panel.
            gb = getRosettaPanel().getVisualizationPanel().getMainGraphPanel().getGraphPanel().getGraphboard();

            setVizMenuState(mb, gb);
        } else if (getActiveView() == ViewOptions.CLUSTER_VIEW) {
            mb = toolbarMenuManager.getClusterMenubar();

            // As in the TLA view, tab 0 picks the concept web and any other tab picks the cluster
            // web.
            int iTab = getClusterPanel().getVisualizationPanel().getTabbedPanel().getSelectedIndex();
            if (iTab == 0) {
              gb = getClusterPanel().getVisualizationPanel().getConceptWebPanel().getTrinityConceptWebPanel().getGraphboard();
            } else {
              gb = getClusterPanel().getVisualizationPanel().getClusterWebPanel().getTrinityClusterWebPanel().getGraphboard();
            }
      
            setVizMenuState(mb, gb);
        }

        // Holds null when no view branch matched, which turns the visualization toggles into
        // no-ops.
        currentGraphboard = gb;
    }

    /**
     * Set the default menu conditions
     */
    private void setDefautMenuState() {
        // findVisible starts true, so this toggle hides the find toolbar and unchecks its menu
        // item.
        doFindToggle();
        // The status bar menu item starts checked.
        toolbarMenuManager.setSelectionState("StatusBarToggle_CBMI", true);
    }

    /**
     * Gets the category panel for adding, editing, removing, and viewing categories.
     */
    public RosettaPanel getRosettaPanel() {
        return viewsMasterPanel.getRosettaPanel();
    }
    
    /**
     * Gets the TLAPanel.
     */
    public TLAPanel getTLAPanel() {
      return viewsMasterPanel.getTLAPanel();
    }  

    /**
     * Gets the ClusterPanel.
     */
    public ClusterPanel getClusterPanel() {
      return viewsMasterPanel.getClusterPanel();
    }
    
    /**
     * Adds a simple listener to each Question so that the UI can pick up the specific events that control enabled state.
     */
    final private void listenToQuestionManager() {
        // Forwards contents-changed events to processQuestionContentsChanged; selection events are
        // handled by the listener that newProject adds.
        final QuestionManager questionManager = getSession().getActiveQuestionManager();

        questionManager.addManagerListener(new ManagerListener() {
            public void contentsChanged(ManagerEvent event) {
                processQuestionContentsChanged(event);
            }

            public void selectionChanged(ManagerEvent event) {
            }
        });
    } // END: listenToQuestionManager

    
    private void processQuestionContentsChanged(ManagerEvent evt) {
    }

    private void processQuestionsRemovedEvent(ManagerEvent evt) {
        // Only CONTENTS_REMOVED events are handled; every removed element is cast to UIQuestion,
        // so the manager must only hold UIQuestion instances.
        if (evt.getEventType() == ManagerEvent.CONTENTS_REMOVED) {
            Collection col = evt.getElementsRemoved();

            // Store settings of the questions removed from the set
            for (Iterator iter = col.iterator(); iter.hasNext();) {
                UIQuestion uiq = (UIQuestion) iter.next();
                this.storeQuestionProperties(uiq);
            }
        }
    }

    /**
     * Copies the current divider positions of the category panel into the question. This must run
     * before restoreQuestionProperties moves the dividers, or the new question's positions would
     * be saved under the old one.
     */
    private void storeQuestionProperties(Question question) {
        // Don't commit anything related to clusters or TLA
        if (!UIApp.getUIApplication(getSession().getApplicationID()).isEditorOnly() && (question != null) && !(question instanceof UIClusterView) && !(question instanceof UITLAView) && (question instanceof UIQuestion)) {
            ( (UIQuestion) question ).setExtractCatSplitterLocation(getExtractCatDividerLocation());
            ( (UIQuestion) question ).setVisDataSplitterLocation(getVisDataDividerLocation());
            ( (UIQuestion) question ).setProjectSplitterLocation(getProjectDividerLocation());
        }
    }

    /**
     * Unlike the store step, restoring also runs in editor-only mode.
     */
    private void restoreQuestionProperties(Question question) {

        // Don't try to restore property for cluster or TLA view because it is not 
        // set here
        if ((question != null) && !(question instanceof UIClusterView) && !(question instanceof UITLAView) && (question instanceof UIQuestion)) {
            int location = ( (UIQuestion) question ).getExtractCatSplitterLocation();
            // -1 means that no position was stored, and the current divider position is kept.
            if (location != -1) {
                getRosettaPanel().setExtractCatSplitterLocation(location);
            }

            location = ( (UIQuestion) question ).getVisDataSplitterLocation();
            if (location != -1) {
                getRosettaPanel().setVisDataSplitterLocation(location);
            }

            location = ( (UIQuestion) question ).getProjectSplitterLocation();
            if (location != -1) {
                getRosettaPanel().setMainAnalysisSplitterLocation(location);
            }
        }
    }

    /**
     * The main window gets the panel and menubar. (Category View is default)
     */
    protected void createMainWindowComponents() {

        // The category menubar is installed first because the category view is the default; the
        // views panel fills the centre of a BorderLayout.
        enableSave(false);
        setJMenuBar(toolbarMenuManager.getCategoryMenubar());
        viewsMasterPanel = new ViewsMasterPanel( applicationID, this );
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(viewsMasterPanel, BorderLayout.CENTER);
    }

    
    /**
     * The following methods handle the Category, Cluster, TLA, and Builder views. The menubar is modified appropriately.
     */

    public void doDelete() {
        // Intentionally does nothing.
    }

    /**
     * Each view switch swaps in that view's menubar; the builder view leaves the previous menubar
     * in place.
     */
    public void doCategoryView() {
        viewsMasterPanel.doCategoryView();

        setJMenuBar(toolbarMenuManager.getCategoryMenubar());
    }

    public void doClusterView() {
        viewsMasterPanel.doClusterView();
        setJMenuBar(toolbarMenuManager.getClusterMenubar());
    }

    public void doTLAView() {
        viewsMasterPanel.doTLAView();
        setJMenuBar(toolbarMenuManager.getTLAMenubar());
    }

    public void doBuilderView() {
        viewsMasterPanel.doBuilderView();
    }

    public ViewOptions getActiveView() {
        return viewsMasterPanel.getActiveView();
    }

    /**
     * A null event or edit leaves the Undo and Redo texts unchanged, but the enabled states are
     * still refreshed.
     */
    public void undoableEditHappened(UndoableEditEvent e) {
        if (e != null && e.getEdit() != null) {
            manageUndoMenus(e.getEdit().getUndoPresentationName(), e.getEdit().getRedoPresentationName());
        }

        enableUndo();
    }

    /**
     * A null presentation name keeps the item's existing text.
     */
    private void manageUndoMenus(String undo, String redo) {
        if (undo != null) {
            toolbarMenuManager.setMenuItemText("Undo", undo);
        }
        if (redo != null) {
            toolbarMenuManager.setMenuItemText("Redo", redo);
        }
    }

    /**
     * Reads the session's active undo manager each time, so the states follow whichever manager is
     * active.
     */
    private void enableUndo() {
        toolbarMenuManager.setCommandEnabled("Undo", getSession().getActiveUndoManager().canUndo());
        toolbarMenuManager.setCommandEnabled("Redo", getSession().getActiveUndoManager().canRedo());
    }

    private void enableSave(boolean val) {
    }

    /**
     * Enables the menus based on the active view.
     */
    public void enableMenus() {
        // Undo states come first, then the pane-driven states, which also reset currentGraphboard,
        // then the category commands, which may override states set earlier.
        enableUndo();

        enableMenusBasedOnPanelVisibility();

        // create categories menu items enabled by default
        JMenuItem menuItem = MenuUtil.getMenuItem( toolbarMenuManager.getRosettaCategoryMenu(), "CreateCategories_MENU" );
        if( menuItem != null ){
            menuItem.setEnabled( true );
        }
        
        // Shadows the field but holds the same manager, as in enableMenusBasedOnPanelVisibility.
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        
        boolean extractionNeeded = getSession().getExtractionManager().isExtractionNeeded();
        
        int numCategories = getCategoryManager().getNumCategories();
        boolean singleCategoryOrElementSelected = false;
        // The category tree is queried only when categories exist; with zero categories
        // ExtendCategories stays disabled.
        if( numCategories > 0 ){
            singleCategoryOrElementSelected = ((CategoryTree) getRosettaPanel().getCategoryArea().getCategoryPanel().getTreeTable().getTree()).hasAtLeastOneCatOrElemSelected();
        }
        
        // Example: with 5 categories and an extraction still needed, scoring is disabled; with
        // extraction done and 0 categories it is disabled too.
        boolean categoryScoreEnabled = !extractionNeeded && ( numCategories > 0 );
        
        toolbarMenuManager.setCommandEnabled("BuildCategories", true );
        toolbarMenuManager.setCommandEnabled("CategoryScoring", categoryScoreEnabled );
        toolbarMenuManager.setCommandEnabled( "ExtendCategories", singleCategoryOrElementSelected );
        
        toolbarMenuManager.setCommandEnabled("ExtractPaneVisible_CBMI", true );
        toolbarMenuManager.setCommandEnabled("CategoriesPaneVisible_CBMI", true );
        toolbarMenuManager.setCommandEnabled("VisPaneVisible_CBMI", true );
        toolbarMenuManager.setCommandEnabled("DataPaneVisible_CBMI", true );
        
        toolbarMenuManager.setCommandEnabled("NewEmptyCategory", true );
    }

    /**
     * Saving a TAS file is not supported; logs the request and returns false.
     */
    public boolean doSaveTAS() {
        // Only logs a debug message; no file is written and false is returned.
        LogManager.getLogger(getClass().getName()).debug("Export removed for TMFC and TMWB 1.0 : MainWindowFrame.processActionCommand");
        return false;
    }

    /**
     * Processes undo requests from the menu driven interface. Processes:
     * 
     * Edit Undo
     */
    public void doUndo() {
        // Cached category scores are cleared before the undo, so scores from the state before the
        // undo are not shown for the restored categories.
        getCategoryManager().getCategoryScores().clear();
        getSession().getActiveUndoManager().undo();
        enableUndo();
    }

    /**
     * Processes undo requests for redo. Processes
     * 
     * Edit Redo
     */
    public void doRedo() {
        // Clears the scores before the redo for the same reason as in doUndo.
        getCategoryManager().getCategoryScores().clear();
        getSession().getActiveUndoManager().redo();
        enableUndo();
    }

    public void doBatchConvert() {
        ProjectManager projectmanager = new ProjectManager(applicationID);

        // Any failure of the batch conversion is only logged at debug level.
        try {
            projectmanager.batchConvert();
        } catch (Exception exp) {
            LogManager.getLogger(getClass().getName()).debug("", exp);
        }
    }

    /**
     * Performs (wipe and replace) a new or empty project.
     */
    public void doNewProject() {
        // If the rules panel refuses to close, the new project is not created and the current one
        // stays.
        if (!getRosettaPanel().closeRulesPanel()) {
            return;
        }

        getSession().getUIProjectAdministrator().newProjectCmd( applicationID );
        setDefaultFocus(false);
    }

    /**
     * Performs (wipe and replace) a new or empty project for the given action.
     */
    public void doNewProject(String actionCommand) {
        // Same as the no-argument form, but the action command is passed on to the administrator.
        if (!getRosettaPanel().closeRulesPanel()) {
            return;
        }

        getSession().getUIProjectAdministrator().newProjectCmd( applicationID, actionCommand );
        setDefaultFocus(false);
    }

    public void doUpdateData() {
    }

    public void doReselectDataSource() {
    }

    /**
     * Launches a dialog to choose a session file and then opens the file. The current file is replaced within the constraints of the system.
     */
    public void doOpenTAS() {
        File f;
        f = TASDataSelector.selectFile(applicationID);
        // A null file means the chooser was cancelled, and nothing is opened.
        if (f == null) {
            return;
        }
        openTasFile(f);
        setDefaultFocus(false);
    }

    /**
     * Imports questions from source (e.g., questionnaire, database, etc.)
     */
    public void doImportData(String dynamicAction) {
        // For now pass along the message. Properties of the import
        // source could be conveyed by the action.
        getSession().getUIProjectAdministrator().importQuestionsCmd(dynamicAction);
    }

    /**
     * Displays the user options dialog opened at the given tab.
     */
    public void doUserOptions(int iTabIndex ) {
        // The tab index chooses the page that the dialog opens on; processActionCommand passes 0.
        UserOptionsDialog uoDialog = new UserOptionsDialog(applicationID, UIApp.getDialogFrame(applicationID), iTabIndex);
        uoDialog.setLocationRelativeTo(this);
        uoDialog.setVisible(true);
    }

    /**
     * Displays the project properties dialog.
     */
    public void doProjectProperties() {
        Project project = getSession().getUIProjectAdministrator().getProject();
        // The dialog is parented to the application's dialog frame and centred on it.
        ProjectPropertiesDialog ppDlg = new ProjectPropertiesDialog(project, UIApp.getDialogFrame(applicationID), true);
        ppDlg.setLocationRelativeTo(UIApp.getDialogFrame(applicationID));
        ppDlg.setVisible(true);
        
        if( 0 == ppDlg.getValue() ){
            // TODO: add any properties that need to be set here
        }
        
    }

    public void doManageProjects() {
        // The dialog comes from UIApp for this application ID rather than being built here.
        ManageProjectsDialog dialog = UIApp.getManageProjectsDialog( applicationID );
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }

    public void doPageSetup() {
    }

    /**
     * Exits the application
     */
    public void doExit() {
        cleanUpAndExitApplication();
    }

    /**
     * Activates help
     */
    public void doHelp() {
        // A null topic opens the help system without a specific page.
        HelpManager.activateHelp(null);
    }

    /**
     * Activates Find panel
     */
    public void doFind() {
        // Find is disabled while the rules editor is open
        boolean isRulesEditorOpen = getRosettaPanel().isRulesPanelVisible();
        // While the rules editor is open, find neither toggles nor changes the toolbar text.
        if (isRulesEditorOpen) {
            return;
        }

        // Flips findVisible and keeps the toolbar, the Rosetta menu item and the command selection
        // state in step.
        if (findVisible == false) {
            findVisible = true;
            toolbarMenuManager.getFindToolbar().setVisible(findVisible);
            toolbarMenuManager.setRosettaMenuItemSelected("FindToggle_CBMI", findVisible);
            toolbarMenuManager.setSelectionState("FindToggle_CBMI", findVisible);
        } else {
            findVisible = false;
            toolbarMenuManager.getFindToolbar().setVisible(findVisible);
            toolbarMenuManager.setRosettaMenuItemSelected("FindToggle_CBMI", findVisible);
            toolbarMenuManager.setSelectionState("FindToggle_CBMI", findVisible);
        }

        // Initiate find with highlighted text from question manager
        String curHighLightText = getSession().getFindManager().queryForFindText();
        // The find text is set even when the toolbar has just been hidden; a null query result
        // becomes the empty string.
        curHighLightText = curHighLightText != null ? curHighLightText : "";
        toolbarMenuManager.getFindToolbar().setFindText(curHighLightText);
    }

    /**
     * Activates or deactivates Status Bar panel
     */
    public void doStatusBarToggle() {
        JMenuItem statusbarMenu = MenuUtil.getMenuItem(toolbarMenuManager.getCategoryMenubar(), "StatusBarToggle_CBMI");

        // Reads the check state that the menu click has already flipped and applies it to the
        // status bar; the item must exist in the category menubar.
        boolean sbvisible = statusbarMenu.isSelected();
        statusbarMenu.setSelected(sbvisible);
        if (rosettaStatusBar != null) {
            rosettaStatusBar.setVisible(sbvisible);
        }
    }

    /**
     * Updates the Find panel based on highlighted text in the current view
     */
    public void doFindToggle() {
        // Flips the flag first, then updates both the menu check and the toolbar visibility from
        // it.
        findVisible = !findVisible;
        toolbarMenuManager.setSelectionState("FindToggle_CBMI", findVisible);
        toolbarMenuManager.setRosettaMenuItemSelected("FindToggle_CBMI", findVisible);
        toolbarMenuManager.getFindToolbar().setVisible(findVisible);

        // The highlighted text is copied into the find field only when the toolbar becomes
        // visible.
        if (findVisible) {
            // Initiate find with highlighted text from question manager
            String curHighLightText = getSession().getFindManager().queryForFindText();
            curHighLightText = curHighLightText != null ? curHighLightText : "";
            toolbarMenuManager.getFindToolbar().setFindText(curHighLightText);
        }
    }

    /**
     * Highlight toggling is currently not implemented.
     */
    public void doHighLightToggle() {
        // The looked-up submenu is not used further.
        JMenuBar mb = getSession().getToolbarMenuManager().getCategoryMenubar();
        MenuUtil.getSubMenu(mb, "DataPane_MENU");
    }

    /**
     * Full names toggling is currently not implemented.
     */
    public void doFullNames() {
        JMenuBar mb = getSession().getToolbarMenuManager().getCategoryMenubar();
        MenuUtil.getSubMenu(mb, "DataPane_MENU");
    }

    private void processQuestionChanged(Question oldQuestion, Question newQuestion) {
        // Saves the old question's splitter positions before the new one's are applied, then
        // recomputes the menus for the new selection.
        storeQuestionProperties(oldQuestion);
        restoreQuestionProperties(newQuestion);
        enableMenus();
    }

    /**
     * Manages changes to the CategoryDefinitions via proxy notifications of the underlying events in the CategoryDefinitions.
     */
    public void processCategoryEvent(CategoryChangeEvent categoryEvt) {
    }

    private boolean haveCategories() {
        CategoryManager cm = getSession().getCategoryManager();
        // True when the category definitions hold at least one category.
        Category[] cats = cm.getCategoryDefinitions().getCategories();
        if (cats.length != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns whether or not import categories should be active.
     */
    public boolean shouldEnableImportCategories() {
        // Import is offered only while the project has no categories.
        if (haveCategories()) {
            return false;
        }
        return true;
    }

    /**
     * Returns whether or not export categories should be active.
     */
    public boolean shouldEnableExportCategories() {
        // Export is offered only when at least one category exists.
        if (haveCategories()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the view selection combobox for the toolbar.
     */
    public ViewComboBox getViewsComboBox() {
        // The combo comes from the toolbar manager, and setViewsToActiveView updates it to match
        // the selection.
        return toolbarMenuManager.getCategoryViewCombo();
    }

    /**
     * Gets the position of the divider (vertical) between category tree and extraction panel.
     */
    public int getExtractCatDividerLocation() {
        return getRosettaPanel().getExtractCatSplitterLocation();
    }

    public int getVisDataDividerLocation() {
        return getRosettaPanel().getVisDataSplitterLocation();
    }

    public int getProjectDividerLocation() {
        // The project divider is the main left-right splitter of the category panel.
        return getRosettaPanel().getMainLeftRightSplitterLocation();
    }

    /**
     * Disposes window
     */
    public void dispose() {
        // After super.dispose() the shutdown hook, project admin listener and window focus listener
        // are unregistered and child components are released. Each field is nulled so that a
        // repeated call skips the steps already done.
        super.dispose();

        if (thread != null) {
            Runtime.getRuntime().removeShutdownHook(thread);
            thread = null;
        }

        if (this.projectAdminListener != null) {
            getSession().getProjectAdministrator().removeProjectAdminListener(this.projectAdminListener);
            this.projectAdminListener = null;
        }

        // No null check is needed here, because AWT ignores a null listener passed to
        // removeWindowFocusListener.
        removeWindowFocusListener(this.windowFocusListener);

        if (viewsMasterPanel != null) {
            viewsMasterPanel.dispose();
            viewsMasterPanel = null;
        }

        if (toolbarMenuManager != null) {
            toolbarMenuManager.dispose();
            toolbarMenuManager = null;
        }

        if (rosettaStatusBar != null) {
            rosettaStatusBar.dispose();
            rosettaStatusBar = null;
        }

        // The content pane is cleared after the panels are disposed, so no disposed component
        // stays in the frame.
        this.getContentPane().removeAll();
        this.productName = null;
    }

    private void cleanUpAndExitApplication() {
        // The callback is told to exit and then cleared, so a repeated call does not notify it
        // twice.
        if (clefCallback != null) {
            clefCallback.doExit();
            clefCallback = null;
        }
        // The window is hidden before the application resources are disposed.
        setVisible(false);

        // Dispose all resources associated with the main window.
        DefaultUIApplication application = (DefaultUIApplication) UIApp.getApplication(applicationID);
        application.dispose();

        // The frame is disposed here unless the application is standalone using Clem menus.
        if (!UIApp.getUIApplication(applicationID).isStandAloneUsingClemMenus()){
          this.dispose();
        }

        // Shutdown the application in a manner that allows the UI to shutdown gracefully.
        new Thread(new Runnable() { 
          public void run() {
            Task.waitForAllTasksToFinish();
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                try {
                  // A failed shutdown is only logged; the finally block still runs.
                  UIApp.shutdown( applicationID );
                } catch (java.io.IOException ioe) {
                    LogManager.getLogger(getClass().getName()).debug("", ioe);
                } finally {
                  // Standalone modes end the VM; in the other modes the application is only
                  // removed from the application manager.
                  if (UIApp.getUIApplication(applicationID).isStandalone() || UIApp.getUIApplication(applicationID).isStandAloneUsingClemMenus()){
                    System.exit(0);
                  } else{
                    BasicApplication.getSTAfSApplicationManager().removeStafsApplication(UIApp.getUIApplication(applicationID));
                  }   
                     
                  setVisible(false);
                }
              }
            });
          } 
        }).start();
    }

    /**
     * Used to initialize the maintained URLHistoryHelper
     */
    private void initializeURLHistoryHelper() { 
      // get the helper
      URLHistoryHelper urlHistoryHelper = getSession().getFileChooserUrlHistoryHelper();
      
      // Add the Rosetta default directories
      ImageIcon icon = null;

      // The projects and sample files directories are added as fixed entries, each only if the
      // directory exists.
      String path = UIApp.getUIApplication(applicationID).getProjectsPath();
      String label = UILocale.getLabel("sessionFileChooser_projects");
      icon = UILocale.getImage("sessionFileChooser_projects");
      addRosettaDirectoryToCombo( urlHistoryHelper, path, label, icon );

      path = UIApp.getUIApplication(applicationID).getSampleFilesPath();
      label = UILocale.getLabel("sessionFileChooser_samples");
      icon = UILocale.getImage("sessionFileChooser_samples");
      addRosettaDirectoryToCombo( urlHistoryHelper, path, label, icon );
  
      // Recent directories come from the session preferences and are added after the fixed
      // entries.
      java.util.List recentDirectories = BasicApplication.getSessionPreferences().getRecentDirectories();
      urlHistoryHelper.addToRecentlyUsedList( recentDirectories );
    }

    private void addRosettaDirectoryToCombo(URLHistoryHelper urlHistoryHelper, String path, String label, ImageIcon icon) {
      File directory = new File( path );
      // A directory that does not exist is left out, without an error.
      if( directory.exists() ){
        urlHistoryHelper.addStaticDirectory( directory, label, icon ); 
      }      
    }

    /**
     * Returns the (main) application session
     * 
     * @return DefaultUISession - the session.
     */
    public DefaultUISession getMainSession() {
        // The cast requires the session to be a DefaultUISession.
        return (DefaultUISession) getSession();
    }

    /**
     * Displays a message dialog with the specified strings.
     */
    public void showMessageDialog(String message) {
        // The product name is used as the dialog title.
        AccessibleOptionPane.showMessageDialog(this, message, productName,
                                               JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Displays an error message dialog with the specified strings.
     */
    public void showErrorDialog(String message) {
        AccessibleOptionPane.showMessageDialog(this, message, productName,
                                               JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Queries the base class for menu items that should be registered via the commands associated with them. This frame does not use them
     * and returns null.
     * 
     * @return Hashtable - always null.
     */
    protected Hashtable getMenuItems() {
        // Returns null because the toolbar menu manager supplies the menu items instead.
        LogManager.getLogger(getClass().getName()).debug("MainWindowFrame does not use the base classes menu items. See RosettaToolbarMenuManager.");
        return null;
    }

    /**
     * Dispatches the processing of a multiplexed action command. This entry point is primarily for subordinate managers.
     * @param command
     *            - The command to be processed
     * @return boolean - Whether or not the command type is supported within the implementor of the handler.
     */
    public boolean processActionCommand(String command) {
        // Commands are compared with ==, so callers must pass the same String instances as these
        // literals, such as interned constants. Every branch falls through to return false, and an
        // unknown command does nothing.
        if (command == "Exit") {
            doExit();
        } else if (command == "ExportExcel") {
            LogManager.getLogger(getClass().getName()).debug("Export removed for TMFC and TMWB 1.0 : MainWindowFrame.processActionCommand");
        } else if (command == "ExportSPSS") {
            LogManager.getLogger(getClass().getName()).debug("Export removed for TMFC and TMWB 1.0 : MainWindowFrame.processActionCommand");
        } else if (command == "ExportMR") {
            LogManager.getLogger(getClass().getName()).debug("Export removed for TMFC and TMWB 1.0 : MainWindowFrame.processActionCommand");
        } else if (command == "TASSaveProject") {
            doSaveTAS();
        } else if (command == "TASSaveProjectAs") {
            LogManager.getLogger(getClass().getName()).debug("Export removed for TMFC and TMWB 1.0 : MainWindowFrame.processActionCommand");
        } else if (command == "NewProject") {
            doNewProject();
        } else if (command == "TASOpenProject") {
            doOpenTAS();
        } else if (command == "ProjectProperties") {
            doProjectProperties();
        } else if (command == "Delete") {
            doDelete();
        } else if (command == "UpdateData") {
            doUpdateData();
        } else if (command == "ReselectDataSource") {
            doReselectDataSource();
        } else if (command == "Undo") {
            doUndo();
        } else if (command == "Redo") {
            doRedo();
        } else if (command == "CategoryView") {
            doCategoryView();
        } else if (command == "ClusterView") {
            doClusterView();
        } else if (command == "TLAView") {
            doTLAView();
        } else if (command == "BuilderView") {
            doBuilderView();
        } else if (command == "UserPreferences") {
            doUserOptions( 0 );
        } else if (command == "ManageProjects") {
            doManageProjects();
        } else if (command == "Help") {
            doHelp();
        } else if (command == "Find") {
            doFind();
        } else if (command == "FindToggle_CBMI") {
            doFindToggle();
        } else if (command == "ExtractConcepts") {
            // ExtractConcepts extracts directly, while ExtractionSettings first shows the
            // extraction dialog.
            doExtraction( false );
        } else if( command == "ExtractionSettings" ){
            doExtraction( true );         
        } else if( command == "MapIndexSettings" ){
            doMapIndexSettings();         
        } else if (command == "StatusBarToggle_CBMI") {
            doStatusBarToggle();
        } else if (command == "HighlightToggle_CBMI") {
            doHighLightToggle();
        } else if (command == "FullNames_CBMI") {
            doFullNames();
        } else if (command == "AccessibilityHelp") {
            doAccessibilityHelp();
        } else if (command == "CategoryCodeManager") {
            doCategoryCodeManager();
        } else if (command == "TipOfTheDay") {
            doTipOfTheDay();
        } else if (command == "DatabaseBackup") {
            doDatabaseBackup();
        } else if (command == "DatabaseRestore") {
            doDatabaseRestore();
        } else if (command == "DatabaseBatchConvert") {
            doDatabaseBatchConvert();
        } else if (command == "ManageProperties") {
            doManageProperties();
        } else if (command == "DeleteAllForceIn") {
            doDeleteAllForcedIns();
        } else if (command == "DeleteAllForceOut") {
            doDeleteAllForcedOuts();
        } else if (command == "ClemClose") {
            // The ClemClose command takes the same path as closing the window, and saves the
            // preferences first.
            processWindowClosing(false);
        } else if (command == "ClemUpdateModeling") {
            doClemUpdateModelingNode();
        } else if (command == "ClemGenerateModel") {
            doClemGenerateModel();
        } else if (command == "ExportCodeFrame") {
            doExportCodeFrame( false );
        } else if (command == "AppendCodeFrame") {
            doExportCodeFrame( true );   
        } else if (command == "ImportTapFile") {
             doImportTAPFile();   
        } else if (command == "ClemGenerateModeling") {
            doClemGenerateModelingNode();
        } else if (command == "CategoryScoring") {
            doCategoryScoring();
        } else if (command == "FilterConcepts") {
            launchExtractFilterSettingsDialog();
        }else if (command == "EditRule" || command == "EditCategoryRule"){
            doEditRule();
        }else if (command == "CategoriesPaneVisible_CBMI"){
            getRosettaPanel().toggleCategoriesPaneVisible();
        }else if (command == "ExtractPaneVisible_CBMI"){
            getRosettaPanel().toggleExtractPaneVisible();
        }else if (command == "VisPaneVisible_CBMI"){
            getRosettaPanel().toggleVisPaneVisible();
        }else if (command == "DataPaneVisible_CBMI"){
            getRosettaPanel().toggleDataPaneVisible();
        }else if ( command == "VisualizationPaneToolTips_CBMI" ) {
            doEnableVizToolTips();
        }else if ( command == "VisualizationPaneEditMode_RBMI" ) {
            doEnableVizEditMode();
        }else if ( command == "VisualizationPaneExploreMode_RBMI" ) {
            doEnableVizExplorerMode();
        }else if ( command == "VisualizationPaneGeneral_CBMI" ) {
            doEnableVizGeneralTB();
        }else if ( command == "VisualizationPaneColor_CBMI" ) {
            doEnableVizColorTB();
        }else if ( command == "VisualizationPaneLine_CBMI" ) {
            doEnableVizLineTB();
        }else if ( command == "VisualizationPaneFont_CBMI" ) {
            doEnableVizFontTB();
        }else if ( command == "VisualizationPaneSymbol_CBMI" ) {
            doEnableSymbolTB();
        }else if ( command == "VisualizationPaneProperties_CBMI" ) {
            doEnablePropertiesTB();
        }else if ( command == "VisualizationPaneCategories_CBMI" ) {
            doEnableCategoriesTB();
        }else if ( command == "VisualizationPaneInteractions_CBMI" ) {
            doEnableInteractionsTB();
        }
        
        return false;
    }

    private boolean isRulesElementSelected(){
        // The tree is reached through the frame that UIApp registers for this application ID, cast
        // to MainWindowFrame. Only the first selected element is checked: with a rule element
        // first among two selected items this returns true, while doEditRule would still do
        // nothing.
        ArrayList al =  ((CategoryTree) ((MainWindowFrame) UIApp.getUIApplication(applicationID).getFrame()).getRosettaPanel().getCategoryArea().getCategoryPanel().getTreeTable().getTree()).getSelectedElements();    
        if(al.size() > 0 && (al.get(0)instanceof CategoryRulesElement)){
            return true;
        }
        return false;
    }
    
    private void doEditRule() {
    	
        ArrayList al =  ((CategoryTree) ((MainWindowFrame) UIApp.getUIApplication(applicationID).getFrame()).getRosettaPanel().getCategoryArea().getCategoryPanel().getTreeTable().getTree()).getSelectedElements();
        
        // Edits only when exactly one element is selected and that element is a rule element;
        // otherwise it returns with no message.
        if(al == null || al.size() != 1 || !(al.get(0) instanceof CategoryRulesElement) )
            return;

        CategoryRulesElement cre = ((CategoryRulesElement)al.get(0));
        Category cat = cre.getParent();
        String ruleID = cre.getId();
        String equation = cre.getBeanEquation();
        
        
        // Passes the parent category ID, the rule ID and the rule equation, in that order.
        getSession().getToolbarMenuManager().doEditCategoryRule(new Object[]{cat.getId(),ruleID,equation});
    }

    private void doCategoryScoring() {
        getCategoryManager().scoreCategories();
    }

    private boolean doClemClose() {

        // if the User selects Publish Only, Done, or Close we close interactive session and return to Clem UI.
        // if the User Click the Continue button or the close box we leave here and stay in session
        boolean ret = true;
        CloseInteractiveSessionDlg closeInteractiveDlg;
        SaveAndExitDialog saveAndExitDlg;
        
        // Standalone applications exit directly and true is returned.
        if ((UIApp.getUIApplication(applicationID).isStandalone()) || (UIApp.getUIApplication(applicationID).isStandAloneUsingClemMenus())) {
                doExit();

        } else {

            if (!UIApp.getUIApplication(applicationID).isEditorOnly()) {

                closeInteractiveDlg = new CloseInteractiveSessionDlg(applicationID);
                // In the non-editor Clem mode the close dialog's value picks save-and-exit, exit,
                // close or stay.
                closeInteractiveDlg.setVisible();

                if (closeInteractiveDlg.getValue() == CloseInteractiveSessionDlg.SAVE_OPTION) {

                    saveAndExitDlg = new SaveAndExitDialog(applicationID);
                    saveAndExitDlg.setVisible();

                    // if the user cancels the save and exit dialog, stay in the session
                        if (saveAndExitDlg.getValue() == SaveAndExitDialog.CANCEL_OPTION) {
                                return false;
                        }
                    // process the users save and exit selections    
                    else {
                                processSaveAndExitUserSelections(saveAndExitDlg);
                        }
                } else if (closeInteractiveDlg.getValue() == CloseInteractiveSessionDlg.EXIT_OPTION) {

                    ClemNode theClemNode = BasicApplication.getSession(applicationID).getClemNode();
                    // If the node cannot report its flag, the IOException is ignored and the flag
                    // stays false, so the project is deleted before the exit.
                    boolean bSaveExtractionResults = false;
                    try {
                        bSaveExtractionResults = theClemNode.getSaveExtractionResults();
                    } catch (IOException exp) {
                    }
                    if (!bSaveExtractionResults) {
                        String activeProject = BasicApplication.getSession(applicationID).getASProtoHelper().getASProjectForTAUI();
                        BasicApplication.getSession(applicationID).getASProtoHelper().deleteProject(activeProject);
                    }
                    doExit();

                } else if (closeInteractiveDlg.getValue() == CloseInteractiveSessionDlg.CLOSE_OPTION) {

                    if (clefCallback != null) {
                        clefCallback.doHide(); // Return to Clem UI but don't close the interactive session
                                                                        // just hide it's visibility
                    }
                    // Close hides the window without ending the interactive session and returns
                    // false.
                    ret = false;
                    setVisible(false);

                } else {
                    // Any other dialog value, such as continuing or closing the dialog box, keeps
                    // the session and returns false.
                    return false;
                }

                // After a save, exit or close, any open concept dialog of the extraction table is
                // closed; any exception, including when no such dialog exists, is ignored.
                try {
                    ( (MainWindowFrame) UIApp.getFrame( applicationID ) ).getRosettaPanel().
                                    getMainExtractPanel().getExtractPanel().getExtractionTable().closeConceptDialog();
                } catch (Exception e) {
                    // No dialog :-)
                }

            } else {
                if (UIApp.getUIApplication(getSession().getApplicationID()).isEditorOnly()) {

                    // In editor-only mode the window exits only when the save-changes dialog
                    // returns false; otherwise it stays open and true is returned.
                    if (!( getSession().getTextMiningPanel().saveChangesOnExitDialog() )) {
                        if (clefCallback != null) {
                            clefCallback.doHide(); // Return to Clem UI but don't close the interactive session
                                                                            // just hide it's visibility
                        }
                        doExit();
                        setVisible(false);
                    }

                } else {
                    if (clefCallback != null) {
                        clefCallback.doHide(); // Return to Clem UI but don't close the interactive session
                                                                        // just hide it's visibility
                    }
                    setVisible(false);
                }
            }
        }
        return ret;
    }

    private void processSaveAndExitUserSelections(SaveAndExitDialog saveAndExitDialog) {
        // Publishing libraries comes first; if it returns false, nothing else happens and the
        // window stays open.
        boolean doContinue = true;

        if (saveAndExitDialog.isPublishLibraries()) {
            doContinue = UIApp.getBuilderAPi(applicationID).publishLibrary();
        }
        if (doContinue) {
            if (saveAndExitDialog.isUpdateModelingNode()) {
                try {
                    // Saving keeps a backup of the session, and not saving deletes the active
                    // project; either way the extraction settings and the save flag are written to
                    // the node.
                    Boolean bSaveExtractionResults = new Boolean(saveAndExitDialog.isSaveSessionAndCache());
                    String activeProject = BasicApplication.getSession(applicationID).getASProtoHelper().getASProjectForTAUI();
                    String activeSession = BasicApplication.getSession(applicationID).getASProtoHelper().getSessionForTAUI();
                    if (bSaveExtractionResults) {
                        BasicApplication.getSession(applicationID).getASProtoHelper().backupSession();
                    } else {
                        BasicApplication.getSession(applicationID).getASProtoHelper().deleteProject(activeProject);
                    }
                    ClemNode theClemNode = BasicApplication.getSession(applicationID).getClemNode();
                    setExtractProperties(theClemNode);
                    theClemNode.updateSaveExtractionResults(bSaveExtractionResults, activeSession);
                } catch (Exception exp) {
                    // A failure in these steps is printed, and the modeling node update below
                    // still runs.
                    System.out.println(exp);
                }

                boolean errorsUpdatingModel = updateModelingNode();
                // The application exits only when the modeling node update reported no error.
                if (!errorsUpdatingModel) {
                    doExit();
                }
            } else {
                doExit();
            }
        }
    }
    
    /**
     * Holds at most one extraction listener; extractThenImportCategories removes the previous one
     * before registering a new one.
     */
    protected ExtractionListener _extractListener = null;
    
    /**
     * Starts an extraction and imports the model's categories once it completes, so the imported
     * rules are compiled against fresh extraction data.
     */
    private void extractThenImportCategories(TextModelBean bean) {
        UIProject project = (UIProject)(getSession().getUIProjectAdministrator().getProject());        
        if (_extractListener != null) {
            project.getExtractionManager().removeListener( _extractListener );         
        }
        _extractListener = new ExtractionListener() {
            // Set once an import succeeds, so later completion events do not add the categories a
            // second time; a failed import is tried again on the next completion.
            protected boolean _hasFired = false;
            public void extractionEventNotification( ExtractionChangeEvent event ){
                switch( event.getEventType() ){
                  case ExtractionChangeEvent.EXTRACTION_COMPLETED:
                      // The import runs on the event thread, because it changes the category model
                      // that the UI shows.
                      SwingUtilities.invokeLater(new Runnable() {
                          public void run() {
                              if (!_hasFired) {
                                  _hasFired = processPMMLBean( bean );
                              }
                          }
                      });
                    break;
                }
            }
        };           
        project.getExtractionManager().addListener(_extractListener);
        try {
            project.performExtraction(applicationID, false);
        } catch (ExtractionException err) {
            project.getExtractionManager().removeListener(_extractListener); 
            JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID), err.toString(), "Extraction Error", JOptionPane.ERROR_MESSAGE );
        }            
    }
    
    private boolean processPMMLBean(TextModelBean bean) {
        UIProject project = (UIProject)(getSession().getUIProjectAdministrator().getProject());
        // A null result from the conversion leaves the categories unchanged and returns false.
        CategoryDefinitions cd = TextModelManager.beanToCategories(bean, getSession(), applicationID);
        if (cd != null) {
            Category[] newCats = cd.getCategories();      
            project.getCategoryManager().getCategoryDefinitions().addCategory(newCats,false,null,false,false);
            // Rules are compiled for the active question after the new categories are added, so
            // they can be scored.
            RulesUtilities.compileAllCategoryRules(getSession(), project.getQuestionManager().getActiveQuestion());
            return true;
        } else {
            return false;
        }
    }
    
    private void doDatabaseRestore(){
      getSession().getUIProjectAdministrator().doDatabaseRestore();
      
    }
    
    private void doDatabaseBatchConvert(){
      getSession().getUIProjectAdministrator().doDatabaseBatchConvert();
      
    }
    
    private void doDatabaseBackup(){
      getSession().getUIProjectAdministrator().doDatabaseBackup();
      
    }
    
    private void doManageProperties() {
        LogManager.getLogger(getClass().getName()).debug("NOT YET IMPLEMENTED: doManageProperties");
    }

    private void doDeleteAllForcedIns() {
        // true selects the forced-in categories; an empty result leaves everything unchanged.
        Category[] categories = getCategoryManager().getCategoryDefinitions().getForcedInOutCategories( true );
        if (categories.length != 0) {
            // Removal goes through the active undo manager, and the category view selection is
            // then cleared, so nothing stays selected that was removed.
            CategoryEditHelper.removeCategories(getSession().getActiveUndoManager(), getCategoryManager(), categories);
            // Clear the selection in the category view
            UIQuestion categoryView = (UIQuestion)(UIApp.getUISession(applicationID).getProjectAdministrator().getProject().getQuestionManager().getCategoryView());
            categoryView.getViewDataSelectionModel().notifySelection(SelectionInfo.EMPTY_SELECTION);            
        }
    }

    private void doDeleteAllForcedOuts() {
        // false selects the forced-out categories; otherwise the steps match doDeleteAllForcedIns.
        Category[] categories = getCategoryManager().getCategoryDefinitions().getForcedInOutCategories( false );
        if (categories.length != 0) {
            CategoryEditHelper.removeCategories(getSession().getActiveUndoManager(), getCategoryManager(), categories);
            // Clear the selection in the category view
            UIQuestion categoryView = (UIQuestion)(UIApp.getUISession(applicationID).getProjectAdministrator().getProject().getQuestionManager().getCategoryView());
            categoryView.getViewDataSelectionModel().notifySelection(SelectionInfo.EMPTY_SELECTION);            
        }
    }

    private void doTipOfTheDay() {
        TipOfTheDayDialog totdd = new TipOfTheDayDialog(applicationID, UIApp.getDialogFrame(applicationID));
        totdd.setVisible(true);
    }

    private void doCategoryCodeManager() {
        // The dialog works on the session's category manager.
        CategoryCodeFrameDialog dialog = new CategoryCodeFrameDialog(applicationID, getCategoryManager());
        dialog.setVisible(true);
    }

    private CategoryManager getCategoryManager() {
        // Read from the session on every call, so it follows the current project.
        return getSession().getCategoryManager();
    }

    private void doAccessibilityHelp() {
        HelpManager.activateHelp(HelpURLManager.ACCESSIBILITY_HELP);
    }

    private void launchExtractFilterSettingsDialog() {
        // Delegates to the extraction panel inside the category panel.
        getRosettaPanel().getMainExtractPanel().launchFilterDialog();
    }


    private void doExtraction(boolean showExtractionDialog) {
        // get active Question Manager

        QuestionManager qm = getSession().getActiveQuestionManager();

        // sanity check

        if (qm != null) {
            // A missing question manager skips the extraction. The interactive view is set to
            // "Categories" before extracting, and an extraction error is shown in a dialog.
            try {
                Project activeProject = ((UIProjectAdministrator) getSession().getProjectAdministrator()).getProject();
                activeProject.getExtractionManager().getExtractionSettings().setInteractiveView( "Categories" );
                ((UIProject)activeProject).performExtraction( applicationID, showExtractionDialog );
            } catch (ExtractionException err) {
                JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID), err.toString(), "Extraction Error", JOptionPane.ERROR_MESSAGE );
            }
        }
    }

    /**
     * Displays the Concept Map Index Settings dialog. The dialog is initialized with the current index settings already in use (if any).
     */
    public void doMapIndexSettings() {
      // lazily create the dialog
      if( concepMapIndexSettingsDialog == null ) {
        // Created once, with this frame as its owner.
        concepMapIndexSettingsDialog = new ConcepMapIndexSettingsDialog( getSession(), this, 
                UILocale.getLabel("ConceptMap.ConceptMaPIndexTitles"), true ); 
      }
      // Settings are loaded into the dialog before each showing, so it reflects the current
      // build-links parameters.
      ExtractionBuildLinksParameters settings = getSession().getASProtoHelper().getCurrentBuildLinksParameters();
      
      // Link building is offered only when neither an extraction nor a link generation is still
      // needed.
      boolean isBuildLinkAvailable = ( !(getSession().getExtractionManager().isExtractionNeeded()) && !( getSession().getExtractionManager().isGenerateLinksNeeded() ) );
      
      concepMapIndexSettingsDialog.setSettings( settings, isBuildLinkAvailable );
      concepMapIndexSettingsDialog.setLocationRelativeTo( this );
      concepMapIndexSettingsDialog.setVisible( true );
         
      // if user pressed 'OK', set the settings into the extraction manager
      if( concepMapIndexSettingsDialog.isOk() ) {
          ExtractionSettings xtrSettings = getSession().getExtractionManager().getExtractionSettings();
          concepMapIndexSettingsDialog.getSettings(xtrSettings);
      }
    }

    /**
     * Fetches the currently used instance of the Concept Map Index Settings dialog
     */
    public ConcepMapIndexSettingsDialog getConcepMapIndexSettingsDialog(){
      return this.concepMapIndexSettingsDialog;
    }
    
    /**
     * Dispatches the processing of a multiplexed action command. This entry point is primarily for subordinate managers.
     * @param command
     *            - The command to be processed
     * @param dynamicCommand
     *            - for commands that have subcommands as in import file name
     * @return boolean - Whether or not the command type is supported within the implementor of the handler.
     */
    public boolean processDynamicActionCommand(String command, String dynamicCommand) {
        // Commands are compared with == as in processActionCommand; false is returned for every
        // command.
        if (command == "Import") {
            doImportData(dynamicCommand);
        } else if( command == "NewProject" ){
          doNewProject( dynamicCommand );  
        }
        return false;
    }

    /**
     * Dispatches the processing of a multiplexed action command with parameters passed along with it. This entry point is primarily for subordinate
     * managers.
     * @param command
     *            - The command to be processed
     * @param params
     *            - additional action parameters
     * @return boolean - Whether or not the command type is supported within the implementor of the handler.
     */
    public boolean processParamCommand(String command, Object[] params) {
        // params[0] must be an Integer tab index; any other type throws ClassCastException.
        if (command == "UserPreferences") {
            doUserOptions( ((Integer)(params[0])).intValue() );
        }
        return false;
    }

    /**
     * Dispatches the processing of a multiplexed action command with a file. This entry point is primarily for subordinate managers.
     * @param command
     *            - The command to be processed
     * @param f - the file to process
     * @return boolean - Whether or not the command type is supported within the implementor of the handler.
     */
    public boolean processFileCommand(String command, File f) {
        // Returns true for any command, and resets the focus even when the command was not
        // TASOpenProject.
        if (command == "TASOpenProject") {
            openTasFile(f);           
        }
        setDefaultFocus(false);
        return true;
    }

    /**
     * Opens a previously saved TAS file.
     * @param f - The file to be opened
     */
    private void openTasFile(File f) {
        ProjectManager pm = new ProjectManager(applicationID);
        // A null project leaves the current project in place.
        Project p = pm.openProjectFile(f);
        if (p != null) {
            // The builder gets the name before the project is installed, and clean() then marks
            // the project as not dirty.
            UIApp.getBuilderAPi(applicationID).setProjectName(p.getName());
            getSession().getUIProjectAdministrator().setProject( p );
            p.clean();
        }
    }

    /**
     * Grabs the default focus with focus suspension.
     */
    public void setDefaultFocus() {
        setDefaultFocus(true);
    }

    /**
     * Establishes the default focus element within the application.
     */
    protected void setDefaultFocus(boolean updateProperties) {
        

        // Queues a Runnable with an empty body on the event thread; the flag is not read.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Interface realization upon pre-menu event processing. Implement empty body if not needed
     * @param e -
     *            The menu Event
     */
    public void handlePreMenuPocessing(MenuEvent e) {
        // Focus-based menus are disabled first, and enableMenus then enables what the current
        // state allows.
        getSession().getToolbarMenuManager().disableFocusBasedMenus();
        enableMenus();
    }

    /**
     * Sets the CLEFCallback object on this frame. Makes it possible for this frame to communicate with Clem
     * menus.
     * 
     * @param callback
     *            The CLEFCallback object.
     */
    public void setCLEFCallback(CLEFCallback callback) {
        // A null callback is accepted; the close and exit paths check for null.
        clefCallback = callback;
    }

    public void builderChangedEventOccurred( BuilderChangedEvent evt ) {
    }

    /**
     * Method doClemUpdateModelingNode.
     */
    public void doClemUpdateModelingNode() {
        // Standalone modes have no modeling node to update, and editor-only applications fall
        // through without doing anything.
        if (UIApp.getUIApplication(applicationID).isStandalone() || UIApp.getUIApplication(applicationID).isStandAloneUsingClemMenus() ){
            return;
        } else if (!UIApp.getUIApplication(applicationID).isEditorOnly()) {
            // A true result from the extraction check ends the update before the dialog is shown.
            if( ExtractionStatusUtils.checkForValidExtraction(getSession()) ){
                return;
            }  
            UpdateModelingNodeDialog updateModelingNodeDlg = new UpdateModelingNodeDialog(applicationID);
            updateModelingNodeDlg.setVisible();
            boolean abort = updateModelingNodeDlg.getValue() == UpdateModelingNodeDialog.CANCEL_OPTION;
            if (!abort) {
                processUpdateModelingNodeDialog(updateModelingNodeDlg);
            }
        } 
    }
    
    private boolean updateModelingNode() {
        // Returns true when saving to the node failed, after showing an error message; a success
        // shows a confirmation message instead.
        boolean errorsUpdatingModel = false;
        UIProject aProject = getSession().getUIProjectAdministrator().getUIProject();       
        ProjectManager pm = new ProjectManager(applicationID);
        try{
            pm.saveProjectToNode(aProject);
            JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
                    UILocale.getLabel("Project.successfulUpdate"),
                  UILocale.getLabel("App.Name"),
                  JOptionPane.INFORMATION_MESSAGE);
        }catch (Exception exp) {
            
            String sErrorText = exp.toString();

            // An error whose text mentions ObjectLockedException gets the localized object-locked
            // message instead of the raw text.
            if (exp.toString().contains("ObjectLockedException"))
            {   
                sErrorText=UILocale.getLabel("Project.errorUpdatingObjectLocked");
            }
            
            JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
                    sErrorText, UILocale.getLabel("Project.errorUpdating"), JOptionPane.ERROR_MESSAGE);
            
            errorsUpdatingModel = true;
        }      
        return errorsUpdatingModel;
    }

    /**
     * Method doClemGenerateModel
     */
    public void doClemGenerateModel() {
        // A true result from the extraction check stops model generation.
        if( ExtractionStatusUtils.checkForValidExtraction(getSession()) ){
            return;
        }  
        ProjectManager pm = new ProjectManager(applicationID);
        try{
            pm.generateModelOntoPalette();
        } catch ( Exception exp){
            // A message equal to the localized no-model label is shown alone; any other error is
            // shown with its toString text.
            if( exp.getMessage().equalsIgnoreCase(UILocale.getLabel("Project.noModel")) ){
            JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
                    exp.getMessage(),
                   UILocale.getLabel("Project.errorCreatingModel"),
                   JOptionPane.ERROR_MESSAGE);
            }else{
                JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
                        exp.toString(),
                       UILocale.getLabel("Project.errorCreatingModel"),
                       JOptionPane.ERROR_MESSAGE);  
            }
        }      
    }    
    
    /**
     * Method doExportCodeFrame
     */
    public void doExportCodeFrame( boolean bAppendCodeFrame ) {
        // A true result from the extraction check stops the export.
        if( ExtractionStatusUtils.checkForValidExtraction(getSession()) ){
            return;
        }  
            
            ProjectManager pm = new ProjectManager(applicationID);
            try{
                // bAppendCodeFrame chooses between appending to an existing code frame and
                // exporting a new one.
                if (bAppendCodeFrame) {
                    pm.doAppendCodeFrame();
                } else {
                    pm.doExportCodeFrame();
                }
            } catch ( Exception exp){
                if( exp.getMessage().equalsIgnoreCase(UILocale.getLabel("Project.noModel")) ){
                    JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
                            exp.getMessage(),
                           UILocale.getLabel("Project.errorCreatingModel"),
                           JOptionPane.ERROR_MESSAGE);
                } else{
                    JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
                            exp.toString(),
                           UILocale.getLabel("Project.errorCreatingModel"),
                           JOptionPane.ERROR_MESSAGE);  
                }
            }
            
        }
    
    private void doImportTAPFile(){
        new ProjectManager(applicationID);
        try{
            String xml=null;
            String sField="";
            // The dialog opens with a null XML string and an empty field string.
            TextAnalysisPackageDialog loadTAP = new TextAnalysisPackageDialog(UIApp.getDialogFrame(applicationID), UILocale.getLabel("LoadTapFile"), true, applicationID, 3, xml, sField, null );
            loadTAP.setVisible(true);
            
            // Categories are imported only on OK, and builder resources only when the dialog also
            // asks for updateResources.
            if( loadTAP.isOk() ){

                // Import the categories
                CategoryEditHelper.autoCreateCategoriesFromXML( getSession(), "", loadTAP.getSelectedCategorySet(), false, false, true, applicationID );
                
                if( loadTAP.updateResources() ) {
                    // integrate the resources and builder elements into the workspace
                    TemplateUtil.doJsonImportProject( loadTAP.getBuilderJSON() );
                }
            }
            
            // The dialog is disposed whether or not the user pressed OK; an exception skips this
            // step and is logged at debug level.
            loadTAP.dispose();
            loadTAP = null;
            
        }catch (Exception exp) {
            LogManager.getLogger(getClass().getName()).debug("", exp);
        }    
    }

   /**
    * Returns the file picked in the chooser, or null when the dialog is cancelled.
    */
   public File selectCodeFrameFile() {
           JFileChooser fileChooser = null;
           File fileChoosen = null;
           File aFile = null;

           // Prompt user for a file to import 
           if (null != UIApp.getApplication(applicationID)) {

                   // get the file chooser
                   fileChooser = new DefaultSessionObjectFileChooser( UIApp.getUISession(applicationID).getFileChooserUrlHistoryHelper() );
                   // With an application present, the session chooser opens at the sample files
                   // path and offers only the TAP file type, with no accept-all filter.
                   DefaultSessionObjectFileChooser sessionFileChooser = ((DefaultSessionObjectFileChooser) fileChooser);
                   sessionFileChooser.setInitialFile( new File(UIApp.getUIApplication(applicationID).getSampleFilesPath()), null );
                           
                   sessionFileChooser.setTAPFileType();
                   sessionFileChooser.setAllowAcceptAll(false);

                   // open the file dialog.
                   aFile = sessionFileChooser.doLoadFileDialog( UIApp.getDialogFrame(applicationID), null,
                           UILocale.getLabel("TextAnalysisPackage.LoadPackage"), UILocale.getLabel("TextAnalysisPackage.Load") );

           } else {

                   // get the file chooser.
                   fileChooser = new JFileChooser();

                   // open the show dialog and wait for the result to determine if the user hit okay.
                   int returnVal = fileChooser.showOpenDialog( UIApp.getDialogFrame(applicationID) );

                   if(returnVal == JFileChooser.APPROVE_OPTION) { aFile = fileChooser.getSelectedFile(); }
           }

           // get the selected file
           if( aFile != null ) { fileChoosen = fileChooser.getSelectedFile();  }

           return fileChoosen;
   }

    
    /**
     * Method doClemGenerateModeling
     */
    private void doClemGenerateModelingNode() {
        // A true result from the extraction check stops node generation.
        if( ExtractionStatusUtils.checkForValidExtraction(getSession()) ){
            return;
        }
        UIProject aProject = getSession().getUIProjectAdministrator().getUIProject(); 
        ProjectManager pm = new ProjectManager(applicationID);
        try{
           // The success message appears only when generation returns true; a false result shows
           // nothing.
           if (pm.generatModelingNode(aProject)){
               JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
                    UILocale.getLabel("Project.successfulModelGeneration"),
                    UILocale.getLabel("Project.theNodeGeneration"),
                    JOptionPane.INFORMATION_MESSAGE);  
           } 
        }catch (Exception exp) {
            JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
                    exp.toString(), UILocale.getLabel("Project.errorUpdating"), JOptionPane.ERROR_MESSAGE);
        }
    }
    /**
     * Unlike the save-and-exit path, not saving leaves the project in place. Any failure in these
     * steps is ignored, and the node update still runs, with its result not checked.
     */
    private void processUpdateModelingNodeDialog( UpdateModelingNodeDialog dialog ) { 
        try {
            String activeSession = BasicApplication.getSession(applicationID).getASProtoHelper().getSessionForTAUI();
            Boolean bSaveExtractionResults = new Boolean(dialog.isSaveSessionAndCache());
            if( bSaveExtractionResults ) { 
                // back up the session
                BasicApplication.getSession(applicationID).getASProtoHelper().backupSession();
            }
            ClemNode theClemNode = BasicApplication.getSession(applicationID).getClemNode();
            
            setExtractProperties( theClemNode );
               
            theClemNode.updateSaveExtractionResults( bSaveExtractionResults, activeSession );
    
        } catch (Exception exp) {
        }
        
        updateModelingNode();
    }
    
    /**
     * Copies eleven extraction settings onto the node's extension object; any exception, such as a
     * failed cast, is ignored and leaves the remaining properties unset.
     */
    private void setExtractProperties( ClemNode theClemNode ) {    
      ExtractionSettings extractionSettings = getSession().getExtractionManager().getExtractionSettings();
      
      try { 
          ExtensionObject tmwbExtensionObject = theClemNode.getTmwbExtensionObject();
          PropertiedObject interactiveObject = (PropertiedObject)tmwbExtensionObject;
          interactiveObject.setPropertyValue("concept_count_limit", extractionSettings.getConceptCountLimit() );     
          interactiveObject.setPropertyValue("fix_punctuation", extractionSettings.isFixPunctuation() );
          interactiveObject.setPropertyValue("fix_spelling", extractionSettings.isFixSpelling() );
          interactiveObject.setPropertyValue("spelling_limit", extractionSettings.getSpellingLimit() );
          interactiveObject.setPropertyValue("extract_uniterm", extractionSettings.isExtractUniterm() );
          interactiveObject.setPropertyValue("extract_nonlinguistic", extractionSettings.isExtractNonlinguistic() );
          interactiveObject.setPropertyValue("upper_case", extractionSettings.isUpperCase() );
          interactiveObject.setPropertyValue("permutation", extractionSettings.getPermutation() );
          interactiveObject.setPropertyValue("group_names", extractionSettings.isPersonGrouping() );
          interactiveObject.setPropertyValue("use_derivation", extractionSettings.isUseDerivation() );
          // The interactive view is "TLA" when TLA pattern extraction is enabled, and "Categories"
          // otherwise.
          interactiveObject.setPropertyValue( "interactive_view", extractionSettings.isEnableTLAPatternExtraction() ? "TLA" : "Categories" );
      } catch (Exception e){
      }
    }

    /**
     * Toggles each popup specification separately: a null or true active state becomes false, and
     * false becomes true.
     */
    private void doEnableVizToolTips() {
      if( currentGraphboard != null ) {
        try {
              // A model error is only logged, and the popups already toggled stay changed.
              VisualizationSpecification vizSpec = currentGraphboard.getModel().getVisualizationSpecification();
              PopupSpecification[] popupSpecs =  ( PopupSpecification[] ) vizSpec.findDescendantsOfType( PopupSpecification.class );

              for( int i = 0; i < popupSpecs.length; i++ ) {

                PopupSpecification popupSpec = popupSpecs[i];

                // get the 'active' state
                Boolean b = popupSpec.isActive();

                // toggle the 'active' state
                if( ( b != null ) && ( b == false ) ) {
                  popupSpec.setActive( true );
                } else {
                  popupSpec.setActive( false );
                }
              }

              // force an update
              currentGraphboard.getModel().fireChanged();

        } catch( NviznModelException e ) {
               LogManager.getLogger(getClass().getName()).debug("", e);
        } catch( Exception e ) {
            LogManager.getLogger(getClass().getName()).debug("", e);
        }
      }
    }
    
    private void doEnableVizEditMode() {
      if( currentGraphboard != null ) {
        // Edit and explore mode switch the same flag, and the radio items are updated on the next
        // call to setVizMenuState.
        currentGraphboard.setEditEnabled( true );
      }
    }

    private void doEnableVizExplorerMode() {
      if( currentGraphboard != null ) {
        currentGraphboard.setEditEnabled( false );
      }
    }    
    
    private void doEnableVizGeneralTB() {
        // Each toolbar command flips the visibility of the palette that has the matching ID.
        setToolbarState( VISUALIZATION_TOOLBAR_GENERAL );
    }
    
    private void doEnableVizColorTB() {
        setToolbarState( VISUALIZATION_TOOLBAR_COLOR );
    }
    
    private void doEnableVizLineTB() {
        setToolbarState( VISUALIZATION_TOOLBAR_LINE );
    }
    
    private void doEnableVizFontTB() {
        setToolbarState( VISUALIZATION_TOOLBAR_FONT );
    }     
    
    private void doEnableSymbolTB() {
        setToolbarState( VISUALIZATION_TOOLBAR_SYMBOL );
    }     
    
    private void doEnablePropertiesTB() {
        setToolbarState( VISUALIZATION_TOOLBAR_PROPERTIES );
    }     
    
    private void doEnableCategoriesTB() {
        setToolbarState( VISUALIZATION_TOOLBAR_CATEGORIES );
    }     
    
    private void doEnableInteractionsTB() {
        setToolbarState( VISUALIZATION_TOOLBAR_INTERACTIONS );
    }     

    /**
     * Menu items are matched by position: 0 is the tooltips check box, 2 and 3 are the edit and
     * explore radio items, and 5 to 12 are toolbar check boxes. Positions 1 and 4 are left
     * unchanged. The menubar must hold VisualizationPane_MENU and gb must not be null.
     */
    public void setVizMenuState(JMenuBar mb, Graphboard gb){
      JMenuItem mnu = null;
      // Iterate through the visualizationPanel Submenu
      int iCount = -1;
      List palletes = gb.getPalettes();
      Iterator it = null;
      String sToolbarName = "";      
      boolean bOnlyInEditMode = false;
      boolean bIsEditMode = gb.isEditEnabled();      
      boolean bShowToolTips = true;
      JMenu vizMenu = MenuUtil.getSubMenu( mb, "VisualizationPane_MENU" ); 
      iCount = vizMenu.getItemCount();
      for ( int i = 0; i < iCount; i++){
        sToolbarName = "";        
        bOnlyInEditMode = false;        
        mnu = vizMenu.getItem(i);
        GraphboardToolBar tb = null;
        // A new palette iterator is made for each menu item, because the search below uses it up.
        it = palletes.iterator();
        if(mnu != null){
          // Treat each menu item differently
          switch ( i ){
            // The tooltips item is checked when the first popup specification is active.
            case 0:
              mnu.setEnabled( true ); 
              ((JCheckBoxMenuItem)mnu).setSelected( bAreToolTipsActive( gb ) );
              break;
            case 1:
              break;
            case 2:
              mnu.setEnabled( true );
              ((JRadioButtonMenuItem)mnu).setSelected( bIsEditMode );
              break;              
            case 3:
              mnu.setEnabled( true );
              ((JRadioButtonMenuItem)mnu).setSelected( !bIsEditMode );
              break; 
            case 4:
              break; 
            case 5:
              sToolbarName = VISUALIZATION_TOOLBAR_GENERAL;
              break;             
            case 6:
              sToolbarName = VISUALIZATION_TOOLBAR_COLOR;
              // Example: with edit mode off, the Color item is disabled while its check still
              // shows whether the Color palette is visible; General and Interactions stay enabled
              // in both modes.
              bOnlyInEditMode = true;
              break;  
            case 7:
              sToolbarName = VISUALIZATION_TOOLBAR_LINE;
              bOnlyInEditMode = true;
              break;              
            case 8:
              sToolbarName = VISUALIZATION_TOOLBAR_FONT;
              bOnlyInEditMode = true;
              break;               
            case 9:
              sToolbarName = VISUALIZATION_TOOLBAR_SYMBOL;
              bOnlyInEditMode = true;
              break;                
            case 10:
              sToolbarName = VISUALIZATION_TOOLBAR_PROPERTIES;
              bOnlyInEditMode = true;
              break;              
            case 11:
              sToolbarName = VISUALIZATION_TOOLBAR_CATEGORIES;
              bOnlyInEditMode = true;
              break;               
            case 12:
              sToolbarName = VISUALIZATION_TOOLBAR_INTERACTIONS; 
              break;                
          }
          // An item with no matching palette keeps its previous enabled and checked state, and
          // items past position 12 are never changed.
          if( !sToolbarName.equalsIgnoreCase("") ){
            while( it.hasNext() ){
              tb = (GraphboardToolBar)it.next();
              if( sToolbarName.equalsIgnoreCase( tb.getID() ) ){
                if( bOnlyInEditMode ){
                  mnu.setEnabled( bIsEditMode );
                } else{
                  mnu.setEnabled( true );
                }
                ((JCheckBoxMenuItem)mnu).setSelected( tb.isVisible() );
                break;
              }
            }
          }
        }
      }       
    }
    
    private void setToolbarState( String sMenuID ){
      if( currentGraphboard != null ) {
        List palletes = currentGraphboard.getPalettes();
        Iterator it = null;
        GraphboardToolBar tb = null;
        it = palletes.iterator();
        // Only the first palette whose ID matches is toggled; with no match, or with no current
        // graphboard, nothing changes.
        if( !sMenuID.equalsIgnoreCase("") ){
          while( it.hasNext() ){
            tb = (GraphboardToolBar)it.next();
            if( sMenuID.equalsIgnoreCase( tb.getID() ) ){
              tb.setVisible( !tb.isVisible() );
              break;
            }
          }
        }
      }          
    }
    
    /**
     * Reports the state of the first popup specification only: active or null counts as true and
     * false as false. With no popups, or after an exception, it returns true.
     */
    private boolean bAreToolTipsActive( Graphboard gb ) {
      if( gb != null ) {
        try {
              VisualizationSpecification vizSpec = gb.getModel().getVisualizationSpecification();
              PopupSpecification[] popupSpecs =  ( PopupSpecification[] ) vizSpec.findDescendantsOfType( PopupSpecification.class );

              for( int i = 0; i < popupSpecs.length; i++ ) {

                    PopupSpecification popupSpec = popupSpecs[i];

                    // get the 'active' state
                    Boolean b = popupSpec.isActive();

                    // report the 'active' state of the first popup
                    if( ( b != null ) && ( b == false ) ) {
                      return false;
                    } else {
                      return true;
                    }
              }

        } catch( NviznModelException e ) {
               LogManager.getLogger(getClass().getName()).debug("", e);
               return true;
        } catch( Exception e ) {
               LogManager.getLogger(getClass().getName()).debug("", e);
               return true;
        }
      }
      return true;
    }    

    /**
     * The next call to enableMenus overwrites this value with the active view's graphboard.
     */
    public void setCurrentGraphboard ( Graphboard gb ){
      this.currentGraphboard = gb;
    }
    
    public Graphboard getCurrentGraphboard(){
      return this.currentGraphboard;
    }
}
