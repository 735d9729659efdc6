package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.importExport.ImportExportFactory;
import com.qualara.tmwb.dictionary.editor.util.SimpleFileFilter;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.apache.commons.logging.LogFactory;

/**
 * This class represents progress bar for the import-export data operation.
 * 
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ImportExportThreadDialog extends JDialog {

  private JProgressBar progressBar = new JProgressBar();

  private JPanel mainPanel;

  private ImportExportThreadDialog.MyThread myThread = new ImportExportThreadDialog.MyThread();

  /**
   * This flag is written by the worker thread and read by other threads without volatile or a
   * lock. It stays false if the work throws.
   */
  private boolean returnStatus;

  private String type;

  private ProjectLibrary projLib;

  private MainTextMiningPanel mainTextMiningPanel;

  private File selectedFolder;

  private String applicationName;

  private String projectOwner;

  private SimpleFileFilter filter;

  /**
   * dialog constructor
   * 
   * @param parent
   *          frame
   * @param title
   *          dialog title
   * @param type
   *          import/export flag
   * @param mainPanel
   *          {@link MainTextMiningPanel}
   * @param selectedFolder
   *          folder to be exported
   * @param filter
   *          {@link SimpleFileFilter} object
   * @param applicationName
   *          application name
   * @param projectOwner
   *          owner of the project
   */
  public ImportExportThreadDialog(Frame parent, String title, String type,
      MainTextMiningPanel mainPanel, File selectedFolder,
      SimpleFileFilter filter, String applicationName, String projectOwner) {
    super(parent, title, true);
    this.type = type;
    this.mainTextMiningPanel = mainPanel;
    this.selectedFolder = selectedFolder;
    this.filter = filter;
    this.applicationName = applicationName;
    this.projectOwner = projectOwner;
    // Both constructors share this path, so the dialog blocks in it until the worker hides the
    // dialog.
    initStartThread(parent);
  }

  /**
   * constructor
   * 
   * @param parent
   *          frame
   * @param title
   *          dialog title
   * @param type
   *          import/export flag
   * @param mainPanel
   *          {@link MainTextMiningPanel}
   * @param selectedFolder
   *          folder to be exported
   * @param filter
   *          {@link SimpleFileFilter} object
   * @param projLib
   *          {@link ProjectLibrary} object
   */
  public ImportExportThreadDialog(Frame parent, String title, String type,
      MainTextMiningPanel mainPanel, File selectedFolder,
      SimpleFileFilter filter, ProjectLibrary projLib) {
    super(parent, title, true);
    this.type = type;
    this.mainTextMiningPanel = mainPanel;
    this.selectedFolder = selectedFolder;
    this.filter = filter;
    this.projLib = projLib;
    initStartThread(parent);
  }

  /**
   * Thread and dialog initialization
   * 
   * @param parent
   *          frame
   */
  private void initStartThread(Frame parent) {
    setUndecorated(false);
    setDefaultLookAndFeelDecorated(false);
    initComponents();
    // The worker starts once the modal dialog has opened, since the modal show blocks this
    // thread and the worker must not hide the dialog before it is shown. Thread.start runs only
    // once, so calling startThread afterwards throws IllegalThreadStateException.
    addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        myThread.start();
      }
    });
    setSize(300, 50);
    setLocation(Utils.getCenterLocation(this, parent.getToolkit()
        .getScreenSize()));
    setVisible(true);
  }

  private void initComponents() {
    getContentPane().setLayout(new BorderLayout());

    mainPanel = new JPanel(new GridLayout(1, 1, 5, 5));
    mainPanel.setBackground(Color.blue);
    mainPanel.add(progressBar);

    getContentPane().add(mainPanel, BorderLayout.CENTER);

    pack();
  }

  /**
   * Starts the thread.
   */
  public void startThread() {
    myThread.start();
  }

  /**
   * Stops the thread and closes the progress bar dialog.
   */
  public void stopThread() {
    try {
      // An interrupt is logged, and dispose still runs.
      myThread.join();
    } catch (InterruptedException e) {
      LogFactory.getLog(getClass()).debug("", e);
    }
    this.dispose();
  }

  /**
   * Invokes {@link ImportExportFactory#importDirectory}.
   */
  private void importToDirectory() {
    // Only valid for the ProjectLibrary constructor; with the other one, projLib is null.
    ImportExportFactory.importDirectory(mainTextMiningPanel, projLib.getLibraryName(),
      selectedFolder.getPath(), filter);
  }

  /**
   * Returns a status flag
   * 
   * @return a status flag
   */
  public boolean getReturnStatus() {
    return returnStatus;
  }

  /**
   * Thread implementation.
   * 
   * 
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  class MyThread extends Thread {

    public void run() {
      try {
        progressBar.setIndeterminate(true);
        // Any type other than "export", in any letter case, runs an import. A null type throws
        // before any work.
        if (type.equalsIgnoreCase("export")) {
          ImportExportFactory.extractProject(mainTextMiningPanel, selectedFolder,
              applicationName, projectOwner);
          returnStatus = true;
        } else {
          importToDirectory();
          returnStatus = true;
        }
      } finally {
        // Always hides the dialog so the modal constructor can return. With no catch block, an
        // exception still reaches the thread's uncaught handler, and returnStatus stays false.
        setVisible(false);
      }
    }
  }
}
