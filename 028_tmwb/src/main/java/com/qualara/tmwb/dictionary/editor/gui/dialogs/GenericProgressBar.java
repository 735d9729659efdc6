/*
 * Shows a modal, indeterminate progress dialog while a worker thread runs one job: exporting
 * libraries to .lib files, exporting projects to .lrt files, or invoking a method through
 * reflection. Each constructor stores its inputs, builds the components, starts the inner thread
 * and calls setVisible(true), which blocks the caller because the dialog is modal. The worker
 * chooses its job by comparing the dialog title with translated titles, and its finally block
 * hides the dialog so that the constructor returns. The static helpers write a bean as XML through
 * a Betwixt mapping file, or as JSON, and need no dialog.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.tmwb.dictionary.db_api.LibraryAccess;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectAccess;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.Editor;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.beans.IntrospectionException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.betwixt.io.BeanWriter;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Dialog for displaying progress of a lengthy operation
 * 
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class GenericProgressBar extends JDialog {

  private JProgressBar progressBar = new JProgressBar();

  private JPanel mainPanel;

  /**
   * One worker per dialog, created with the dialog. A Thread can be started only once.
   */
  private GenericProgressBar.MyThread myThread = new MyThread();

  /**
   * Shown as the window title and also compared in MyThread.run to decide which job runs.
   */
  private String title;

  /**
   * Set only by the library-export constructor. It is null when another constructor is used.
   */
  private LibraryInfo[] libInfo;

  private String fileDir;

  private LibraryAccess libraryAccess;

  /**
   * Set only by the project-export constructor. It is null when another constructor is used.
   */
  private ProjectInfo[] projectInfo;

  private ProjectAccess projectAccess;

  private boolean running = true;

  /**
   * Together with params and methodOwner, set only by the reflective constructor.
   */
  private Method method;

  private Object[] params;

  private Object methodOwner;

  /**
   * Shown as a label above the bar. It stays empty for the two export constructors.
   */
  private String title2 = "";

  private boolean isTemplate = false;

  private MainTextMiningPanel mainTextMiningPanel;

  /**
   * dialog constructor
   * 
   * @param parent
   *          frame
   * @param title
   *          dialog title
   * @param libInfo
   *          information of all the libraries of the project.
   * @param fileDir
   *          the path to the export file.
   * @param libraryAccess
   *          {@link LibraryAccess} object
   * @param mainPanel
   *          {@link MainTextMiningPanel} object
   */
  public GenericProgressBar(Frame parent, String title, LibraryInfo[] libInfo,
      String fileDir, LibraryAccess libraryAccess, MainTextMiningPanel mainPanel) {
    super(parent, title, true);
    this.mainTextMiningPanel = mainPanel;
    this.title = title;
    this.libInfo = libInfo;
    this.fileDir = fileDir;
    this.libraryAccess = libraryAccess;
    setUndecorated(false);
    setDefaultLookAndFeelDecorated(false);

    initComponents();
    setSize(300, 50);
    setLocation(Utils.getCenterLocation(this, parent.getToolkit()
        .getScreenSize()));
    // The worker starts before the modal setVisible below, which blocks here until the worker's
    // finally block hides the dialog.
    myThread.start();
    setVisible(true);
  }

  /**
   * dialog constructor
   * 
   * @param parent
   *          frame
   * @param title
   *          dialog title
   * @param projectInfo
   *          a list of all the saved projects
   * @param fileDir
   *          the path to the export file.
   * @param projectAccess
   *          {@link ProjectAccess} object
   * @param isTemplate
   *          flag indicating template files
   * @param mainPanel
   *          {@link MainTextMiningPanel} object
   */
  public GenericProgressBar(MainTextMiningPanel mainPanel, Frame parent,
      String title, ProjectInfo[] projectInfo, String fileDir,
      ProjectAccess projectAccess, boolean isTemplate) {
    super(parent, title, true);
    this.title = title;
    this.mainTextMiningPanel = mainPanel;
    this.projectInfo = projectInfo;
    this.fileDir = fileDir;
    this.projectAccess = projectAccess;
    this.isTemplate = isTemplate;
    setUndecorated(false);
    setDefaultLookAndFeelDecorated(false);

    initComponents();
    // This constructor starts the worker before sizing and placing the dialog. The other two
    // constructors do that first.
    myThread.start();
    setSize(300, 50);
    setLocation(Utils.getCenterLocation(this, parent.getToolkit()
        .getScreenSize()));

    setVisible(true);

  }

  /**
   * dialog constructor
   * 
   * @param parent
   *          frame
   * @param title
   *          dialog title
   * @param method
   *          object representing class method
   * @param params
   *          array of method's parameters
   * @param methodOwner
   *          object indicating an owner of the method, which will be invoked
   * @param title2
   *          extra dialog title
   */
  public GenericProgressBar(Frame parent, String title, Method method,
      Object[] params, Object methodOwner, String title2) {
    // The title must differ from both translated export titles, because libInfo and projectInfo
    // are null here and run would take an export branch.
    super(parent, title, true);
    this.title = title;
    this.method = method;
    this.params = params;
    this.methodOwner = methodOwner;
    this.title2 = title2;
    setUndecorated(false);
    setDefaultLookAndFeelDecorated(false);
    initComponents();
    setSize(300, 60);
    setLocation(Utils.getCenterLocation(this, parent.getToolkit()
        .getScreenSize()));
    myThread.start();
    setVisible(true);
  }

  private void initComponents() {
    getContentPane().setLayout(new BorderLayout());
    mainPanel = new JPanel(new GridLayout(1, 1, 5, 5));
    mainPanel.setBackground(Color.blue);
    mainPanel.add(progressBar);
    // Adds the title2 label. It is empty unless the reflective constructor supplied a value.
    getContentPane().add(new JLabel(title2), BorderLayout.NORTH);
    getContentPane().add(mainPanel, BorderLayout.CENTER);

    // If the icon resource is missing, the owner frame keeps its current icon. The cast holds
    // because every constructor passes a Frame as the owner.
    URL iconUrl = getClass().getClassLoader().getResource("images/stas16.png");
    if (iconUrl != null) {
      Image icon = getToolkit().getImage(iconUrl);
      if (icon != null) {
        ((Frame) getOwner()).setIconImage(icon);
      }
    }
    pack();
  }

  /**
   * Sets the running status.
   * 
   * @param run
   *          running status
   */
  public void setRunning(boolean run) {
    running = run;
  }

  /**
   * Starts the thread.
   */
  public void startThread() {
    // The constructors already start the worker, so calling this afterwards throws
    // IllegalThreadStateException.
    myThread.start();
  }

  /**
   * Stops the thread.
   */
  public void stopThread() {
    try {
      // Waits for the worker to finish before hiding and disposing. Any exception, including
      // interruption, is only logged at debug level.
      myThread.join();
      setVisible(false);
      dispose();
    } catch (Exception e) {
      LogFactory.getLog(getClass()).debug("", e);
    }
  }

  /**
   * Performes library export.
   * 
   * @param library
   *          {@link ProjectLibrary} object
   * @param fileName
   *          file path
   * @throws FileNotFoundException
   * @throws IntrospectionException
   * @throws IOException
   * @throws SAXException
   */
  public static void doBetwixtExportLibrary(ProjectLibrary library,
                                            String fileName) throws FileNotFoundException,
      IntrospectionException, IOException, SAXException {

    // Reads the library mapping from Project.betwixtMappingFile_Lib.
    String betwixtMappingFile = Project.betwixtMappingFile_Lib;
    BeanReader reader = new BeanReader();
    FileInputStream mappingFileInput = new FileInputStream(betwixtMappingFile);
    InputSource mappingInputSource = new InputSource(mappingFileInput);
    // Registers the mappings on a reader so that the writer below can reuse the reader's
    // introspector.
    reader.registerMultiMapping(new InputSource(new FileInputStream(
        betwixtMappingFile)));

    // "UTF8" is a Java alias for UTF-8 and matches the encoding named in the XML declaration.
    BeanWriter beanWriter = new BeanWriter(new FileOutputStream(fileName), "UTF8");

    beanWriter.writeXmlDeclaration("<?xml version='1.0' encoding='UTF-8' ?> ");
    // Sharing the reader's introspector makes the writer follow the registered mappings.
    beanWriter.setXMLIntrospector(reader.getXMLIntrospector());
    // Writes primitive properties as child elements instead of attributes, and wraps each
    // collection in its own element.
    beanWriter.getXMLIntrospector().getConfiguration()
        .setAttributesForPrimitives(false);
    beanWriter.getXMLIntrospector().getConfiguration()
        .setWrapCollectionsInElement(true);

    beanWriter.write(library);
    beanWriter.close();

    // Clears the cached descriptors and the ID state of both objects after the file is closed, so
    // each call works from a fresh state.
    beanWriter.getXMLIntrospector().getRegistry().flush();
    beanWriter.getBindingConfiguration().getIdMappingStrategy().reset();
    reader.getBindingConfiguration().getIdMappingStrategy().reset();

  }

  private void exportLibrariesFromThread() throws SQLException, IOException {
    ProjectLibrary library;
    for (int i = 0; i < libInfo.length; i++) {
      // For example, fileDir "/out" and library "Base" give "/out/Base.lib" when the file
      // separator is "/".
      String fileName = fileDir + File.separator + libInfo[i].getLibraryName() + ".lib";
      // Skips this library unless the export may write this file, as decided by
      // doesFileExistAndReplace.
      if (ExportManager.doesFileExistAndReplace(fileName)) {
        File inputFile = ExportManager.getFile(fileName);
        if (inputFile != null) {
          // Loads the library by name and owner, then attaches the main panel's current project
          // before writing.
          library = libraryAccess.getLibrary(libInfo[i].getLibraryName(), libInfo[i].getOwner());
          library.setProject(mainTextMiningPanel.getProject());
          try {
            // Introspection and SAX errors are only logged and the loop goes on to the next
            // library. An SQLException or IOException leaves the loop and reaches the error dialog
            // in run.
            GenericProgressBar.doBetwixtExportLibrary(library, fileName);
          }
          catch (IntrospectionException e) {
            LogFactory.getLog(getClass()).debug("", e);
          }
          catch (SAXException e) {
            LogFactory.getLog(getClass()).debug("", e);
          }
          library = null;
        }
      }
    }
  }

  /**
   * Performes project export.
   * 
   * @param project
   *          {@link Project} object
   * @param fileName
   *          file path
   * @throws FileNotFoundException
   * @throws IntrospectionException
   * @throws IOException
   * @throws SAXException
   */
  public static void doBetwixtExportProject(Project project, String fileName)
      throws FileNotFoundException, IntrospectionException, IOException,
      SAXException {

    // Same steps as doBetwixtExportLibrary, but using the project mapping file
    // Project.betwixtMappingFile.
    String betwixtMappingFile = Project.betwixtMappingFile;
    BeanReader reader = new BeanReader();
    FileInputStream mappingFileInput = new FileInputStream(betwixtMappingFile);
    InputSource mappingInputSource = new InputSource(mappingFileInput);
    reader.registerMultiMapping(new InputSource(new FileInputStream(
        betwixtMappingFile)));

    BeanWriter beanWriter = new BeanWriter(new FileOutputStream(fileName),
        "UTF8");

    beanWriter.writeXmlDeclaration("<?xml version='1.0' encoding='UTF-8' ?> ");
    beanWriter.setXMLIntrospector(reader.getXMLIntrospector());
    beanWriter.getXMLIntrospector().getConfiguration()
        .setAttributesForPrimitives(false);
    beanWriter.getXMLIntrospector().getConfiguration()
        .setWrapCollectionsInElement(true);

    beanWriter.write(project);
    beanWriter.close();

    beanWriter.getXMLIntrospector().getRegistry().flush();
    beanWriter.getBindingConfiguration().getIdMappingStrategy().reset();
    reader.getBindingConfiguration().getIdMappingStrategy().reset();

  }

  /**
   * Writes the project to a file in its JSON template form.
   *
   * @param project
   *          {@link Project} object
   * @param fileName
   *          file path
   * @throws IOException
   */
  public static void doJsonExportProject(Project project, String fileName)
      throws IOException {

    String json;
    try {
      // TemplateUtil builds the whole JSON text in memory before anything is written.
      json = TemplateUtil.doJsonExportProject(project);
    }
    catch (IntrospectionException e) {
      // Wraps both checked exceptions in IOException, so callers handle a single exception type.
      throw new IOException(e);
    }
    catch (SAXException e) {
      throw new IOException(e);
    }
    // Opens the file only after the JSON has been built. The finally block closes it even if the
    // write fails.
    Writer writer = new OutputStreamWriter(new FileOutputStream(fileName), "UTF8");
    try {
      writer.write(json);
    }
    finally {
      writer.close();
    }
  }

  private void exportProjectWithThread() throws SQLException, IOException {
    Project project;
    for (int i = 0; i < projectInfo.length; i++) {
      // For example, fileDir "/out" and project "News" give "/out/News.lrt" when the file
      // separator is "/".
      String fileName = fileDir + File.separator + projectInfo[i].getProjectName() + ".lrt";
      if (ExportManager.doesFileExistAndReplace(fileName)) {
        File inputFile = ExportManager.getFile(fileName, mainTextMiningPanel);
        if (inputFile != null) {
          // Loads the project with the stored isTemplate flag and the panel's project manager.
          project = projectAccess.getProject(projectInfo[i].getProjectName(),
              projectInfo[i].getOwner(), isTemplate, Editor
                  .getProjectManager(mainTextMiningPanel), false);
          // Runs with the panel's connection manager on the loaded project before it is written.
          EditFileUtils.getLingFilesForProject(project, mainTextMiningPanel.getConnectionManager());

          try {
            // An introspection or SAX error is logged and reported in a message box, then the loop
            // goes on. SQL and IO errors end the whole loop.
            GenericProgressBar.doBetwixtExportProject(project, fileName);

          }
          catch (IntrospectionException e) {
            JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
                Translator.translate("Import.ErrorImportProjects") + "\n"
                    + e.getLocalizedMessage(), Translator
                    .translate("Import.ImportProject"),
                JOptionPane.INFORMATION_MESSAGE);
            LogFactory.getLog(getClass()).debug("", e);
          }
          catch (SAXException e) {
            LogFactory.getLog(getClass()).debug("", e);
            JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
                Translator.translate("Import.ErrorImportProjects") + "\n"
                    + e.getLocalizedMessage(), Translator
                    .translate("Import.ImportProject"),
                JOptionPane.INFORMATION_MESSAGE);
          }
          project = null;
        }

      }
    }
  }

  /**
   * Thread representing operations.
   * 
   * 
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  class MyThread extends Thread {

    public void run() {
      try {
        // The bar only animates, because none of the jobs reports how far it has got.
        progressBar.setIndeterminate(true);
        // Pauses 200 ms before any work, after the constructor has started the thread and moved on
        // to show the dialog.
        sleep(200);
        // Compares case-insensitively with translated strings, so the title the caller passes must
        // match the translated text for that job.
        if (title
            .equalsIgnoreCase(Translator
                .translate("GenericProgressBar.ExportLibraries"))) {
          exportLibrariesFromThread();
        } else if (title
            .equalsIgnoreCase(Translator
                .translate("GenericProgressBar.ExportProjects"))) {
          exportProjectWithThread();
        } else {
          // Used for every title that matches neither export title.
          runMethod();
        }
      } catch (Exception e) {
        // Any exception that reaches this point is logged and shown in an error box titled with
        // the dialog title.
        LogFactory.getLog(getClass()).debug("", e);
        JOptionPane.showMessageDialog(GenericProgressBar.this, e.getLocalizedMessage(), title,
            JOptionPane.ERROR_MESSAGE);
      } finally {
        // Always hides the dialog, even on failure, which releases the modal setVisible in the
        // constructor. Exceptions are logged and shown to the user.
        setVisible(false);
      }
    }

    private void runMethod() {
      try {
        // Exceptions thrown by the invoked method arrive wrapped in InvocationTargetException and
        // are only logged at debug level, so they never reach the error box in run.
        method.invoke(methodOwner, params);
      } catch (IllegalAccessException e) {
        LogFactory.getLog(getClass()).debug("", e);
      } catch (InvocationTargetException e) {
        LogFactory.getLog(getClass()).debug("", e);
      }
    }
  }
}
