/*
 * Hosts a text-mining session in a Swing frame, either for an extension object opened from a
 * managed session or, when editorOnly is set, as a standalone template editor. The usual path is
 * initFrame(extensionObject, managedSession), then createUISession to build the session and its
 * panel, then attaching a ClemNode, loading the project or template and the node settings,
 * restoring any saved model, picking the start view, showing the frame and starting an extraction.
 * That extraction either runs after a one-second timer or runs at once with clustering when it
 * finishes. Almost every step reaches the session through getSession, which depends on the
 * stAfSApplication field and returns null before createUISession or after dispose. Window closing
 * is turned off by default and is routed through processWindowClosing, which ends in doExit or
 * dispose.
 */
package com.qualara.rosetta.ui;

import com.qualara.clementine.component.extensions.helper.ExtensionInteractiveModelOutputHelper;
import com.qualara.clementine.component.node.ExtensionInteractiveModelOutput;
import com.qualara.copyright.Copyright;
import com.qualara.psapi.as.ClientEmbeddedASDelegate;
import com.qualara.psapi.core.ContentContainer;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.core.PropertiedObject;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectFrame;
import com.qualara.psapi.transform.InteractiveOutput;
import com.qualara.psapi.transform.ObjectBuilder;
import com.qualara.rosetta.component.CategoryView;
import com.qualara.rosetta.component.ClusterSettings;
import com.qualara.rosetta.component.ClusterView;
import com.qualara.rosetta.component.ExtractionException;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.event.ExtractionChangeEvent;
import com.qualara.rosetta.component.event.ExtractionListener;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.persist.ProjectManager;
import com.qualara.rosetta.component.spssml.SPSSMLBean;
import com.qualara.rosetta.component.textmodel.TextModelManager;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.ClemNode;
import com.qualara.rosetta.session.ClemUtils;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.ui.component.ViewComboBox;
import com.qualara.rosetta.ui.dialog.CreateClustersDialog;
import com.qualara.rosetta.ui.dialog.TextExtractionSkippedDialog;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.managers.RedirectCommand;
import com.qualara.rosetta.ui.managers.RosettaActionManager;
import com.qualara.rosetta.ui.managers.RosettaMenuManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;
import com.qualara.rosetta.ui.prefs.SessionPreferences;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.tmwb.dictionary.db_api.Project;

import java.awt.Component;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implements the main frame in Rosetta.
 * 
 */
@Copyright(
                "\r\n\r\n"
                                + "Licensed Materials - Property of IBM\r\n"
                                + "\r\n"
                                + "IBM SPSS Products: Text Analytics\r\n"
                                + "\r\n"
                                + "(C) Copyright IBM Corp. 2003, 2011\r\n"
                                + "\r\n"
                                + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
                                + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public class TM4CMainFrame extends JFrame implements ExtensionObjectFrame, CLEFCallback
{

        /**
         * Handler for the four view-switching commands; createUISession registers it with the
         * toolbar menu manager, and dispose sets it to null.
         */
        protected MyActionHandler myActionHandler = new MyActionHandler();
        private static final Logger logger = LogManager.getLogger(TM4CMainFrame.class.getName());

        /**
         * A frame built this way runs the full interactive session, not the editor-only mode.
         */
        public TM4CMainFrame()
        {
                this(false);
        }

        /**
         * Builds only the bare frame; no session exists until createUISession runs, so getSession
         * returns null until then.
         */
        public TM4CMainFrame(boolean editorOnly) throws HeadlessException
        {
                super();
                // The field initializer for editorOnly runs before this constructor body, so this
                // assignment is the value that holds.
                this.editorOnly = editorOnly;
                // Closing does nothing by itself; the window listener added in createUISession
                // sends the event to processWindowClosing, so the close button has no effect until
                // createUISession has run.
                setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        }

        /**
         * Only switches the application to the builder view and leaves the menu bar as it is; the
         * handler's own doBuilderView also sets the builder menu bar.
         */
        public void doBuilderView()
        {
                stAfSApplication.doBuilderView();
        }

        /**
         * Applies the saved main-window size and position from the session preferences, so the
         * frame opens where the preferences put it.
         */
        private void setSessionPreferences()
        {
                SessionPreferences preferences = BasicApplication.getSessionPreferences();
                // Get the default libraries to be loaded
                List defaultLibraries = null;
                if (!preferences.isDefaultPreferences())
                        defaultLibraries = preferences.getDefaultLibraries();
                setSize(preferences.getMainWindowWidth(), preferences.getMainWindowHeight());
                setLocation(preferences.getMainWindowX(), preferences.getMainWindowY());
        }

        /**
         * Sets up the editor-only frame: selects the builder view, hides the view combo, and
         * disables commands that need a full interactive session, such as the view and generate
         * menu items and the update and generate model buttons. Returns whether a template could
         * be opened, which decides in createUISession whether the frame is shown or closed.
         */
        private boolean resourceEditorOnly( RosettaToolbarMenuManager toolbarMenuManager)
        {
                // Assumes the session application is a DefaultUIApplication whose frame is a
                // MainWindowFrame; any other type fails here with a ClassCastException.
                ViewComboBox viewComboBox = ((MainWindowFrame) ((DefaultUIApplication) stAfSApplication).getFrame())
                                .getViewsComboBox();

                // Selecting the builder entry in the combo keeps the visible view consistent with
                // the builder menu bar that createUISession set for editor-only frames.
                viewComboBox.setSelectedItem(ViewOptions.BUILDER_VIEW);
                getSession().getToolbarMenuManager().getBuilderViewCombo().setVisible(false);
                getSession().getToolbarMenuManager().getBuilderToolbar().hideEastToolBar(false); // hide if true

                JMenuItem menuItem = null;
                JMenuBar builderMenuBar = toolbarMenuManager.getBuilderMenubar();
                // A command missing from the builder menu bar gives a null item and is skipped, so
                // the command lists may name items that this menu bar lacks.
                for (int i = 0; i < RosettaMenuManager.getBuilderViewMenuCommands().length; i++)
                {
                        menuItem = MenuUtil.getMenuItem(builderMenuBar, RosettaMenuManager.getBuilderViewMenuCommands()[i]);
                        if (menuItem != null)
                        {
                                menuItem.setEnabled(false);
                        }
                }
                for (int i = 0; i < RosettaMenuManager.getClemGenerateMenuCommands().length; i++)
                {
                        menuItem = MenuUtil.getMenuItem(builderMenuBar, RosettaMenuManager.getClemGenerateMenuCommands()[i]);
                        if (menuItem != null)
                        {
                                menuItem.setEnabled(false);
                        }
                }
                // Each of these items and buttons is checked for null on its own, so a menu bar or
                // toolbar without one of them is left as it is.
                menuItem = MenuUtil.getMenuItem(builderMenuBar, "ClemUpdateModeling");
                if (menuItem != null)
                {
                        menuItem.setEnabled(false);
                }
                JButton b = toolbarMenuManager.getTextMiningToolBarUpdateModelButton();
                if (b != null)
                {
                        b.setEnabled(false);
                }

                menuItem = MenuUtil.getMenuItem(builderMenuBar, "ClemGenerateModel");
                if (menuItem != null)
                {
                        menuItem.setEnabled(false);
                }
                b = toolbarMenuManager.getTextMiningToolBarGenerateModelButton();
                if (b != null)
                {
                        b.setEnabled(false);
                }

                // The editor icon and title replace the product icon and title that
                // createUISession set just before this call.
                setIconImage(UILocale.getImage("editor").getImage());
                setTitle(UILocale.getLabel("editor.TextMiningTemplateEditor"));

                // Open a template document and return whether it could be loaded.
                return getSession().getTextMiningPanel().getMainMenuBar().openTemplateActionPerformed(null);
        }

        /**
         * isCancel is only passed on in the full-session case; the editor-only path ignores it.
         */
        public void processWindowClosing(boolean isCancel)
        {

                // In editor-only mode the save-changes dialog decides: the frame exits only when
                // saveChangesOnExitDialog returns false, and stays open otherwise.
                if (editorOnly)
                {
                        if (!getSession().getTextMiningPanel().saveChangesOnExitDialog())
                                doExit();
                }
                else
                {
                        // If the session has already been disposed, nothing happens and the frame
                        // stays as it is.
                        if (stAfSApplication != null)
                        {
                                // The application decides whether closing may go ahead; only a
                                // true result disposes the frame and, through the dispose
                                // override, the application as well.
                                if (stAfSApplication.processWindowClosing(isCancel))
                                {
                                        dispose();
                                }
                        }
                }
        }

        /**
         * Looks up the UI session through the application ID of stAfSApplication; returns null
         * when there is no application yet or when no UI application is registered for that ID.
         * Most callers do not check for null, so they must run after createUISession and before
         * dispose.
         */
        protected UISession getSession()
        {
                UISession uiSession = null;
                if (stAfSApplication != null)
                {
                        DefaultUIApplication uiApp = UIApp.getUIApplication(stAfSApplication.getApplicationID());
                        if (uiApp != null)
                        {
                                uiSession = uiApp.getUISession();
                        }
                }
                return uiSession;
        }

        /**
         * Inner action handler that takes over the view-switching commands from the toolbar menu
         * manager. It saves pending TLA pattern edits first and forces the builder view in
         * editor-only mode. It also resizes the outer frame once so the menus lay out.
         */
        @Copyright(
                        "\r\n\r\n"
                                        + "Licensed Materials - Property of IBM\r\n"
                                        + "\r\n"
                                        + "IBM SPSS Products: Text Analytics\r\n"
                                        + "\r\n"
                                        + "(C) Copyright IBM Corp. 2003, 2011\r\n"
                                        + "\r\n"
                                        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
                                        + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
        class MyActionHandler extends RosettaActionManager.ActionAdapter
        {
                /**
                 * The four commands whose handling is redirected to this handler when
                 * createUISession registers it.
                 */
                final RedirectCommand[] redirectedCommands =
                        { new RedirectCommand("CategoryView", false),
                                        new RedirectCommand("BuilderView", false),
                                        new RedirectCommand("ClusterView", false),
                                        new RedirectCommand("TLAView", false) };

                /**
                 * Returns commands that this ActionListener is registered for.
                 * 
                 * @return array of RedirectCommand objects
                 */
                public RedirectCommand[] getRedirectedCommands()
                {
                        return redirectedCommands;
                }

                /**
                 * Handles the redirected view-switching commands.
                 * 
                 * @param command
                 *            the action command ID
                 * @return true if the command was processed.
                 */
                @Override
                public boolean processActionCommand(String command)
                {
                        // close any open edit dialog before switching views
                        getSession().getTextMiningPanelTabbedPane().getMainTextMiningPanel().getEditDialog().unRegisterAWTKeylistener();
                        getSession().getTextMiningPanelTabbedPane().getMainTextMiningPanel().getEditDialog().closeDialog();

                        // Unsaved TLA pattern edits are saved before the view changes; a save that
                        // does not succeed leaves the user in the builder view, and a successful
                        // save marks the data as needing a new extraction.
                        if (getSession().getTextMiningPanelTabbedPane().getEditTLAPatterns().hasChanged())
                        {
                                // This calls the handler's own doBuilderView, so the builder menu
                                // bar is set as well.
                                if (!getSession().getTextMiningPanelTabbedPane().getEditTLAPatterns().save(true))
                                {
                                        // user cancelled out of their modifications
                                        doBuilderView();
                                        return true;
                                }
                                else
                                        getSession().getTextMiningPanelTabbedPane().notifyExtractionNeeded();
                        }

                        // In editor-only mode every redirected command ends in the builder view,
                        // whatever was asked for.
                        if (UIApp.getUIApplication( getSession().getApplicationID()).isEditorOnly())
                        {
                                doBuilderView();
                        }
                        else if (command == "CategoryView")
                        {
                                doCategoryView();
                        }
                        else if (command == "BuilderView")
                        {
                                doBuilderView();
                        }
                        else if (command == "ClusterView")
                        {
                                doClusterView();
                        }
                        else if (command == "TLAView")
                        {
                                doTLAView();
                        }
                        // Returns true for every command, including one that matched none of the
                        // branches, so the command always counts as handled.
                        return true;
                }

                /**
                 * Each view switch tells the application to change its view, then puts in that
                 * view's menu bar from the toolbar menu manager, then runs the one-time resize
                 * check.
                 */
                private void doCategoryView()
                {
                        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();

                        stAfSApplication.doRosettaView();
                        setJMenuBar(toolbarMenuManager.getCategoryMenubar());
                        checkFirstTime();
                }

                private void doClusterView()
                {
                        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();

                        stAfSApplication.doClusterView();
                        setJMenuBar(toolbarMenuManager.getClusterMenubar());
                        checkFirstTime();
                }

                private void doTLAView()
                {
                        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();

                        stAfSApplication.doTLAView();
                        setJMenuBar(toolbarMenuManager.getTLAMenubar());
                        checkFirstTime();
                }

                /**
                 * Overrides the outer doBuilderView inside this handler and adds the builder menu
                 * bar to the view switch.
                 */
                private void doBuilderView()
                {
                        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();

                        stAfSApplication.doBuilderView();
                        setJMenuBar(toolbarMenuManager.getBuilderMenubar());
                        checkFirstTime();
                }

                /**
                 * Kept per handler instance, so the one-time resize happens once for each handler,
                 * on its first view switch.
                 */
                private boolean firstTime = true; // has the Project menu been properly resized

                /**
                 * Example: a frame 1024 by 768 becomes 1024 by 769 on the first view switch; later
                 * switches leave the size alone.
                 */
                private void checkFirstTime()
                {
                        if (firstTime)
                        {
                                // The Project menu is not always properly sized unless the main frame is resized;
                                // growing the frame by 1 pixel once is enough.
                                setSize(TM4CMainFrame.this.getWidth(), TM4CMainFrame.this.getHeight() + 1);
                                firstTime = false;
                        }
                }
        };

        /**
         * Only hides the frame; the session, the extension object and the interactive output stay
         * in place.
         */
        @Override
        public void doHide()
        {
                setVisible(false);
        }

        // Removes the interactive output and hides the frame; editor-only frames are also disposed.
        @Override
        public void doExit()
        {
                // Takes the extension object out of the document output manager only when it is an
                // InteractiveOutput; other objects go straight to hiding.
                if (extensionObject != null && extensionObject instanceof InteractiveOutput)
                        managedSession.getDocumentOutputManager().removeInteractiveOutput((InteractiveOutput) extensionObject);
                // Disposing and hiding are posted to the event-dispatch thread, so they run after
                // the current event has finished, even if doExit is called from a dialog callback.
                SwingUtilities.invokeLater(new Runnable()
                {
                        @Override
                        public void run()
                        {
                                // make sure(!!) we destroy editor-only frames and their underlying app framework.
                                if (editorOnly)
                                {
                                        // dispose here is the override below, which also disposes
                                        // the session application and clears the extension object,
                                        // the managed session and the action handler before the
                                        // frame is hidden.
                                        dispose();
                                }
                                setVisible(false);
                        }
                });
        }

        /**
         * Returns false whenever the session, its ClemNode or the node's setting cannot be read,
         * because the exception is swallowed.
         */
        public boolean getReuseExtractionResultsProperty()
        {
                boolean reuseExtractionResults = false;
                try
                {
                        ClemNode theClemNode = getSession().getClemNode();
                        reuseExtractionResults = theClemNode.getSaveExtractionResults();
                }
                catch (Exception e)
                {
                }
                return reuseExtractionResults;
        }

        /**
         * Reads the debug_on property of the extension object; a null object, a missing property
         * or a non-Boolean value all give false.
         */
        public boolean getDebugOnProperty()
        {
                boolean bDebug = false;
                try
                {
                        PropertiedObject interactiveObject = extensionObject;
                        bDebug = ((Boolean) interactiveObject.getPropertyValue("debug_on")).booleanValue();
                }
                catch (Exception e)
                {
                }
                return bDebug;
        }

        /**
         * Keeps the extraction server session only when the node reuses extraction results or
         * debugging is on; in every other case its ID is deleted. Then it disposes the session
         * application without disposing the frame itself.
         */
        public void disposeFrame()
        {
                // Both flags must be read before stAfSApplication is cleared below, because
                // getSession, and so the reuse flag, depends on it.
                boolean reuseExtractionResults = getReuseExtractionResultsProperty();
                boolean bDebug = getDebugOnProperty();

                // Without a session there is no server session ID to delete, so that step is
                // skipped.
                if (getSession() != null && !reuseExtractionResults && !bDebug)
                {
                        getSession().deleteExtractServerSessionID();
                }

                if (stAfSApplication != null)
                {
                        stAfSApplication.dispose();
                        stAfSApplication = null;
                }

        }

        /**
         * Gives ExtensionObjectFrame callers this JFrame itself.
         */
        public Frame getFrame()
        {
                return this;
        }

        /**
         * Creates the session application for this frame and installs its panel and menu bar.
         * Editor-only frames are finished and shown here, or closed if no template loads.
         * Full-session frames are only sized here and left hidden for initFrame to finish.
         */
        public void createUISession()
        {
                PropertiedObject interactiveObject = extensionObject;
                // English is the fallback when there is no extension object or its language
                // property is not valid.
                String language = "en";
                if (interactiveObject != null)
                {
                        try
                        {
                                language = (String) interactiveObject.getPropertyValue("language");
                        }
                        catch (InvalidPropertyException e)
                        {
                                logger.debug("", e);
                        }
                }

                // Uses whatever asDelegate holds at this point, so initFrame must set the delegate
                // before this call.
                stAfSApplication = UIApp.createClemSTAfSSession(this, asDelegate, editorOnly, language);
                // Registers this frame as the application's callback, which is why the class
                // implements CLEFCallback.
                stAfSApplication.setCLEFCallback(this);

                RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();

                // do this before STAfSApplication.getSTAfSPanel is called
                toolbarMenuManager.setCommandRedirection(myActionHandler.getRedirectedCommands(), myActionHandler, false);

                // This listener is the only route from the close button to processWindowClosing,
                // because the constructor set DO_NOTHING_ON_CLOSE.
                addWindowListener(new WindowAdapter()
                {
                        @Override
                        public void windowClosing(WindowEvent event)
                        {
                                processWindowClosing(false);
                        }
                });

                // Builds the main panel; it goes into the content pane in both branches below.
                JPanel stafsPanel = stAfSApplication.getSTAfSPanel();

                setIconImage(UILocale.getImage("product").getImage());
                setTitle(UILocale.getLabel("App.Name"));

                // In editor-only mode the builder menu bar is used and the builder help is the
                // default; the full session uses the application's own menu bar and the general
                // help.
                if (editorOnly)
                {
                        // set the menu bar and add the main view to the main frame
                        HelpURLManager.getInstance().setDefaultBuilderHelp(HelpURLManager.DEFAULT_BUILDER_HELP);

                        setJMenuBar(toolbarMenuManager.getBuilderMenubar());
                        getContentPane().add(stafsPanel);
                        setSessionPreferences();
                        // Sets size and position from the preferences before trying to open a
                        // template, so a frame that is then shown already has its saved geometry.
                        if (!resourceEditorOnly(toolbarMenuManager))
                        {
                                // true is passed as isCancel; in editor-only mode
                                // processWindowClosing ignores it and goes to the save-changes
                                // dialog.
                                processWindowClosing(true); // If it can't load template, just shut it down
                        }
                        else
                        {
                                setVisible(true);
                        }
                }
                else
                {
                        // set the menu bar and add the main view to the main frame
                        setJMenuBar(stAfSApplication.getSTAfSMenubar());
                        // This branch does not make the frame visible; initFrame does that after
                        // loading the project, the model and the view.
                        getContentPane().add(stafsPanel);

                        setSessionPreferences();
                        HelpURLManager.getInstance().setDefaultBuilderHelp(HelpURLManager.DEFAULT_HELP);
                }
        }

        /**
         * Stores a delegate for createUISession; initFrame(extensionObject, managedSession)
         * replaces it when the object is an interactive model output.
         */
        public void initFrame(ClientEmbeddedASDelegate asDelegate)
        {
                this.asDelegate = asDelegate;
        }

        /**
         * Entry point for an interactive session. The order matters: the extension object and
         * session are stored, the delegate is picked, the UI session is created, and then the node
         * is attached. Settings and the project load before the model and the view, the frame is
         * shown, and only then does extraction start.
         */
        public void initFrame(ExtensionObject extensionObject, ManagedSession managedSession)
        {
                this.extensionObject = extensionObject;
                this.managedSession = managedSession;

                // For an interactive model output the delegate is built from the object itself and
                // replaces any delegate set earlier.
                if (extensionObject instanceof ExtensionInteractiveModelOutput)
                {
                        ExtensionInteractiveModelOutput extIMO = (ExtensionInteractiveModelOutput) extensionObject;
                        ExtensionInteractiveModelOutputHelper extIMOHelper = new ExtensionInteractiveModelOutputHelper(extIMO);
                        asDelegate = extIMOHelper.createEmbeddedASDelegate();
                }

                // Must come before anything that calls getSession below, which would return null
                // until the session exists.
                createUISession();

                // attach the node to the session
                ClemNode theClemNode = new ClemNode(extensionObject, managedSession);
                // The node is attached before setClientSettings, which reads node properties
                // through the session.
                getSession().setClemNode(theClemNode);
                RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
                // The ID field is treated as in use when the node cannot answer because of an
                // IOException.
                boolean bUseIdField = true;
                try
                {
                        bUseIdField = theClemNode.useIdField();
                }
                catch (IOException e1)
                {
                        bUseIdField = true;
                }
                toolbarMenuManager.manageDataPaneMenu(bUseIdField);

                // load the project, template and settings from the node
                setClientSettings(getSession().getApplicationID());

                // Runs after setClientSettings, so a model saved in the model container overrides
                // the extraction settings just loaded from the node or project.
                loadModel();
                // Turns off the help manager's AWT global listeners; helpRequested below goes to
                // the help manager directly.
                UIApp.getHelpManager(getSession().getApplicationID()).deActivateAWTGlobalListeners();

                // The view is chosen from the interactive-view setting loaded above, before the
                // frame becomes visible.
                setView();
                setTitle(UILocale.getLabel("App.InteractiveTitle") + getLimitedFieldName());
                // The title adds the text field name, cut down by getLimitedFieldName.
                setVisible(true);

                // When extraction results are reused, the extraction buttons are disabled and a
                // dialog reports that extraction was skipped; the code below still starts an
                // extraction or clustering run.
                if (getSession().getExtractionManager().getExtractionSettings().getReuseExtractionResults())
                {
                        setAllToolBarExtractionButton(false);
                        TextExtractionSkippedDialog dlg = new TextExtractionSkippedDialog(this);
                        dlg.setVisible(true);
                }
                ExtractionSettings extractionSettings = getSession().getExtractionManager().getExtractionSettings();
                String interactiveView = extractionSettings.getInteractiveView();
                // With the Clusters view, extraction starts at once and clustering follows when it
                // completes; every other view uses the delayed plain extraction.
                if (interactiveView.equals("Clusters"))
                {

                        extractAndBuildClusters();
                }
                else
                {

                        // start the extraction one second later, once the views have been set up
                        Timer extractionLauncher = new Timer(1000, new ActionListener()
                        {
                                @Override
                                public void actionPerformed(ActionEvent e)
                                {
                                        callForExtraction();
                                }
                        });
                        // A non-repeating Swing timer fires once, on the event-dispatch thread,
                        // about one second after start, so callForExtraction runs after the frame
                        // has been shown.
                        extractionLauncher.setRepeats(false);
                        extractionLauncher.start();
                }

        }

        /**
         * Sets the same enabled state on the extraction buttons of three toolbars: the main
         * extract panel, the TLA table toolbar and the TLA concept toolbar. Each lookup assumes
         * the application frame is a MainWindowFrame.
         */
        private void setAllToolBarExtractionButton(boolean b)
        {

                ((MainWindowFrame) UIApp.getFrame(getSession().getApplicationID())).getRosettaPanel().getMainExtractPanel().getExtractPanel()
                                .setToolBarExtractionButton(b);
                ((MainWindowFrame) UIApp.getFrame(getSession().getApplicationID())).getTLAPanel().getTLATablePanel().getTlaToolBar()
                                .setToolBarExtractionButton(b);
                ((MainWindowFrame) UIApp.getFrame(getSession().getApplicationID())).getTLAPanel().getTLAConceptTablePanel()
                                .getTlaConceptToolBar().setToolBarExtractionButton(b);
        }

        /**
         * Keeps the title short: names over 25 characters keep their first 25 and gain "..."; null
         * and shorter names come back unchanged.
         */
        private String getLimitedFieldName()
        {
                String fieldName = getSession().getExtractionManager().getExtractionSettings().getTextField();
                // Example: a 30-character field name becomes its first 25 characters plus "...",
                // 28 characters in all.
                if (fieldName != null && fieldName.length() > 25)
                {
                        fieldName = (fieldName.substring(0, 25) + "...");
                }
                return fieldName;
        }

        /**
         * Loads a saved model only when the extension object has a model container with non-empty
         * content.
         */
        private void loadModel()
        {
                // Load a previously built model from the "model" content container, if it is not empty
                ContentContainer container = extensionObject.getContentContainer("model");
                // The empty string stands for no container, so the length check below skips
                // loading.
                String theModelXML = "";
                if (container != null)
                {
                        theModelXML = (String) container.getContent();
                }

                // A zero-length model string is treated as no saved model.
                if (theModelXML.length() != 0)
                {
                        loadModelData(theModelXML);
                }
        }

        /**
         * Loads the node's project, template and settings into the session. It first tries a saved
         * project, used only for an interactive model output whose use_interactive_info is true
         * and whose originating node reports has_project. If that is not available or fails, it
         * falls back to the node's own settings and template. The applicationID parameter is not
         * read; the ID comes from stAfSApplication.
         */
        private void setClientSettings( int applicationID)
        {
                boolean useInteractiveInfo = false;
                boolean haveProject = false;
                boolean usedProject = false;

                String staxonomy = "";
                PropertiedObject interactiveObject = extensionObject;

                // Any failure while reading these flags leaves both false, which sends control to
                // the fallback branch.
                try
                {
                        if (extensionObject instanceof ExtensionInteractiveModelOutput)
                        {
                                useInteractiveInfo = ((Boolean) interactiveObject.getPropertyValue("use_interactive_info"))
                                                .booleanValue();

                                if (useInteractiveInfo)
                                {
                                        ObjectBuilder originatingNode = ClemUtils.getObjectBuilder(extensionObject, managedSession);
                                        if (originatingNode != null)
                                        {
                                                haveProject = ((Boolean) originatingNode.getPropertyValue("has_project"))
                                                                .booleanValue();
                                        }
                                }
                        }
                }
                catch (Exception e)
                {
                }

                // taxonomy saved with the model
                try
                {
                        // A taxonomy that cannot be read stays empty; it is used only in the
                        // fallback branch.
                        staxonomy = (String) interactiveObject.getPropertyValue("taxonomy_data");
                }
                catch (Exception e)
                {
                }

                // Both flags must be true to try the saved project; any other combination goes
                // straight to the fallback.
                if (useInteractiveInfo && haveProject)
                {
                        logger.debug("Node has project");
                        try
                        {
                                ProjectManager pm = new ProjectManager(stAfSApplication.getApplicationID());
                                String jsonTemplate = (String) interactiveObject.getPropertyValue("iwb_template_json");
                                // A non-empty iwb_template_json decides the source: the project
                                // comes from the saved iwb properties; otherwise it comes from the
                                // content container.
                                if (jsonTemplate != null && jsonTemplate.length() != 0)
                                {
                                        logger.debug("Load saved project from properties (iwb_template_json, iwb_taxonomy_data, iwb_settings");
                                        pm.loadProjectFromSavedProperties();
                                }
                                else
                                {
                                        logger.debug("Load saved project from container");
                                        pm.loadProjectFromContainer();
                                }
                                // Node properties are applied on top of the settings that came
                                // with the loaded project.
                                updateExtractionSettingsFromNode(interactiveObject);
                                usedProject = true;
                        }
                        catch (Exception e)
                        {
                                // After this error, usedProject stays false, so the fallback below
                                // still loads the settings and template from the node.
                                logger.debug("Unable to load saved project", e);
                                JOptionPane
                                                .showMessageDialog(UIApp.getDialogFrame(stAfSApplication.getApplicationID()),
                                                                UILocale.getLabel("Project.errorLoadingProject") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR")
                                                                + e.getMessage(), UILocale.getLabel("App.Name"), JOptionPane.ERROR_MESSAGE);
                        }
                }

                // Runs when there was no saved project to use or loading it failed.
                if (!usedProject)
                {
                        logger.debug("Node has no project included");
                        try
                        {
                                ExtractionSettings extractionSettings = getSession().getExtractionManager().getExtractionSettings();
                                if (extractionSettings != null)
                                {
                                        // The linguistic classifier spec is filled from the node
                                        // after the extraction settings, and it receives those
                                        // settings as an argument, so the order matters.
                                        extractionSettings.setAllFromNode(interactiveObject);

                                        // set the linguistic classifier specification from the node
                                        Question categoryView = getSession().getProjectAdministrator().getProject().getQuestionManager()
                                                        .getCategoryView();
                                        ((CategoryView) categoryView).getLinguisticClassifierSpec().setAllFromNode(interactiveObject,
                                                        extractionSettings);

                                        // Load the template project
                                        Project prj = null;
                                        // A non-empty JSON template is preferred; otherwise the
                                        // template_project property is imported instead.
                                        String jsonTemplate = (String) interactiveObject.getPropertyValue("template_json");
                                        if (jsonTemplate != null && jsonTemplate.length() != 0)
                                        {
                                                logger.debug("Load json project");
                                                prj = UIApp.getBuilderAPi(stAfSApplication.getApplicationID()).doJsonImportProject(
                                                                jsonTemplate);
                                        }
                                        else
                                        {
                                                logger.debug("Load betwixt project");
                                                prj = UIApp.getBuilderAPi(stAfSApplication.getApplicationID())
                                                                .doBetwixtImportProject(
                                                                                (String) interactiveObject
                                                                                                .getPropertyValue("template_project"));
                                        }

                                        // A template that cannot be imported gives an error
                                        // dialog, but loading goes on and the taxonomy is still
                                        // applied.
                                        if (prj == null)
                                        {
                                                logger.debug("Problem loading template");
                                                JOptionPane.showMessageDialog(UIApp.getDialogFrame(stAfSApplication.getApplicationID()),
                                                                UILocale.getLabel("Project.errorLoadingProject"), UILocale.getLabel("App.Name"),
                                                                JOptionPane.ERROR_MESSAGE);
                                        }
                                }
                                // An empty taxonomy string means no saved taxonomy, so nothing is
                                // loaded into the project.
                                if (staxonomy.length() > 0)
                                {
                                        getSession().getProjectAdministrator().getProject()
                                                        .loadModelData(staxonomy, getSession().getApplicationID());
                                }
                        }
                        catch (Exception e)
                        {
                                logger.debug("Unable to load  project", e);
                                JOptionPane.showMessageDialog(UIApp.getDialogFrame(stAfSApplication.getApplicationID()),
                                                UILocale.getLabel("clemapi.NodeSettingsError") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR")
                                                                + e.getMessage(),
                                                UILocale.getLabel("App.Name"), JOptionPane.ERROR_MESSAGE);
                        }

                }
        }

        /**
         * Applies node properties to the project's extraction settings; an invalid property is
         * logged at debug level and the remaining setup goes on.
         */
        private void updateExtractionSettingsFromNode( PropertiedObject interactiveObject)
        {
                // Reads the settings through the project's extraction manager, not the session's
                // directly as other methods do.
                ExtractionSettings es = getSession().getProjectAdministrator().getProject().getExtractionManager()
                                .getExtractionSettings();
                try
                {
                        es.updateFromNode(interactiveObject);
                }
                catch (InvalidPropertyException e)
                {
                        logger.debug("", e);
                }
        }

        /**
         * Parses the saved SPSSML model text and copies its contents into the session's extraction
         * manager, which must be an ExtractionManagerImp for the cast to work.
         */
        private void loadModelData(String theModel)
        {
                TextModelManager textModelManager = TextModelManager.getInstance(UIApp
                                .getApplicationHome());
                SPSSMLBean bean = textModelManager.readSPSSML(theModel, UIApp.getApplicationHome());

                ExtractionManagerImp emImp = (ExtractionManagerImp) getSession()
                                .getExtractionManager();
                // Overwrites the extraction manager's state with the saved model, so it must run
                // after setClientSettings has loaded the node settings.
                bean.unbeanifyExtractionManager(emImp);
                // set the flag so that extraction will be done on next file too
                emImp.setExtractionNeeded(true);
        }

        /**
         * Calls for an extraction to be performed by the current model, if there is one present. Called from a timer after the UI has
         * initialized itself.
         */
        private void callForExtraction()
        {
                // Nothing happens when no question manager is active.
                QuestionManager questionManager = getSession().getActiveQuestionManager();
                if (questionManager != null)
                {
                        try
                        {
                                com.qualara.rosetta.session.Project project = ((UIProjectAdministrator) getSession()
                                                .getProjectAdministrator()).getProject();
                                ((UIProject) project).performExtraction(stAfSApplication.getApplicationID(), false);
                        }
                        catch (ExtractionException err)
                        {
                                JOptionPane
                                                .showMessageDialog(UIApp.getDialogFrame(stAfSApplication.getApplicationID()), err.toString(),
                                                                "Extraction Error", JOptionPane.ERROR_MESSAGE);
                        }
                }
        }

        /**
         * The listener set up by the last extractAndBuildClusters call; it is kept so that a later
         * call can remove it first.
         */
        protected ExtractionListener _extractListener = null;
        /**
         * The session application behind this frame. It is set in createUISession and cleared by
         * dispose and disposeFrame. getSession and most methods here depend on it being non-null.
         */
        private STAfSApplication stAfSApplication;

        /**
         * Calls for an extraction to be performed by the current model. Once the extraction is completed, "doClustering" is invoked to
         * build the clusters.
         */
        private void extractAndBuildClusters()
        {
                // Starts an extraction and triggers clustering from the completion event instead
                // of from a timer.
                UIProject project =
                                (UIProject) getSession().getUIProjectAdministrator().getProject();
                final int applicationID = stAfSApplication.getApplicationID();
                // A listener left over from an earlier call is removed so that one extraction
                // cannot trigger clustering twice through two listeners.
                if (_extractListener != null)
                        project.getExtractionManager().removeListener(_extractListener);

                _extractListener = new ExtractionListener()
                {
                        // prevents a second call to doClustering
                        protected boolean _hasFired = false;

                        @Override
                        public void extractionEventNotification(ExtractionChangeEvent event)
                        {
                                switch (event.getEventType())
                                {
                                // Only a completed extraction matters here; every other event type
                                // is ignored.
                                case ExtractionChangeEvent.EXTRACTION_COMPLETED:
                                        SwingUtilities.invokeLater(new Runnable()
                                        {
                                                @Override
                                                public void run()
                                                {
                                                        // doClustering returns true, so the first completion
                                                        // event that runs sets the flag, and later
                                                        // completion events do nothing.
                                                        if (!_hasFired)
                                                                _hasFired = doClustering();
                                                }
                                        });
                                        break;
                                default:
                                        break;
                                }
                        }
                };
                // The listener is added before the extraction starts so it cannot miss the
                // completion event.
                project.getExtractionManager().addListener(_extractListener);
                try
                {
                        // An ExtractionException thrown here removes the listener below, so a
                        // failed start never leads to clustering.
                        project.performExtraction(applicationID, false);
                }
                catch (ExtractionException err)
                {
                        // extraction failed: don't build clusters, just report the error
                        project.getExtractionManager().removeListener(_extractListener);
                        JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID), err.toString(),
                                        "Extraction Error", JOptionPane.ERROR_MESSAGE);
                }
        }

        // builds the clusters with the cluster view's default settings, without showing the dialog
        private boolean doClustering()
        {

                // Builds clusters with the cluster view's current settings through a
                // CreateClustersDialog used only as a worker.
                int applicationID = getSession().getApplicationID();
                ClusterView clusterView = (ClusterView) getSession().getProjectAdministrator().getProject().getQuestionManager().getClusterView();
                ClusterSettings defaultClusterSettings = clusterView.getClusterSettings();

                CreateClustersDialog createClustersDialog = new CreateClustersDialog(applicationID, UIApp
                                .getDialogFrame(applicationID), defaultClusterSettings);
                // The dialog is kept hidden so clustering runs without asking the user.
                createClustersDialog.setVisible(false);

                createClustersDialog.doBuildClusters();

                // Returns true in every case, which marks clustering as done for the listener's
                // _hasFired flag.
                return true;
        }

        /**
         * Maps the interactive-view setting to a combo entry: Categories, TLA and Clusters select
         * their views, and any other value falls back to the category view.
         */
        private void setView()
        {
                ViewComboBox viewComboBox = ((MainWindowFrame) ((DefaultUIApplication) stAfSApplication).getFrame())
                                .getViewsComboBox();
                ExtractionSettings extractionSettings = getSession().getExtractionManager().getExtractionSettings();
                String interactiveView = extractionSettings.getInteractiveView();
                if (interactiveView.equals("Categories"))
                {
                        viewComboBox.setSelectedItem(ViewOptions.CATEGORY_VIEW);
                }
                else if (interactiveView.equals("TLA"))
                {
                        viewComboBox.setSelectedItem(ViewOptions.TLA_VIEW);
                        // Choosing the TLA view also turns on TLA pattern extraction in the
                        // settings, before the first extraction runs.
                        extractionSettings.setEnableTLAPatternExtraction(true);
                }
                else if (interactiveView.equals("Clusters"))
                {
                        viewComboBox.setSelectedItem(ViewOptions.CLUSTER_VIEW);
                }
                else
                { // default to categories
                        // Example: a value such as "Concepts" is logged and the category view is
                        // used.
                        logger.debug("Didn't recognize the view to set.");
                        viewComboBox.setSelectedItem(ViewOptions.CATEGORY_VIEW);
                }
        }

        /**
         * Implementation of the ExtensionObjectFrame interface.
         * 
         * @return always false
         */
        public boolean synchronizeExtensionObject()
        {
                return false;
        }

        /**
         * Handles F1 help requests for the component that currently has keyboard focus.
         * 
         * @param component
         *            not used; the current focus owner is used instead
         */
        public void helpRequested( Component component)
        {
                // The component argument is ignored; the help shown is for whatever component
                // holds keyboard focus when the request arrives.
                Component f = KeyboardFocusManager.getCurrentKeyboardFocusManager()
                                .getFocusOwner();
                UIApp.getHelpManager(getSession().getApplicationID()).activateHelpForComponent(f);
        }

        /**
         * Implementation of the ExtensionObjectFrame interface. Does nothing.
         */
        public void extensionObjectChanged()
        {
        }

        /**
         * Returns the delegate last set by either initFrame, or null if neither set one.
         */
        public ClientEmbeddedASDelegate getASDelegate()
        {
                return asDelegate;
        }

        /**
         * Set by initFrame and cleared by dispose; doExit, setClientSettings and loadModel read
         * it.
         */
        private ExtensionObject extensionObject = null;
        private ManagedSession managedSession = null;
        /**
         * Chosen in initFrame before createUISession passes it to the new session.
         */
        private ClientEmbeddedASDelegate asDelegate = null;
        /**
         * Fixed by the constructor: true makes this frame a standalone template editor rather than
         * an interactive session.
         */
        private boolean editorOnly = false;

        /**
         * Disposes the session application before clearing the frame's references, so later
         * getSession calls return null. Disposing twice is harmless, because the application is
         * only disposed while the field is non-null.
         */
        @Override
        public void dispose()
        {
                if (stAfSApplication != null)
                {
                        stAfSApplication.dispose();
                        stAfSApplication = null;
                }
                extensionObject = null;
                managedSession = null;
                // After this, the frame no longer holds the view-command handler it registered in
                // createUISession.
                myActionHandler = null;
                super.dispose();
        }

}
