/*
 * Manages the session's project for the Swing UI: it creates, opens, saves and imports corpus data
 * into projects, keeps a capped recent-projects list, and backs up or restores the database file.
 * New-project flows go through doNewProject, which asks about unsaved changes before createProject
 * builds a UIProject. Import subscribes a NewDataEvent consumer once; that consumer builds a
 * project from the delivered data model, writes it to STAFS_CORPUS_FILEPATH and points the
 * extraction manager at that file. Backup and restore build an OS-specific copy command and run it
 * inside a modal DatabaseProgressBar. Its worker thread hands the process streams to
 * ProcessStreamReader threads, which fill the shared errorMessage buffer that the worker shows
 * when the command fails.
 */
package com.qualara.rosetta.ui.managers;

import com.qualara.copyright.Copyright;
import com.qualara.dbUtilLib.DBProperties;
import com.qualara.dbUtilLib.GenericProgressBar2;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.counter.UsageCounterManagerException;
import com.qualara.rosetta.component.persist.PersistException;
import com.qualara.rosetta.component.persist.ProjectManager;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.IDataModel;
import com.qualara.rosetta.component.surveydata.core.model.NewDataEvent;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.ProjectAdministrator;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.ui.DefaultUISession;
import com.qualara.rosetta.ui.ProjectDefaults;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIProject;
import com.qualara.rosetta.ui.UIQuestion;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.dialog.ClientFileChooser;
import com.qualara.rosetta.ui.dialog.ProjectSaveAsDialog;
import com.qualara.rosetta.ui.dialog.SaveChangesDialog;
import com.qualara.rosetta.ui.dialog.SessionObjectFileChooser;
import com.qualara.rosetta.ui.dialog.surveydata.core.OpenDataHandler;
import com.qualara.rosetta.ui.util.SQLExceptionHandler;
import com.qualara.rosetta.ui.util.SimpleFileFilter;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.exceptions.ConnectionManagerError;
import com.qualara.util.event.EventBroker;
import com.qualara.util.event.IEvent;
import com.qualara.util.event.IEventConsumer;
import com.qualara.util.io.FileProject;
import com.qualara.util.io.ProjectReaderFactory;
import com.qualara.util.io.ProjectWriterFactory;
import com.qualara.util.io.Reader;
import com.qualara.util.io.Writer;
import com.qualara.util.ui.URLHistoryHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.apache.logging.log4j.LogManager;

/**
 * 
 *         This function handles Rosetta Project management for the graphical user interface. It includes the
 *         management and run lifecycle of Rosetta projects and questions.
 */
@SuppressWarnings("serial")
@Copyright(value = "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class UIProjectAdministrator extends ProjectAdministrator {
	
	// Temporary XML file that imported data is written to before extraction.
	public static final String STAFS_CORPUS_FILEPATH = UIApp.getApplicationHome() + (System.getProperty("file.separator"))
			+ "rosetta_input.xml";
	
	/**
	 * Loads the recent-projects list and the last TAP directory from the session preferences. A
	 * null or empty stored directory falls back to getDefaultTapDirectory, so lastTapDirectory is
	 * non-empty after this constructor returns.
	 */
	public UIProjectAdministrator(UISession session) {
		super(session);
		recentProjects = BasicApplication.getSessionPreferences().getRecentProjects();
		lastTapDirectory = BasicApplication.getSessionPreferences().getLastTapDirectory();
		if ((lastTapDirectory == null) || (lastTapDirectory.length() < 1)) {
			lastTapDirectory = getDefaultTapDirectory();
		}
	}
	
	/**
	 * Reads no preferences, so recentProjects stays null and lastTapDirectory keeps its empty
	 * initial value.
	 */
	public UIProjectAdministrator() {
		super();
		
	}
	
	/**
	 * Returns the field itself, which is null after dispose or when the no-argument constructor
	 * was used.
	 */
	public List getRecentProjects() {
		return recentProjects;
	}
	
	/**
	 * Joins the application.home system property with "TAP". For example, /opt/app gives
	 * /opt/app/TAP. If the property is unset, Java string concatenation turns it into the text
	 * "null".
	 */
	public static String getDefaultTapDirectory() {
		return (System.getProperty("application.home") + File.separator + "TAP");
	}
	
	public String getLastTapDirectory() {
		return lastTapDirectory;
	}
	
	public void setLastTapDirectory(String lastTapDirectory) {
		this.lastTapDirectory = lastTapDirectory;
	}
	
	/**
	 * Overrides the base factory so that projects created through it are UIProject instances,
	 * which getUIProject and initProject cast to.
	 */
	@Override
	protected Project createProject(String projectName) {
		return new UIProject(getSession(), projectName);
	}
	
	/**
	 * The cast holds only while the current project is a UIProject, such as one made by
	 * createProject.
	 */
	public UIProject getUIProject() {
		return (UIProject)getProject();
	}
	
	/**
	 * Applies ProjectDefaults to the new project. A FileNotFoundException from init is swallowed,
	 * so the project simply keeps whatever settings it was built with.
	 */
	private void initProject(Project project) {
		final ProjectDefaults def = new ProjectDefaults();
		try {
			def.init((UIProject)project);
		} catch (final FileNotFoundException ex) {
			// ignore
		}
	}
	
	/*
	 * run Save Check Dialog if necessary
	 * create a new project
	 * create default display settings
	 */
	public void newProjectCmd(int applicationID) {
		// create new project
		doNewProject(applicationID);
	}
	
	/**
	 * Runs the full new-project flow. After doNewProject it initializes the extraction server
	 * session ID, then either lets the user pick a file or directory (action command "directory")
	 * or starts the data-import dialog for any other command. Finally it records the read method
	 * on the active question and on the extraction settings. If the user cancels the save prompt,
	 * nothing after doNewProject runs.
	 */
	public void newProjectCmd(int applicationID, String actionCommand) {
		// create new project
		boolean continueOn = doNewProject(applicationID);
		if (continueOn) {
			// initialize the extraction server session ID
			try {
				// A failure here is only logged at debug level, and the flow goes on to the corpus
				// prompt.
				getSession().initExtractServerSessionID(applicationID);
			} catch (final Exception e) {
				LogManager.getLogger(this.getClass().getName()).debug("", e);
			}
			// prompt for the corpus to import
			String sMethod = "ReadText"; // becomes ReadPath when a file or directory is chosen
			// The match ignores case, so "Directory" takes this branch as well.
			if (actionCommand.equalsIgnoreCase("directory")) {
				final JFileChooser fileChooser = new JFileChooser();
				fileChooser.setDialogTitle("Select file or directory to extract");
				fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				final int returnVal = fileChooser.showOpenDialog(UIApp
						.getDialogFrame(applicationID));
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					// Builds a separate project for the chosen path and passes the absolute path
					// with a false flag, whereas the import consumer passes true for its generated
					// XML file. sMethod changes to ReadPath only on approval; a cancelled chooser
					// leaves ReadText.
					final Project project = createProject(null, false);
					final ExtractionManager extractionManager = project.getExtractionManager();
					extractionManager.setCorpusInformation(fileChooser
							.getSelectedFile().getAbsolutePath(), false);
					setInitalQuestionActive(project);
					sMethod = "ReadPath";
				}
			} else {
				doImportQuestions(actionCommand);
			}
			// Both values are fetched again through the session and application, so they reflect
			// whatever project is current after the chooser or import step, not the project made
			// by doNewProject.
			ExtractionManager extractionManager = getSession().getExtractionManager();
			final Project project = UIApp.getUIApplication(applicationID)
					.getSession().getProjectAdministrator().getProject();
			// Set the Method on the ViewDataSelectionModel of the active Question
			ViewDataSelectionModel viewDataSelectionModel = project
					.getQuestionManager().getActiveQuestion().getViewDataSelectionModel();
			// The method, extraction settings and display defaults are set only when the active
			// question has a selection model; otherwise none of them change.
			if (viewDataSelectionModel != null) {
				viewDataSelectionModel.setMethod(sMethod);
				// Set the Method on the extraction settings
				final ExtractionSettings extractionSettings = extractionManager
						.getExtractionSettings();
				if (extractionSettings != null) {
					extractionSettings.setMethod(sMethod);
				}
				// Set the default Display settings
				final UIQuestion uiQuestion = (UIQuestion)project
						.getQuestionManager().getActiveQuestion();
				uiQuestion.getDisplaySettings().initialize();
			}
		}
	}
	
	/**
	 * Prompts only when the current project is dirty. A dialog value of 2 means cancel and skips
	 * project creation; any other value goes on to create and initialize a fresh project with a
	 * null name. The return value tells newProjectCmd whether to continue.
	 */
	private boolean doNewProject(int applicationID) {
		Project project = getProject();
		boolean continueOn = true;
		if (project.isDirty()) {
			final SaveChangesDialog dialog = new SaveChangesDialog(
					applicationID, true);
			dialog.setLocationRelativeTo(getDialogFrame());
			dialog.setVisible(true);
			/*
			 * process results (2 = cancel)
			 */
			continueOn = 2 != dialog.getValue();
		}
		if (continueOn) {
			project = createProject(null);
			initProject(project);
		}
		return continueOn;
	}
	
	/**
	 * Returns false only when the dialog reports 2 (cancel); every other dialog value counts as
	 * success.
	 */
	public boolean saveAsUI(Project project) {
		final ProjectSaveAsDialog dialog = new ProjectSaveAsDialog(
				getApplicationID(), getDialogFrame(), project);
		dialog.setLocationRelativeTo(getDialogFrame());
		dialog.setVisible(true);
		if (2 == dialog.getValue()) {
			return false; // cancel
		}
		return true;// success
	}
	
	/**
	 * Returns false only when a save is needed and the user cancels. Yes saves the project first,
	 * and Yes and No both continue.
	 */
	private boolean saveOpenProject() {
		boolean continueOn = true;
		if (isSaveNeeded())
		{
			// Calls the no-argument doSave, which asks the user and, on Yes, saves the session's
			// current project.
			if (!this.doSave()) {
				continueOn = false;
			}
		}
		return continueOn;
	}
	
	// Asks the user about saving the project; returns false if the user cancels.
	private boolean doSave() {
		// A three-button confirm dialog. Closing the window returns CLOSED_OPTION, which is
		// neither CANCEL nor YES, so that case continues without saving.
		final int answer = JOptionPane.showConfirmDialog(getFrame(), "Do you want to save the curent project?", "Save Project Dialog?", JOptionPane.YES_NO_CANCEL_OPTION);
		if (answer == JOptionPane.CANCEL_OPTION) {
			return false;
		}
		if (answer == JOptionPane.YES_OPTION) {
			// Saves the session's current project, not a project passed in by the caller.
			doSave(getProject());
		}
		return true;
	}
	
	// Saves the project through the project manager.
	public void doSave(Project project) {
		// The wait cursor is restored in finally, so it comes back on every exit. Connection,
		// data and persistence errors are shown to the user, and SQL errors are also reported.
		Cursor oldCursor = getFrame().getCursor();
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			
			// A new ProjectManager is built for each save, bound to this session's application ID.
			ProjectManager projectManager = new ProjectManager(getApplicationID());
			projectManager.save(project);
			
		} catch (final ConnectionManagerError e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
			JOptionPane.showMessageDialog(getDialogFrame(), e.getMessage(),
					UILocale.getLabel("App.Name"), JOptionPane.ERROR_MESSAGE);
		} catch (final SQLException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
			SQLExceptionHandler.Error(e, true);
		} catch (final DataException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
			JOptionPane.showMessageDialog(getDialogFrame(), e.getMessage(),
					UILocale.getLabel("App.Name"), JOptionPane.ERROR_MESSAGE);
		} catch (final PersistException e) {
			getFrame().setCursor(oldCursor);
			final String title = UILocale.getLabel("App.Name");
			JOptionPane.showMessageDialog(getDialogFrame(), e.getMessage(),
					title, JOptionPane.ERROR_MESSAGE);
		} finally {
			getFrame().setCursor(oldCursor);
		}
	}
	
	// Saves the project to the database under newName.
	public void doSaveAs(Project project, String newName, boolean overwrite) {
		// Removes the project's current entry from the recent list before saving it under newName,
		// and does not add a new entry here. Only PersistException is caught; the cursor is
		// restored in finally in every case.
		Cursor oldCursor = getFrame().getCursor();
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			
			final ProjectManager projectManager = new ProjectManager(getApplicationID());
			((UIProjectAdministrator) BasicApplication.getSession(getSession().getApplicationID()).getProjectAdministrator()).removeFromRecentProjects(project);
			
			// The database save runs first. If it throws PersistException, the builder save of the
			// TMWB project under the same name and overwrite flag is skipped.
			projectManager.saveAs(project, newName, overwrite);
			UIApp.getBuilderAPi(getApplicationID())
					.saveProject(((UIProject) project).getTmwbProject(),
							newName, overwrite);
		} catch (final PersistException e) {
			final String title = UILocale.getLabel("App.Name");
			JOptionPane.showMessageDialog(getDialogFrame(), e.getMessage(),
					title, JOptionPane.ERROR_MESSAGE);
		} finally {
			getFrame().setCursor(oldCursor);
		}
	}
	
	/**
	 * Looks up the application by ID on every call. getFrame gives the main frame whose cursor is
	 * changed; getDialogFrame gives the parent used for message dialogs.
	 */
	private Frame getFrame() {
		return UIApp.getUIApplication(getApplicationID()).getFrame();
	}
	
	private int getApplicationID() {
		return getSession().getApplicationID();
	}
	
	private Frame getDialogFrame() {
		return UIApp.getUIApplication(getApplicationID()).getDialogFrame();
	}
	
	/**
	 * Writes the project through the writer the factory picks for the FileProject. On any
	 * exception it logs and returns early, so the project stays dirty and the chooser directory
	 * and recent list are not updated. These three follow-up steps run only after a successful
	 * write.
	 */
	public void saveProjectFileCmd(Project project, File file) {
		final Writer writer = ProjectWriterFactory.getInstance(new FileProject(
				project, file));
		try {
			writer.write();
		} catch (final Exception e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
			return;
		}
		project.clean();
		addToRecentFileChooserDirectories(file);
		addToRecentProjects(file);
	}
	
	// Opens a project stored in the database.
	public void doOpen(String projectName, String owner) {
		Cursor oldCursor = getFrame().getCursor();
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Open Project:
		try {
			final ProjectManager projectManager = new ProjectManager(
					getApplicationID());
			// A null result leaves the current project in place. Otherwise the loaded project
			// becomes current and is added to the recent list. Errors are logged, and SQL errors
			// are also passed to SQLExceptionHandler.
			final Project project = projectManager.get(projectName, owner);
			if (null != project) {
				setProject(project);
				addToRecentProjects(project);
			}
		} catch (final ConnectionManagerError e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (final SQLException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
			SQLExceptionHandler.Error(e, true);
		} catch (final DataException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (final PersistException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} finally {
			getFrame().setCursor(oldCursor);
		}
	}
	
	/**
	 * Same as the two-argument doOpen, except that the owner is the user.name system property and
	 * SQL errors are only logged, not reported.
	 */
	public void doOpen(String projectName) {
		Cursor oldCursor = getFrame().getCursor();
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Open Project:
		try {
			final ProjectManager projectManager = new ProjectManager(
					getApplicationID());
			final Project project = projectManager.get(projectName, System.getProperty("user.name"));
			if (null != project) {
				setProject(project);
				addToRecentProjects(project);
			}
		} catch (final ConnectionManagerError e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (final SQLException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (final DataException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (final PersistException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} finally {
			getFrame().setCursor(oldCursor);
		}
	}
	
	// Opens a project file from disk.
	public void openProjectFileCmd(File file) {
		
		final Cursor oldCursor = getFrame().getCursor();
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		// The factory picks a reader for the given file and the current session.
		Reader reader = ProjectReaderFactory.getInstance(file, getSession());
		// attempt to read the project
		try {
			// Any read failure is only logged, and the current project stays as it was. The
			// chooser directory and the recent list below are updated whether or not the read
			// succeeded.
			final Project project = reader.read(getApplicationID());
			// explicitly set the project
			setProject(project);
		} catch (final Exception e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		}
		addToRecentFileChooserDirectories(file);
		addToRecentProjects(file);
		getFrame().setCursor(oldCursor);
	}
	
	/**
	 * Hands the helper the cap RECENT_PROJECTS_COUNT (4) along with the list; the helper edits the
	 * list itself.
	 */
	public void addToRecentProjects(File file) {
		URLHistoryHelper.addToRecentFiles(file, recentProjects,
				RECENT_PROJECTS_COUNT);
	}
	
	public void addToRecentProjects(Project project) {
		URLHistoryHelper.addToRecentProjects(project, recentProjects,
				RECENT_PROJECTS_COUNT);
	}
	
	/**
	 * Removes the project's entry from the list; the overload below matches by name and owner
	 * instead.
	 */
	public void removeFromRecentProjects(Project project) {
		URLHistoryHelper.removeFromRecentProjects(project, recentProjects);
	}
	
	public void removeFromRecentProjects(String name, String owner) {
		URLHistoryHelper.removeFromRecentProjects(name, owner, recentProjects);
	}
	
	/**
	 * The import dialog opens only if saveOpenProject returns true, so a Cancel at the save prompt
	 * aborts the import.
	 */
	public void importQuestionsCmd(String importActionCommand) {
		// save existing project if necessary
		if (saveOpenProject()) {
			doImportQuestions(importActionCommand);
		}
	}
	
	/**
	 * Registers the NewDataEvent consumer before calling actionPerformed, so an event published
	 * while the handler runs is already received. The null check keeps a single subscription per
	 * administrator; later calls reuse the existing consumer.
	 */
	private void doImportQuestions(String importActionCommand) {
		/*
		 * trigger a new data dialog
		 */
		final OpenDataHandler openDataHandler = new OpenDataHandler(
				getApplicationID(), getFrame(), importActionCommand, null);
		/*
		 * subscribe onetime only
		 */
		if (null == importEventConsumer) {
			importEventConsumer = new IEventConsumer() {
				
				@Override
				public void onEvent(IEvent evt) {
					final NewDataEvent event = (NewDataEvent) evt;
					// The broker is global, so events meant for other application windows are
					// filtered out by comparing application IDs.
					if (getApplicationID() == event.getAppplicationID()) {
						// get the current cursor & set 'waiting'
						Cursor oldCursor = getFrame().getCursor();
						getFrame().setCursor(
								Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						
						final IDataModel newData = event.getData();
						// create the corpus
						if (newData != null) {
							// A null data model skips this whole block, and only the cursor is
							// restored. Every import writes to the same fixed
							// STAFS_CORPUS_FILEPATH, so each import replaces the previous file.
							final Project project = createProject(null, false);
							// save the model as a temporal xml file
							createXMLCorpusFile(project, newData,
									STAFS_CORPUS_FILEPATH);
							final ExtractionManager extractionManager = project
									.getExtractionManager();
							// This runs even if writing the XML file failed, because
							// createXMLCorpusFile only logs its exceptions.
							extractionManager.setCorpusInformation(
									STAFS_CORPUS_FILEPATH, true);
							// Set the initial question as active
							setInitalQuestionActive(project);
						}
						// restore the cursor
						getFrame().setCursor(oldCursor);
					}
				}
			};
			EventBroker.getBroker().subscribe(NewDataEvent.class,
					importEventConsumer);
		}
		openDataHandler.actionPerformed(null);
	}
	
	/**
	 * Uses the question manager's initial question, or else the first element of the question
	 * list. setActiveQuestion is called only when the chosen question is non-null.
	 */
	private void setInitalQuestionActive(Project project) {
		// Set the initial question as active question
		Question newActiveQuestion = project.getQuestionManager()
				.getInitialQuestion();
		if (newActiveQuestion == null) {
			final List questions = project.getQuestionManager().getQuestions();
			newActiveQuestion = (Question) questions.get(0);
		}
		if (newActiveQuestion != null) {
			project.getQuestionManager().setActiveQuestion(newActiveQuestion);
		}
	}
	
	/**
	 * IOException and DataException are logged at debug level and not rethrown, so the caller
	 * cannot tell whether the file was written.
	 */
	private void createXMLCorpusFile(Project project, IDataModel newData,
			String filepath) {
		try {
			project.getExtractionManager().createXMLFile(newData, filepath);
		} catch (final IOException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (final DataException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		}
	}
	
	/*
	 * Not called at present.
	 * Shows an error message for a usage counter exception.
	 */
	private void handeUsageCounterException(UsageCounterManagerException e) {
		// Maps the exception's error code to a UILocale key: 0 gives nologread, 1 gives
		// nologwrite, 2, 3, 5, 6 and 7 give badlog, and 4 or any other code gives unknownerror.
		String msg;
		switch (e.getError()) {
		case 0:
			msg = "ExportUserManagerDialog.nologread";
			break;
		case 1:
			msg = "ExportUserManagerDialog.nologwrite";
			break;
		case 2:
			msg = "ExportUserManagerDialog.badlog";
			break;
		case 3:
			msg = "ExportUserManagerDialog.badlog";
			break;
		case 4:
			msg = "ExportUserManagerDialog.unknownerror";
			break;
		case 5:
			msg = "ExportUserManagerDialog.badlog";
			break;
		case 6:
			msg = "ExportUserManagerDialog.badlog";
			break;
		case 7:
			msg = "ExportUserManagerDialog.badlog";
			break;
		default:
			msg = "ExportUserManagerDialog.unknownerror";
		}
		JOptionPane.showMessageDialog(getDialogFrame(), UILocale
				.getLabel(msg));
	}
	
	/* Description:
	 *  Remember the given location in the client file chooser, so that it opens there next time.
	 */
	private void addToRecentFileChooserDirectories(File file) {
		// Stores the location in the session's ClientFileChooser so that its next dialog starts
		// from there.
		final UISession session = UIApp
				.getUISession(getApplicationID());
		final ClientFileChooser fileChooser = session.getClientFileChooser();
		fileChooser.setCurrentDirectory(file);
	}
	
	//Prepare the OS-specific copy command to be executed.
	private String[] getCopyCommand(String src, String target) {
		// Detects Windows by "Windows" appearing in os.name. There the command goes through cmd /C
		// as one string with both paths in double quotes, so paths with spaces survive. Elsewhere
		// cp gets src and target as separate arguments, so no quoting is needed. For example,
		// ("C:\a.db", "D:\b.tmb") gives cmd, /C, copy  /Y "C:\a.db" "D:\b.tmb". /Y and -f both
		// overwrite an existing target.
		ArrayList cmdList = new ArrayList();
		String osName = System.getProperty("os.name");
		if (osName.indexOf("Windows") != -1) {
			cmdList.add("cmd");
			cmdList.add("/C");
			cmdList.add("copy  /Y \"" + src + "\" \"" + target + "\"");
		} else {
			cmdList.add("cp");
			cmdList.add("-f");
			cmdList.add(src);
			cmdList.add(target);
		}
		return (String[])cmdList.toArray(new String[cmdList.size()]);
	}
	
	/**
	 * Copies the database file to a backup file chosen by the user.
	 */
	public void doDatabaseBackup() {
		
		/*
		 * warn the user of the nature of this function
		 */
		final Frame mainFrame = getDialogFrame();
		// Returns the index of the chosen option, so 0 means continue
		final Object[] options = {	UILocale.getLabel("buildnode.Continue"),
									UILocale.getLabel("buildnode.Cancel")};
		// showOptionDialog returns the index of the chosen option, so only Continue (index 0)
		// proceeds. Cancel returns 1, and closing the window returns -1; both stop the backup.
		if (0 != JOptionPane.showOptionDialog(	mainFrame,
												UILocale
														.getLabel("Backup.SaveFirstMsg"),
												UILocale
														.getLabel("Backup.SaveFirstTitle"),
												JOptionPane.OK_CANCEL_OPTION,
												JOptionPane.WARNING_MESSAGE, null,
												options, options[0])) {
			return;
		}
		String backupFileName = null;
		
		// Display a file chooser dialog:
		final SessionObjectFileChooser fileChooser = ((DefaultUISession) getSession())
				.getBackupFileChooser();
		// The chooser starts in the user's home directory.
		fileChooser.setInitialFile(new File(System.getProperty("user.home")),
				null);
		
		final String dialogTitle = UILocale.getLabel("Backup.DialogTitle");
		final String filterLabel = UILocale.getLabel("Backup.FilterLabel");
		
		fileChooser.setDialogTitle(dialogTitle);
		// Only .tmb files are listed and the all-files filter is turned off. The selected path is
		// used exactly as the chooser returns it.
		final SimpleFileFilter filter = new SimpleFileFilter(filterLabel, ".tmb");
		fileChooser.resetChoosableFileFilters();
		fileChooser.setFileFilter(filter);
		fileChooser.setAcceptAllFileFilterUsed(false);
		
		int returnVal;
		returnVal = fileChooser.showSaveDialog(mainFrame);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			backupFileName = fileChooser.getSelectedFile().getPath();			
			
			final String outcomeMsg = UILocale
					.getLabel("Backup.OutcomeSuccess");
			final String failureMsg = UILocale.getLabel("Backup.OutcomeFailure");
			
			// Builds the live database path from the working directory in the "db" properties, the
			// platform separator, the configured database name and ".db". For example, /data and
			// tmwb give /data/tmwb.db.
			final DBProperties dbProperties = new DBProperties("db");
			final String sDatabaseDirectory = dbProperties
					.readWorkingDirectoryFromPropertiesFile();
			final String databaseName = sDatabaseDirectory
					+ (System.getProperty("file.separator"))
					+ com.qualara.tmwb.dictionary.editor.app.ApplicationConfig
							.getInstance().getDatabaseName() + ".db";
			
			// The backup copies the live database to the chosen file; restore calls this with the
			// arguments swapped.
			final String[] cmdA = getCopyCommand(databaseName, backupFileName);
			
			// Show a progress bar while the command executes:
			DatabaseProgressBar progressThread = new DatabaseProgressBar(
					mainFrame, dialogTitle, cmdA, dialogTitle, outcomeMsg,
					failureMsg);
			// The constructor has already run the copy and returned only when the worker hid the
			// modal dialog. Joining the worker here makes sure its run method has finished before
			// the dialog is disposed.
			progressThread.stopThread();
			progressThread.dispose();
			progressThread = null;
			return;
		}
	}
	
	/*
	 * Get the error and output data for a process so that it does not just hang.
	 */
	private void readProcessOutput(BufferedReader errStream,
			BufferedReader outStream) {
		// Starts the two readers, type 2 for the error stream and type 1 for the output stream, so
		// that neither pipe fills up and blocks the child process while the worker waits in
		// waitFor.
		final ProcessStreamReader errorReader = new ProcessStreamReader(
				errStream, 2);
		errorReader.start();
		
		final ProcessStreamReader outputReader = new ProcessStreamReader(
				outStream, 1);
		outputReader.start();
	}
	
	/**
	 * Delegates the whole conversion to ProjectManager for this application ID.
	 */
	public void doDatabaseBatchConvert() {
		ProjectManager projectManager = new ProjectManager(getApplicationID());
		projectManager.batchConvertAllProjects();
	}
	
	public void doDatabaseRestore() {
		/*
		 * warn the user of the nature of this function
		 */
		final Frame mainFrame = getDialogFrame();
		// Returns the index of the chosen option, so 0 means continue
		final Object[] options = {	UILocale.getLabel("buildnode.Continue"),
									UILocale.getLabel("buildnode.Cancel")};
		// Same Continue/Cancel rule as the backup: only index 0 goes on.
		if (0 != JOptionPane.showOptionDialog(	mainFrame,
												UILocale
														.getLabel("Restore.YouSureMsg"),
												UILocale
														.getLabel("Restore.YouSureTitle"),
												JOptionPane.OK_CANCEL_OPTION,
												JOptionPane.WARNING_MESSAGE, null,
												options, options[0])) {
			return;
		}
		
		String backupFileName = null;
		
		// Display a file chooser dialog:
		final SessionObjectFileChooser fileChooser = ((DefaultUISession) getSession())
				.getBackupFileChooser();
		fileChooser.setInitialFile(new File(System.getProperty("user.home")),
				null);
		
		final String outcomeMsg = UILocale
				.getLabel("Restore.OutcomeSuccess");
		final String failureMsg = UILocale
				.getLabel("Restore.OutcomeFailure");
		final String dialogTitle = UILocale.getLabel("Restore.DialogTitle");
		final String filterLabel = UILocale.getLabel("Restore.FilterLabel");
		
		fileChooser.setDialogTitle(dialogTitle);
		final SimpleFileFilter filter = new SimpleFileFilter(filterLabel, ".tmb");
		fileChooser.resetChoosableFileFilters();
		fileChooser.setFileFilter(filter);
		fileChooser.setAcceptAllFileFilterUsed(false);
		
		int returnVal;
		// Uses an open dialog here, unlike the save dialog in backup, because restore reads an
		// existing .tmb file.
		returnVal = fileChooser.showOpenDialog(mainFrame);
		
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			backupFileName = fileChooser.getSelectedFile().getPath();
			
			// The file copy runs only when the backup's major version matches this application's.
			// Any other result, including a failed read, goes to the published-libraries branch.
			if (correctDatabaseVersion(backupFileName)) {
				UIApp.getMainTextMinningPanel(getApplicationID())
						.getConnectionManager();
				
				final DBProperties dbProperties = new DBProperties("db");
				final String sDatabaseDirectory = dbProperties
						.readWorkingDirectoryFromPropertiesFile();
				final String databaseName = sDatabaseDirectory
						+ (System.getProperty("file.separator"))
						+ com.qualara.tmwb.dictionary.editor.app.ApplicationConfig
								.getInstance().getDatabaseName() + ".db";
				
				// Copies the chosen backup over the live database file, overwriting it.
				final String[] cmdA = getCopyCommand(backupFileName, databaseName);
				
				// Show a progress bar while the command executes:
				DatabaseProgressBar progressThread = new DatabaseProgressBar(
						mainFrame, dialogTitle, cmdA, dialogTitle, outcomeMsg,
						failureMsg);
				// Runs after the modal dialog has closed: it joins the worker, then hides and
				// disposes the dialog.
				progressThread.stopThread();
				progressThread.setVisible(false);
				progressThread.dispose();
				progressThread = null;
			}
			
			// The backup comes from a different major version: restore the published libraries instead
			else
			{
				// When the versions do not match, restorePublishedLibraries is looked up by
				// reflection so GenericProgressBar2 can invoke it with (mainFrame,
				// backupFileName). The signature here must match that method exactly, or lookup
				// fails and the user is told the backup is from a different version.
				Method restoreMethod = null;
				try {
					restoreMethod = UIProjectAdministrator.class
							.getDeclaredMethod("restorePublishedLibraries",
									new Class[] {Frame.class, String.class});
				} catch (NoSuchMethodException nex) {
					LogManager.getLogger(getClass().getName()).debug("", nex);
					JOptionPane.showMessageDialog(mainFrame, UILocale.getLabel("Restore.VersionMsgTA"),
							UILocale.getLabel("Restore.VersionTitle"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				// The array order must match the (Frame, String) signature used in the reflective
				// lookup above.
				Object[] params = {mainFrame, backupFileName};
				
				final GenericProgressBar2 progressThread =
					new GenericProgressBar2(mainFrame, "Restore published libraries", restoreMethod, params, this, "Restoring published libraries");
				progressThread.stopThread();
			}
		}		
	}
	
	private String getMajorVersion(String version) {
		if (version == null)
			return "";
		final int index = version.indexOf(".");
		if (index > 0)
			return version.substring(0, index);
		else
			return version;
	}
	
	// Checks that the backup file has the same major version as this application.
	private boolean correctDatabaseVersion(String backUpFileName) {
		// Returns false if the SQLite JDBC driver class cannot be loaded, if tmb_version has no
		// row, or on any SQLException. Otherwise it compares the stored major version with
		// "TA_18", ignoring case, so a stored "ta_18.2" matches.
		boolean isCorrectVersion = false;
		try {
			Class.forName("org.sqlite.JDBC");
		} catch (final ClassNotFoundException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
			return false;
		}
		Connection con;
		try {
			con = DriverManager.getConnection("jdbc:sqlite:/"
					+ backUpFileName);
			Statement stmt = con.createStatement();
			String sql = "select version from tmb_version";
			ResultSet result = stmt.executeQuery(sql);
			// Only the first row of tmb_version is read.
			if (result.next()) {
				final String storedVersion = getMajorVersion(result
						.getString("version"));
				final String thisVersion = getMajorVersion("TA_18.0.0.0");
				isCorrectVersion = storedVersion
						.equalsIgnoreCase(thisVersion);
			}
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();
			if (con != null)
				con.close();
		} catch (final SQLException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
			isCorrectVersion = false;
		}
		return isCorrectVersion;
	}
	
	// A thread that drains a process stream (type 1 = output, type 2 = error) and prints each line to standard
	// output; error lines are also collected in errorMessage. Without draining, the process can hang.
	@Copyright(value = "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class ProcessStreamReader extends Thread {
		BufferedReader input;
		PrintWriter output;
		int type;
		boolean isRunning = true;
		
		ProcessStreamReader(BufferedReader input, int type) {
			this.input = input;
			this.type = type;
		}
		
		public boolean isRunning() {
			return isRunning;
		}
		
		@Override
		public void run() {
			// The first error line replaces errorMessage with a fresh buffer, so the message holds
			// only lines from this stream, joined by newlines. For example, "a" then "b" gives
			// "a\nb". If the stream has no lines, the buffer is left unchanged.
			boolean first = true;
			try {
				String line = null;
				while ((line = input.readLine()) != null) {
					if (type == 2) {
						if (!first)
							errorMessage.append("\n");
						else {
							first = false;
							errorMessage = new StringBuffer("");
						}
						errorMessage.append(line);
					}
					// Lines from both the output and the error stream are echoed to standard
					// output.
					System.out.println(line);
				}
			} catch (final IOException ioe) {
				LogManager.getLogger(this.getClass().getName()).debug("", ioe);
			}
		}
	} // End Class ProcessStreamReader
	
	/* DatabaseProgressBar:
	 * Displays a progress bar while the database backup/restore copy command is executed, so the user knows the
	 * application is still working. At the end a message is displayed notifying the user either that the
	 * operation completed, or that it failed and why.
	 */
	@Copyright(value = "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class DatabaseProgressBar extends JDialog {
		
		private JProgressBar progressBar = new JProgressBar();
		private JPanel mainPanel;
		/**
		 * The worker is created with the dialog and started in the constructor.
		 */
		private MyThread myThread = new MyThread();
		private String title2 = "";
		private Frame mainFrame = UIProjectAdministrator.this.getFrame();
		private String[] cmd;
		private String outcomeMsg;
		private String failureMsg;
		
		/**
		 * Creates the dialog, runs the command and shows the dialog modally until it finishes.
		 */
		public DatabaseProgressBar(Frame frame, String title, String[] cmd,
				String title2, String outcomeMsg, String failureMsg) {
			// The true argument makes the dialog modal, so setVisible(true) at the end of the
			// constructor blocks the caller until the worker hides the dialog.
			super(frame, title, true);
			this.title2 = title2;
			this.cmd = cmd;
			this.outcomeMsg = outcomeMsg;
			this.failureMsg = failureMsg;
			setUndecorated(false);
			setDefaultLookAndFeelDecorated(false);
			
			initComponents();
			
			// Closing is disabled; the listener below only shows a message saying the operation
			// cannot be cancelled.
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			
			this.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					JOptionPane.showMessageDialog(getDialogFrame(), UILocale
							.getLabel("BackupRestore.backup/restoreOperationsCannotCanceled"),
							UILocale.getLabel("BackupRestore.Backup/Restore)"),
							JOptionPane.ERROR_MESSAGE);
				}
			});
			
			// This fixed size replaces the size from pack, and the centering below is computed
			// from it.
			setSize(300, 70);
			
			// Centers the dialog on the screen. For example, a 1920x1080 screen and a 300x70
			// dialog give the point (810, 505).
			Point p = getCenterLocation(this, frame.getToolkit()
					.getScreenSize());
			setLocation(p);
			myThread.start(); // start before the modal setVisible(true) blocks
			setVisible(true); // modal dialog during run
		}
		
		// initialize display components for dialog
		private void initComponents() {
			getContentPane().setLayout(new BorderLayout());
			
			mainPanel = new JPanel(new GridLayout(1, 1, 5, 5));
			mainPanel.setBackground(Color.blue);
			
			mainPanel.add(progressBar);
			getContentPane().add(new JLabel(title2), BorderLayout.NORTH);
			getContentPane().add(mainPanel, BorderLayout.CENTER);
			pack();
		}
		
		// start the thread
		public void startThread() {
			myThread.start();
		}
		
		// blocking call that waits for the thread to finish
		public void stopThread() {
			// Waits for the worker to finish. An interruption is only logged, and the method
			// returns anyway.
			try {
				myThread.join();
			} catch (final Exception e) {
				LogManager.getLogger(this.getClass().getName()).debug("", e);
			}
		}
		
		// Return the appropriate location for this dialog
		private Point getCenterLocation(Component c, Dimension screenSize) {
			final Dimension compSize = c.getSize();
			return new Point(screenSize.width / 2 - compSize.width / 2,
					screenSize.height / 2 - compSize.height / 2);
		}
		
		/*
		 * Runs the copy command and reports the outcome.
		 */
		@Copyright(value = "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
		class MyThread extends Thread {
			/**
			 * thread run() method will execute asynchrounously
			 */
			@Override
			public void run() {
				// Runs the copy command as a separate process with the progress bar in
				// indeterminate mode, drains its streams, and waits for it to exit. It then shows
				// either the success message or the collected error text. IO and interruption
				// failures show failureMsg with the exception text appended; for example, "Backup
				// failed" and "denied" give "Backup failed\ndenied".
				Process process = null;
				try {
					progressBar.setIndeterminate(true);
					
					process = Runtime.getRuntime().exec(cmd);
					final BufferedReader errorStreamReader = new BufferedReader(
							new InputStreamReader(process.getErrorStream()));
					final BufferedReader outputStreamReader = new BufferedReader(
							new InputStreamReader(process.getInputStream()));
					readProcessOutput(errorStreamReader, outputStreamReader);
					process.waitFor();
					
					// Both copy and cp report success with exit code 0; any other code shows the
					// error-stream text gathered by the type 2 reader.
					if (process.exitValue() == 0) {
						JOptionPane.showMessageDialog(DatabaseProgressBar.this,
								outcomeMsg);
					} else
						JOptionPane.showMessageDialog(DatabaseProgressBar.this,
								errorMessage.toString());
				} catch (final IOException e) {
					LogManager.getLogger(this.getClass().getName()).debug("", e);
					outcomeMsg = failureMsg + "\n" + e.getMessage();
					JOptionPane.showMessageDialog(DatabaseProgressBar.this,
							outcomeMsg);
				} catch (final InterruptedException e) {
					LogManager.getLogger(this.getClass().getName()).debug("", e);
					outcomeMsg = failureMsg + "\n" + e.getMessage();
					JOptionPane.showMessageDialog(DatabaseProgressBar.this,
							outcomeMsg);
				} finally {
					// Hiding the dialog releases the modal setVisible(true) in the constructor, so
					// the caller resumes whether the copy succeeded or failed.
					DatabaseProgressBar.this.setVisible(false);
				}
			} // end run()
			
		} // end class MyThread
		
	} // end class DatabaseProgressBar
	
	/**
	 * Disposes resources
	 */
	@Override
	public void dispose() {
		// Runs the base dispose first, then clears and drops the recent list and the consumer
		// reference. After this, getRecentProjects returns null.
		super.dispose();
		if (recentProjects != null) {
			recentProjects.clear();
			recentProjects = null;
		}
		importEventConsumer = null;
	}
	
	/**
	 * Shared by ProcessStreamReader, which fills it from the error stream, and MyThread, which
	 * shows it when the command fails.
	 */
	private StringBuffer errorMessage = new StringBuffer("");
	/**
	 * Maximum number of recent-project entries passed to URLHistoryHelper.
	 */
	private static final int RECENT_PROJECTS_COUNT = 4;	
	
	// List of recent projects
	private List recentProjects;
	// Last TAP directory used
	private String lastTapDirectory = "";
	// Listener for the import operation
	private IEventConsumer importEventConsumer;
	
} // End Class UIProjectAdministrator
