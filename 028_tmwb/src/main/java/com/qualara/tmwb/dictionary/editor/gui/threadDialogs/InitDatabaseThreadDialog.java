package com.qualara.tmwb.dictionary.editor.gui.threadDialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.UserAccess;
import com.qualara.tmwb.dictionary.db_api.UserInfo;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.dataClasses.InstallLibrariesList;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.installLibrariesDialogs.InstallLibrariesDialog;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.managers.ProjectManager;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.apache.commons.logging.LogFactory;

@Copyright(
	"\r\n" +
	"\r\n" +
	"Licensed Materials - Property of Northwind Labs\r\n" +
	"\r\n" +
	"Northwind Labs Products: Text Analytics\r\n" +
	"\r\n" +
	"(C) Copyright Northwind Labs 2003, 2011\r\n" +
	"\r\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
	"Schedule Contract with Northwind Labs.\r\n" +
	"\r\n")

public class InitDatabaseThreadDialog extends JDialog
{
	private JProgressBar progressBar;
	private JPanel mainPanel;

	private MyThread myThread = new MyThread();
	private String title2 = "";
	private MainTextMiningPanel mainTextMiningPanel;

	/**
	 * Constructor - gets the dialog running.
	 *
	 * @param pFrame the parent frame
	 * @param pTitle the title of the dialog
	 */
	public InitDatabaseThreadDialog(Frame pFrame, String pTitle, MainTextMiningPanel pMainTextMiningPanel)
	{
		// The dialog is modal, so setVisible(true) at the end of this constructor blocks until the
		// worker thread hides and disposes it.
		super(pFrame, pTitle, true);
		progressBar = new JProgressBar();
		mainTextMiningPanel = pMainTextMiningPanel;
		setUndecorated(false);
		setDefaultLookAndFeelDecorated(false);
		initComponents();
		// The worker starts once the modal dialog has opened, since setVisible(true) does not return
		// until stopThread runs and the worker must not hide the dialog before it is shown.
		addWindowListener(new WindowAdapter()
		{
			public void windowOpened(WindowEvent pEvent)
			{
				myThread.start();
			}
		});
		setSize(300, 50);
		setLocation(Utils.getCenterLocation(this, pFrame.getToolkit().getScreenSize()));
		setVisible(true);
	}//InitDatabaseThreadDialog

	private void initComponents()
	{
		getContentPane().setLayout(new BorderLayout());
		//Setup the main panel
		mainPanel = new JPanel(new GridLayout(1, 1, 5, 5));
		mainPanel.setBackground(Color.blue);
		mainPanel.add(progressBar);
		getContentPane().add(new JLabel(title2), BorderLayout.NORTH);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		pack();
	}//initComponents

	/**
	 * Public method to start the thread.
	 */
	public void startThread()
	{
		myThread.start();
	}//startThread

	/**
	 * Stops the dialog by hiding and disposing it.
	 */
	public void stopThread()
	{
		// Runs on the worker thread once the check ends; hiding the modal dialog is what lets the
		// constructor return. Failures here are only logged at debug level.
		try
		{
			setVisible(false);
			dispose();
		} catch (Exception pEx)
		{
			LogFactory.getLog(getClass()).debug("", pEx);
		}//try/catch
	}//stopThread

	/**
	 * check to see if there are any shipped libraries
	 * that need to be added for this user
	 *
	 */
	protected void checkShippedLibraries()
	{
		String lUserName;
		// Set to 1 when the user is new or flagged for a shipped-library refresh; while it stays 0
		// the user lookup is the only database work done.
		int lDoLibUpdate = 0;
		Vector lConflictLibraryList = new Vector();
		Vector lInstalledLibraryList = new Vector();
		try
		{
			int lCounter;
			UserAccess lUserAccess;
			lUserAccess = new UserAccess(mainTextMiningPanel.getConnectionManager());
			lUserName = System.getProperty("user.name");
			UserInfo lUserInfo = lUserAccess.getUserInfo(lUserName);
			//If we don't have this user listed then we need to add them
			if (lUserInfo == null)
			{
				lUserAccess.addUser(lUserName);
				lDoLibUpdate = 1;
			} else //check to see if this user configuration needs refreshing
			{
				if (lUserInfo.getShippedLibrariesUpdateNeeded())
				{
					//Update the shipped library flag
					lDoLibUpdate = 1;
				}
			}
			if (lDoLibUpdate != 0)
			{
				//get all the shipped libraries for this install
				LibraryInfo[] lSharedLibraries = DBUtils.getVirginShippedLibraryInfoList(mainTextMiningPanel);
				//Get all the libraries for this user name that are in published format
				LibraryInfo[] lLibraries = DBUtils.getAllPublishedLibrariesByOwner(lUserName, mainTextMiningPanel);
				int lInstalledIndex;
				int lLibraryIndex;
				String lSharedLibraryName;
				//check to see if there are any shipped libraries that have litteral the same name
				for (lCounter = 0; lCounter < lSharedLibraries.length; lCounter++)
				{
					lSharedLibraryName = lSharedLibraries[lCounter].getLibraryName();
					//compare the shipped library name with all the owned libraries name
					for (lLibraryIndex = 0; lLibraryIndex < lLibraries.length; lLibraryIndex++)
					{
						//We have found a conflict and should ask for help
						if (lSharedLibraryName.equalsIgnoreCase(lLibraries[lLibraryIndex].getLibraryName()))
						{
							// An owned library with the same name, ignoring case, whose last
							// project is "(SPSS Install)" counts as an earlier install and is just
							// refreshed; any other match is a conflict the user must resolve. A
							// shipped name that matches several owned libraries is added once per
							// match.
							if ((lLibraries[lLibraryIndex].getLastProject()).equals("(SPSS Install)"))
							{
								lInstalledLibraryList.add(lSharedLibraryName);
							} else
							{
								lConflictLibraryList.add(new InstallLibrariesList(lSharedLibraryName, true, false, ""));
							}
						}//if
					}//for lLibraryIndex
				}//for lCounter
				//If there are any conflicts then drop Install Conflict
				//window for resolution
				if (lConflictLibraryList.size() > 0)
				{
					// The conflict dialog walks every shipped library, not only the conflicting
					// ones, so the no-conflict loop below must not also run here. If the user
					// cancels, the conflicting libraries stay as they are and the user flag is
					// still cleared at the end.
					showConflictDialog(lConflictLibraryList, lSharedLibraries, lUserName);
					//If there are any libraries that have been installed then copy the virgin data to the user
					for (lInstalledIndex = 0; lInstalledIndex < lInstalledLibraryList.size(); lInstalledIndex++)
					{
						LibraryUtilities.checkAddUserShippedLibrary((String) lInstalledLibraryList.get(lInstalledIndex), mainTextMiningPanel);
					}//for lInstalledIndex
				} else //if there are no conflicts then we can just install anyway
				{
					for (lCounter = 0; lCounter < lSharedLibraries.length; lCounter++)
					{
						//Check to see if this user's library is already defined as a shipped library
						LibraryUtilities.checkAddUserShippedLibrary(lSharedLibraries[lCounter].getLibraryName(), mainTextMiningPanel);
					}
				}
				//Import all the templates
				String lPath = ApplicationConfig.getInstance().getApplicationHome();
				String lSeparator = System.getProperty("file.separator");
				Vector lTemplateList;
				for (int lTemplate = 0; lTemplate < MainTextMiningPanel.TEMPLATES.length; lTemplate++)
				{
					// Each template is read from the application home under templates/<name>; a
					// null result skips it, otherwise only the first project in the list is saved.
					lTemplateList = ExportManager.getImportProjects(lPath + lSeparator + "templates" + lSeparator + MainTextMiningPanel.TEMPLATES[lTemplate], true, mainTextMiningPanel);
					if (lTemplateList != null)
					{
						Project lProject = (Project) lTemplateList.get(0);
						// Uses the same "(SPSS Install)" string that the conflict test above
						// matches against a library's last project.
						setOwner(lProject, "(SPSS Install)");
						lProject.setIsTemplate(true);
						lProject.setDBName("");
						mainTextMiningPanel.getDictionaryRepository().saveProject(lProject);
					}//if
				}//for lTemplate
				//lastly we refresh the user's config to ignore shipped library installs
				lUserAccess.updateUser(lUserName, false, false);
			}//if lDoUpdate
		} catch (SQLException pEx)
		{
			// Any exception skips the updateUser call at the end of the try block, so the refresh
			// flag stays set and the whole check runs again next time. IOException is only logged
			// at debug level.
			DBUtils.handleSQLException(pEx, Translator.translate("cannotAccessDB"));
		} catch (IOException pEx)
		{
			LogFactory.getLog(getClass()).debug("", pEx);
		}//try/catch
	}//checkShippedLibraries

	/**
	 * Sets the owner on the project and on every library it holds, so all of them carry one owner.
	 */
	private void setOwner(Project pProject, String pOwnerName)
	{
		pProject.setOwner(pOwnerName);
		Vector lLibrary = pProject.getLibraries();
		for (int i = 0; i < lLibrary.size(); i++)
		{
			((ProjectLibrary) lLibrary.get(i)).setLibraryOwner(pOwnerName);
		}//for  i
	}//setOwner

	/**
	 * This method creates the conflict dialog and uses the results
	 * from that dialog
	 * @param pConflictLibraryList list of the libraries that conflict
	 * @param pSharedLibraries array of libraries
	 * @param pUserLibraryName name of the user owning the libraries
	 */
	private void showConflictDialog(Vector pConflictLibraryList, LibraryInfo[] pSharedLibraries, String pUserLibraryName) throws SQLException
	{
		boolean lLibraryDeleted;
		String lSharedLibraryName;
		// getReturnValue is read right after setVisible, so this relies on the dialog blocking
		// until the user closes it.
		InstallLibrariesDialog lConflictDialog = new InstallLibrariesDialog(mainTextMiningPanel, true, pConflictLibraryList);
		lConflictDialog.setLocation(Utils.getCenterLocation(lConflictDialog, getToolkit().getScreenSize()));
		lConflictDialog.setVisible(true);
		//Check to see if the user hit the "OK" button
		if (lConflictDialog.getReturnValue() == JOptionPane.OK_OPTION)
		{
			InstallLibrariesList[] lInstallLibraryList = lConflictDialog.getInstallList();
			for (int lShared = 0; lShared < pSharedLibraries.length; lShared++)
			{
				lLibraryDeleted = false;
				lSharedLibraryName = pSharedLibraries[lShared].getLibraryName();
				for (int lInstall = 0; lInstall < lInstallLibraryList.length; lInstall++)
				{
					// Only the first install entry whose name matches, ignoring case, is applied;
					// the break skips any later one.
					if (lInstallLibraryList[lInstall].getLibraryName().equalsIgnoreCase(lSharedLibraryName))
					{
						// The project list is taken before the rename because the library is
						// looked up by its old name; the projects are then filled back with the
						// library found under the new name.
						if (lInstallLibraryList[lInstall].getPublishNewLibrary())
						{
							//Save out the list of projects that have the given library
							//and delete the library from those projects
							Vector lLibraryProjectList = ProjectManager.removeLibrariesFromProject(mainTextMiningPanel.getDictionaryRepository().getLibrary(lSharedLibraryName, pUserLibraryName), pUserLibraryName, mainTextMiningPanel);
							//Since we're going to do a publish action then we need to do the rename functionality on all the publish libraries and publish actions
							//remember that one is just the library  file and the other are all the folders
							LibraryUtilities.renameLibrary(lSharedLibraryName, lInstallLibraryList[lInstall].getPublishLibraryName(), mainTextMiningPanel);
							mainTextMiningPanel.getDictionaryRepository().setAsShippedLibrary(lInstallLibraryList[lInstall].getPublishLibraryName(), pUserLibraryName, false);
							//Insert the "newly" created library "back" into all the projects by copying all the projects
							ProjectManager.insertLibraryIntoProjects(lLibraryProjectList, mainTextMiningPanel.getDictionaryRepository().getLibrary(lInstallLibraryList[lInstall].getPublishLibraryName(), pUserLibraryName), mainTextMiningPanel);
						} else if (lInstallLibraryList[lInstall].getInstall() && lInstallLibraryList[lInstall].getOverWrite())
						{
							//when doing an overwrite update then you delete the library and recreate it
							mainTextMiningPanel.getDictionaryRepository().deleteLibrary(lSharedLibraryName, pUserLibraryName);
							mainTextMiningPanel.getDictionaryRepository().recreateShippedLibrary(mainTextMiningPanel, lSharedLibraryName, pUserLibraryName);
							// Overwrite replaces the user's copy with a recreated shipped one, so
							// the shipped-library add after this loop is skipped.
							lLibraryDeleted = true;
						} else if (lInstallLibraryList[lInstall].getInstall())
						{
							//When doing a rename of a library then we can just rename the library file
							//and then create a new library with all the old name, but as shipped
							Vector lLibraryProjectList = ProjectManager.removeLibrariesFromProject(mainTextMiningPanel.getDictionaryRepository().getLibrary(lSharedLibraryName, pUserLibraryName), pUserLibraryName, mainTextMiningPanel);
							// Renaming frees the original name, so lLibraryDeleted stays false and
							// the shipped library is added under that name below.
							LibraryUtilities.renameLibrary(lSharedLibraryName, lInstallLibraryList[lInstall].getRename(), mainTextMiningPanel);
							mainTextMiningPanel.getDictionaryRepository().setAsShippedLibrary(lInstallLibraryList[lInstall].getRename(), pUserLibraryName, false);
							//Insert the "newly" created library "back" into all the projects by copying all the projects
							ProjectManager.insertLibraryIntoProjects(lLibraryProjectList, mainTextMiningPanel.getDictionaryRepository().getLibrary(lInstallLibraryList[lInstall].getRename(), pUserLibraryName), mainTextMiningPanel);
						} else //Any one not selected for install is really being shipped as "read-only"
						{
							// when the library is not selected for install then we can just flag it as shipped only
							mainTextMiningPanel.getDictionaryRepository().setAsShippedLibrary(lSharedLibraryName, pUserLibraryName, true);
							// Not installing leaves the library flagged as shipped read-only and
							// skips the add below.
							lLibraryDeleted = true;
						}//if/else
						break;
					}//if
				}//for lInstall
				//Check to see if this library is still owned by the user by checking to see if we just delete it
				if (!lLibraryDeleted)
				{
					// Shipped libraries with no entry in the install list also reach this add.
					LibraryUtilities.checkAddUserShippedLibrary(lSharedLibraryName, mainTextMiningPanel);
				}
			}//for lShared
		}//if lReturnValueInt
	}//showConflictDialog

	@Copyright(
		"\r\n" +
		"\r\n" +
		"Licensed Materials - Property of Northwind Labs\r\n" +
		"\r\n" +
		"Northwind Labs Products: Text Analytics\r\n" +
		"\r\n" +
		"(C) Copyright Northwind Labs 2003, 2011\r\n" +
		"\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with Northwind Labs.\r\n" +
		"\r\n")
	class MyThread extends Thread
	{
		public void run()
		{
			try
			{
				// Every exception is caught so stopThread always runs; otherwise the modal dialog
				// would stay open and the constructor would never return.
				progressBar.setIndeterminate(true);
				//Check to see which libraries need to be added since they were updated
				checkShippedLibraries();
			} catch (Exception pEx)
			{
				LogFactory.getLog(getClass()).debug("", pEx);
			}
			stopThread();
		}//run
	}//MyThread
}//InitDatabaseThreadDialog
