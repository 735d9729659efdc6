/*
 * Installs shipped templates into the dictionary database at setup time, with system properties
 * deciding the behaviour. The constructor reads its flags, builds the connection manager and both
 * access helpers, and imports each file in the template folder as a shipped template project with
 * its libraries and builder files. It then rewrites spaced match-type labels to compact forms in
 * four tables. Last, it either flags users as needing templates or records a version row.
 * createDbConnectionManager must run first, because every later step uses dbConnectionManager,
 * projectAccess or libraryAccess; isTAfS and buildLanguage decide which templates, libraries and
 * builder-file keys are written.
 */
package com.qualara.tmwb.dictionary.editor.installTools;

import com.qualara.copyright.Copyright;
import com.qualara.dbUtilLib.DBInstallException;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.LibraryAccess;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectAccess;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.exceptions.ConnectionManagerError;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JOptionPane;

@Copyright(value = {
	"\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n"
			+ "IBM SPSS Products: Text Analytics\r\n" + "\r\n"
			+ "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with IBM Corp.\r\n" + "\r\n" })
public class AddTemplates {

	// Prefix for the DBInstallException that insertBuilderFilesEntry throws when an SQLException
	// occurs; the driver's localized message is appended after a newline.
	private static final String ERR_INSERTING_BUILDER_DATA = "Error inserting builder data";

	// Set once by createDbConnectionManager; each database method takes its own connection from
	// it.
	private ConnectionManager dbConnectionManager;
    private ProjectAccess projectAccess;
    private LibraryAccess libraryAccess;

    // Non-null only for a TAfS run whose build.language property equals Japanese in any case; it
    // is then normalised to "Japanese" so the case-sensitive indexOf in addTemplates matches that
    // spelling in file names.
    private String buildLanguage = null;

    // True only when the isTAfS property is "true" in any case; it selects the database name, the
    // version string, template filtering, library skipping and how builder-file rows are keyed.
    private boolean isTAfS = false;
    // When true, the final step updates user_info instead of inserting a tmb_version row.
    private boolean isMerged = false;

	public static final String TA_VERSION = "TA_18.0.0.0";

	// The whole install runs here; a ConnectionManagerError from connection setup is printed and
	// skips all the remaining steps, while the later steps catch their own SQL errors.
	public AddTemplates() {
		try {
		    String tafs = System.getProperty("isTAfS");
            String merged = System.getProperty("isMerged");

            if(tafs != null){
                isTAfS = tafs.equalsIgnoreCase("true");
            }

            if(merged != null){
                isMerged = merged.equalsIgnoreCase("true");
            }

            // if tafs then need couple of additional parameters
            String commandVersion = TA_VERSION;
            if (isTAfS ){
                commandVersion = "4.0.0.0";

                buildLanguage = System.getProperty("build.language");
                // Any casing of "japanese" is normalised; every other value, including an unset
                // property, is cleared to null, so Japanese is the only language filter possible.
                if (buildLanguage != null && buildLanguage.compareToIgnoreCase("Japanese") == 0) {
                    buildLanguage = "Japanese";
                    System.out.println("Build language = " + buildLanguage);
                }
                else
                {
                    buildLanguage = null;
                }
            }

            // Without application.home the database folder falls back to the current directory,
            // written with a Windows separator.
            String dbFolderName = System.getProperty("application.home");
            if (dbFolderName == null || dbFolderName.length() < 1) {
                dbFolderName = ".\\";
            }

			createDbConnectionManager(dbFolderName);

			// Templates are saved before the label rewrite, so rows they insert with spaced
			// match-type labels are converted too.
			addTemplates();
            updateMatchColumn();

            // Exactly one of the two final steps runs: merged installs set the template flag on
            // users, others record the version.
            if(isMerged){
                updateTemplateUser(true);
            } else {
                updateVersion(commandVersion);
            }
		} catch (ConnectionManagerError e) {
			e.printStackTrace();
		}
	}


    // Sets is_need_template to the argument on every user_info row, since the update has no WHERE
    // clause. An SQLException is printed rather than thrown, and the statement and connection are
    // closed in finally, each close guarded on its own.
    public void updateTemplateUser(boolean isTemplate) {

        Connection dbcon = null;
        PreparedStatement pstt = null;

        String updateUserEntry = "UPDATE user_info SET is_need_template = ?";

        boolean needTemplate = isTemplate;

        try {
            dbcon = dbConnectionManager.getDBConnection();

            pstt = dbcon.prepareStatement(updateUserEntry);
            pstt.setBoolean(1, needTemplate);
            pstt.executeUpdate();

        } catch (SQLException e) {
            e.printStackTrace();

        } finally {
            if (pstt != null) {
                try {
                    pstt.close();

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (dbcon != null) {
                try {
                    dbcon.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    private void updateVersion(String version) {
	    Connection dbcon = null;
		PreparedStatement pstt = null;
		String updateVersionInfo = "insert into tmb_version (cmd, version) values(?,?)";
		try {
	        dbcon = dbConnectionManager.getDBConnection();

            pstt = dbcon.prepareStatement(updateVersionInfo);
		    pstt.setString(1, version);
			pstt.setString(2, version);

			pstt.executeUpdate();

	    } catch (SQLException e) {
			e.printStackTrace();

	    } finally {
	    	if (pstt != null) {
            	try {
    				pstt.close();

    			} catch (SQLException e) {
    				e.printStackTrace();
    			}
            }
		}
	}

	// Imports each file of the template folder, from templates.path or else
	// application.home/tools/templates, using the mapping file from BetwixtMappingTMB.filepath or
	// else application.home/lib. Any exception stops the loop and is printed, and projects already
	// saved remain in the database.
	private void addTemplates() {

		Vector allTemplates = new Vector();

		String dirName = System.getProperty("templates.path");
		if (dirName == null || dirName.equals("")) {
			dirName = (System.getProperty("application.home") + System.getProperty("file.separator") + "tools" + System.getProperty("file.separator") + "templates");
		}

		String mappingFileName = System.getProperty("BetwixtMappingTMB.filepath");
		if (mappingFileName == null || mappingFileName.equals("")) {
			mappingFileName = (System.getProperty("application.home") + System.getProperty("file.separator") + "lib")
					+ System.getProperty("file.separator") + "BetwixtMappingTMB.xml";
		}

		System.out.println("dirName = " + dirName);

		File folder = new File(dirName);
        // File.listFiles gives no guaranteed order, so templates are imported in whatever order
        // the file system returns.
        File[] listOfFiles = folder.listFiles();

        try {
            for (int i = 0; i < listOfFiles.length; i++) {
                File currentFile = listOfFiles[i];

                if (currentFile.exists()) {
                	String fileName = currentFile.getName();
                	// index starts at 0 so every file passes the filter unless this is a Japanese
                	// TAfS build. Then it is the position of "Japanese" in the name:
                	// "Opinions_Japanese" gives 9 and is imported, while "Opinions_English" gives
                	// -1 and is skipped.
                	int index = 0;

                	if(isTAfS) {
                		if(buildLanguage != null && buildLanguage.compareToIgnoreCase("Japanese") == 0) {
                			index = fileName.indexOf(buildLanguage);
                		}
                	}

                	if (index >= 0) {

						// The parsed project is marked as a shipped template with a fixed install
						// owner and an empty database name before it is saved.
						Project currentProject = ExportManager.importTemplate(currentFile, mappingFileName);
					    allTemplates.add(currentProject);
					    currentProject.setOwner("(SPSS Install)");
					    currentProject.setIsTemplate(true);
					    currentProject.setIsShipped(true);
					    currentProject.setDBName("");

					    // The stored language is the short code of the export language, for
					    // example "German" becoming "de".
					    currentProject.setLanguage(getShortLanguage(currentProject.getExportLanguage()));

					    // Each library is flagged as special shipped before saveProject, so the
					    // saved project records carry the flag.
					    Vector libs = currentProject.getLibraries();
					    for ( int j = 0; j < libs.size(); j++ ) {
					        ProjectLibrary pl = (ProjectLibrary) libs.get(j);
					        pl.setSpecialShipped(true);
					    }

					    System.out.println("adding template " + currentProject.getProjectName());

					    projectAccess.saveProject(currentProject);

			            // Libraries are inserted as shipped libraries in a separate step after the
			            // project itself is saved.
			            addShippedLibrariesFromProject(currentProject);

			            // Non-TAfS runs add builder files for every template; TAfS runs add them
			            // only for projects whose name starts with "Opinions".
			            if(!isTAfS || (isTAfS && (currentProject.getProjectName()).startsWith("Opinions"))) {
			            	addProjectFiles(currentProject, isTAfS);
			            }
                	}
    	        }
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Compares case-insensitively against eight language names and falls back to "en" for any
	// other name; a null language throws NullPointerException from equalsIgnoreCase.
	private String getShortLanguage(String language) {
	   	if (language.equalsIgnoreCase("Dutch")) {
	       return "nl";
	   	} else
	   	if (language.equalsIgnoreCase("English")) {
	       return "en";
	   	} else
	   	if (language.equalsIgnoreCase("French")) {
	       return "fr";
	   	} else
	   	if (language.equalsIgnoreCase("German")) {
	       return "de";
	   	} else
	   	if (language.equalsIgnoreCase("Italian")) {
	       return "it";
	   	} else
	   	if (language.equalsIgnoreCase("Portuguese")) {
	       return "pt";
	   	} else
	   	if (language.equalsIgnoreCase("Spanish")) {
	       return "es";
	   	} else
       	if (language.equalsIgnoreCase("Japanese")) {
       		return "jp";
       	} else
	   		return "en";
	}

	// Replaces seven spaced match-type labels with compact forms in proj_types, lib_types,
	// proj_terms and lib_terms, for example "Entire and (Start or End)" becoming
	// "EntireAnd(StartOrEND)". Each value is formatted straight into the SQL text inside double
	// quotes.
	private void updateMatchColumn() {

        String updateMatchTypeProject = "UPDATE proj_types SET match_type_string = \"%s\" where match_type_string = \"%s\" ";
        String updateMatchTypeLibrary = "UPDATE lib_types SET match_type_string = \"%s\" where match_type_string = \"%s\" ";
        String updateMatchTypeProjectTerm = "UPDATE proj_terms SET match_type_string = \"%s\" where match_type_string = \"%s\" ";
        String updateMatchTypeLibraryTerm = "UPDATE lib_terms SET match_type_string = \"%s\" where match_type_string = \"%s\" ";

        Connection dbcon = null;
        Statement stmtLibs = null;

        try {

            dbcon = dbConnectionManager.getDBConnection();
            stmtLibs = dbcon.createStatement();
            // Auto-commit is switched off so all 28 updates are committed together at the end.
            dbcon.setAutoCommit(false);

            stmtLibs.executeUpdate(String.format(updateMatchTypeProject, "EntireTerm", "Entire Term"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeProject, "StartOrEnd", "Start or End"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeProject, "EntireAndStart", "Entire and Start"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeProject, "EntireAndEnd", "Entire and End"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeProject, "EntireAndAny", "Entire and Any"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeProject, "EntireAnd(StartOrEND)", "Entire and (Start or End)"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeProject, "Entire(noCompounds)", "Entire (no compounds)"));

            stmtLibs.executeUpdate(String.format(updateMatchTypeLibrary, "EntireTerm", "Entire Term"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeLibrary, "StartOrEnd", "Start or End"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeLibrary, "EntireAndStart", "Entire and Start"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeLibrary, "EntireAndEnd", "Entire and End"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeLibrary, "EntireAndAny", "Entire and Any"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeLibrary, "EntireAnd(StartOrEND)", "Entire and (Start or End)"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeLibrary, "Entire(noCompounds)", "Entire (no compounds)"));

            stmtLibs.executeUpdate(String.format(updateMatchTypeProjectTerm, "EntireTerm", "Entire Term"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeProjectTerm, "StartOrEnd", "Start or End"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeProjectTerm, "EntireAndStart", "Entire and Start"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeProjectTerm, "EntireAndEnd", "Entire and End"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeProjectTerm, "EntireAndAny", "Entire and Any"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeProjectTerm, "EntireAnd(StartOrEND)", "Entire and (Start or End)"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeProjectTerm, "Entire(noCompounds)", "Entire (no compounds)"));

            stmtLibs.executeUpdate(String.format(updateMatchTypeLibraryTerm, "EntireTerm", "Entire Term"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeLibraryTerm, "StartOrEnd", "Start or End"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeLibraryTerm, "EntireAndStart", "Entire and Start"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeLibraryTerm, "EntireAndEnd", "Entire and End"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeLibraryTerm, "EntireAndAny", "Entire and Any"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeLibraryTerm, "EntireAnd(StartOrEND)", "Entire and (Start or End)"));
            stmtLibs.executeUpdate(String.format(updateMatchTypeLibraryTerm, "Entire(noCompounds)", "Entire (no compounds)"));

           // An SQLException in any update jumps past this commit into the empty catch, so nothing
           // is committed or printed.
           dbcon.commit();
           dbcon.setAutoCommit(true);

        } catch (SQLException e) {

        } finally {
            if (stmtLibs != null ) {
                try {
                    stmtLibs.close();
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
            }
        }
    }

	// Inserts each project library as a shipped library with an empty owner and the project's
	// export language. On TAfS a library named "Local Library" in any case is skipped. An
	// SQLException propagates to addTemplates and stops the later templates.
	private void addShippedLibrariesFromProject(Project currentProject) throws SQLException {
		Vector libs = currentProject.getLibraries();
		for (int i=0; i<libs.size(); i++) {
			ProjectLibrary pl = (ProjectLibrary)libs.get(i);
			    // The empty branch is what skips the local library for TAfS.
			    if(isTAfS && pl.getLibraryName().equalsIgnoreCase("Local Library")){
			    }
			    else{
    			pl.setSpecialShipped(true);
    			pl.setLibraryOwner("");
    	        pl.setLanguage(currentProject.getExportLanguage());
    			libraryAccess.insertShippedLibrary(pl);
			    }
		}
	}


	// Inserts 33 builder-file rows in one transaction. Each row's content is looked up by file
	// name in the project's edit-file data.
	private void addProjectFiles(Project p, boolean isTAfS) {
		// Add project files
		Connection dbcon = null;
		try {
            dbcon = dbConnectionManager.getDBConnection();
		    // The first failing insert throws DBInstallException, which skips the commit and is
		    // printed below, so none of the 33 rows reach the commit.
		    dbcon.setAutoCommit(false);

            insertBuilderFilesEntry(dbcon, p, "fuzzyexclude.add", "FuzzyGrouping", "Exceptions", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "linkExceptions.txt", "Classification",  "Link Exceptions", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "excludedTypes.txt", "Classification",  "Excluded Types", isTAfS);

			// non-linguistic entities
			insertBuilderFilesEntry(dbcon, p, "RegExp.ini", "NonLingEntities",  "Regular Expression Definitions", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "NonLingNorm.ini", "NonLingEntities",  "Normalization", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "NonLingEntitiesConf.txt", "NonLingEntities", "Configuration", isTAfS);

			// type dictionaries
			insertBuilderFilesEntry(dbcon, p, "lmmapping_db.properties", "TypeDictionaries", "Advanced Type Map", isTAfS);

			// extraction patterns
			insertBuilderFilesEntry(dbcon, p, "english.ptr", "English", "Extraction Patterns", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "enfr.ptr", "English/French", "Extraction Patterns", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "french.ptr", "French", "Extraction Patterns", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "german.ptr", "German", "Extraction Patterns", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "dutch.ptr", "Dutch", "Extraction Patterns", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "spanish.ptr", "Spanish", "Extraction Patterns", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "italian.ptr", "Italian", "Extraction Patterns", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "portuguese.ptr", "Portuguese", "Extraction Patterns", isTAfS);

			// forced definitions
			insertBuilderFilesEntry(dbcon, p, "english.add", "English", "Forced Definitions", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "enfr.add", "English/French", "Forced Definitions", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "french.add", "French", "Forced Definitions", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "german.add", "German", "Forced Definitions", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "dutch.add", "Dutch", "Forced Definitions", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "spanish.add", "Spanish", "Forced Definitions", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "italian.add", "Italian", "Forced Definitions", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "portuguese.add", "Portuguese", "Forced Definitions", isTAfS);

			// abbreviations
			insertBuilderFilesEntry(dbcon, p, "english_abbv.txt", "English", "Abbreviations ", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "enfr_abbv.txt", "English/French", "Abbreviations", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "french_abbv.txt", "French", "Abbreviations", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "german_abbv.txt", "German", "Abbreviations", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "dutch_abbv.txt", "Dutch", "Abbreviations", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "spanish_abbv.txt", "Spanish", "Abbreviations", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "italian_abbv.txt", "Italian", "Abbreviations", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "portuguese_abbv.txt", "Portuguese", "Abbreviations", isTAfS);

			//Language Identifier
			insertBuilderFilesEntry(dbcon, p, "LangIdentifier.ini", "LanguageIdentifier", "Properties", isTAfS);
			insertBuilderFilesEntry(dbcon, p, "langIdentifierConf.txt", "LanguageIdentifier", "Languages", isTAfS);

			dbcon.commit();
            dbcon.setAutoCommit(true);

	    } catch (SQLException e) {
			e.printStackTrace();
	    } catch (DBInstallException dbie) {
			dbie.printStackTrace();
		}
	}

	// Inserts one proj_builder_files row with default_type 0 and is_template false, using the
	// project's export language. The statement is closed in the inner finally even when
	// executeUpdate fails, and an SQLException is printed, then rethrown as DBInstallException.
	private void insertBuilderFilesEntry (
	    Connection dbcon,
	    Project project,
	    String fileName,
	    String fileType,
	    String displayName, boolean isTAfS) throws DBInstallException  {
	    String sqlInsertBuilderFile = "insert into proj_builder_files (file_name, default_type, project_name, owner, file_type, display_name,  file_data, is_template, language) values(?,?,?,?,?,?,?,?,?)";

	    try {
	      String fileContent = project.getEditFilesData().getDataForFileName(fileName);

	      // insert default entry
	      PreparedStatement pstt = dbcon.prepareStatement(sqlInsertBuilderFile);

		  try {
				pstt.setString(1, fileName);
				pstt.setInt(2, 0);

    		    // TAfS rows are not tied to a project name and always get owner "virgin". Other
    		    // rows carry the project name, with owner "virgin" only for projects whose name
    		    // starts with "Basic Resources", and an empty owner otherwise.
    		    if(isTAfS) {
    		    	pstt.setString(3, "");
                } else {
                	pstt.setString(3, project.getProjectName());
                }

                if(isTAfS) {
                	pstt.setString(4, "virgin");

                } else {
                	if(project.getProjectName().startsWith("Basic Resources")) {
    		    	 	pstt.setString(4, "virgin");
                	} else {
                		pstt.setString(4, "");
                	}
    		    }
    			pstt.setString(5, fileType);
    			pstt.setString(6, displayName);
    			pstt.setString(7, fileContent);
    		    pstt.setBoolean(8, false);
    		    pstt.setString(9, project.getExportLanguage());

    			pstt.executeUpdate();
		    } finally {
				pstt.close();
		    }
	    } catch (SQLException e) {
			e.printStackTrace();
			throw new DBInstallException(ERR_INSERTING_BUILDER_DATA+"\n"+e.getLocalizedMessage());
	    }
	}

	// Runs the install and exits with status 0. An exception that escapes the constructor is
	// printed, shown in a translated error dialog, and ends the run with status -1; a
	// ConnectionManagerError never reaches here because the constructor catches it.
	public static void main(String[] args) {
        try {
        	new AddTemplates();
            System.exit(0);

        } catch (Exception e) {
            System.out.println("in CreateSPSSMLFromDirectory exception " + e);
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, Translator.translate("RunTimeError") + "\n" + e.toString(), Translator.translate("RunTimeError"), JOptionPane.ERROR_MESSAGE);
            System.exit(-1);
        }
    }

	// Uses the same path for both folder arguments and names the database "tmwb" on TAfS,
	// "tmwb_18" otherwise. Both access helpers share the one manager.
	private void createDbConnectionManager(String dbfilesPath) throws ConnectionManagerError {

	    if (isTAfS) {
	    	dbConnectionManager = new ConnectionManager("db", dbfilesPath, dbfilesPath, "tmwb");
	    } else {
	    	dbConnectionManager = new ConnectionManager("db", dbfilesPath, dbfilesPath, "tmwb_18");
	    }

		projectAccess = new ProjectAccess(dbConnectionManager);
		libraryAccess = new LibraryAccess(dbConnectionManager);
	}
}
