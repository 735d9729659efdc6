/*
 * Serves as a command-line entry point for database setup. The first argument picks a command:
 * check whether the database servers run, compare versions, install, migrate or back up. Results
 * go back to the caller as process exit codes. Argument-count errors and unknown commands exit
 * with 99, as does any DBInstallException, which is also shown in a dialog. The helper methods
 * each open their own connection through Detection, and the work itself is delegated to DBInstall,
 * DBMigrate and DBBackup.
 */
package com.qualara.rosetta.install;

import com.qualara.dbUtilLib.DBInstallException;
import com.qualara.dbUtilLib.MySQLDetection;
import com.qualara.rosetta.dbUtils.copyright.Copyright;

import java.sql.Connection;

import javax.swing.JOptionPane;

@Copyright("\r\n\r\n" +
        "Licensed Materials - Property of Acme\r\n\r\n" +
        "Acme Products: Text Analytics\r\n\r\n" + 
        "(C) Copyright Acme Ltd. 2003, 2011\r\n\r\n" + 
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Acme Ltd.\r\n\r\n")
public class Install
{
    /**
     * Printed to stderr when an argument count is wrong for some commands.
     */
    private static final String usage = "Usage: Install takes a command as the first argument - then other arguments depending on the command: \n\n" +
                "MYSQLRUNNING\n" +
                "MYSQLVERSION version\n" +
                "DBSCHEMA database version\n" +
                "INSTALL database sql_file_dir log_file_dir\n" +
                "MIGRATE database sql_file_dir log_file_dir backup_file_dir\n\n" +
                "version numbers must be in the following format and must include all four digits:\n" +
                "1.2.3.4\n\n";

    /**
     * Prints the result as well as returning it, so the console shows why MYSQLRUNNING exited 0 or
     * 1.
     */
    private static boolean isMySQLRunning() throws DBInstallException
    {
        // true if could create a connection to MySQL
        boolean isRunning = MySQLDetection.isDBMSLive();

        if(isRunning)
            System.out.println("MySQL is running");
        else
            System.out.println("MySQL is not running");

        return isRunning;

    }

    /**
     * Uses the general Detection check rather than MySQLDetection; INSTALL and the 1.5 case of
     * MIGRATE depend on it.
     */
    private static boolean isMSDERunning() throws DBInstallException
    {
        // true if could create a connection to MSDE
        boolean isRunning = com.qualara.dbUtilLib.Detection.isDBMSLive();

        if(isRunning)
            System.out.println("MSDE is running");
        else
            System.out.println("MSDE is not running");

        return isRunning;

    }


    /**
     * Closes the connection before comparing, and returns the compareVersions result unchanged so
     * main can use it directly as the exit code.
     */
    private static int checkMySQLVersion(String desiredVersion) throws DBInstallException
    {
        String pw = System.getProperty("user.name");

        Connection conn = com.qualara.dbUtilLib.Detection.createConnection("");
        String mySQLVersion = com.qualara.dbUtilLib.Detection.getDBMSVersion(conn);
        com.qualara.dbUtilLib.Detection.closeConnection(conn);

        return com.qualara.dbUtilLib.Detection.compareVersions(mySQLVersion, desiredVersion);
    }


    /**
     * Returns -2 when the database is missing; otherwise it returns the compareVersions result of
     * the stored schema version against desiredVersion.
     */
    private static int checkDBSchemaVersion(String dbname, String desiredVersion) throws DBInstallException
    {
        String pw = System.getProperty("user.name");

        Connection conn = com.qualara.dbUtilLib.Detection.createConnection("");

        // -2 signals that the database does not exist
        if(!com.qualara.dbUtilLib.Detection.doesDatabaseExist(conn, dbname))
            return -2;

        String dbVersion = com.qualara.dbUtilLib.Detection.getSchemaVersion(conn, dbname);
        com.qualara.dbUtilLib.Detection.closeConnection(conn);

        return com.qualara.dbUtilLib.Detection.compareVersions(dbVersion, desiredVersion);
    }


    public static void main(String [] argumentsList)
    {

        // Exits here so the argumentsList[0] accesses below cannot fail on an empty array.
        if (argumentsList.length == 0)
        {
            System.err.println("No arguments!");
            System.err.print(usage);
            System.exit(99);
        }

        try
        {

            // Exit code 0 means running and 1 means not running.
            if(argumentsList[0].equals("MYSQLRUNNING"))
            {
                if (isMySQLRunning())
                    System.exit(0);
                else
                    System.exit(1);
            }

            if(argumentsList[0].equals("MYSQLVERSION"))
            {
                if (argumentsList.length != 2)
                {
                    System.err.println("MYSQLVERSION: missing version argument");
                    System.err.print(usage);
                    System.exit(99);
                }

                System.exit(checkMySQLVersion(argumentsList[1]));
            }

            else if(argumentsList[0].equals("DBSCHEMA"))
            {
                if (argumentsList.length != 3)
                {
                    System.err.println("DBSCHEMA: missing argument(s)");
                    System.err.print(usage);
                    System.exit(99);
                }

                System.exit(checkDBSchemaVersion(argumentsList[1], argumentsList[2]));
            }

            else if(argumentsList[0].equals("INSTALL"))
            {
                if (argumentsList.length != 4)
                {
                    System.err.println("INSTALL: missing argument(s)");
                    System.err.print(usage);
                    System.exit(99);
                }

                // The server check runs before any install work, so a stopped server exits 99
                // without touching files.
                if(!isMSDERunning())
                {
                    System.err.println("MSDE not running");
                    System.exit(99);
                }

                // The exit code is doInstall's status: 0 on success or 99 after a reported
                // failure.
                System.exit(new DBInstall().doInstall(argumentsList[1], argumentsList[2], argumentsList[3]));

            }

            else if(argumentsList[0].equals("MIGRATE"))
            {
                // Needs the command plus five values; the fifth value, argumentsList[5], is the
                // version being migrated from.
                if (argumentsList.length != 6)
                {
                    System.err.println("MIGRATE: missing argument(s)");
                    System.exit(99);
                }

                if(!isMySQLRunning())
                {
                    System.err.println("MySQL not running");
                    System.exit(99);
                }

                // The second server check applies only when that version is "1.5", compared
                // case-insensitively.
                if(argumentsList[5].equalsIgnoreCase("1.5") && !isMSDERunning())
                {
                    System.err.println("MSDE not running");
                    System.exit(99);
                }

                // The return value of doMigrate is not used for an exit code here.
                new DBMigrate().doMigrate(argumentsList[1], argumentsList[2], argumentsList[3], argumentsList[4], argumentsList[5]);

            }

            else if(argumentsList[0].equals("BACKUP"))
            {
                // Needs only the archive path, for example "BACKUP /tmp/db.zip".
                if (argumentsList.length != 2)
                {
                    System.err.println("BACKUP: missing argument(s)");
                    System.exit(99);
                }

                System.exit(new DBBackup().doBackup(argumentsList[1]));

            }


            else
            {
                // Matching is case-sensitive, so "install" is reported as not recognised.
                System.err.println("Command " + argumentsList[0] + " not recognized");
                System.exit(99);
            }


        }
        catch(DBInstallException dbie)
        {
            // Any DBInstallException from the commands above is shown in a dialog, then the
            // process exits with 99.
            JOptionPane.showMessageDialog(null, dbie.getMessage());
            System.exit(99);
        }

    }
}
