/*
 * Builds the Swing side of a session on top of DefaultSession: the constructor creates the text
 * mining tabbed pane and a preference updater tied to its API, and the getters hand out lazily
 * created, cached helpers (file choosers, find manager, help manager, URL history). All file
 * choosers share one URLHistoryHelper, and the client and session-object choosers share a single
 * instance whose add-to-project flag each getter sets on every call. Active question, question
 * manager and undo manager are all reached through the UIProjectAdministrator that
 * createProjectManager supplies. dispose releases the superclass state first, then each helper
 * this class owns, then the project administrator.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.session.DefaultSession;
import com.qualara.rosetta.session.ProjectAdministrator;
import com.qualara.rosetta.session.util.FileException;
import com.qualara.rosetta.session.util.Task;
import com.qualara.rosetta.session.util.TaskHarness;
import com.qualara.rosetta.ui.dialog.BackupFileChooser;
import com.qualara.rosetta.ui.dialog.ClientFileChooser;
import com.qualara.rosetta.ui.dialog.DefaultSessionObjectFileChooser;
import com.qualara.rosetta.ui.dialog.PMMLFileChooser;
import com.qualara.rosetta.ui.dialog.SessionObjectFileChooser;
import com.qualara.rosetta.ui.dialog.TASFileChooser;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.managers.FindManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;
import com.qualara.rosetta.ui.util.UIFileUtil;
import com.qualara.rosetta.ui.util.UITaskHarness;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTabbedPane;
import com.qualara.util.ui.URLHistoryHelper;

import java.io.File;
import java.util.Locale;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DefaultUISession extends DefaultSession implements UISession {

  /**
   * Static, so one instance is shared by every session in the process; getActiveUndoManager
   * returns it whenever the active question has no undo manager of its own.
   */
  static final MainUndoManager EMPTY_UNDO_MANAGER = new MainUndoManager();

  private URLHistoryHelper urlHistoryHelper;
  /**
   * One slot serves both getClientFileChooser and getSessionObjectFileChooser, so the
   * add-to-project flag reflects whichever getter was called last.
   */
  private SessionObjectFileChooser clientFileChooser;
  private SessionObjectFileChooser _tasFileChooser;
  private SessionObjectFileChooser _pmmlFileChooser;
  private SessionObjectFileChooser backupFileChooser;

  private MainTextMiningPanelTabbedPane textMiningPanelTabbedPane;
  private RosettaToolbarMenuManager toolbarMenuManager;
  private FindManager findManager;
  private ActiveQuestionHandler activeQuestionHandler;
  /**
   * Only stored here; it is null until setDataTable is called and set back to null by dispose.
   */
  private String dataTable;
  private BuilderPreferenceUpdater builderPreferenceUpdater;
  private HelpManager helpManager;

  /**
   * The pane takes the display language and country of the default locale, the given date format
   * and read-only flag, and the editor-only flag of the application with the same ID.
   */
  public DefaultUISession(final DefaultUIApplication app, final boolean readonly, final String dateFormat) {
    super(app, app.getApplicationID());
    final int aID = app.getApplicationID();

    textMiningPanelTabbedPane = new MainTextMiningPanelTabbedPane(//
            Locale.getDefault().getDisplayLanguage(), Locale.getDefault().getDisplayCountry(), dateFormat, null, false, true, true,
            false, readonly, UIApp.getUIApplication(aID).isEditorOnly(), app.getASDelegate());

    // Must follow the pane's creation, since getTextMiningPanel reads textMiningPanelTabbedPane
    // and would fail on null.
    builderPreferenceUpdater = new BuilderPreferenceUpdater(getTextMiningPanel().getApi());
    // In editor-only mode no help manager is created here, though a later getHelpManager call
    // still creates one lazily.
    if (!UIApp.getUIApplication(aID).isEditorOnly()) {
      this.helpManager = getHelpManager();
    }
  }

  /**
   * The embedded editor gets its new project first, as the editor's own frame gives its panel one on
   * start: the session's projects read their editor project from the panel.
   */
  @Override
  protected void initialise() {
    getTextMiningPanel().newProject(true);
    super.initialise();
  }

  /**
   * Reports the file exception in a dialog owned by the application's dialog frame.
   * 
   * @param e the file exception
   */
  public void fileError(final FileException e) {
    UIFileUtil.fileError(UIApp.getDialogFrame(applicationID), e);
  }

  /**
   * Each call wraps the given task in a new UITaskHarness; nothing is cached.
   */
  protected TaskHarness createTaskHarness(final Task task) {
    return new UITaskHarness(task);
  }

  @Override
  public ClientFileChooser getClientFileChooser() {

    // reusable client file chooser
    if (clientFileChooser == null) {
      // Created without an initial file; because the slot is then non-null,
      // getSessionObjectFileChooser reuses it and does not set the sample files path either.
      clientFileChooser = new DefaultSessionObjectFileChooser(getFileChooserUrlHistoryHelper());
    }

    // The shared chooser is switched back to no add-to-project on each call, undoing what
    // getSessionObjectFileChooser may have turned on.
    if (clientFileChooser instanceof DefaultSessionObjectFileChooser) {
      ((DefaultSessionObjectFileChooser) clientFileChooser).setAllowAddToProject(false);
    }
    return clientFileChooser;
  }

  @Override
  public MainTextMiningPanel getTextMiningPanel() {
    return textMiningPanelTabbedPane.getMainTextMiningPanel();
  }

  @Override
  public MainTextMiningPanelTabbedPane getTextMiningPanelTabbedPane() {
    return textMiningPanelTabbedPane;
  }

  @Override
  public String getDataTable() {
    return dataTable;
  }

  public void setDataTable(final String aDataTable) {
    dataTable = aDataTable;
  }

  @Override
  public URLHistoryHelper getFileChooserUrlHistoryHelper() {
    // Created on first use and passed to every chooser below, so they all share one URL history.
    if (urlHistoryHelper == null) {
      urlHistoryHelper = new URLHistoryHelper();
    }
    return urlHistoryHelper;
  }

  public SessionObjectFileChooser getTASFileChooser() {
    if (_tasFileChooser == null) {
      _tasFileChooser = new TASFileChooser(getFileChooserUrlHistoryHelper());
      // The projects path is set only when the chooser is first created; later calls return the
      // same instance without resetting it.
      _tasFileChooser.setInitialFile(new File(UIApp.getUIApplication(applicationID).getProjectsPath()), null);
    }

    return _tasFileChooser;
  }

  public SessionObjectFileChooser getBackupFileChooser() {
    if (backupFileChooser == null) {
      backupFileChooser = new BackupFileChooser(getFileChooserUrlHistoryHelper());
      backupFileChooser.setInitialFile(new File(UIApp.getUIApplication(applicationID).getProjectsPath()), null);
    }

    return backupFileChooser;
  }

  public SessionObjectFileChooser getPMMLFileChooser() {
    if (_pmmlFileChooser == null) {
      _pmmlFileChooser = new PMMLFileChooser(getFileChooserUrlHistoryHelper());
      _pmmlFileChooser.setInitialFile(new File(UIApp.getUIApplication(applicationID).getProjectsPath()), null);
    }

    return _pmmlFileChooser;
  }

  @Override
  public SessionObjectFileChooser getSessionObjectFileChooser() {
    // A chooser of any other type is dropped so that the cast below holds.
    if (clientFileChooser != null && !(clientFileChooser instanceof DefaultSessionObjectFileChooser)) {
      clientFileChooser = null;
    }
    if (clientFileChooser == null) {
      clientFileChooser = new DefaultSessionObjectFileChooser(getFileChooserUrlHistoryHelper());
      clientFileChooser.setInitialFile(new File(UIApp.getUIApplication(applicationID).getSampleFilesPath()), null);
    }

    ((DefaultSessionObjectFileChooser) clientFileChooser).setAllowAddToProject(true);
    return clientFileChooser;
  }

  public void openStateCmd() {
  }

  @Override
  protected ProjectAdministrator createProjectManager() {
    // getUIProjectAdministrator and getActiveUIProject rely on this type when they cast the
    // administrator.
    return new UIProjectAdministrator(this);
  }

  @Override
  public UIQuestionManager getActiveQuestionManager() {
    // Throws ClassCastException if the active project's question manager is not a
    // UIQuestionManager.
    return (UIQuestionManager) getUIProjectAdministrator().getUIProject().getQuestionManager();
  }

  @Override
  public RosettaToolbarMenuManager getToolbarMenuManager() {
    return toolbarMenuManager;
  }

  @Override
  public void setToolbarMenuManager(final RosettaToolbarMenuManager aToolbarMenuManager) {
    toolbarMenuManager = aToolbarMenuManager;
  }

  @Override
  public FindManager getFindManager() {
    // Created on first use; dispose clears the field, so a call after dispose builds a new
    // manager.
    if (findManager == null) {
      findManager = new FindManager();
    }
    return findManager;
  }

  @Override
  public void setFindManager(final FindManager aManager) {
    findManager = aManager;
  }

  @Override
  public Question getActiveQuestion() {
    return getActiveQuestionManager().getActiveQuestion();
  }

  /**
   * Convenience for casting to UIProjectAdministrator
   * 
   * @return the project administrator as a UIProjectAdministrator
   */
  @Override
  public UIProjectAdministrator getUIProjectAdministrator() {
    return (UIProjectAdministrator) getProjectAdministrator();
  }

  @Override
  public MainUndoManager getActiveUndoManager() {
    MainUndoManager undoManager = null;

    final Question question = getActiveQuestion();
    // Only questions that implement ViewUIHandler carry their own undo manager; null or any other
    // question gets the shared empty one.
    if (question != null && question instanceof ViewUIHandler) {
      undoManager = ((ViewUIHandler) question).getUndoManager();
    } else {
      undoManager = EMPTY_UNDO_MANAGER;
    }

    return undoManager;
  }

  @Override
  public UIProject getActiveUIProject() {
    return getUIProjectAdministrator().getUIProject();
  }

  @Override
  public void setActiveQuestionHandler(final ActiveQuestionHandler aHandler) {
    activeQuestionHandler = aHandler;
  }

  @Override
  public ActiveQuestionHandler getActiveQuestionHandler() {
    return activeQuestionHandler;
  }

  @Override
  public void dispose() {
    // The superclass is disposed first; the UI helpers below are released afterwards.
    super.dispose();

    // Each owned helper is disposed and its field set to null, so a repeated dispose skips it.
    if (textMiningPanelTabbedPane != null) {
      textMiningPanelTabbedPane.dispose();
      textMiningPanelTabbedPane = null;
    }

    if (urlHistoryHelper != null) {
      urlHistoryHelper.dispose();
      urlHistoryHelper = null;
    }

    if (findManager != null) {
      findManager.dispose();
      findManager = null;
    }

    if (builderPreferenceUpdater != null) {
      builderPreferenceUpdater = null;
    }

    if (helpManager != null) {
      helpManager.dispose();
    }

    if (findManager != null) {
      findManager.dispose();
      findManager = null;
    }

    if (clientFileChooser != null) {
      clientFileChooser.dispose();
      clientFileChooser = null;
    }

    if (_tasFileChooser != null) {
      _tasFileChooser.dispose();
      _tasFileChooser = null;
    }

    if (backupFileChooser != null) {
      backupFileChooser.dispose();
      backupFileChooser = null;
    }

    this.deleteExtractServerSessionID();

    // The project administrator is disposed last, after the UI helpers and the server session ID
    // are handled.
    final UIProjectAdministrator uiProjectAdministrator = getUIProjectAdministrator();
    if (uiProjectAdministrator != null) {
      uiProjectAdministrator.dispose();
    }
    activeQuestionHandler = null;
    toolbarMenuManager = null;
    dataTable = null;
    textMiningPanelTabbedPane = null;
  }

  /**
   * Created on first use with this session's application ID and kept until dispose.
   */
  public HelpManager getHelpManager() {
    if (helpManager == null) {
      helpManager = new HelpManager(applicationID);
    }
    return helpManager;
  }

}
