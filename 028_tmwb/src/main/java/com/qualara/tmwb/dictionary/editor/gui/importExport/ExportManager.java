/*
 * Static helpers run a dictionary editor's import, export, backup and restore through Swing
 * choosers and dialogs. The chooser helpers return a path, or null or a sentinel string, and the
 * caller decides what to do with it. Backup and restore check a .tmb file and then hand the work
 * to DatabaseBackupRestoreDialog. Project, template and library imports parse XML with a Betwixt
 * BeanReader after registering a mapping file, or read Java-serialized objects through
 * EXPORT_FILE_FILTER. Exports pick a target directory and pass the selected items to
 * GenericProgressBar. Most failures end as null, false or an empty Vector, after a message dialog
 * or a debug log entry.
 */
package com.qualara.tmwb.dictionary.editor.gui.importExport;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.LibraryAccess;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectAccess;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.UIFooProject;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ClientFileChooser;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DatabaseBackupRestoreDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.GenericProgressBar;
import com.qualara.tmwb.dictionary.editor.gui.importExport.dialogs.ExportDatabaseDialog;
import com.qualara.tmwb.dictionary.editor.gui.importExport.dialogs.ImportDatabaseDialog;
import com.qualara.tmwb.dictionary.editor.gui.util.UIFileUtil;
import com.qualara.tmwb.dictionary.editor.util.SimpleFileFilter;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import com.qualara.tmwb.dictionary.editor.util.io.FileUtil;

import java.awt.Frame;
import java.beans.IntrospectionException;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * The <code>ExportManager</code> class takes care of the exporting of the
 * <code>Projects</code> onto
 * a file on the users machine
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ExportManager
{
    
    /**
     * Codes returned by getFileType and getClassFileType. getImportProjects compares against
     * PROJECT_FILE_TYPE, and the other codes tell it the file is something else.
     */
    private static int PROJECT_FILE_TYPE = 0;
    private static int LIBRARY_FILE_TYPE = 1;
    private static int SUB_PROJECT_FILE_TYPE = 2;
    private static int TMB_BACKUP_FILE_TYPE = 3;
    /**
     * Returned for a missing path, a directory, an empty file, an unreadable file, or a stream
     * that the serialization filter rejects.
     */
    private static int UNKNOWN_FILE_TYPE = 4;
    
    /**
     * doImportLibraries sets this from the chooser's "add to project" checkbox once the chosen
     * library file exists. When the user cancels or picks a file that does not exist, the value
     * from the previous import stays.
     */
    public static boolean addLibraryToProject = false;
    
    /**
     * Reading a project, library or sub project file builds only the classes that the export
     * (writeObjectsToFile, ExportDatabaseDialog) writes into it, and refuses any other.
     */
    public static final ObjectInputFilter EXPORT_FILE_FILTER = ObjectInputFilter.Config.createFilter(
            "com.qualara.tmwb.dictionary.db_api.Project;com.qualara.tmwb.dictionary.db_api.ProjectInfo;"
            + "com.qualara.tmwb.dictionary.db_api.ProjectLibrary;com.qualara.tmwb.dictionary.db_api.ProjectPatterns;"
            + "com.qualara.tmwb.dictionary.db_api.ProjType;com.qualara.tmwb.dictionary.db_api.ProjTerm;"
            + "com.qualara.tmwb.dictionary.db_api.ProjSynonym;com.qualara.tmwb.dictionary.db_api.ProjSuffix;"
            + "com.qualara.tmwb.dictionary.db_api.ProjExclude;com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;"
            + "com.qualara.tmwb.dictionary.db_api.ProjExcludeType;com.qualara.tmwb.dictionary.db_api.ProjPattern;"
            + "com.qualara.tmwb.dictionary.db_api.ProjPatternComponent;com.qualara.tmwb.dictionary.db_api.ProjPatternExpressionComponent;"
            + "com.qualara.tmwb.dictionary.db_api.ProjPatternGapComponent;com.qualara.tmwb.dictionary.db_api.ProjPatternTypeComponent;"
            + "com.qualara.tmwb.dictionary.db_api.Mclef;com.qualara.tmwb.dictionary.db_api.Mtag;"
            + "com.qualara.tmwb.dictionary.db_api.utils.SuffixToSensoPosConverter;com.qualara.tmwb.dictionary.editor.dataClasses.EditFilesData;"
            + "com.qualara.tmwb.dictionary.editor.gui.importExport.SubProject;java.lang.Object;java.lang.String;java.lang.Number;"
            + "java.lang.Integer;java.util.Vector;java.util.HashMap;java.util.Map$Entry;java.util.Date;java.sql.Timestamp;!*" );
    
    /**
     * Retrieve all of the Projects from the server (EXPORT ONLY) to fill up the
     * projects dialog for the user to choose from /
     * @param connectedFrameParent: the MainPanel connected to the server
     * @return Returns all of the project names that will be used in the dialog by
     *         the user to choose from and export from.
     */
    public static ProjectInfo[] getProjectInfo(MainTextMiningPanel connectedFrameParent) {
        // A SQLException is logged at debug level and the method returns null instead of an empty
        // array, so the dialog that fills its list from this result must check for null.
        ProjectAccess proAccess;
        try {
            proAccess = new ProjectAccess( connectedFrameParent.getConnectionManager() );
            return proAccess.getProjectInfoList();
        } catch ( SQLException e ) {
            LogFactory.getLog( ExportManager.class ).debug("",e);
            return null;
        }
    }
    
    /**
     * Retrieve all of the Libraries from the server (EXPORT ONLY) to fill up the
     * projects dialog for the user to choose from /
     * @param parent: the MainPanel connected to the server
     * @return Returns all of the library names that will be used in the dialog by
     *         the user to choose from and export from.
     */
    public static LibraryInfo[] getLibraryInfo( MainTextMiningPanel parent ) {
        // Same contract as getProjectInfo, but the list comes from the panel's dictionary
        // repository instead of a new ProjectAccess; a SQLException gives null.
        try {
            return parent.getDictionaryRepository().getLibraryInfoList();
        }
        catch ( SQLException e ) {
            LogFactory.getLog( ExportManager.class ).debug("",e);
            return null;
        }
    }
    
    /**
     * Invoke the ExportDatabaseDialog modal dialog the user interacts with/
     * @param connectedFrameParent: connected MainPanel GUI
     */
    public static void doExportDialog( MainTextMiningPanel connectedFrameParent ) {
        
        // The second constructor argument is true. The dialog is centred against the full screen
        // size, not against the panel, before it is shown.
        ExportDatabaseDialog ted = new ExportDatabaseDialog( Utils.getFrame(connectedFrameParent), true, connectedFrameParent);
        ted.setLocation(Utils.getCenterLocation(ted, connectedFrameParent.getToolkit().getScreenSize()));
        ted.setVisible(true);
    }
    
    /**
     * Invoke the ImportDatabaseDialog modal dialog the user interacts with.
     * @param connectedFrameParent: connected MainPanel GUI
     */
    public static void doImportDialog( MainTextMiningPanel connectedFrameParent ) {
        // Uses the same construction and centring as doExportDialog, but for the import dialog.
        ImportDatabaseDialog ted = new ImportDatabaseDialog( Utils.getFrame(connectedFrameParent), true, connectedFrameParent);
        ted.setLocation(Utils.getCenterLocation(ted, connectedFrameParent.getToolkit().getScreenSize()));
        ted.setVisible(true);
    }
    
    /**
     * Prefers an "importExport" subfolder of the application home and falls back to the home
     * itself. Only the subfolder's existence is checked, so the returned home directory may itself
     * be missing.
     */
    public static File getDefaultStartUpDirectory() {
        File theFile = new File (ApplicationConfig.getInstance().getApplicationHome() + File.separator
                +   "importExport" );
        if  (! theFile.exists())  {
            theFile = new File (ApplicationConfig.getInstance().getApplicationHome());
        }
        return theFile;
    }
    
    /**
     * Uses a three-step fallback. First the panel's last import/export directory, then
     * <home>/importExport, then <home>. For example, if the remembered "/data/old" was deleted and
     * <home>/importExport exists, that folder is returned.
     */
    public static File getDefaultDirectory (MainTextMiningPanel parent)  {
        File theFile = null;
        String aDir = parent.getLastImportExportDirectory ();
        // The remembered directory must be non-null, because new File(null) throws
        // NullPointerException.
        theFile = new File ( aDir );
        if  (! theFile.exists())  {
            theFile = new File (ApplicationConfig.getInstance().getApplicationHome() + File.separator
                    +   "importExport" );
            
            if  (! theFile.exists() )  {
                theFile = new File (ApplicationConfig.getInstance().getApplicationHome());
            }
        }
        return theFile;
    }
    /**
     * 
     * @param parent
     * @return true if the restore was done
     */
    public static boolean restoreDataBase ( MainTextMiningPanel parent )  {
        // The chooser lists only .tmb files and has the accept-all filter switched off. The method
        // checks the extension, then the header version, then asks for confirmation and runs the
        // restore. It returns true only when restoreTMB reports success, so a cancel, a bad file
        // or a declined confirmation all give false.
        ClientFileChooser tmbRestoreFileDialog = new ClientFileChooser (parent.getUrlHistoryHelper(), true,
                getDefaultDirectory (parent), parent);
        SimpleFileFilter tmbFileFilter = new SimpleFileFilter(Translator.translate("Export.ExportFilterLabel"), ".tmb");
        tmbRestoreFileDialog.setFileFilter(tmbFileFilter);
        tmbRestoreFileDialog.setAcceptAllFileFilterUsed(false);
        int choice = tmbRestoreFileDialog.showDialog (parent, Translator.translate("ClientFileChooser.restore"));
        if ( choice == JFileChooser.APPROVE_OPTION ) {
            File importFile = tmbRestoreFileDialog.getSelectedFile();
            String tmbRestorePath = importFile.getPath();
            // The directory goes into the recent history as soon as the user approves, even if the
            // checks below then reject the file.
            parent.getUrlHistoryHelper().addRecentDirectory(tmbRestoreFileDialog.getCurrentDirectory());
            // A file filter only limits what the chooser lists, so the chosen path is checked
            // again for the .tmb suffix. The suffix check is case-sensitive.
            if (!tmbRestorePath.endsWith (".tmb"))  {
                JOptionPane.showMessageDialog(null, Translator.translate("Export.TMBSelectionErrorMsg"),
                        Translator.translate("Export.TMBSelectionErrorTitle"),
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
            // Returns the version string that loadDataBase passes on to the restore dialog. It
            // returns null after isCurrentVersionBackup has already shown its own error.
            String versionID = isCurrentVersionBackup ( tmbRestorePath, parent );
            if (versionID != null ) {
                File lastDirectory = new File (tmbRestorePath);
                // The last import/export directory is remembered only after the header check
                // passes.
                parent.setLastImportExportDirectory (lastDirectory.getParent());
                boolean result = restoreTMB (tmbRestorePath, versionID, parent);
                if (result)
                    return true;
            }
        }
        return false;
    }
    /**
     * 
     * @param parent
     * @return false if the backup was cancelled or did not succeed
     */
    public static boolean backUpDataBase (  MainTextMiningPanel parent  )  {

        // Unsaved project changes are offered for saving first. YES saves, CANCEL aborts the
        // backup, and NO or closing the dialog continues without saving.
        if  (parent.getProject().isModified())  {
            int res1 = JOptionPane.showConfirmDialog(parent, Translator.translate("Export.SaveProjectBeforeBackup"),
                    Translator.translate("Export.BackupDatabase"),
                    JOptionPane.YES_NO_CANCEL_OPTION);
            if ( res1 == JOptionPane.YES_OPTION )  {
                parent.saveActionPerformed(null);
            }  else if (res1 == JOptionPane.CANCEL_OPTION )  {
                return false;
            }
            
        }
        ClientFileChooser tmbBackupFileDialog = new ClientFileChooser (parent.getUrlHistoryHelper(), true,
                getDefaultDirectory (parent), parent);
        SimpleFileFilter tmbFileFilter = new SimpleFileFilter(Translator.translate("Export.ExportFilterLabel"), ".tmb");
        // The chooser is shown again for as long as the helper reports "error" (a name with a
        // non-.tmb extension). Only "cancel" or a valid path leaves the loop.
        while (true)  {
        String lastTmbFile = getFileNameFromChooserForBackup( 
                "ClientFileChooser.backup", tmbBackupFileDialog, 
                ( Translator.translate("ClientFileChooser.backup") ),  
                false, null, tmbFileFilter, parent );
        if  (lastTmbFile.equals("error"))  {
            continue;
        }

        if (lastTmbFile.equals("cancel")) {
            return false;
        }
        if ( lastTmbFile != null && (!lastTmbFile.equals("cancel") &&
                !lastTmbFile.equals ( "error")) )  {
            // The parent folder of the chosen file becomes the remembered import/export directory
            // before the backup runs.
            File lastDirectory = new File (lastTmbFile);
            parent.setLastImportExportDirectory (lastDirectory.getParent());
            return backUpTMB (lastTmbFile, parent);
        }
        }
        
    }
    
    /**
     * Wraps the single filter in a list so that one implementation serves both the single-filter
     * and multiple-filter cases.
     */
    public static String getFileNameFromChooser(String helpMessageId, ClientFileChooser lfc, String title,
            boolean forOpen, JComponent accessory, SimpleFileFilter fileFilter , MainTextMiningPanel parent)    {
        ArrayList<SimpleFileFilter> fileFilters = new ArrayList<SimpleFileFilter>();
        fileFilters.add( fileFilter );
        return getFileNameFromChooserWithMultipleFilters( helpMessageId, lfc, title, forOpen, accessory, fileFilters, parent );
      }

      /**
       * Configures the chooser in this order: dialog type, optional accessory, title, the given
       * filters with accept-all off, and approve text. It then shows an open or save dialog. It
       * returns null both for a cancel and for a file that no filter accepts, so callers cannot
       * tell these apart. The filters are added to the chooser rather than replacing existing
       * ones, so a reused chooser keeps earlier filters.
       */
      public static String getFileNameFromChooserWithMultipleFilters(String helpMessageId, ClientFileChooser lfc, String title,
            boolean forOpen, JComponent accessory, ArrayList<SimpleFileFilter> fileFilters , MainTextMiningPanel connectedParent) {
      
      if (forOpen) {
        lfc.setDialogType(JFileChooser.OPEN_DIALOG);
      } else  {
        lfc.setDialogType(JFileChooser.SAVE_DIALOG);
      }
      if (accessory != null) {
        lfc.setAccessory(accessory);
        // relocateAccessoryPanel is called right after the accessory is attached, so the panel it
        // moves is the one just set.
        lfc.relocateAccessoryPanel();
        
      }
      if ( title != null )
        lfc.setDialogTitle( title );
      
      for ( SimpleFileFilter filter : fileFilters )
          lfc.addChoosableFileFilter( filter );
      
      lfc.setAcceptAllFileFilterUsed(false);
      
      lfc.setApproveButtonText( Translator.translate( helpMessageId ) );
      
      int rv;
      // Open mode uses ClientFileChooser's two-argument showOpenDialog with the translated label.
      // Save mode uses the standard showSaveDialog.
      if (forOpen) 
        rv = lfc.showOpenDialog(connectedParent,Translator.translate(helpMessageId));
      else  
        rv = lfc.showSaveDialog(connectedParent);
      if ( rv == JFileChooser.APPROVE_OPTION )  {
          connectedParent.getUrlHistoryHelper().addRecentDirectory(lfc.getCurrentDirectory());
    
        String rVal = lfc.getSelectedFile().getPath();
        
        // The file is accepted if any one filter accepts it. For example, with the .lrt and .tas
        // filters from doImport, a file matching only the second filter still passes.
        boolean fileFilterMatch = false;
        for ( SimpleFileFilter filter : fileFilters )
        {
            if ( filter.accept( new File( rVal ) ) )
                fileFilterMatch = true;
        }
        
        if  ( ! fileFilterMatch  )  {
            String msg = Translator.translate("Export.SelectionErrorMsg");
            String title1 = Translator.translate("Export.SelectionErrorTitle");
            // The translated message holds the placeholder "xxxx", which is replaced by the
            // selected file's name before the error is shown.
            JOptionPane.showMessageDialog(null, msg.replaceAll("xxxx", lfc.getSelectedFile().getName() ),
                    title1, JOptionPane.ERROR_MESSAGE);
            return null;
        }
            
        return ( rVal );
      }
      else
        return null;
    }
    /**
     * Unlike getFileNameFromChooser, this never returns null. It returns "cancel" when the user
     * did not approve, "error" after showing a bad-extension message, or the path. A null filter
     * turns accept-all on instead of adding a filter.
     */
    public static String getFileNameFromChooserForBackup(String helpMessageId,
            ClientFileChooser lfc, String title,
    boolean forOpen, JComponent accessory, SimpleFileFilter fileFilter , MainTextMiningPanel connectedParent)
    {
        
        
        if (forOpen) {
            lfc.setDialogType(JFileChooser.OPEN_DIALOG);
        } else  {
            lfc.setDialogType(JFileChooser.SAVE_DIALOG);
        }
        if (accessory != null) {
            lfc.setAccessory(accessory);
            lfc.relocateAccessoryPanel();
            
        }
        if ( title != null )
            lfc.setDialogTitle( title );
        
        if (fileFilter != null) {
            lfc.addChoosableFileFilter( fileFilter );
            lfc.setAcceptAllFileFilterUsed(false);
        }  else  {
            lfc.setAcceptAllFileFilterUsed(true);
        }
        
        
        
        lfc.setApproveButtonText( Translator.translate( helpMessageId ) );
        
        int rv;
        // Open mode uses showDialog with the translated approve label. Save mode uses
        // showSaveDialog.
        if (forOpen)
            rv = lfc.showDialog(connectedParent,Translator.translate(helpMessageId));
        else
            rv = lfc.showSaveDialog(connectedParent);
        if ( rv == JFileChooser.APPROVE_OPTION )  {
            connectedParent.getUrlHistoryHelper().addRecentDirectory(lfc.getCurrentDirectory());
            
            String rVal = lfc.getSelectedFile().getPath();
            // only the file name decides whether an extension was given
            if (lfc.getSelectedFile().getName().indexOf('.') != -1 ) {
                // A name that has an extension must end in ".tmb". For example, "nightly.bak" and
                // "my.backup" both give "error", even though ".backup" was probably meant as part
                // of the base name.
                if  (! rVal.endsWith (".tmb"))  {
                    String msg = Translator.translate("Backup.SelectionErrorMsg");
                    String title1 = Translator.translate("Backup.SelectionErrorTitle");
                    JOptionPane.showMessageDialog(null, msg.replaceAll("xxxx", lfc.getSelectedFile().getName() ),
                            title1,JOptionPane.ERROR_MESSAGE);
                    return "error";
                }
            }   else {
                // A name with no dot gets ".tmb" appended. For example, ".../nightly" becomes
                // ".../nightly.tmb".
                rVal += ".tmb";
            }
        
            return ( rVal );
        }  else   {
            return "cancel";
      }
    }
    /**
     * Switches the chooser to single-selection directories-only mode and hides its type component.
     * forOpen sets only the dialog type, because showDialog is used either way. Returns the chosen
     * directory's path, or null on cancel.
     */
    public static String getDirNameFromChooser(String helpMessageId,
    ClientFileChooser lfc, String title,
    boolean forOpen,
    JComponent accessory, MainTextMiningPanel connectedParent) {
        
        
        if (forOpen) {
            lfc.setDialogType(JFileChooser.OPEN_DIALOG);
        } else  {
            lfc.setDialogType(JFileChooser.SAVE_DIALOG);
        }
        lfc.hideTypeComponent();
        if (accessory != null) {
            lfc.setAccessory(accessory);
            lfc.relocateAccessoryPanel();
            
        }
        // The title is set even when null, unlike the file helpers, which skip a null title.
        lfc.setDialogTitle( title );
        lfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        lfc.setMultiSelectionEnabled(false);
        
        int rv = lfc.showDialog(connectedParent,Translator.translate(helpMessageId));
        if ( rv == JFileChooser.APPROVE_OPTION )  {
            connectedParent.getUrlHistoryHelper().addRecentDirectory(lfc.getCurrentDirectory());
            return ( lfc.getSelectedFile().getPath () );
        }
        else {
            return null;
        }
    }
    /**
     * Passes "backup" as the mode and an empty version ID. The status is read straight after the
     * dialog is constructed, and no setVisible call is made here.
     */
    private static boolean backUpTMB (String fileName,MainTextMiningPanel connectedParentFrame )    {
        boolean retValue;
        Frame frame = Utils.getFrame(connectedParentFrame);
        DatabaseBackupRestoreDialog databaseRestoreDialog = new DatabaseBackupRestoreDialog(frame,
                Translator.translate("Export.BackupDatabase"),
                fileName, "backup", "", connectedParentFrame );
        retValue = databaseRestoreDialog.getReturnStatus();
        return retValue;
    }
    
    /**
     * Delegates with a null parent, so any error dialog has no owner component.
     */
    public static File getFile(String path) {
        return getFile(path, null);
    }
    /**
     * Prepares an empty file to write to. A null path gives null, a directory gives null, an
     * existing regular file is deleted and recreated, and a missing file is created. An
     * IOException shows a message naming the path and returns null. The boolean results of delete
     * and createNewFile are not checked.
     */
    public static File getFile(String path, MainTextMiningPanel parent) {
        File rVal;
        if (path == null)
            return null;
      try {
        rVal = new File(path);
        if (rVal == null)
          return null;
        if (rVal.exists()) {
          if (!rVal.isFile())
            return null;
          else {
            rVal.delete();
            rVal.createNewFile();
          }
        } else {
          rVal.createNewFile();
        }
        
      } catch (IOException e) {
          JOptionPane.showMessageDialog(parent,   Translator.getMessage(
                  "Export.CannotWriteToFileError", path),
                  Translator.translate("Export.CannotWriteToFileTitle"),
                  JOptionPane.ERROR_MESSAGE );
        return null;
      }
      return rVal;
    }
    
    /**
     * Only checks, never creates. It returns the File for an existing regular file and null for a
     * missing path or a directory. The path must be non-null, because new File(null) throws.
     */
    private static File getImportFile(String path) {
        File rVal;
      rVal = new File(path);
      if (rVal == null)
        return null;
      if (rVal.exists()) {
        if (!rVal.isFile())
          return null;
      } else {
        return null;
      }
      return rVal;
    }
    
    private static boolean restoreTMB(String fileName, String versionID,
    MainTextMiningPanel connectedParent) {
        boolean retValue = false;
        // confirm before overwriting the existing database
        int choice = JOptionPane.showConfirmDialog(null, Translator.translate("Import.overwite"),Translator.translate("Import.ImportDatabase"), JOptionPane.YES_NO_OPTION );
        
        // Only an explicit YES loads the backup. NO or closing the confirmation leaves the
        // database untouched and returns false.
        if  (choice == JOptionPane.YES_OPTION) {
            retValue = loadDataBase(fileName, versionID, connectedParent);
        }
        return retValue;
    }
    
    /**
     * Passes "restore" as the mode, together with the version string that isCurrentVersionBackup
     * accepted. The status is read right after construction, as in backUpTMB.
     */
    private static boolean loadDataBase(String tmbRestorePath, String versionID,
    MainTextMiningPanel connectedParentFrame) {
        boolean retValue;
        Frame frame = Utils.getFrame(connectedParentFrame);
        DatabaseBackupRestoreDialog databaseRestoreDialog = new DatabaseBackupRestoreDialog(frame,
                Translator.translate("Import.ImportDatabase"),
                tmbRestorePath, "restore", versionID, connectedParentFrame );
        retValue = databaseRestoreDialog.getReturnStatus();
        return retValue;
    }
    
    private static String isCurrentVersionBackup ( String tmbRestorePath,MainTextMiningPanel connectedParentFrame )  {
        String databaseVersionID = DBUtils.getSchemaVersion(connectedParentFrame);
        
        try  {
            File f = new File( tmbRestorePath );
            if  ( f.exists() && f.isFile() ) {
                FileReader reader = new FileReader(f);
                char[] cb = new char[ 28 ];
                // A single read may return fewer than 28 characters. The unfilled slots stay '\0'
                // and are kept in the string, which does not affect the substring searches. For
                // example, a 10-character file is searched as those 10 characters followed by 18
                // NULs.
                int bytesRead = reader.read( cb, 0, 28 );
                
                reader.close();
                // A read of -1 means the file is empty. That case falls through to the error
                // dialog like any header that does not match.
                if ( bytesRead != -1 )  {
                    String firstWord = new String ( cb );
                    if (firstWord.indexOf(databaseVersionID) != -1 ) {
                        return databaseVersionID;
                    }    else  if  (firstWord.indexOf("Import") != -1 )  {
                        return "1.5.0.0";
                    }
                }
            }
        }  catch  (IOException e)  {
            LogFactory.getLog( ExportManager.class ).debug("",e);
        }
        // The same untranslated error dialog appears for a missing path, a directory, an empty
        // file, a read failure or a header that does not match. After it, null is returned.
        JOptionPane.showMessageDialog(connectedParentFrame.getMainFrame(), "Backup file does not appear to be a TMB backup\nRestore cannot continue",
                Translator.translate("Export.BackupDatabase"),JOptionPane.ERROR_MESSAGE);
        return null;
    }
    
    /**
     * Classifies a file in two stages. First a text check: if the first 9 characters are exactly
     * "-- Import", the file is a TMB backup. Otherwise the file is read as a Java serialization
     * stream by getClassFileType. A missing path, a directory, an empty file or an IOException
     * gives UNKNOWN_FILE_TYPE.
     */
    private static int getFileType(String path) {
        int rVal;
        File theFile;
        FileReader reader;
        char[] cb;
        try {
            theFile = new File(path);
            if (theFile.exists()) {
                if (!theFile.isFile())
                    return UNKNOWN_FILE_TYPE;
                else {
                    reader = new FileReader(theFile);
                    cb = new char[ 9 ];
                    int bytesRead = reader.read( cb, 0, 9 );
                    reader.close();
                    if ( bytesRead != -1 )  {
                        // The comparison is exact over all 9 slots. A file shorter than 9
                        // characters keeps trailing NULs, never matches, and goes on to the
                        // serialization check.
                        if ( ( new String( cb )).equals("-- Import") )
                            return TMB_BACKUP_FILE_TYPE;
                        
                        rVal =  getClassFileType(theFile);
                    }
                    else
                        return UNKNOWN_FILE_TYPE;
                }
            } else {
                return UNKNOWN_FILE_TYPE;
            }
        } catch (IOException e) {
            LogFactory.getLog( ExportManager.class ).debug("",e);
            return UNKNOWN_FILE_TYPE;
        }
        return rVal;
    }
    
    /**
     * Reads only the first object, and applies EXPORT_FILE_FILTER before that read. A Project
     * gives PROJECT, a ProjectLibrary gives LIBRARY, and any other object that the filter allows,
     * including null, gives SUB_PROJECT.
     */
    private static int getClassFileType( File f )  {
        FileInputStream fIn = null;
        ObjectInputStream oIn = null;
        
        try {
            fIn = new FileInputStream( f );
            oIn = new ObjectInputStream( fIn );
            oIn.setObjectInputFilter( EXPORT_FILE_FILTER );
            // A class outside the filter's list makes readObject throw InvalidClassException.
            // That, like a text file that is not a serialization stream, is an IOException, so the
            // result is UNKNOWN_FILE_TYPE.
            Object readObj = oIn.readObject();
            oIn.close();
            if ( readObj instanceof Project )
                return PROJECT_FILE_TYPE;
            else if ( readObj instanceof ProjectLibrary )
                return LIBRARY_FILE_TYPE;
            else
                return SUB_PROJECT_FILE_TYPE;
        } catch ( ClassNotFoundException e ) {
            LogFactory.getLog( ExportManager.class ).debug("",e);
        } catch ( EOFException e ) {
            LogFactory.getLog( ExportManager.class ).debug("",e);
        } catch (IOException e) {
            LogFactory.getLog( ExportManager.class ).debug("",e);
        }
        return UNKNOWN_FILE_TYPE;
    }
    
    /**
     * Offers the .lrt and .tas filters in open mode. A null from the chooser covers both a cancel
     * and a rejected name. A ".tas" extension, compared case-insensitively, goes to the zip reader
     * openTafsProjectFile, and anything else goes to the XML reader openProjectFile. The two
     * readers report failure differently: the zip reader returns an empty Vector, the XML reader
     * returns null.
     */
    public static Vector doImport(MainTextMiningPanel connectedFrameParent3) {
        ClientFileChooser lfc = new ClientFileChooser(connectedFrameParent3.getUrlHistoryHelper(), true,
                getDefaultDirectory (connectedFrameParent3), connectedFrameParent3);
        
        ArrayList<SimpleFileFilter> importProjectFilters = new ArrayList<SimpleFileFilter>();
        importProjectFilters.add( new SimpleFileFilter(Translator.translate(
                "Export.ExportProjectLabel"), ".lrt") );

        importProjectFilters.add( new SimpleFileFilter(Translator.translate(
                "Import.ImportTafsProjectLabel"), ".tas") );

        String lastProjectFile = getFileNameFromChooserWithMultipleFilters 
                ( "ClientFileChooser.import", lfc, (Translator.translate(
                "Import.ImportProject")), true, null, importProjectFilters, connectedFrameParent3);
        if (lastProjectFile == null) {
            return null;
        }
        File f = new File (lastProjectFile);
        connectedFrameParent3.setLastImportExportDirectory (f.getParent());
        if (FileUtil.getExtension(lastProjectFile).compareToIgnoreCase(".tas") == 0 )
          return openTafsProjectFile(f);/*Template file*/
        else
          return openProjectFile(f, connectedFrameParent3 );
    }
    /**
     * Picks UTF-8 when the file's first line declares it and the platform default charset
     * otherwise. It then configures Betwixt to map primitives to elements and wrap collections,
     * registers Project.betwixtMappingFile, and parses the root as a Project. Any exception,
     * including a failed cast, is logged, shown to the user, and turned into null.
     */
    public static Project  importTemplate(File f, MainTextMiningPanel connectedFrameParent3) {
        Vector projects = new Vector();
      Project rVal = null;
      BufferedReader fin = null;
      FileInputStream fileIn;
        try {
            if ( hasUTF8EncodingDeclaration( f ) )
            {
                fileIn = new FileInputStream( f );
                fin = new BufferedReader(new InputStreamReader(fileIn, "UTF8"));
            }
            else
            {
                fileIn = new FileInputStream( f );
                fin = new BufferedReader( new InputStreamReader(fileIn));
            }
            
          BeanReader betwixt = new BeanReader();
          betwixt.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
          betwixt.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);
          File ff = new File(Project.betwixtMappingFile);
          betwixt.registerMultiMapping(new InputSource(
              new FileInputStream(ff)));
          
          // Lowers to WARNING every java.util.logging logger already registered under
          // "org.apache.commons.betwixt.". This runs before parse so the parse itself is covered.
          // Loggers created later are not changed.
          Enumeration e = LogManager.getLogManager().getLoggerNames();
          String loggerName = "";
          
          while (e.hasMoreElements()) {
            loggerName = e.nextElement().toString();
            if (loggerName.startsWith("org.apache.commons.betwixt."))
              LogManager.getLogManager().getLogger(loggerName).setLevel(
                  Level.WARNING);
          }
            
          rVal = (Project) betwixt.parse (fin);
        } catch (Exception e1) {
            LogFactory.getLog( ExportManager.class ).debug("",e1);
        JOptionPane.showMessageDialog(Utils.getFrame(connectedFrameParent3), Translator.translate(
            "Import.ErrorImportProjects"), Translator.translate(
            "Import.ImportProject"), JOptionPane.ERROR_MESSAGE);
          return null;
      }
        
        return rVal;
    }
    /**
     * Works like the panel variant, but with a caller-supplied mapping file and no dialog. Every
     * failure is only logged at debug level and returns null.
     */
    public static Project  importTemplate(File f, String mappingFile) {
        Vector projects = new Vector();
      Project rVal = null;
      BufferedReader fin = null;
      FileInputStream fileIn;
        try {
            if ( hasUTF8EncodingDeclaration( f ) )
            {
                fileIn = new FileInputStream( f );
                fin = new BufferedReader(new InputStreamReader(fileIn, "UTF8"));
            }
            else
            {
                fileIn = new FileInputStream( f );
                fin = new BufferedReader( new InputStreamReader(fileIn));
            }
            
          BeanReader betwixt = new BeanReader();
          betwixt.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
          betwixt.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);
          File ff = new File(mappingFile);
          betwixt.registerMultiMapping(new InputSource(
              new FileInputStream(ff)));
          
          Enumeration e = LogManager.getLogManager().getLoggerNames();
          String loggerName = "";
          
          while (e.hasMoreElements()) {
            loggerName = e.nextElement().toString();
            if (loggerName.startsWith("org.apache.commons.betwixt."))
              LogManager.getLogManager().getLogger(loggerName).setLevel(
                  Level.WARNING);
          }
            
          rVal = (Project) betwixt.parse (fin);
        } catch (Exception e1) {
            LogFactory.getLog( ExportManager.class ).debug("",e1);          
          return null;
      }
        
        return rVal;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. For a ZipInputStream that
     * happens at the end of the current entry, so only that entry is read. For example, a
     * 2500-byte entry is read as 1024, 1024 and 452 bytes.
     */
    protected static byte[] readBytes(final InputStream in) throws IOException 
    {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] temp = new byte[1024];
        int read = 0;
        while ( ( read = in.read( temp ) ) > 0 ) {
            bout.write( temp, 0, read );
        }
        // Closing a ByteArrayOutputStream has no effect, and the collected bytes remain available
        // to toByteArray.
        bout.close();
        return bout.toByteArray();
    }
  
  /*Read xmm file from within zip file, which is actually the project
   */
  public static Vector openTafsProjectFile( File f )
  {
      // Always returns a Vector. It holds one Project on success and is empty on any failure,
      // because the add is the last step that can fail. The steps are: find the first .xmm or .xml
      // entry, buffer it, close the zip, pick the charset, parse it as UIFooProject with the stafs
      // mapping, and unwrap getTmwbProject.
      Vector projects = new Vector();
      
      ZipEntry entry;
    try {
      
        ZipInputStream istream = new ZipInputStream(new FileInputStream( f ) );
         String xmmFileName = null;
        //proceed through the streams.
        byte[] xmmStream = null;
        // The first entry ending in .xmm or .xml wins and later entries are ignored. If the zip
        // has no such entry, xmmStream stays null, the ByteArrayInputStream constructor throws,
        // and the catch below returns the empty Vector.
        while ((entry = istream.getNextEntry()) != null) 
        {
            String eName = entry.getName();
            
            if (eName.endsWith(".xmm") || eName.endsWith(".xml")) {//.xmm for tas file
                xmmFileName = entry.getName();
                
                // The entry is copied into memory here, so the zip can be closed before parsing.
                xmmStream = readBytes( istream ) ;

                break;
            }

        }
        istream.close();
        
        ByteArrayInputStream bais = new ByteArrayInputStream( xmmStream );
        BufferedReader fin;
        
        // The charset is chosen by a byte-order mark here, not by the encoding declaration used
        // elsewhere. The bytes EF BB BF select UTF-8 and are consumed so the parser never sees
        // them. Any other start rewinds to offset 0 and uses the platform default charset.
        byte[] BOM = new byte[3];
        bais.read( BOM, 0, BOM.length );
        
        boolean containsUTF8BOM = false;        
        if ( BOM[0] == (byte)0xef    &&
                BOM[1] == (byte)0xbb &&
                BOM[2] == (byte)0xbf )   {
            containsUTF8BOM = true;
        }
        if ( containsUTF8BOM )
            fin = new BufferedReader(new InputStreamReader(bais, "UTF8"));
        else    {
            // reset() returns to position 0, because a ByteArrayInputStream's mark starts at the
            // beginning when mark has not been called.
            bais.reset();
            fin = new BufferedReader(new InputStreamReader(bais));
        }
        
        BeanReader betwixt = new BeanReader();
        betwixt.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
        betwixt.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);
        FileInputStream ff = new FileInputStream(Project.betwixtMappingStafsFile);
        
        betwixt.registerMultiMapping(new InputSource(ff));
        
        Enumeration e = LogManager.getLogManager().getLoggerNames();
        String loggerName = "";
        
        // This prefix is wider than in the other readers. It lowers every registered
        // "org.apache.commons." logger, not only Betwixt's.
        while (e.hasMoreElements()) {
          loggerName = e.nextElement().toString();
          if (loggerName.startsWith("org.apache.commons."))
            LogManager.getLogManager().getLogger(loggerName).setLevel(
                Level.WARNING);
        }
        UIFooProject proj = (UIFooProject)betwixt.parse(fin);
        // The template's project name is logged at info level. A null tmwb project would throw
        // here and end in the empty-Vector path.
        LogFactory.getLog(ExportManager.class).info("Loaded template:" + proj.getTmwbProject().getProjectName());
        fin.close();
        ff.close();
        // The zip entry name is resolved against the working directory. The file is deleted only
        // if its canonical path lies under that directory. For example, "proj.xmm" names
        // <cwd>/proj.xmm and may be deleted, while "../proj.xmm" resolves outside and is left
        // alone.
        File xmmFile = new File(xmmFileName);
        if (xmmFile.getCanonicalPath().startsWith(new File(".").getCanonicalPath() + File.separator))
            xmmFile.delete();
          
        projects.add(proj.getTmwbProject());
      return projects;
    }
    catch (Exception e){
        // Exceptions print a stack trace. Any other Throwable is dropped silently. Both return the
        // Vector, which is still empty at that point.
        e.printStackTrace();
      return projects;
    }
    catch (Throwable e) {
      return projects;
    }
  }

    /**
     * Parses a Project from XML in the same way as importTemplate, fills in a missing language,
     * and may convert the project. There are three outcomes: a one-element Vector; an empty Vector
     * when the user declines conversion; or null after an information dialog when anything throws.
     */
    public static Vector openProjectFile(File f, MainTextMiningPanel connectedFrameParent2) {
        Vector projects = new Vector();
      Project rVal = null;
      BufferedReader fin = null;
      FileInputStream fileIn;
        try {
            if ( hasUTF8EncodingDeclaration( f ) )
            {
                fileIn = new FileInputStream( f );
                fin = new BufferedReader(new InputStreamReader(fileIn, "UTF8"));
            }
            else
            {
                fileIn = new FileInputStream( f );
                fin = new BufferedReader( new InputStreamReader(fileIn));
            }
            
          BeanReader betwixt = new BeanReader();
          betwixt.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
          betwixt.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);
          File ff = new File(Project.betwixtMappingFile);
          betwixt.registerMultiMapping(new InputSource(
              new FileInputStream(ff)));
          
          Enumeration e = LogManager.getLogManager().getLoggerNames();
          String loggerName = "";
          
          while (e.hasMoreElements()) {
            loggerName = e.nextElement().toString();
            if (loggerName.startsWith("org.apache.commons.betwixt."))
              LogManager.getLogManager().getLogger(loggerName).setLevel(
                  Level.WARNING);
          }
            
          rVal = (Project) betwixt.parse(fin);
        
            // if the language is not set, derive it from the library names
            ensureProjectLanguageIsSet( rVal );
            if ( rVal.isConversionTo30Required() )
            {
                // 0 is JOptionPane.OK_OPTION. Cancel or closing the dialog skips the add, so the
                // project is dropped and an empty Vector is returned.
                if  ( 0 == JOptionPane.showConfirmDialog ( null,
                        Translator.translate("Import.ConvertProjectLabel"),
                        Translator.translate("Import.ConvertProject"),
                        JOptionPane.OK_CANCEL_OPTION))  {
                    rVal.convertProjectToVersion13("12_");
                    projects.add(rVal);
                }
            }	else    {
                projects.add(rVal);
            }
        } catch (Exception e1) {
            JOptionPane.showMessageDialog(Utils.getFrame(connectedFrameParent2), Translator.translate("Import.ErrorImportProjects")+"\n"+Translator.translate("Import.NotValidFile"), Translator
                    .translate("Import.ImportProjects"), JOptionPane.INFORMATION_MESSAGE);
          return null;
      }
      
      return projects;
    }

    
    /**
     * Takes the language from the first library name that contains a parenthesised word. For
     * example, "Core (French)" gives "fr", and an unlisted word such as "(Italian)" gives "en". If
     * no library name matches, the language stays null.
     */
    private static void ensureProjectLanguageIsSet( Project project )
    {
        // the language should already be set
        if ( project.getLanguage() != null )
            return;

        // \w+ allows no spaces, so "(Brazilian Portuguese)" does not match and the loop moves on
        // to the next library.
        Pattern p = Pattern.compile( "\\((\\w+)\\)" );
        
        Vector v = project.getLibraries();
        
        for ( int i = 0; i < v.size(); i++ )
        {
            Matcher m = p.matcher( ((ProjectLibrary)v.get( i )).getLibraryName() );

            if ( m.find() )
            {
                String s = m.group( 1 );
                String lang = "en";

                if ( s.equals( "Dutch" ) )
                    lang = "nl"; //$NON-NLS-1$
                else if ( s.equals( "French" ) )
                    lang = "fr"; //$NON-NLS-1$
                else if ( s.equals( "German" ) )
                    lang = "de"; //$NON-NLS-1$
                else if ( s.equals( "Japanese" ) )
                    lang = "jp"; //$NON-NLS-1$
                else if ( s.equals( "Spanish" ) )
                    lang = "es"; //$NON-NLS-1$
                    
                project.setLanguage( lang );
                // The first library that matches decides, even if a later library names a
                // different language.
                break;
            }
        }
    }
    
  /**
   * A ".tas" file returns the first element from openTafsProjectFile. When that reader fails it
   * returns an empty Vector, so elementAt(0) throws ArrayIndexOutOfBoundsException to the caller.
   * Any other extension goes to the XML template reader.
   */
  public static Project importTemplateFile(File f) throws Exception {

    if (FileUtil.getExtension(f).compareToIgnoreCase(".tas") == 0 )  {
      Vector v = openTafsProjectFile(f);

      return (Project)v.elementAt( 0 );
    }
    else
      return importTATemplateFile(f);/*Template file*/
  }

  /**
   * Uses the same Betwixt setup and mapping as openProjectFile, but adds no language fill-in and
   * no conversion. Any exception is logged and rethrown, so the caller chooses how to report it.
   */
  public static Project importTATemplateFile(File f) throws Exception{
    Project rVal = null;
    BufferedReader fin = null;
    FileInputStream fileIn;

    try {
      if ( hasUTF8EncodingDeclaration( f ) )    {
          fileIn = new FileInputStream( f );
          fin = new BufferedReader(new InputStreamReader(fileIn, "UTF8"));
      }    else  {
          fileIn = new FileInputStream( f );
          fin = new BufferedReader( new InputStreamReader(fileIn));
      }
      BeanReader betwixt = new BeanReader();
      betwixt.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
      betwixt.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);
      File mappingFile = new File(Project.betwixtMappingFile);
      betwixt.registerMultiMapping(new InputSource(
              new FileInputStream(mappingFile)));
      
      Enumeration e = LogManager.getLogManager().getLoggerNames();
      String loggerName = "";
      
      while (e.hasMoreElements()) {
          loggerName = e.nextElement().toString();
          if (loggerName.startsWith("org.apache.commons.betwixt."))
              LogManager.getLogManager().getLogger(loggerName).setLevel(
                      Level.WARNING);
      }

      rVal = (Project) betwixt.parse (fin);
    } catch (Exception e1) {
      LogFactory.getLog( ExportManager.class ).debug("",e1);
      throw e1;
    }
    
  return rVal;
  
  }
  
  /**
   * Parses a ProjectLibrary using Project.betwixtMappingFile_Lib and returns it in a one-element
   * Vector. Parse and introspection errors show an incompatible-version warning, a missing file
   * shows a not-found warning, and other I/O errors show a read-error warning; each of these
   * returns null. Runtime exceptions, such as a failed cast, are not caught here.
   */
  public static Vector openLibraryFile(File f1, MainTextMiningPanel connectedFrameParent2) {
      Vector libraries = new Vector();
      ProjectLibrary rVal = null;
      BufferedReader fin = null;
      FileInputStream fileIn;
      try {
          if ( hasUTF8EncodingDeclaration( f1 ) )
          {
              fileIn = new FileInputStream( f1 );
              fin = new BufferedReader(new InputStreamReader(fileIn, "UTF8"));
          }
          else    {
              
              fileIn = new FileInputStream( f1 );
              fin = new BufferedReader( new InputStreamReader ( fileIn ) );
          }
          
          BeanReader betwixt = new BeanReader ();
          betwixt.getXMLIntrospector().getConfiguration().
              setAttributesForPrimitives(false);
          betwixt.getXMLIntrospector().getConfiguration().
              setWrapCollectionsInElement(true);
          File ff = new File(Project.betwixtMappingFile_Lib);
          betwixt.registerMultiMapping(new InputSource(
                  new FileInputStream(ff)));
          
          Enumeration e =
              LogManager.getLogManager().getLoggerNames();
          String loggerName = "";
          
          while (e.hasMoreElements()) {
              loggerName = e.nextElement().toString();
              if (loggerName.startsWith("org.apache.commons.betwixt."))
                  LogManager.getLogManager().
                      getLogger(loggerName).setLevel(
                              Level.WARNING);
          }
          rVal = (ProjectLibrary) betwixt.parse(fin);
          libraries.add(rVal);
          return ( libraries );
          }
      catch (SAXParseException ex) {
          JOptionPane.showMessageDialog(Utils.getFrame(connectedFrameParent2),
                  Translator.
                  translate(
                          "ExportManager.IncompatibleLibraryVersion"),
          Translator.
          translate("ExportManager.ImportLibrary"),
          JOptionPane.WARNING_MESSAGE);
      }
    catch (org.xml.sax.SAXException ex) {        
        JOptionPane.showMessageDialog(Utils.getFrame(connectedFrameParent2),
                Translator.
                translate(
                        "ExportManager.IncompatibleLibraryVersion"),
        Translator.
        translate("ExportManager.ImportLibrary"),
        JOptionPane.WARNING_MESSAGE);
    }
    catch (IntrospectionException ex) {
        JOptionPane.showMessageDialog(Utils.getFrame(connectedFrameParent2),
                Translator.
                translate(
                        "ExportManager.IncompatibleLibraryVersion"),
        Translator.
        translate("ExportManager.ImportLibrary"),
        JOptionPane.WARNING_MESSAGE);
        
    }
    catch (FileNotFoundException ex) {
        JOptionPane.showMessageDialog(Utils.getFrame(connectedFrameParent2),
                Translator.
                translate("ExportManager.FileNotFound"),
                Translator.
                translate("ExportManager.ImportLibrary"),
                JOptionPane.WARNING_MESSAGE);
    }
    catch (IOException ex) {
        JOptionPane.showMessageDialog(Utils.getFrame(connectedFrameParent2),
                Translator.
                translate("ExportManager.ErrorReadingFile"),
                Translator.
                translate("ExportManager.ImportLibrary"),
                JOptionPane.WARNING_MESSAGE);
    }
    return null;
  }
  /**
   * Works like openLibraryFile, with a caller-supplied mapping and no dialogs. It returns the
   * parsed library, or null after a debug log when a listed exception occurs.
   */
  public static ProjectLibrary addLibraryFromFile(File libFile, String mappingFile  ) {
      BufferedReader fin = null;
      FileInputStream fileIn;
      Vector v = new Vector();
      ProjectLibrary rVal = null;
      try {
          if ( hasUTF8EncodingDeclaration( libFile ) )    {
              fileIn = new FileInputStream( libFile );
              fin = new BufferedReader(new InputStreamReader(fileIn, "UTF8"));
          }
          else    {
              fileIn = new FileInputStream( libFile );
              fin = new BufferedReader( new InputStreamReader(fileIn));
          }
          
          BeanReader betwixt = new BeanReader ();
          betwixt.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
          betwixt.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);
          File ff = new File(mappingFile);
          betwixt.registerMultiMapping(new InputSource( new FileInputStream(ff)));
          
          Enumeration e = LogManager.getLogManager().getLoggerNames();
          String loggerName = "";
          
          while (e.hasMoreElements()) {
              loggerName = e.nextElement().toString();
              if (loggerName.startsWith("org.apache.commons.betwixt."))
                  LogManager.getLogManager().getLogger(loggerName).setLevel(Level.WARNING);
          }
          rVal = (ProjectLibrary) betwixt.parse(fin);
          v.add(rVal);
      } catch (SAXParseException ex) {
          LogFactory.getLog( ExportManager.class ).debug("",ex);
      }
      catch (org.xml.sax.SAXException ex) {
          LogFactory.getLog( ExportManager.class ).debug("",ex);
      } catch (IntrospectionException ex) {
          LogFactory.getLog( ExportManager.class ).debug("",ex);
      } catch (FileNotFoundException ex) {
          LogFactory.getLog( ExportManager.class ).debug("",ex);
      } catch (IOException ex) {
          LogFactory.getLog( ExportManager.class ).debug("",ex);
      }
      return  rVal;
  }
  
    /**
     * The path must name an existing regular file, or the result is null. The remembered directory
     * is updated unless directoryUpdateNotNeeded is true. Only files that getFileType classifies
     * as PROJECT_FILE_TYPE are read, so the file is opened twice: once to classify it and once to
     * read it. An IOException from the read is passed to the caller.
     */
    public static Vector getImportProjects(String fileName, 
            boolean directoryUpdateNotNeeded, MainTextMiningPanel parentPanel ) throws IOException {
        Vector rVal = null;
        File theFile = getImportFile (fileName);
        if  (theFile != null)    {
            if  (directoryUpdateNotNeeded == false)  {
                parentPanel.setLastImportExportDirectory (theFile.getParent());
            }
        if ( getFileType(fileName) == PROJECT_FILE_TYPE )
                rVal =  readObjectsFromFile( theFile );
        else
            JOptionPane.showMessageDialog(null, Translator.translate("Import.FileNotProjectType"),
            Translator.translate("Import.ImportProject"), JOptionPane.ERROR_MESSAGE);
        }  else {
            rVal = null;
        }
        return rVal;
    }
    
    /**
     * The filter is set before the first readObject, so every object in the stream is checked. The
     * method reads objects until EOFException marks the end. For example, a Project followed by
     * two SubProject objects gives a Vector of three. A ClassNotFoundException returns null, and
     * other IOExceptions, including filter rejections, are passed to the caller.
     */
    private static Vector readObjectsFromFile( File f ) throws IOException {
        Vector rVal = new Vector();
        FileInputStream fIn = new FileInputStream( f );
        ObjectInputStream oIn = new ObjectInputStream( fIn );
        oIn.setObjectInputFilter( EXPORT_FILE_FILTER );
        try {
            while ( true )
                rVal.add( oIn.readObject() );
        } catch ( ClassNotFoundException e ) {
            LogFactory.getLog( ExportManager.class ).debug("",e);
            return null;
        } catch ( EOFException e ) {
            oIn.close();
        }
        // The whole Vector is accepted only when its first object is a Project or a
        // ProjectLibrary. Objects after the first are not type-checked.
        if ( ( rVal.elementAt( 0 ) instanceof Project ) || ( rVal.elementAt( 0 ) instanceof ProjectLibrary ) )
            return rVal;
        else
            return null;
    }
    
    /**
     * Asks for a target directory with a chooser in save mode and returns quietly on cancel. The
     * directory is remembered, and then the projects, directory, a new ProjectAccess and the
     * warnings flag are passed to GenericProgressBar's constructor. stopThread is called as soon
     * as that constructor returns.
     */
    public static void doExport ( ProjectInfo[] results,
    boolean enableWarnings,
    MainTextMiningPanel parent )  {
        
        ClientFileChooser tmbBackupFileDialog = new ClientFileChooser (parent.getUrlHistoryHelper(), true,
                getDefaultDirectory (parent), parent);
        String exportDirName = getDirNameFromChooser( "ClientFileChooser.export", 
                tmbBackupFileDialog, Translator.translate(
                "ClientFileChooser.selectDirectory" ), false, null, parent );
        if (exportDirName == null)
            return;
        parent.setLastImportExportDirectory (exportDirName);
        ProjectAccess pAccess;
        pAccess = new ProjectAccess( parent.getConnectionManager());
        GenericProgressBar exportProgressBar = new GenericProgressBar( parent ,Utils.getFrame(parent),
                            Translator.translate("GenericProgressBar.ExportProjects"),
                            results, exportDirName, pAccess, enableWarnings  );
        exportProgressBar.stopThread();
    }

    /**
     * Returns true when no file exists at the path. Otherwise it returns the user's answer from
     * UIFileUtil.canReplaceQuery, shown with no owner component.
     */
    public static boolean  doesFileExistAndReplace ( String fileName )  {
        File f1 = new File(fileName);
        if (f1.exists())  {
            return UIFileUtil.canReplaceQuery(null, f1);
        }
        return true;
    }
    
    /**
     * Writes exactly one top-level object, and FileOutputStream truncates any existing file.
     * readObjectsFromFile applies EXPORT_FILE_FILTER, so every class in the object graph must be
     * on that list, or the file cannot be imported again.
     */
    public static void writeObjectsToFile( Object inputData,  File f) throws IOException {
        FileOutputStream fOut = new FileOutputStream( f );
        ObjectOutputStream oOut = new ObjectOutputStream( fOut );
        oOut.writeObject( inputData );
        oOut.close();
    }
    
    /**
     * Mirrors doExport for libraries, with LibraryAccess and the other GenericProgressBar
     * constructor. Here the directory chooser gets forOpen true, which only sets the dialog type
     * to open.
     */
    public static void doExportLibraries( LibraryInfo[] results,
    MainTextMiningPanel parent )    {
        ClientFileChooser tmbBackupFileDialog = new ClientFileChooser (parent.getUrlHistoryHelper(), true,
                getDefaultDirectory (parent), parent);
        String libDirName = getDirNameFromChooser( "ClientFileChooser.export", 
                tmbBackupFileDialog, 
                Translator.translate( "ClientFileChooser.selectDirectory" ), true, null, parent );
        if (libDirName == null)
            return;
        parent.setLastImportExportDirectory(libDirName);
        LibraryAccess lAccess;
        lAccess = new LibraryAccess( parent.getConnectionManager() );
        
        GenericProgressBar exportProgressBar = new GenericProgressBar( 
                Utils.getFrame(parent),
                Translator.translate(
                "GenericProgressBar.ExportLibraries" ), results, libDirName,
                lAccess, parent );
        exportProgressBar.stopThread();
    }
    
  /**
   *
   * @param parent MainTextMiningPanel
   * @return Vector
   */
  public static Vector doImportLibraries(MainTextMiningPanel parent) {
      
      // The chooser gets a .lib filter and the chooser's own library checkbox as its accessory. A
      // null from the chooser, a cancel or a rejected name, returns null before the checkbox is
      // read.
      ClientFileChooser tmbBackupFileDialog = new ClientFileChooser (parent.getUrlHistoryHelper(), true,
              getDefaultDirectory (parent), parent);
      SimpleFileFilter tmbFileFilter =
          new SimpleFileFilter(Translator.translate("Export.ExportLibLabel"),
                               ".lib");
      String lastLibFile =
          getFileNameFromChooser("ClientFileChooser.import",
                                 tmbBackupFileDialog,
                                 (Translator.translate(
                                         "ClientFileChooser.importLibrary")),
                                 true,
                                 tmbBackupFileDialog.createLibraryCheckBox(),
                                 tmbFileFilter, parent);
      if (lastLibFile == null) {
          return null;
      }
      else{
          // Approval alone does not prove the file exists, so getImportFile confirms it is an
          // existing regular file before anything is opened.
          File theFile = getImportFile(lastLibFile);
          
          if (theFile != null) {
              parent.setLastImportExportDirectory (theFile.getParent());
              Vector libraries = openLibraryFile( new File (lastLibFile), parent);
              // The checkbox is read after openLibraryFile returns, whatever that returned, so the
              // flag is updated even when the library failed to load.
              addLibraryToProject = tmbBackupFileDialog.getAddToProjectCheckBox().isSelected();
              return libraries;
          }
          else
              return null;
      }
  }

  /**
   * Reads the first line as UTF-8 and finds the first encoding="..." there. The word "encoding"
   * matches in any case, spaces or tabs may surround '=', and the value may use either quote.
   * Returns true only for UTF-8 or UTF8 in any case. The readers above use this result to choose
   * between UTF-8 and the platform default charset.
   */
  public static boolean hasUTF8EncodingDeclaration( File f )
  {
    Pattern encodingPattern = Pattern.compile( "((?i)encoding)[ \t]*=[ \t]*[\"'][^\"']+[\"']" );
    try
    {
      FileInputStream in = new FileInputStream( f );
      BufferedReader bin = new BufferedReader( new InputStreamReader( in, "UTF8" ) );

      // Only the first line is examined, so a declaration that starts on a later line is not seen.
      // An empty file gives a null line, the matcher call then throws, and the catch below returns
      // false.
      String firstLine = bin.readLine();

      bin.close();
      in.close();

      Matcher m = encodingPattern.matcher( firstLine );

      if ( !m.find() )
        return false;

      String s = firstLine.substring( m.start(), m.end() );
      // The match begins at "encoding", so splitting on quote characters leaves "encoding=" and
      // any spaces in temp[0] and the value in temp[1]. For example, `encoding="utf-8"` splits
      // into ["encoding=", "utf-8"], so the method returns true.
      String[] temp = s.split( "[\"']" );
      String encoding = temp[1];

      if ( encoding.equalsIgnoreCase( "UTF-8" ) || encoding.equalsIgnoreCase( "UTF8" ) )
        return true;

      return false;
    }
    catch ( Exception e )
    {
        LogFactory.getLog( ExportManager.class ).debug("",e);       
    }
    
    return false;
  }
  
}
