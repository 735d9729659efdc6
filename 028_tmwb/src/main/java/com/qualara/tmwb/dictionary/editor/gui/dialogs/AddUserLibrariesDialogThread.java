/*
 * Shows a modal progress dialog while a worker thread gives the current operating-system user
 * their own copies of the shipped libraries and then syncs the template library dates for that
 * user. The constructor starts the worker and then blocks in setVisible until the worker's finally
 * hides the dialog. The worker first compares the shipped library names with the user's published
 * libraries. Any match that is not last used by the fixed install owner hands all the work to the
 * panel's conflict dialog; otherwise each shipped library is added in turn and the progress bar
 * and text log are updated.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.editor.dataClasses.InstallLibrariesList;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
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
 * Adds the shipped libraries for the current user, or shows the conflict
 * dialog when published libraries of the user have the same names, and then
 * syncs the template library dates with the user's shipped libraries.
 */
public class AddUserLibrariesDialogThread extends JDialog
{
	 private JProgressBar progressBar = new JProgressBar();
	 private JTextArea textArea = new JTextArea();
	 private JScrollPane textScrollPane = new JScrollPane(textArea);
	 private JPanel mainPanel;
	 private MyThread myThread = new MyThread();
	 private String title;
	 
	 private MainTextMiningPanel mainTextMiningPanel;
	 
	 private boolean running = true;

	 
	 public AddUserLibrariesDialogThread(Frame parent, String title, MainTextMiningPanel aMainTextMiningPanel)
	 {
		  super(parent, title, true);
		  this.title = title;
		  mainTextMiningPanel = aMainTextMiningPanel;
		  setUndecorated(false);
		  setDefaultLookAndFeelDecorated(false);		      
		  initComponents();
		  pack();
		  setSize(600, 300);
		  // The close button does nothing, so the dialog goes away only when code hides it.
		  setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		  addWindowListener
			(
				new WindowAdapter()
				{
					public void windowClosing(WindowEvent e)
					{
						if (e.getSource() == AddUserLibrariesDialogThread.this)
						{
							
						}
					}
				}
			);
		  
		  setAlwaysOnTop(true);
		  Utils.centreOnScreen(this);

		  // start thread
		  myThread.start();
		  setVisible(true);
	 }

	 private void initComponents()
	 {
		 getContentPane().setLayout(new BorderLayout());
		 mainPanel = new JPanel(new BorderLayout());
		 mainPanel.setBackground(Color.blue);
		 textArea.setEditable(false);
		 mainPanel.add(progressBar,BorderLayout.NORTH);
		 mainPanel.add(textScrollPane, BorderLayout.CENTER);
		 
			getContentPane().add(mainPanel, BorderLayout.CENTER);
			// Set up URL to get image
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
	  * Waits for the worker to end before it hides and disposes the dialog. If the wait is
	  * interrupted, the exception is logged and the dialog is left as it is.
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
	 * Thread that performs the synchronisations
	 */
	class MyThread extends Thread
	{
	    
	    public void run()
	    {
	    	// user.name is read from the system properties, so the copies belong to the
	    	// operating-system account that runs the program.
	    	String userName = System.getProperty("user.name");
	    	
	    	try
	    	{
	    		progressBar.setIndeterminate(false);
	    		sleep(200);
	    		addUserLibraries(userName);
	    		textArea.append(Translator.translate("initDatabse.SyncingTemplate") + "\n");
	  			textArea.setCaretPosition(textArea.getText().length());
	  			textArea.repaint();
	  			
	    		// This step is reached only if addUserLibraries returned normally, and that
	    		// includes the case where it opened the conflict dialog instead of adding
	    		// libraries.
	    		mainTextMiningPanel.syncTemplateLibraryDatesWithUserShippedDates(userName);
	    	}
	    	catch (Exception e)
	    	{
	    		LogFactory.getLog(getClass()).debug("", e);
	    	}
	    	finally
	    	{
	    		// Hiding the modal dialog here releases the blocked constructor both on success
	    		// and after any exception, which is logged only at debug level.
	    		setVisible(false);
	    	}
	    }
    
	    private void addUserLibraries(String aOwner) throws SQLException
	    {
	    	int counter = 0;
	   		Vector conflictList = new Vector();
	   		Vector sameTypeConflictVector = new Vector();

			
	  		LibraryInfo shippedVirginLibraryInfoList[] = DBUtils.getVirginShippedLibraryInfoList(mainTextMiningPanel);
	  		LibraryInfo shippedNewLibraryInfoList[] = DBUtils.getAllPublishedLibrariesByOwner(aOwner, mainTextMiningPanel);
	  		String virginLibName = "";
	  		
	  		for (int i = 0; i < shippedVirginLibraryInfoList.length; i++)
	  		{
	  			virginLibName = shippedVirginLibraryInfoList[i].getLibraryName();

	  			// Names are compared without regard to case and every pair is tested, so one
	  			// shipped name that matches two published libraries yields two entries.
	  			for (int j = 0; j < shippedNewLibraryInfoList.length; j++)
	  			{
	  				if (virginLibName.equalsIgnoreCase(shippedNewLibraryInfoList[j].getLibraryName()))
	  				{
	  					// A published copy whose last project equals the fixed install owner
	  					// string is collected apart and does not open the conflict dialog; any
	  					// other match becomes a conflict entry.
	  					if (shippedNewLibraryInfoList[j].getLastProject().equals("(SPSS Install)"))
	  					{
	  						sameTypeConflictVector.add(virginLibName);
	  					}
	  					else
	  					{
		  					InstallLibrariesList listObj = new InstallLibrariesList(virginLibName,true, false, "");
		  					conflictList.add(listObj);	  						
	  					}
	  				}
	  			}
	  		}    	
	  		
			// A single conflict stops all adding here. The conflict dialog gets the full shipped
			// list and the owner so that it can decide what to add.
			if (conflictList.size() > 0)
	  			mainTextMiningPanel.showConflictDialog(conflictList, shippedVirginLibraryInfoList, aOwner);
	  		else 
	  		{
	  			progressBar.setValue(0);
	  			progressBar.setMaximum(shippedVirginLibraryInfoList.length);
	  			
	  			for (int i = 0; i < shippedVirginLibraryInfoList.length; i++)
	  			{
	  				String libName = shippedVirginLibraryInfoList[i].getLibraryName();
	  				
	  				// The library named Local Library, in any letter case, is skipped. The bar
	  				// still uses i + 1, so with 5 shipped libraries and the local one last, it
	  				// ends at 4 of 5.
	  				if (!libName.equalsIgnoreCase("Local Library"))
	  				{
			  			textArea.append(Translator.translate("initDatabse.AddingUserLibrary") + " - " + libName + "\n");
			  			textArea.setCaretPosition(textArea.getText().length());
			  			textArea.repaint();
			  			LibraryUtilities.checkAddUserShippedLibrary(libName, mainTextMiningPanel);
			  			progressBar.setValue(i + 1);
	  				}
	  			}
	  		}
	   	}
	}	
}
