package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectAccess;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.commons.logging.LogFactory;

/**
 * This class is used to copy the installed projects and their libraries
 * under the current user's name.
 */
public class AddTemplatesDialogThread extends JDialog
{
	 private JProgressBar progressBar = new JProgressBar();
	 private JTextArea textArea = new JTextArea();
	 private JScrollPane textScrollPane = new JScrollPane(textArea);
	 private JPanel mainPanel;
	 private MyThread myThread = new MyThread();
	 private String title;
	 
	 private ProjectAccess projectAccess;
	 
	 private boolean running = true;

	 
	 /**
	  * The worker is started once the dialog has opened. Because the dialog is modal, setVisible
	  * blocks until the worker's finally hides the dialog. The constructor therefore returns only
	  * after the copy has finished or failed.
	  */
	 public AddTemplatesDialogThread(Frame parent, String title, ProjectAccess aProjectAccess)
	 {
		  super(parent, title, true);
		  this.title = title;
		  projectAccess = aProjectAccess;
		  setUndecorated(false);
		  setDefaultLookAndFeelDecorated(false);		      
		  initComponents();
		  pack();
		  setSize(600, 300);
		  // The window button does nothing here and the listener below is empty, so only the
		  // worker can close the dialog.
		  setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		  addWindowListener
			(
				new WindowAdapter()
				{
					public void windowOpened(WindowEvent e)
					{
						// start the thread
						myThread.start();
					}

					public void windowClosing(WindowEvent e)
					{
						if (e.getSource() == AddTemplatesDialogThread.this)
						{
							
						}
					}
				}
			);
		  
		  setAlwaysOnTop(true);
		  Utils.centreOnScreen(this);
		  setVisible(true);
	 }

	 private void initComponents()
	 {
		 getContentPane().setLayout(new BorderLayout());
		 mainPanel = new JPanel(new BorderLayout());
		 mainPanel.setBackground(Color.blue);
		 mainPanel.add(progressBar,BorderLayout.NORTH);
		 mainPanel.add(textScrollPane, BorderLayout.CENTER);

		 getContentPane().add(mainPanel, BorderLayout.CENTER);

		 textArea.setEditable(false);
		 
			// The icon is set on the owner frame. If the resource is missing, the icon is left
			// unchanged.
			URL url = this.getClass().getClassLoader().getResource("images/stas16.png");
			if (url != null)
			{
				Image img = getToolkit().getImage(url);
				
				if (img != null)
					((Frame)getOwner()).setIconImage(img);
			}	
	 }

	 public void setRunning(boolean running)
	 {
		  this.running = running;
	 }

	 public void startThread()
	 {
		  myThread.start();
	 }

	 /**
	  * Waits for the worker to end, and only then hides and disposes the dialog.
	  */
	 public void stopThread()
	 {
		  try
		  {
			  myThread.join();
			  setVisible(false);
			  dispose();
		  }
		  catch(Exception e)
		  {
			  LogFactory.getLog(getClass()).debug("", e);
		  }
		 
	 }
	 
	/**
	 * Thread that copies the installed projects to the current user.
	 */
	class MyThread extends Thread
	{
	    
	    public void run()
	    {
	    	// Any exception stops the loop and is logged at debug level only. Projects saved
	    	// before the failure stay saved. The finally block always hides the dialog, which
	    	// releases the modal constructor.
	    	try
	    	{
	    		progressBar.setIndeterminate(false);
	    		sleep(200);
	    		addUserTemplates();
	    	}
	    	catch (Exception e)
	    	{
	    		LogFactory.getLog(getClass()).debug("", e);
	    	}
	    	finally
	    	{
	    		setVisible(false);
	    	}
	    }
    
	    private void addUserTemplates() throws SQLException
	    {   	
	    	 Project project;

	 		// get this info for use later
	 		String userName = System.getProperty("user.name");
	 		
	 		// The source projects are the ones owned by "(SPSS Install)". With an empty list,
	 		// nothing is copied and the bar stays at 0.
	 		ProjectInfo   projectInfoList[] = projectAccess.getProjectInfoListByOwner("(SPSS Install)");
	 		
	 		// update the progress bar
	 		progressBar.setMaximum(projectInfoList.length);
	 		progressBar.setValue(0);
	 		progressBar.setStringPainted(false);
	 				
	 		// loop through all the installed projects
	 		for (int i = 0; i < projectInfoList.length; i++)
	 		{
	     		// get the installed project
	     		project = projectAccess.getProject(projectInfoList[i].getProjectName(), projectInfoList[i].getOwner(), true, null, false);
	     		EditFileUtils.getLingFilesForProject(project, projectAccess.getConnectionManager());
	 			
	 			// update the status on the dialog
	 			textArea.append(Translator.translate("initDatabse.AddingUserTemplates") + " - " + project.getProjectName() + "\n");
	 			// Moves the caret to the end so the view scrolls to the latest line.
	 			textArea.setCaretPosition(textArea.getText().length());
	 			textArea.repaint();

	 			// update the progress bar
	 			progressBar.setValue(i + 1);

	 			// set the owner of the project and of each of its libraries to the username
	 			setOwner(project, userName);
	 			// Mark this as a user project
	 			project.setIsShipped(false); 
				// save the new project and set the owner to username in the table
	 			projectAccess.saveProject(project);
	 		}
	 	}

	 	 private void setOwner(Project aProject, String aOwnerName)
	 	 {
	 		aProject.setOwner(aOwnerName);
	 		setLibraryOwner(aProject, aOwnerName);
	 	 }

	 	 /**
	 	  * Gives every library of the project the new owner and clears each library's modified
	 	  * flag.
	 	  */
	 	 private void setLibraryOwner(Project aProject, String aOwnerName)
	 	 {
	 		ProjectLibrary libList;
	 		Vector libVector = aProject.getLibraries();
	 			
	 		for (int j = 0; j < libVector.size(); j++)
	 		{
	 			libList = (ProjectLibrary)libVector.get(j);
	 			libList.setLibraryOwner(aOwnerName);
	 			libList.setModified(false);
	 		}
	 	 }	
	}	
}
