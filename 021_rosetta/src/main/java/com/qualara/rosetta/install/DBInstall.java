/*
 * Creates a fresh tmwb or rosetta database from SQL resources and reports the outcome as an
 * exit-style status. doInstall opens a connection for the named database and runs the install
 * steps for that database through one ShoveSQL instance. It closes the connection in a finally
 * block, so it is released even when a step fails. Any DBInstallException is shown in a dialog and
 * turned into status 99; success returns 0.
 */
package com.qualara.rosetta.install;

import com.qualara.dbUtilLib.DBInstallException;
import com.qualara.dbUtilLib.ShoveSQL;
import com.qualara.rosetta.dbUtils.copyright.Copyright;

import java.sql.Connection;

import javax.swing.JOptionPane;

/**
 * Installs the tmwb or rosetta database and returns a status code.
 */
@Copyright("\r\n\r\n" +
        "Licensed Materials - Property of Acme\r\n\r\n" +
        "Acme Products: Text Analytics\r\n\r\n" + 
        "(C) Copyright Acme Ltd. 2003, 2011\r\n\r\n" + 
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Acme Ltd.\r\n\r\n")
public class DBInstall
{
    private static final String ERR_UNKNOWN_DATABASE = "Unknown database in install";

    /**
     * DBInstall constructor. Does nothing.
     */
    public DBInstall()
    {
    }

   /**
    * aResourceDir holds the SQL files and a "tools" subfolder; aLogDir is accepted but not used by
    * the code shown.
    */
   public int doInstall(String aDatabase, String aResourceDir, String aLogDir)
    {
       try
       {

            String pw = System.getProperty("user.name");

            // each database in its own (on SQLite: tmwb.db, rosetta.db in the working directory)
            Connection conn = com.qualara.dbUtilLib.Detection.createConnection(aDatabase);

            try {

                ShoveSQL instanceShoveSQL = new ShoveSQL();

                if(aDatabase.equals("tmwb"))
                {
                    // The tmwb steps run in order: schema install first, then the two version
                    // records, then the libraries, then the builder-file entries that rely on the
                    // created tables.
                    instanceShoveSQL.doInstall(conn, aResourceDir, "tmwb", "20", false);

                    instanceShoveSQL.setDBVersion(conn, aDatabase, "2.0.0.0");

                    instanceShoveSQL.setDBVersionTMB(conn, aDatabase, "2.0.0.0");

                    // Library scripts are loaded from aResourceDir in the order listed.
                    instanceShoveSQL.installLibs(conn, aResourceDir, new String [] {"core.sql", "Budget.sql", "Opinions.sql", "EnglishVariations.sql"});

                    // Uses the platform separator, so "res" becomes "res/tools" on Unix or
                    // "res\tools" on Windows.
                    String toolsDir = aResourceDir + System.getProperty("file.separator") + "tools";

                    // Each entry links a file in the tools folder to a group and a description,
                    // all tagged with the same "20".
                    instanceShoveSQL.createBuilderFilesEntry(conn, toolsDir, "mtag.txt", "DocumentOptions", "XML Text Formatting", "20");
                    instanceShoveSQL.createBuilderFilesEntry(conn, toolsDir, "mclef.txt", "DocumentOptions", "Structured Text Formatting", "20");
                    instanceShoveSQL.createBuilderFilesEntry(conn, toolsDir, "docId.txt", "DocumentOptions", "Database Formatting", "20");
                    instanceShoveSQL.createBuilderFilesEntry(conn, toolsDir, "fuzzyexclude.add", "FuzzyGrouping", "Exceptions", "20");
                    instanceShoveSQL.createBuilderFilesEntry(conn, toolsDir, "fuzzyexclude_stafs.add", "FuzzyGrouping", "Exceptions", "20");
                    instanceShoveSQL.createBuilderFilesEntry(conn, toolsDir, "RegExp.ini", "NonLingEntities", "Regular expression definitions", "20");
                    instanceShoveSQL.createBuilderFilesEntry(conn, toolsDir, "NonLingNorm.ini", "NonLingEntities", "Normalization", "20");
                    instanceShoveSQL.createBuilderFilesEntry(conn, toolsDir, "NonLingEntitiesConf.txt", "NonLingEntities", "Configuration", "20");
                    instanceShoveSQL.createBuilderFilesEntry(conn, toolsDir, "linkExceptions.txt", "Categorization", "Link Exceptions", "20");
                    instanceShoveSQL.createBuilderFilesEntry(conn, toolsDir, "english_abbv.txt", "English", "Abbreviations", "20");
                }
                else if(aDatabase.equals("rosetta"))
                {
                    // The rosetta database needs only its schema install here, with no version
                    // rows or builder files.
                    instanceShoveSQL.doInstall(conn, aResourceDir, "rosetta", "20", false);
                }
                else
                    throw new DBInstallException(ERR_UNKNOWN_DATABASE);
            }
            finally
            {
                com.qualara.dbUtilLib.Detection.closeConnection(conn);
            }


        }
        catch(DBInstallException dbie)
        {
            // Reports the failure through a modal dialog with no parent window, so a desktop
            // session is needed to see it.
            JOptionPane.showMessageDialog(null,  dbie.getMessage());
            return 99;
        }
        return 0;
    }

}
