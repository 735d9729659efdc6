/*
 * Upgrades an application's MySQL database from schema 1.0 to 1.5 or from 1.5 to 2.0, choosing the
 * path from the application name and the version given by the caller. On the 1.0 path, the
 * database is backed up to a file, the 1.5 SQL set is installed, the backup is replayed through an
 * application-specific processor, and the new version is stamped. On the 1.5 path, every stored
 * project row is first exported as a zipped .tas file in a per-owner folder under user.home, and
 * only then is the database dropped and reinstalled at 2.0. Each export rewrites class attributes
 * line by line, runs an XSLT stylesheet and may merge in a matching file from
 * application.home/tmb. batchConvertAllProjects_split is an alternative exporter that splits each
 * project around its category arrays, transforms the chunks one by one and stitches them back with
 * concatenateFiles.
 */
package com.qualara.rosetta.install;

import com.qualara.dbUtilLib.BFProcessor;
import com.qualara.dbUtilLib.BFReader;
import com.qualara.dbUtilLib.BackupMySQL15;
import com.qualara.dbUtilLib.DBInstallException;
import com.qualara.dbUtilLib.DeleteData;
import com.qualara.dbUtilLib.Detection;
import com.qualara.dbUtilLib.MySQLDetection;
import com.qualara.dbUtilLib.ShoveSQL;
import com.qualara.rosetta.dbUtils.MigrateRosetta_10_15;
import com.qualara.rosetta.dbUtils.RestoreRosetta_15;
import com.qualara.rosetta.dbUtils.copyright.Copyright;
import com.qualara.tmwb.dbUtils.MigrateTMWB_10_15;
import com.qualara.tmwb.dbUtils.RestoreTMWB_15;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.logging.LogFactory;
import org.apache.xalan.processor.TransformerFactoryImpl;
import org.xml.sax.InputSource;

/**
 * Has no instance state; every method apart from doMigrate, the two migrate methods and
 * createTMBLibraries is static, and all of them share pathSep.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Ltd.\r\n\r\n")
public class DBMigrate
{
    /**
     * Raised by doMigrate for any application and version pair it does not support, and shown to
     * the user in its dialog.
     */
    private static final String ERR_UNKNOWN_DATABASE = "Unknown database in install";
    /**
     * Raised when the schema version read from the database is neither the target version nor the
     * expected starting version.
     */
    private static final String ERR_BAD_SCHEMA_VERSION = "Unknown current database version";

    /**
     * Read once at class load; the two migrate methods take a parameter of the same name that
     * shadows this field.
     */
    private static String pathSep = System.getProperty("file.separator");


    public DBMigrate( )
    {
    }

    /**
     * Returns 0 when the migration finishes or was already done, and 99 after showing a
     * DBInstallException message in a dialog. Only tmwb and rosetta are accepted, with version 1.0
     * or 1.5 compared ignoring case; the application name is compared exactly, so ("Rosetta",
     * "1.0") is rejected with ERR_UNKNOWN_DATABASE. A null appName or currentVersion raises a
     * NullPointerException, which is not caught here.
     */
    public int doMigrate( String appName, String schemaLocation, String propsFile, String backupFilePath, String currentVersion )
    {
        try
        {
            // db schema version to migrate to
            String newVersion = null;

            // app versions supported in this release
            if( appName.equals( "tmwb" ) && currentVersion.equalsIgnoreCase( "1.0" ) )
            {
                // Both applications share the same target strings, and the target goes to the
                // migrate methods as their currentVersion parameter.
                newVersion = "1.5.0.0";
            }
            else if( appName.equals( "rosetta" ) && currentVersion.equalsIgnoreCase( "1.0" ) )
            {
                newVersion = "1.5.0.0";
            }
            else if( appName.equals( "tmwb" ) && currentVersion.equalsIgnoreCase( "1.5" ) )
            {
                newVersion = "2.0.0.0";
            }
            else if( appName.equals( "rosetta" ) && currentVersion.equalsIgnoreCase( "1.5" ) )
            {
            	newVersion = "2.0.0.0";
            }
            else
            {
                throw new DBInstallException( ERR_UNKNOWN_DATABASE );
            }

            // Only the version decides the branch, because the name was checked above; any other
            // version has already thrown, so exactly one branch runs.
            if( currentVersion.equalsIgnoreCase( "1.0" ) )
            {
                migrate_10_15( appName, newVersion, schemaLocation, pathSep, backupFilePath );
            }
            else if( currentVersion.equalsIgnoreCase( "1.5" ) )
            {
            	migrate_15_20( appName, newVersion, schemaLocation, pathSep, backupFilePath );
            }

            return 0;
        }
        catch( DBInstallException e )
        {
            // With a null parent the dialog uses a default frame and blocks until dismissed, so 99
            // is returned only afterwards.
            JOptionPane.showMessageDialog( null, e.getMessage() );
            return 99;
        }
    }

    private void migrate_10_15( String application, String currentVersion, String schemaLocation, String pathSep, String backupFilePath ) throws DBInstallException
    {
        Connection conn = null;

        try
        {
            String user = System.getProperty( "user.name" );
            String database = application;

            // The application name doubles as the database name.
            conn = MySQLDetection.createConnection( database );

            String schemaVersion = Detection.getSchemaVersion( conn, database );

            if( schemaVersion.equals( currentVersion ) )
            {
                return;
            }

            if( !schemaVersion.equals( "1.0.0.0" ) )
            {
                throw new DBInstallException( ERR_BAD_SCHEMA_VERSION );
            }

            // create 1.0 folder for the backup file
            String backupFilePath10 = backupFilePath + pathSep + "1.0";
            // The backup goes into a 1.0 subfolder, which is reused if it already exists; e.g.
            // backupFilePath C:\bk and rosetta give C:\bk\1.0\install_backup.rosetta.
            File fi = new File( backupFilePath10 );
            fi.mkdirs();

            String backupFile = backupFilePath + pathSep + "1.0" + pathSep + "install_backup." + database;

            BackupMySQL15 backup = new BackupMySQL15();
            backup.doBackup( conn, application, backupFile );

            // install the current version sql files
            ShoveSQL ss = new ShoveSQL();
            // "15" selects the 1.5 SQL set under schemaLocation; the same folder name appears in
            // the library paths of createTMBLibraries.
            ss.doInstall( conn, schemaLocation, application, "15", false );

            // restore backup file data
            BFReader reader = new BFReader();
            BFProcessor migrate = null;

            // Each branch pairs a restore object with a migrate processor on the same connection;
            // any name other than tmwb falls to rosetta, the only other name doMigrate lets
            // through.
            if( database.equals( "tmwb" ) )
            {
                RestoreTMWB_15 restore = new RestoreTMWB_15( conn );
                migrate = new MigrateTMWB_10_15( restore, conn );
            }
            else
            {
                RestoreRosetta_15 restore = new RestoreRosetta_15( conn );
                migrate = new MigrateRosetta_10_15( restore, conn );
            }
            // Replays the backup written above through the chosen processor.
            reader.readBackupFile( backupFile, migrate );

            // For tmwb, shipped libraries are deleted before createTMBLibraries installs them
            // again, and the version is set with setDBVersionTMB instead of setDBVersion.
            if( database.equals( "tmwb" ) )
            {
                // delete existing shipped libraries
                DeleteData.DeleteShippedLibraries( conn );
                createTMBLibraries( application, ss, conn, schemaLocation );

                ss.setDBVersionTMB( conn, application, "1.5.0.0" );
            }
            else
            {
                ss.setDBVersion( conn, application, "1.5.0.0" );
            }

            // delete the backup file
            File f = new File( backupFile );
            // The backup is removed only after the version is stamped; any exception before this
            // point leaves the file and its 1.0 folder on disk.
            f.delete();
        }
        finally
        {
            // Runs on every path, including the early return when the schema already matches.
            Detection.closeConnection( conn );
        }
    }

    private void migrate_15_20( String application, String currentVersion, String schemaLocation, String pathSep, String backupFilePath ) throws DBInstallException
    {
        Connection conn = null;
        Connection connNoDB= null;

        try
        {
            String user = System.getProperty( "user.name" );
            // connection without a selected database
            connNoDB = Detection.createConnection( "" );
            String database = application;

            conn = MySQLDetection.createConnection( database );
            String schemaVersion = MySQLDetection.getSchemaVersion( conn, database );

            if( schemaVersion.equals( currentVersion ) )
            {
                return;
            }
            if( !schemaVersion.equals( "1.5.0.0" ) )
            {
                throw new DBInstallException( ERR_BAD_SCHEMA_VERSION );
            }

            // convert the STAfS projects in the database to .tas files
            ShoveSQL ss = new ShoveSQL();
            LogFactory.getLog( getClass() ).debug( "convert STAfS project to .tas files" );
            try
            {
                // false keeps conn open for the per-project queries; with true, the project-name
                // query would close it before the first data query.
                batchConvertAllProjects(conn, false);
            }
            catch( RuntimeException e )
            {
                // toString keeps the exception class name in the message that doMigrate later
                // shows.
                throw new DBInstallException( e.toString() );
            }
            LogFactory.getLog( getClass() ).debug( "completed converting STAfS project to .tas files" );
            // drop the existing database
            ss.dropDatabase( connNoDB, database );
            // install the current version sql files
            ss.doInstall(connNoDB, schemaLocation, application, "20", false);

            // As on the 1.0 path, tmwb uses the TMB-specific version setter; both setters use
            // connNoDB after the reinstall.
            if( database.equals( "tmwb" ) )
            {
                ss.setDBVersionTMB(connNoDB, application, "2.0.0.0");
            }
            else
            {
                ss.setDBVersion(connNoDB, application, "2.0.0.0");
            }

            /* remove generated temp folder */
			String folderPath = System.getProperty( "user.home" ) + pathSep + "My Documents\\SPSS Products\\SPSS Text Analysis for Surveys\\Projects"+pathSep+"temp";
			// Removes the temp folder used by the split converter; File.delete removes a directory
			// only when it is empty.
			File file = new File(folderPath);
			if(file.exists())
		    	file.delete();

        }
        finally
        {
            Detection.closeConnection( connNoDB );
        }
    }


    /**
     * Acts only for tmwb and runs after DeleteShippedLibraries on the same connection. It installs
     * three library SQL files from the 15 set, then registers seven resources from
     * schemaLocation\tools, each with a group string and a label string, all tagged "15".
     */
    private void createTMBLibraries( String application, ShoveSQL ss, Connection conn, String schemaLocation ) throws DBInstallException
    {
        if( application.equals( "tmwb" ) )
        {

            // These relative paths use literal backslashes whatever pathSep is.
            ss.installLibs( conn, schemaLocation, new String[]{"15\\core.sql", "15\\Budget.sql", "15\\Opinions.sql"} );

            String resourceName;

            // toolPath is the same for every entry; only the resource name and its two strings
            // change.
            String toolPath = schemaLocation + "\\tools";
            resourceName = "mtag.txt";
            ss.createBuilderFilesEntry( conn, toolPath, resourceName, "DocumentOptions", "XML Text Formatting", "15" );

            resourceName = "mclef.txt";
            ss.createBuilderFilesEntry( conn, toolPath, resourceName, "DocumentOptions", "Structured Text Formatting", "15" );

            resourceName = "docId.txt";
            ss.createBuilderFilesEntry( conn, toolPath, resourceName, "DocumentOptions", "Database Formatting", "15" );

            resourceName = "fuzzyexclude.add";
            ss.createBuilderFilesEntry( conn, toolPath, resourceName, "FuzzyGrouping", "Exceptions", "15" );

            resourceName = "RegExp.ini";
            ss.createBuilderFilesEntry( conn, toolPath, resourceName, "NonLingEntities", "Regular expression definitions", "15" );

            resourceName = "NonLingNorm.ini";
            ss.createBuilderFilesEntry( conn, toolPath, resourceName, "NonLingEntities", "Normalization", "15" );

            resourceName = "NonLingEntitiesConf.txt";
            ss.createBuilderFilesEntry( conn, toolPath, resourceName, "NonLingEntities", "Configuration", "15" );
        }
    }

    // Converts all STAfS 1.5 projects stored in the database into .tas files
    public static void batchConvertAllProjects( Connection conn, boolean closeConnection )
    {
        ArrayList<String> xmlDataList = new ArrayList<String>();
        ArrayList<String> projectNames = new ArrayList<String>();
        ArrayList<String> ownerList = new ArrayList<String>();
        try
        {
            LogFactory.getLog(DBMigrate.class).debug("starting to convert STAfS projects");
            // Fills two parallel lists, and the iterators below advance together, so the nth owner
            // belongs to the nth project. With closeConnection true, conn is closed here and every
            // later data query fails.
            getMySQLXMLProjectNames( conn,  projectNames, ownerList, closeConnection );
            LogFactory.getLog(DBMigrate.class).debug("Number of projects to convert = "+projectNames.size());
            Iterator<String> i = projectNames.iterator();
            Iterator<String> j = ownerList.iterator();
            TransformerFactory tFactory = TransformerFactoryImpl.newInstance();
            // The stylesheet is compiled once and reused for each project; if application.home is
            // unset, the path begins with the text "null".
            Templates templates = tFactory.newTemplates(new StreamSource(System.getProperty( "application.home" )+pathSep+"20Conversion.xsl"));
            // A single temp.xml in the projects folder is reused, and overwritten, for every
            // project.
            String folderPathTemp = System.getProperty( "user.home" ) + pathSep + "My Documents\\SPSS Products\\SPSS Text Analysis for Surveys\\Projects"+pathSep+"temp.xml";

            while(i.hasNext())
            {
                String projectName  = i.next();
                String owner = j.next();

                // Returns an empty string when no row matches the name and owner.
                String xmlData2 = getMySQLXMLData(conn, projectName, owner, closeConnection);

                // Saves the raw data as <project>orig.xml in the working directory before any
                // rewriting.
                logToFile(xmlData2, projectName+"orig.xml");

                StringBuffer xmlData = new StringBuffer();

                LineNumberReader reader = new LineNumberReader(new BufferedReader(new StringReader(xmlData2)));
                File file = new File(folderPathTemp);
                // Opening truncates whatever temp.xml the previous project left; the text is
                // written as UTF-8.
                PrintWriter bw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8")));
                Transformer transformer = null;
                // The writer above has already created the file, so this check only fails when
                // the file cannot be written. Failing stops the whole batch, not just this
                // project.
                if((file != null) && (file.exists()) && file.canWrite() )
                {
                    String currentLine = reader.readLine();
                    while( (currentLine != null))
                    {
                        // strip the package from class="..." attributes
                        int classi = currentLine.indexOf("class=\"");
                        // Only the first class attribute on a line is rewritten to its last dotted
                        // part; e.g. class="a.b.Foo" becomes class="Foo", while a value without
                        // dots stays as it is. A class attribute with no closing quote on the same
                        // line makes substring throw, which ends the whole batch.
                        if(classi > -1)
                        {
                            String tempStr = currentLine;
                            classi = classi + "class=\"".length();
                            int classi1 = currentLine.indexOf("\"", classi);
                            String className = currentLine.substring(classi, classi1);
                            String classNameArray[] = className.split("\\.");
                            currentLine  = classNameArray[classNameArray.length -1];
                            currentLine = tempStr.substring(0,classi)+currentLine+tempStr.substring(classi1,tempStr.length());
                        }
                        // print adds no line break and readLine strips the line ends, so the whole
                        // project is written as a single line.
                        bw.print(currentLine);
                        currentLine = reader.readLine();
                    }
                    // The writer must be closed before the transform reads temp.xml back.
                    bw.close();
                    // Empty project data still produced an empty temp.xml; it is skipped here and
                    // left for the next project to overwrite.
                    if(xmlData2.length() < 1)
                        continue;
                    transformer = templates.newTransformer();

                    // Output goes to a folder named after the owner; e.g. owner u1 and project P1
                    // give Projects/u1/P1.xml and, later, Projects/u1/P1.tas.
                    String folderPath = System.getProperty( "user.home" ) + pathSep + "My Documents\\SPSS Products\\SPSS Text Analysis for Surveys\\Projects"+pathSep+owner;
                    File folder = new File(folderPath);
                    if(!folder.exists())
                        folder.mkdirs();
                    FileOutputStream outputFile = new FileOutputStream(folderPath+pathSep+projectName+".xml");
                    reader.close();
                    reader = null;
                    LogFactory.getLog(DBMigrate.class).debug("Start transforming project "+projectName);
                    // The transform reads temp.xml rather than the original string, so the
                    // stylesheet sees the rewritten class names.
                    transformer.transform( new StreamSource(new File(folderPathTemp)), new StreamResult(new BufferedOutputStream(outputFile)) );
                    LogFactory.getLog(DBMigrate.class).debug("transforming project "+projectName+" total Memory = "+Runtime.getRuntime().totalMemory()+" Free Memory = "+Runtime.getRuntime().freeMemory());
                    outputFile.close();
                    outputFile = null;
                    // temp.xml is deleted only after a successful transform.
                    if(file.exists())
                        file.delete();

                    // A null result means application.home/tmb has no file for this project, and
                    // the plain transformed XML is zipped instead.
                    String resultingTASFileWithTMWBData = addTMWBData(projectName+".xml", folderPath);
                    String xmlProjectFile = resultingTASFileWithTMWBData;

                    if(xmlProjectFile == null)
                    {
                        resultingTASFileWithTMWBData = folderPath+pathSep+projectName+".xml";
                    }

                    LogFactory.getLog(DBMigrate.class).debug( "output tas project "+resultingTASFileWithTMWBData );
                    // The .tas file is a zip holding one entry, the project XML.
                    outputFile = new FileOutputStream(folderPath+pathSep+projectName+".tas");
                    ZipOutputStream zipOutput = new ZipOutputStream(outputFile);
                    addProjectXML(resultingTASFileWithTMWBData, zipOutput);
                    zipOutput.close();


                    // Removes both the transformed XML and any merged stafs_ file, which may be
                    // the same path, so only the .tas file remains.
                    File file1 = new File(folderPath+pathSep+projectName+".xml");
                    File file2 = new File(resultingTASFileWithTMWBData);
                    if(file1.exists())
                        file1.delete();
                    if(file2.exists())
                        file2.delete();
                    file1 = null;
                    file2 = null;
                    resultingTASFileWithTMWBData = null;
                }
                else {
                    // A temp file that cannot be written ends the batch without an exception, so
                    // callers see a normal return.
                    LogFactory.getLog(DBMigrate.class).debug("Unable to create temp file "+file);
                    return;
                }

            }
        }
        catch(Exception e)
        {
            // Any SQL, IO or transform failure is logged and rethrown unchecked, and migrate_15_20
            // turns it into a DBInstallException.
            LogFactory.getLog(DBMigrate.class).debug("exception converting STAfS projects",e);
            throw new RuntimeException(e);
        }

    }

    /**
     * Fills both lists in row order, so index n of each belongs to the same project. Query errors
     * are printed and rethrown.
     */
    protected static void getMySQLXMLProjectNames( Connection dbconnection, List<String> projectNames ,List<String> ownerList, boolean closeConnection ) throws Exception
    {
        PreparedStatement ps = null;
        try
        {

            // There is no ORDER BY, so projects are processed in whatever order the server returns
            // them.
            String selectStatement = "SELECT project_name, owner FROM rosetta_projects ";
            ps = dbconnection.prepareStatement(selectStatement);

            ResultSet rs = ps.executeQuery();

            while( rs.next() )
            {
                String name = rs.getString("project_name");
                projectNames.add(name);
                String owner = rs.getString("owner");
                ownerList.add(owner);
            }
            // The statement may be closed twice, here and in finally; JDBC treats closing an
            // already closed statement as a no-op.
            ps.close();
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            throw ex;
        }
        finally
        {

            if( null != ps )
            {
                ps.close();
            }

            // When the flag is set, the caller's connection is closed even after success.
            if( closeConnection && (null != dbconnection) )
            {
                dbconnection.close();
            }
        }
    }

    /**
     * Returns the concatenated project_data of the matching rows, decoded as UTF-8
     * and with every line ending in "\n". Returns an empty string when no row matches; errors
     * are printed and rethrown.
     */
    protected static String getMySQLXMLData( Connection dbconnection,
                                             String projectName,
                                             String owner , boolean closeConnection ) throws Exception
    {

        PreparedStatement ps = null;
        StringBuffer strBuffer = new StringBuffer("");
        try
        {

            // Name and owner are bound as parameters, not spliced into the SQL text.
            String selectStatement = "SELECT project_name, owner, project_data FROM rosetta_projects WHERE project_name = ? and owner = ?";
            ps = dbconnection.prepareStatement( selectStatement );
            ps.setString(1,projectName);
            ps.setString(2,owner);

            ResultSet rs = ps.executeQuery();
            String data = "";

            // If several rows match, their data is appended in result order.
            while( rs.next() )
            {
                InputStream in = null;
                in = rs.getBinaryStream("project_data");
                // Decoding with UTF-8 and splitting with readLine turn \r\n and \r endings into \n
                // and add a final \n if it is missing.
                BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String name = rs.getString("project_name");
                String user = rs.getString("owner");
                String newLine  = "";
                while ((newLine = br.readLine()) != null)
                {
                    strBuffer.append(newLine+"\n");
                }
                br.close();
                if (in != null)
                    in.close();
            }

            ps.close();
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            throw ex;
        }
        finally
        {

            if( null != ps )
            {
                ps.close();
            }

            if( closeConnection && (null != dbconnection) )
            {
                dbconnection.close();
            }
        }
        return strBuffer.toString();
    }


    /**
     * Writes the file as one entry of output, named by the path string exactly as passed, so an
     * absolute path becomes the entry name. Lines are read and re-encoded with the platform
     * default charset, and line breaks are dropped, so the entry holds the file as one line. The
     * entry is closed, but the zip stream stays open for the caller.
     */
    public static void addProjectXML(String inputXMLFile,
            ZipOutputStream output)
            throws IOException {
        FileReader inputStream = new FileReader(inputXMLFile);
        BufferedReader reader = new BufferedReader(inputStream);
        String entryName = "";



        entryName = inputXMLFile;


        output.putNextEntry(new ZipEntry(entryName));

        String newLine  = "";
        while((newLine = reader.readLine()) != null) {
            byte[] lineBytes = newLine.getBytes();
            output.write(lineBytes, 0, lineBytes.length);
        }
        newLine = null;
        output.closeEntry();
        reader.close();
        inputStream.close();
        reader = null;
        inputStream = null;

    }

    /**
     * Looks for a file with the same name under application.home/tmb and returns null, touching
     * nothing, when it is absent. Otherwise it copies the project file to stafs_<name> in that
     * folder up to the first line equal, ignoring case, to </UIProject>. There it inserts the tmb
     * file, minus its first line, inside a tmwbProject element, writes the closing tag and stops,
     * so project lines after that tag are not copied. It returns the merged file's path.
     */
    private static String addTMWBData(String projectFileName, String tasfileLocation) throws IOException
    {
    	String sep = System.getProperty( "file.separator" );
    	// tmwb 1.0 tas file path
    	String tmbFilePath = System.getProperty( "application.home" ) + sep + "tmb" + sep +projectFileName;
    	String resultTASFile = System.getProperty( "application.home" ) + sep + "tmb" + sep +"stafs_"+projectFileName;

    	if(!new File(tmbFilePath).exists())
    		return null;
    	FileReader tmbReader = new FileReader(tmbFilePath);
    	if(tmbReader == null)
    		return null;
    	BufferedReader tas1pt0Buff = new BufferedReader(tmbReader);

        FileReader projectReader = new FileReader(tasfileLocation+sep+projectFileName);
        BufferedReader projectBuf = new BufferedReader(projectReader);

        FileWriter resultFileWriter = new FileWriter(resultTASFile);

        String line = "";

        LogFactory.getLog(DBMigrate.class).debug("add TMWB data to tas file "+tmbFilePath+", "+resultTASFile);
        while((line = projectBuf.readLine()) != null)
        {

        	// The whole line must match, so a </UIProject> with leading spaces is not found and
        	// nothing gets inserted.
        	if(line.equalsIgnoreCase("</UIProject>"))
        	{
        		 String uiProjectEnd = line;
        		 //consume the first tag of tmb1pt0 file
        		 tas1pt0Buff.readLine();
        		 resultFileWriter.write("<tmwbProject id=\"tmwbID\">"+"\n");
        		 while((line = tas1pt0Buff.readLine()) != null)
        		 {
        			 // The tmb data's reference to project id 1 is pointed at the tmwbID element
        			 // written above, and its closing </Project> becomes </tmwbProject>, written
        			 // without a newline.
        			 if(line.equalsIgnoreCase("<project idref=\"1\"/>"))
        			 {
        				 resultFileWriter.write("<project idref=\"tmwbID\"/>"+"\n");
        				 continue;
        			 }
        			 else if(line.equalsIgnoreCase("</Project>"))
        			 {
        				 resultFileWriter.write("</tmwbProject>");
        				 continue;
        			 }

        			 resultFileWriter.write(line+"\n");

        		 }
        		 resultFileWriter.write(uiProjectEnd+"\n");
        		 break;

        	}
        	else
        	{
        		resultFileWriter.write(line+"\n");
        	}
        }
        resultFileWriter.close();
        projectBuf.close();
        projectReader.close();
        tas1pt0Buff.close();
        tmbReader.close();
        File fi = new File(tmbFilePath);
        // The tmb file is deleted even when no </UIProject> line was found and nothing was merged.
        fi.delete();
        return resultTASFile;
    }
    /**
     * Splits each project around its category arrays. splitFiles gives one list of chunks per
     * categories property, each chunk is class-rewritten and transformed into temp/Q<k>T<n>.xml,
     * and concatenateFiles stitches the results into <owner>/<project>.xml before the same tmb
     * merge and zip steps. A TransformerException skips the rest of that project and moves on; any
     * other exception ends the loop and is only logged, never rethrown.
     */
    public static void batchConvertAllProjects_split( Connection conn, boolean closeConnection )
    {
        ArrayList<String> xmlDataList = new ArrayList<String>();
        ArrayList<String> projectNames = new ArrayList<String>();
        ArrayList<String> ownerList = new ArrayList<String>();
        TransformerFactory tFactory = null;
        Transformer transformer = null;
        FileOutputStream outputFile = null;
        try
        {
            LogFactory.getLog(DBMigrate.class).debug("starting to convert STAfS projects");
            getMySQLXMLProjectNames( conn,  projectNames, ownerList, closeConnection );
            LogFactory.getLog(DBMigrate.class).debug("Number of projects to convert = "+projectNames.size());
            Iterator<String> i = projectNames.iterator();
            Iterator<String> j = ownerList.iterator();
            String folderPath = null;
            String stafsFilePath = null;
            tFactory = TransformerFactory.newInstance();
            Templates templates = tFactory.newTemplates(new StreamSource(System.getProperty( "application.home" )+pathSep+"20Conversion.xsl"));
            // A single Transformer is created and reused for every chunk of every project.
            transformer = templates.newTransformer();
            List<List<String>> listOfLists = new ArrayList<List<String>>();
            while(i.hasNext())
            {
            	try
            	{
	                int k = 0;
	                List<List<String>> listOfList =  new ArrayList<List<String>>();
	                String projectName  = i.next();
	                String owner = j.next();

	                String xmlData2 = getMySQLXMLData(conn, projectName, owner, closeConnection);

	                // Saves the raw data as <project>xxx.xml in the working directory.
	                logToFile(xmlData2, projectName+"xxx.xml");

	                // Empty project data skips the project before any folder or temp file is
	                // created.
	                if(xmlData2.length() < 1)
	                    continue;

	                String splitDirPath = System.getProperty( "user.home" ) + pathSep + "My Documents\\SPSS Products\\SPSS Text Analysis for Surveys\\Projects"+pathSep+"temp";
	    			File splitDir = new File(splitDirPath);
	    			if(!splitDir.exists())
	    				splitDir.mkdirs();
	                // Each inner list holds one categories property. In the first list, index 0 is
	                // the document with the chunks removed, and the remaining entries are
	                // CategorySupport chunks.
	                ArrayList<List<String>> splitFiles = splitFiles(xmlData2, splitDirPath);

	                for(int size = 0; size < splitFiles.size(); size++)
	                {
	                	List<String> listOfa = new ArrayList<String>();
	                	// k is the question index and fileIndex the chunk count, so question 1's
	                	// third written chunk is Q1T2.xml; the same names recur for the next
	                	// project and overwrite these files.
	                	k = size;
	                	List<String> splitFile = splitFiles.get(size);
	                	String[] files = splitFile.toArray(new String[splitFile.size()]);
                        if(files == null)
                        {
                        	 if(splitDir.exists())
                             	splitDir.delete();
                        	continue;
                        }

	                	int fileIndex = 0;
	                	int i1 = 0;
		                for ( i1 = 0; i1 < files.length; i1++)
		                {
		                	String part = files[i1];
		                	StringBuffer temp = new StringBuffer();

		                	LineNumberReader reader = new LineNumberReader(new BufferedReader(new StringReader(part)));

		                	String currentLine = "";
		                    // Unlike batchConvertAllProjects, the rewritten lines are collected in
		                    // memory, still without line ends, and transformed from there.
		                    while( (currentLine = reader.readLine()) != null)
		                    {
		                    	// strip the package from class="..." attributes
		                    	int classi = currentLine.indexOf("class=\"");
	                            if(classi > -1)
	                            {
	                                String tempStr = currentLine;
	                                classi = classi + "class=\"".length();
	                                int classi1 = currentLine.indexOf("\"", classi);
	                                String className = currentLine.substring(classi, classi1);
	                                String classNameArray[] = className.split("\\.");
	                                currentLine  = classNameArray[classNameArray.length -1];
	                                currentLine = tempStr.substring(0,classi)+currentLine+tempStr.substring(classi1,tempStr.length());
	                            }
		                    	temp.append(currentLine);

		                    }
		                    part = temp.toString();
		                    temp = null;

		                    // A chunk that is empty after rewriting gets no file and no list
		                    // entry.
		                    if(part.length() < 1)
		                        continue;
		                	// If no chunk of this project is written, folderPath keeps the
		                	// previous project's owner folder, or null for the first project.
		                	folderPath = System.getProperty( "user.home" ) + pathSep + "My Documents\\SPSS Products\\SPSS Text Analysis for Surveys\\Projects"+pathSep+owner;
		                    File folder = new File(folderPath);
		                    if(!folder.exists())
		                        folder.mkdirs();


		                    // The post-increment uses the current count before raising it, so k 0
		                    // gives Q0T0.xml, then Q0T1.xml.
		                    stafsFilePath = splitDirPath+pathSep+"Q"+k+"T"+fileIndex+++".xml";

		                    outputFile = new FileOutputStream(stafsFilePath);
		                    listOfa.add(stafsFilePath);
		                    ByteArrayInputStream dataStream = new ByteArrayInputStream(part.getBytes("UTF-8"));
		                    transformer.transform( new SAXSource(new InputSource(new BufferedInputStream(dataStream))), new StreamResult(new BufferedOutputStream(outputFile)) );

		                    LogFactory.getLog(DBMigrate.class).debug("transforming project "+projectName+" total Memory = "+Runtime.getRuntime().totalMemory()+" Free Memory = "+Runtime.getRuntime().freeMemory());
		                    outputFile.close();
		                    outputFile = null;
		                    dataStream.close();
		                    dataStream = null;

		                }
		                listOfList.add(listOfa);
	                }

	                // The base document is the first file in the first question's list, normally
	                // Q0T0.xml, and the other chunks are inserted into it.
	                concatenateFiles(folderPath+pathSep+projectName+".xml", listOfList, splitFiles.size(),splitDirPath );
                    String resultingTASFileWithTMWBData = addTMWBData(projectName+".xml", folderPath);
	                String xmlProjectFile = resultingTASFileWithTMWBData;

	                if(xmlProjectFile == null)
	                {
	                    resultingTASFileWithTMWBData = folderPath+pathSep+projectName+".xml";
	                }

	                LogFactory.getLog(DBMigrate.class).debug( "output tas project "+resultingTASFileWithTMWBData );
	                outputFile = new FileOutputStream(folderPath+pathSep+projectName+".tas");
	                ZipOutputStream zipOutput = new ZipOutputStream(outputFile);
	                addProjectXML(resultingTASFileWithTMWBData, zipOutput);
	                zipOutput.close();


	                File file1 = new File(folderPath+pathSep+projectName+".xml");
	                File file2 = new File(resultingTASFileWithTMWBData);
	                file1 = null;
	                file2 = null;
	                resultingTASFileWithTMWBData = null;

	                LogFactory.getLog(DBMigrate.class).debug("After Adding tmwb data"+projectName+" total Memory = "+Runtime.getRuntime().totalMemory()+" Free Memory = "+Runtime.getRuntime().freeMemory());

	                // This delete succeeds only once the temp folder is empty.
	                File splitFolder = new File(splitDirPath);
	                if(splitFolder.exists())
	                	splitFolder.delete();
            }
            catch(TransformerException e)
            {
            	// The failure is printed, and an output stream still open for the failed chunk is
            	// closed before the next project.
            	e.printStackTrace();
            	if(outputFile != null)
            		outputFile.close();
            }
         }

        }
        catch(Exception e)
        {
            LogFactory.getLog(DBMigrate.class).debug("exception converting STAfS projects = ",e);
        }

    }
    /**
     * Writes the string as UTF-8; a bare name resolves against the working directory. IO failures
     * are printed and swallowed, so the conversion carries on.
     */
    private static void logToFile(String xmlData, String fileName)
	{
    	OutputStream out = null;
		try
		{
			out = new BufferedOutputStream(new FileOutputStream(fileName));
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(out,"UTF8"));
			writer.print(xmlData);
			writer.flush();
			writer.close();
			writer = null;
			out.close();
	     	out = null;
		} catch (IOException e)
		{
			e.printStackTrace();
		}

	}
    /**
     * Reads a whole file with the platform charset and ends every line with \n.
     */
    private static String getData(String fileName) throws IOException
    {
    	StringBuffer buf = new StringBuffer("");
    	  String line = "";
    	FileReader filereader = new FileReader(fileName);
    	BufferedReader reader = new BufferedReader(filereader);
    	while((line = reader.readLine()) != null)
        {
    		buf.append(line+"\n");
        }
    	return buf.toString();
    }

    // Copies the first file of the first question and inserts the files of question i at its i-th categories element
    private static void concatenateFiles( String finalfileName, List<List<String>> filesToAdd, int numberOfFiles, String tempDir ) throws IOException {


        // Set when a self-closing <categories/> is expanded into an opening tag, so a closing tag
        // is owed after the inserted files.
        boolean addCloseTag =false;
        // An empty outer list or empty first list throws IndexOutOfBoundsException before any
        // output file is opened.
        List<String> firstList = filesToAdd.get(0);
        String fileName = firstList.get(0);
        BufferedReader reader = new BufferedReader(new FileReader(fileName));
        FileWriter writer = new FileWriter(finalfileName);
        // Each pass copies lines up to the next categories line, inserts question i's files there
        // and breaks. The reader is shared, so the next pass resumes after that point; e.g. with
        // two questions, question 0's chunks go at the first categories line and question 1's at
        // the second.
        for(int i = 0 ; i < numberOfFiles; i++)
        {
            String line = "";
            while( (line = reader.readLine())!= null)
            {
            	String nextLine = null;
            	if(line.indexOf("<categories/>") >= 0 || line.indexOf("<categories>") >= 0)
            	{
                	if(line.indexOf("<categories/>") >= 0)
                	{
                	// When the line after <categories/> is a CategoryArray idref, both lines are
                	// copied unchanged, nothing is inserted and this pass keeps scanning. A
                	// <categories/> on the last line leaves nextLine null and throws
                	// NullPointerException.
                	nextLine = reader.readLine();
                	if(nextLine.indexOf("<categories idref=\"CategoryArray") >= 0)
                	{
                		writer.write(line+"\n");
                		writer.write(nextLine+"\n");
                		continue;
                	}
                		writer.write("<categories>"+"\n");
                        addCloseTag = true;
                	}
                	else
                	{
                		// An open <categories> tag is copied as is, and the files follow it before
                		// its existing children.
                		writer.write(line+"\n");
                	}
                    boolean check = addFiles(filesToAdd.get(i),tempDir, writer, i);
                    // addCloseTag is reset once used, so only a self-closing element gets a
                    // closing tag.
                    if(addCloseTag)
                    {
                        writer.write("</categories>"+"\n");
                        addCloseTag = false;
                    }
                    // The look-ahead line read for the self-closing case is written after the
                    // inserted block and its closing tag.
                    if(nextLine != null)
                    writer.write(nextLine+"\n");
                    break;
                }
            	writer.write(line+"\n");
            }

        }

        // Copies the rest of the base unchanged; if the base ran out early, the later passes wrote
        // nothing.
        String s = "";
        while((s = reader.readLine()) != null)
        {
            writer.write(s+"\n");
        }
        reader.close();
        writer.close();
    }

    /**
     * Appends each listed file line by line, with \n, to writer. For question 0 it starts at index
     * 1, and it always returns false.
     */
    private static boolean addFiles(List<String> allFiles,String tempDir, FileWriter writer, int k) throws IOException
    {
        boolean added = false;
        int i = 0;
        // the first file of the first question is the base document itself
        if(k == 0)
        	i=1;
        for (; i < allFiles.size(); i++)
        {
            String s = "";
            BufferedReader filereader = null;
            filereader = new BufferedReader(new FileReader(allFiles.get(i)));

            while ((s = filereader.readLine()) != null)
            {
                writer.write(s+"\n");
            }
            filereader.close();
            filereader = null;
        }
        return added;
    }


    /**
     * Walks the document line by line, and each line holding <void property="categories"> starts a
     * question. That line and the next stay in xmlData, and unless the next line opens a
     * CategoryArray void, splitCategoriesForQuestion moves that question's CategorySupport chunks
     * into a new list added to array. IO exceptions are swallowed, and whatever was gathered is
     * returned.
     */
    private static ArrayList<List<String>> splitFiles(String stafsXML, String tempDir)
    {

        ArrayList<String> xmlDataList = new ArrayList<String>();
        ArrayList<List<String>> array = new ArrayList<List<String>>();
        StringBuffer xmlData = new StringBuffer("");
        int categoryIndex = -1;
        int ob = 0;
        FileOutputStream outputFile = null;
        try
        {
            LineNumberReader reader = new LineNumberReader(new BufferedReader(new StringReader(stafsXML)));
            int totNoOfLines = 0;
            String line = "";
            while((line = reader.readLine()) != null)
            {
                if(line.indexOf("<void property=\"categories\">") >= 0)
                {
                    xmlData.append(line+"\n");

                    line = reader.readLine();
                    // A categories property whose next line opens a CategoryArray void stays whole
                    // in the document and adds no list.
                    if(line.indexOf("<void id=\"CategoryArray") >= 0)
                    {
                        xmlData.append(line+"\n");
                        continue;
                    }
                    xmlData.append(line+"\n");
                    // Passes a starting depth of 1; the returned flag is not used.
                    boolean done = splitCategoriesForQuestion(reader, 1, xmlDataList, xmlData);
                    array.add(xmlDataList);
                    xmlDataList  = new ArrayList<String>();
                    continue;
                }
                xmlData.append(line+"\n");
            }


        }
        catch(FileNotFoundException e)
        {

        }
        catch(IOException ios)
        {

        }

        // The rest of the document is inserted at index 0 of the first question's list. With no
        // categories property, a list holding only the document is used as the only list.
        xmlDataList.add(0,xmlData.toString());
        // the document without the split categories comes first in the first question's list
        if(array.isEmpty())
            array.add(xmlDataList);
        else
            array.get(0).add(0, xmlData.toString());
        return array;
    }




    // Moves each CategorySupport element of the current categories array into its own chunk of xmlDataList;
    // all other lines go to xmlData
    private static boolean splitCategoriesForQuestion(LineNumberReader reader, int ob,List<String> xmlDataList, StringBuffer xmlData) throws IOException
    {

        // ob tracks <array nesting: it rises on any line containing <array and falls on </array>.
        boolean done = false;
        StringBuffer xml = new StringBuffer("");
        while(true)
        {
            String line = reader.readLine();

            if(line == null)
                break;
            else
            {
                if(line.indexOf("<array") >= 0)
                {
                    ob++;
                }
                else if(line.indexOf("</array>") >= 0)
                {
                    ob--;
                }

                if(line.indexOf("<void index=") >= 0)
                {

                    String nextLine = reader.readLine();
                    // Either a CategorySupport with an id or one with the full class name starts a
                    // chunk; any other indexed element and its next line stay in the document.
                    if((nextLine.indexOf("object id=\"CategorySupport") >= 0) ||(nextLine.indexOf("<object class=\"com.qualara.rosetta.component.category.model.CategorySupport\">")>= 0))
                    {
                        // A chunk ends when ob falls one below its depth here. E.g. ob is 2 inside
                        // the array, so currentIteration is 1, and the </array> that brings ob
                        // back to 1 ends the chunk; that line goes to xmlData.
                        int currentIteration = ob-1;
                        xml.append(line+"\n");
                        xml.append(nextLine+"\n");
                        while(true)
                        {
                            line = reader.readLine();
                            if(line == null)
                            {
                                // If input ends inside a chunk, the partial chunk is kept and the
                                // method stops.
                                xmlDataList.add(xml.toString());
                                done = true;
                                break;
                            }
                            else
                            {
                                if(line.indexOf("<array") >= 0)
                                {
                                    ob++;
                                }
                                else if(line.indexOf("</array>") >= 0)
                                {
                                    ob--;
                                }
                                if(ob == currentIteration)
                                {
                                    xmlDataList.add(xml.toString());
                                    done = true;
                                    xmlData.append(line+"\n");
                                    break;
                                }
                                if(done)
                                    break;

                                if(line.indexOf("<void index=") >= 0)
                                {
                                    String followingLine = reader.readLine();
                                    if((followingLine.indexOf("object id=\"CategorySupport") >= 0) ||(followingLine.indexOf("<object class=\"com.qualara.rosetta.component.category.model.CategorySupport\">")>= 0))
                                    {
                                        // A sibling CategorySupport at a new index closes the
                                        // current chunk and starts a new one, so each array
                                        // element becomes its own chunk.
                                        xmlDataList.add(xml.toString());
                                        xml = null;
                                        xml = new StringBuffer("");
                                        xml.append(line+"\n");
                                        xml.append(followingLine+"\n");
                                    }
                                    else
                                    {
                                        xml.append(line+"\n");
                                        xml.append(followingLine+"\n");

                                    }

                                }
                                else
                                {
                                    xml.append(line+"\n");
                                }
                                nextLine = line;
                            }
                            if(done)
                                break;
                        }
                        if(done)
                        {
                            // Returns once the first CategorySupport array closes, leaving the
                            // reader just past its </array> line for splitFiles to continue.
                            return done;
                        }
                    }
                    else
                    {
                            xmlData.append(line+"\n");
                            xmlData.append(nextLine+"\n");
                    }

                }
                else
                {
                    // Lines before the first CategorySupport, including the opening <array line,
                    // stay in the document.
                    xmlData.append(line+"\n");
                }
            }
            if(done)
                break;
        }

        // false means the input ended before any CategorySupport element was found.
        return done;
    }

}
