package com.qualara.tmwb.dictionary.editor.importExport;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.db2lm.LMInputGenerator;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.dataClasses.EditFilesStructure;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ClientFileChooser;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ExportResourceFiles;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ImportExportThreadDialog;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.SimpleFileFilter;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import com.qualara.tmwb.exceptions.NoProjectFoundException;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.apache.commons.logging.LogFactory;

/**
 * 
 * This class take care of import / export actions
 */
@Copyright
public class ImportExportFactory {
	
	// all the supported applications to export LM resources to
	public static final String[] applicationNames = new String[] {
			"TMB" };
	
	/* files that can be imported as linguistic resources into project */
	private static final String[] lingFiles = new String[] { "fuzzyexclude.add", "mclef.txt", "mtag.txt",
		"NonLingEntitiesConf.txt", "NonLingNorm.ini", "RegExp.ini" };
	
	/**
	 * this method import a file into a type from external source
	 * the file to be imported needs to be in derivd LM structure, by this way we will be able
	 * to create a type out of it
	 * (the file nned to be only one-level)
	 */
	public static void importData(MainTextMiningPanel guiCallback)
	{
		SelectedItem selectedItem = TreeUtilities.getSelectedItem(guiCallback);
		// The library expansion state is saved before the import, because updateProject rebuilds
		// the tree; it is restored after.
		Vector libraryState = LibraryUtilities.getProjectLibrariesState(guiCallback);
		// Undo and redo history are dropped because an import cannot be undone.
		guiCallback.getRedoUndo().clearRedoVector();
		guiCallback.getRedoUndo().clearUndoVector();
		// get the filename from dialog
		ClientFileChooser clientFileChooser = new ClientFileChooser(guiCallback.getUrlHistoryHelper(), true,
				new File(guiCallback.getLastImportExportDirectory()), guiCallback);

		JComponent accessory = clientFileChooser.createLibraryComboBox(false, selectedItem.selectedLibrary);
		SimpleFileFilter filter = 
			new SimpleFileFilter(Translator.translate("Import.resourceFilterLabel"), ".txt");

		String fileName = ExportManager.getFileNameFromChooser("ClientFileChooser.import",clientFileChooser
				, Translator.translate("chooseFileToImport"), true, accessory, filter, guiCallback);

		if (fileName == null) {
			return;
		}
		
		importFile(guiCallback, clientFileChooser.getSelectedLibraryName(), fileName);
		guiCallback.updateProject(false);
		LibraryUtilities.setProjectLibrariesState(guiCallback, libraryState);
	}
	
	/**
	 * Imports a single LM resource file into the project according to the library selected
	 * or selection in the dictionary tree
	 * @param guiCallback  - the main GUI 
	 * @param libraryName   - the library we suppose to import to
	 * @param fileName      - file to import
	 */
	private static void importFile(MainTextMiningPanel guiCallback, String libraryName, String fileName)
	{
		boolean singleFileImport = true;
		SelectedItem selectedItem = TreeUtilities.getSelectedItem(guiCallback);
		// The directory is the file's folder, taken before the isDirectory check.
		String directoryName = new File(fileName).getAbsoluteFile().getParent();
		File directory = new File(directoryName);
		// set save directory
		guiCallback.setLastImportExportDirectory(directory.getAbsolutePath());
		String dirName;
		File file = new File(fileName);
		if (file.isDirectory()) 
		{
			return;
		}
		
		// we always suppose that we import type files to some library
		if (fileName != null) 
		{
			ProjectLibrary library = LibraryUtilities.getProjectLibraryName(guiCallback, libraryName);
						
			if (library == null) 
			{
				/* no Selected library folder */
				JOptionPane.showMessageDialog(Utils.getFrame(guiCallback), 
						Translator.translate("ImportExportFactory.NoLibraryTypeNodeAreSelected"), 
						Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			String fName = file.getName();
			int i = fName.lastIndexOf('/');
			int j = fName.lastIndexOf('\\');
			if (i < j) 
			{
				i = j;
			}
			// file.getName() holds no separators, so i and j are -1 and dirName equals fName; the
			// file name is matched case-insensitively.
			dirName = fName.substring(i + 1);
			// subs.kw is imported into the whole library
			if (dirName.toLowerCase().equals("subs.kw")) 
			{
				// subs.kw, dico.sup, ling files and synonym files clear singleFileImport so no
				// forced-term check runs; globalcat.txt keeps it true and gets the check.
				singleFileImport = false;
				try {
					LMInputGenerator.importSubsKW(guiCallback, file.getAbsolutePath(), library);
					guiCallback.updateProject(false);
				} 
				catch (IOException e) 
				{
					JOptionPane.showMessageDialog(Utils.getFrame(guiCallback), 
							Translator.translate("cannotReadFile"), Translator.translate("Error"), 
							JOptionPane.ERROR_MESSAGE);
				}
			}
			else if (dirName.toLowerCase().equals("globalcat.txt")) 
			{
				try 
				{
					LMInputGenerator inputGenerator = new LMInputGenerator();
					inputGenerator.importGlobalcat(guiCallback, library, directory, file.getAbsolutePath(),
							library.getProject());
					guiCallback.updateProject(true);
				}
				catch (IOException e) 
				{
					JOptionPane.showMessageDialog(Utils.getFrame(guiCallback),
							Translator.translate("cannotReadFile"), Translator.translate("Error"), 
							JOptionPane.ERROR_MESSAGE);
				}
			}
			// dico.sup is imported into the whole library
			else if (dirName.toLowerCase().equals("dico.sup")) 
			{
				singleFileImport = false;
				try 
				{
					LMInputGenerator.importDicoSup(file.getAbsolutePath(), library, guiCallback);
					guiCallback.updateProject(false);
				}
				catch (IOException e) 
				{
					JOptionPane.showMessageDialog(Utils.getFrame(guiCallback),
							Translator.translate("cannotReadFile"), Translator.translate("Error"), 
							JOptionPane.ERROR_MESSAGE);
				}
			}
			else if (isLingFile(fileName)) 
			{
				singleFileImport = false;
				File lingFile = new File(fileName);
				if (lingFile.exists()) 
				{
					try 
					{
						EditFilesStructure editFilesStruct = 
							EditFileUtils.getBuilderLingFile(guiCallback, lingFile.getName(), 
									guiCallback.getProject().getExportLanguage());
						if (editFilesStruct != null) 
						{
							LMInputGenerator.addLingFileToProject(guiCallback, lingFile, guiCallback.getProject(), editFilesStruct);
						}
					}
					catch (SQLException e) 
					{
						LogFactory.getLog(ImportExportFactory.class).debug("", e);
					} 
					catch (IOException e) 
					{
						LogFactory.getLog(ImportExportFactory.class).debug("", e);
					}
				}
			}
			// if not project file
			else if (!fileName.endsWith(".prj")) 
			{
				/* Read the first data line of the file to determine if this is a 2-column or a 1-column
                 * file; a tab is used to separate columns.
				 * if the line contains a tab it means that we are importing a synonym dictionary
				 * otherwise the file is imported as terms into a type named after the file
				 * We can import synonyms only to some library (do not need to set type there)
				 */
				boolean isSyns = false;
				try 
				{
					BufferedReader in = new BufferedReader(new FileReader(file));
					String line;
					// Only one comment line is skipped: if the first two lines both start with
					// "#", the second comment line decides the format. An empty file leaves isSyns
					// false and is imported as terms.
					if ((line = in.readLine()) != null) 
					{
						if (line.startsWith("#")) 
						{
							line = in.readLine();
						}
						if (line != null) 
						{
							// One tab anywhere in the first data line switches the whole file to
							// synonym import.
							if (line.indexOf("\t") >= 0) 
							{
								isSyns = true;
							}
							else 
							{
								isSyns = false;
							}
						}
					}
					in.close();						
					
					if (!isSyns) 
					{
						
						ProjType selectedType = null;
						singleFileImport = true;
						String typeName = null;
						String fName2 = file.getName();
						// The type name is everything before the first dot, so "my.terms.txt"
						// gives "my"; a file name with no dot makes indexOf return -1 and
						// substring throw.
						typeName = fName2.substring(0, fName2.indexOf('.'));
						// For "jp" no type is created; the file name must match a type already in
						// the library, otherwise the method returns quietly.
						if (guiCallback.getLanguage().equalsIgnoreCase("jp")) 
						{
							selectedType = (ProjType) library.getTypeMap().get(typeName);
						}
						else 
						{
							selectedType = LMInputGenerator.createNewType(directory, typeName, library, guiCallback);
						}
						
						if (selectedType == null) 
						{
							return;
						}
						
						
						String msg = 
							Translator.getMessage("ImportExportFactory.ImportingFileAsTermDictionaryInTypeName", 
								new String[] { file.getAbsolutePath(), selectedType.getTypeName(), library.getLibraryName() } );
						
						int y = JOptionPane.showConfirmDialog(Utils.getFrame(guiCallback), 
															  msg, 
															  Translator.translate("ImportExportFactory.ImportDialog"), 
															  JOptionPane.YES_NO_OPTION);
						
						if (y == JOptionPane.YES_OPTION) 
						{
							try 
							{
								// getFileExt returns null when there is no dot after position 0,
								// so a dotless path throws here; that exception is caught below
								// and shown as an error.
								if (getFileExt(file.getAbsolutePath()).equalsIgnoreCase(".kw"))
								{
									LMInputGenerator.importLMDictionaryKWFile(guiCallback, file.getAbsolutePath(), selectedType);
								}
								else 
								{
									LMInputGenerator.importLMDictionaryFile(guiCallback, file.getAbsolutePath(), 
											selectedType, file.getName());
								}
							} 
							catch (Exception ex) 
							{
									LogFactory.getLog(ImportExportFactory.class).debug("", ex);
									JOptionPane.showMessageDialog(Utils.getFrame(guiCallback), 
											Translator.translate("ImportExportFactory.ErrorOccured:") + " " + ex.getLocalizedMessage() , 
											Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
								return;
							}
						}
												
					}
					else 
					{
						// if the file contains a tab separated line it contains synonyms
						singleFileImport = false;
						String message = 
							Translator.getMessage("ImportExportFactory.ImportingFileAsSynonymDictionaryInLibrary", new String[] 
						                   { file.getAbsolutePath(), library.getLibraryName() } );         
						
						int z = JOptionPane.showConfirmDialog(Utils.getFrame(guiCallback), 
								message, Translator.translate("ImportExportFactory.ImportDialog"), 
								JOptionPane.YES_NO_OPTION);
						if (z == JOptionPane.YES_OPTION) 
						{
							try 
							{
								LMInputGenerator.importLMSynonymsFile(guiCallback, file.getAbsolutePath(),
										library ,
										guiCallback.getProject());
								guiCallback.updateProject(false);
							}
							catch (Exception ex) 
							{
								JOptionPane.showMessageDialog(Utils.getFrame(guiCallback), 
										Translator.translate("ImportExportFactory.ErrorOccured:") + " " + ex.getLocalizedMessage() , 
										Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
								return;
							}
						}						
					}
				}
				catch (IOException e) 
				{
					JOptionPane.showMessageDialog(Utils.getFrame(guiCallback), 
							Translator.translate("cannotReadFile"), 
							Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
				}
			}
			// check for the forced terms
			if (singleFileImport)
			{
				// Reached after a term import that the user declined at the prompt as well, since
				// only errors and a missing type return early.
				guiCallback.getDictTree().checkForcedTermsForAddLibrary(library, true, true);
			}
		}
	}
	
	/**
	 * Imports files from specific directory to library that is selected
	 * @param guiCallback
	 * @param library
	 * @param directoryPath
	 */
	public static void importDirectory(MainTextMiningPanel guiCallback, 
									   String library, 
									   String directoryPath, 
									   SimpleFileFilter sifFilter)
	{
		File sourceDir = new File(directoryPath);
		File[] fileList = sourceDir.listFiles();
		// listFiles returns null when the path is not a readable directory, which makes this throw
		// NullPointerException. A null filter imports every entry; subdirectories are passed on
		// but importFile skips them.
		int size = fileList.length;
		for (int i = 0; i < size; i++) 
		{
			if (sifFilter == null || sifFilter.accept(fileList[i])) 
			{
				importFile(guiCallback, library, fileList[i].getPath());
			}
		}
	}
	
	/**
	 * gets the file extention from path
	 * @param fullpath
	 * @return
	 */
	private static String getFileExt(String fullpath)
	{
		int pos = fullpath.lastIndexOf('.');
		// The returned extension keeps its leading dot, so "a.kw" gives ".kw". A dot only at index
		// 0 or no dot gives null.
		return (pos>0)?fullpath.substring(pos,fullpath.length()):null;
	}
	
	/**
	 * Tests if passed file it one of the file that we can import
	 * @param file
	 * @return boolean - true  - if it is one of the ling files that we support
	 *                   false - otherwise
	 */
	private static boolean isLingFile(String file)
	{
		boolean result = false;
		File importFile = new File(file);
		for (int i = 0; i < lingFiles.length; i ++) 
		{
			if (importFile.getName().compareToIgnoreCase(lingFiles[i]) == 0) 
			{
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * exports the xml (LM ) files to some directory.
	 * Then generates the dictionary and linguistic files and place them for later integration
	 * with target application
	 */
	public static void exportData(MainTextMiningPanel guiCallback)
	{
		String projectName = guiCallback.getProject().getProjectName();
		String owner = guiCallback.getProject().getOwner();
		ExportResourceFiles oera = new ExportResourceFiles(Utils.getFrame(guiCallback), true, 
				guiCallback.getApplicationProperties(), guiCallback);
		oera.setLocation(Utils.getCenterLocation(oera, guiCallback.getToolkit().getScreenSize()));
		oera.setVisible(true);
		if (oera.getValue() == JOptionPane.OK_OPTION) 
		{
			String saveDirectory = oera.getDirTextField();
			String applicationName = oera.getApplication();
			oera.dispose();
			if (saveDirectory != null) 
			{
				File saveDir = new File(saveDirectory);
				if (!saveDir.exists()) 
				{
					// mkdir creates only the last path element and its result is not checked, so a
					// missing parent leaves saveDir absent.
					saveDir.mkdir();
				}
				Frame frame = Utils.getFrame(guiCallback);
				ImportExportThreadDialog ed = 
					new ImportExportThreadDialog(frame,
							Translator.translate("ImportResources.ExportProjectDirectory"), 
							Translator.translate("export"), guiCallback, saveDir , null, applicationName, owner);
				// The dialog is modal, so this runs only after it closes; it ends the export
				// worker thread.
				ed.stopThread();
			}
		}
	}
	
	/**
	 * This methods extract project's LM resources to external directory
	 * @param guiCallback - calling GUI
	 * @param saveDir     - directory to save to
	 * @param outputLanguage    - specifies language for target output
	 */
	public static void extractProject(MainTextMiningPanel guiCallback,
			                          File saveDir, 
			                          String outputLanguage, 
			                          String verbsAccepted)
	{
		Project project = guiCallback.getProject();
		try 
		{
			LMInputGenerator inputGenerator = new LMInputGenerator(project,
					guiCallback.getConnectionManager(), saveDir.getAbsolutePath(), outputLanguage, guiCallback);
			// NoProjectFoundException is shown as a prompt to save first; any other failure is
			// logged and its message shown.
			inputGenerator.generateLMFiles(project.getProjectName(), 
					project.getOwner(), 1, false);
			generateLingFiles(guiCallback, project, inputGenerator, 
					saveDir, project.getProjectName(), verbsAccepted, outputLanguage);
		} catch (SQLException e) { DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB")); } 
		catch (NoProjectFoundException e) 
		{
			JOptionPane.showMessageDialog(Utils.getFrame(guiCallback), Translator.translate("saveBeforeExporting"), 
					Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
		} catch (Exception e) {
			LogFactory.getLog(ImportExportFactory.class).debug("", e);
			JOptionPane.showMessageDialog(Utils.getFrame(guiCallback), 
					Translator.translate("errorOnLMExport") + "\n" + Translator.translate("detailedErrorMessage") + e.getLocalizedMessage() , 
					Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Generates the linguistic files for the project and place them in
	 * output directory 
	 * @param guiCallback
	 * @param project
	 * @param exportManager
	 * @param saveDir
	 * @param languageResourcesPrefix
	 * @param verbsAccepted
	 * @param outputLanguage
	 * @throws SQLException
	 * @throws IOException
	 */
	private static void generateLingFiles(MainTextMiningPanel guiCallback,
										  Project project, 
			                              LMInputGenerator exportManager, 
			                              File saveDir,
			                              String languageResourcesPrefix, 
			                              String verbsAccepted,
			                              String outputLanguage) 
	throws SQLException, IOException
	{
		EditFilesStructure[] editAdvGlobalcat = 
			EditFileUtils.getBuilderLingFileNames(guiCallback.getConnectionManager(),
				project.getExportLanguage());
		boolean isExtractionPattern = false;
		// Forced Definitions and Abbreviations are never written. Only the first Extraction
		// Patterns entry whose file type equals the export language is used, together with its
		// "_abbv.txt" and ".add" companions, which take the base name before the first dot; e.g.
		// "pat.txt" gives "pat_abbv.txt" and "pat.add".
		if (editAdvGlobalcat.length > 0) 
		{
			for (int i = 0; i < editAdvGlobalcat.length; i++) 
			{
				if (!editAdvGlobalcat[i].getDisplayName().equalsIgnoreCase("Forced Definitions") && 
					!editAdvGlobalcat[i].getDisplayName().equalsIgnoreCase("Abbreviations")) 
				{
					if (editAdvGlobalcat[i].getDisplayName().equalsIgnoreCase("Extraction Patterns")) 
					{
						// only the extraction patterns of the project's export language are written
						if (!isExtractionPattern) 
						{
							String exportLanguage = project.getExportLanguage().toLowerCase();
							if (editAdvGlobalcat[i].getFileType().equalsIgnoreCase(exportLanguage)) 
							{
								writeFile(guiCallback, project, editAdvGlobalcat[i].getFileName(), exportManager, saveDir,
										outputLanguage);
								String[] name = editAdvGlobalcat[i].getFileName().split("\\.");
								writeFile(guiCallback, project, name[0] + "_abbv.txt", exportManager, saveDir, outputLanguage);
								writeFile(guiCallback, project, name[0] + ".add", exportManager, saveDir, outputLanguage);
								isExtractionPattern = true;
							}
						}
					}
					else 
					{
						writeFile(guiCallback, project, editAdvGlobalcat[i].getFileName(), exportManager, saveDir, outputLanguage);
					}
				}
			}
		}
		// get pattern
		String patternName = project.getPatternForExtraction();
		// Compared against the translated "none" label, so the stored pattern name must use the
		// same UI language.
		if(!patternName.equalsIgnoreCase(Translator.translate("EditAdvancedLibraryResources.none")))
		{
			Vector libraries = project.getLibraries();
			for(int i=0; i < libraries.size() ; i++)
			{
				ProjectLibrary library = (ProjectLibrary)libraries.get(i);
				
				if(library.getLibraryName().equalsIgnoreCase(patternName))
				{
					Vector patterns = library.getLibraryPatterns();
					for(int j=0; j < patterns.size() ; j++)
					{
						ProjectPatterns pat = (ProjectPatterns)patterns.get(j);
						if(pat.getPatternType() == ProjectPatterns.Pattern_Matcher)
						{
							exportManager.generateLingFile(saveDir, "ptnmatcher.ini", outputLanguage, pat.getPatternData());
							// quit the loop
							i=libraries.size();
							break;
						}
					}
				}
			}
			
		}
		
	}
	
	/**
	 * write content of file to external file
	 * @param guiCallback
	 * @param project
	 * @param fileName
	 * @param exportManager
	 * @param saveDir
	 * @param outputLanguage
	 * @throws SQLException
	 * @throws IOException
	 */
	private static void writeFile(MainTextMiningPanel guiCallback, Project project, String fileName, 
			                      LMInputGenerator exportManager, File saveDir, String outputLanguage) 
	throws SQLException, IOException 
	{
			String data = EditFileUtils.getDataByType(project, fileName, guiCallback.getConnectionManager());
			exportManager.generateLingFile(saveDir, fileName, outputLanguage, data);
	}
	
	/**
	 * imports all files from directory to library
	 * @param guiCallback
	 */
	public static void importAll(MainTextMiningPanel guiCallback)
	{
		
		boolean libraryCreated = false;
		
		ClientFileChooser clientFileChooser = new ClientFileChooser(guiCallback.getUrlHistoryHelper(), 
																	true, 
																	new File(guiCallback.getLastImportExportDirectory()), 
																	guiCallback);
		JComponent accessory = null;
		SimpleFileFilter filter = new SimpleFileFilter(Translator.translate("Import.resourceFilterLabel"), ".txt");
	
		String defaultDirectory = ExportManager.getDirNameFromChooser("ClientFileChooser.import", clientFileChooser
				, Translator.translate("chooseFolderToImport"), false, accessory, guiCallback);		
		
		if (defaultDirectory == null) 
		{
			return;
		}
		guiCallback.setLastImportExportDirectory(defaultDirectory);
		File sourceDir = new File(defaultDirectory);
		if (!sourceDir.isDirectory()) 
		{
			return;
		}
		String libraryName = null;
		// with the default selection the library is named after the directory
		if (clientFileChooser.getSelectedLibraryName().equals(Translator.translate("ClientFileChooser.default"))) 
		{
			libraryName = sourceDir.getName();
		}
		else 
		{
			libraryName = clientFileChooser.getSelectedLibraryName();
		}
		
		// lib = gets the library 
		ProjectLibrary lib = LibraryUtilities.getProjectLibraryName(guiCallback, libraryName);
		// if the default was selected and no such library exists, create a new one
		if(lib == null && clientFileChooser.getSelectedLibraryName().equals(Translator.translate("ClientFileChooser.default")))
		{
			// Create the library
			lib = new ProjectLibrary(guiCallback.getProject(), sourceDir.getName(),
					System.getProperty("user.name"), 0, new Timestamp((new Date()).getTime()), "",
					true, true, false, "(SPSS Install)", guiCallback.getLanguage());
			Vector patterns = new Vector();
			// Each new library gets three empty pattern entries, one of which is the
			// Pattern_Matcher that generateLingFiles looks for.
			patterns.add(new ProjectPatterns("", lib, ProjectPatterns.Dynamic_Part_of_Speech));
			patterns.add(new ProjectPatterns("", lib, ProjectPatterns.Pattern_Matcher));
			patterns.add(new ProjectPatterns("", lib, (short)2));
			lib.setLibraryPatterns(patterns);

			// Inserted at index 0 so the new library comes first, and the project is marked
			// modified so it gets saved.
			guiCallback.getProject().getLibraries().add(0, 
					lib);
			
			guiCallback.getProject().setModified(true);
			
			libraryCreated = true;
						
		}
		if(lib == null)
		{
			return;
		}
		Frame frame = Utils.getFrame(guiCallback);
		ImportExportThreadDialog ieThread = new ImportExportThreadDialog(frame, "Import Directory to Library", 
				"import", guiCallback, sourceDir, filter, lib);
		
		// Tree state, forced terms and undo are updated only when the import thread reports
		// success; stopThread runs either way.
		if(ieThread.getReturnStatus())
		{
			Vector libState = LibraryUtilities.getProjectLibrariesState(guiCallback);
		
			guiCallback.updateProject(true);
			LibraryUtilities.setProjectLibrariesState(guiCallback, libState);
			guiCallback.getDictTree().checkForcedTermsForAddLibrary(lib, true, true);
			
			// A newly created library leaves one undo entry that removes it; otherwise all history
			// is cleared and undo is disabled.
			if(libraryCreated)
			{
				guiCallback.getRedoUndo().clearRedoVector();
				guiCallback.getRedoUndo().clearUndoVector();
				guiCallback.setMenuRedoButton(false);
				guiCallback.setMenuUndoButton(true);
				guiCallback.getDictTree().addLibraryUndo(lib, "newLibrary");
			}
			else
			{
				guiCallback.getRedoUndo().clearRedoVector();
				guiCallback.getRedoUndo().clearUndoVector();
				guiCallback.setMenuRedoButton(false);
				guiCallback.setMenuUndoButton(false);
			}			
		}
		ieThread.stopThread();		
		
	}
	
	/**
	 * Holds the library and type selected in the dictionary tree; either field may be null.
	 */
	@Copyright
	public static class SelectedItem
	{
		public ProjectLibrary selectedLibrary;
		public ProjType selectedType;
		
		public SelectedItem()
		{
			selectedLibrary = null;
			selectedType = null;
		}
	}
}
