/*
 * Backs up the tmwb and rosetta databases into one zip file at a given path. It opens a connection
 * through Detection and hands it, with both database names, to BackupMySQL.
 */
package com.qualara.rosetta.install;

import com.qualara.dbUtilLib.BackupMySQL;
import com.qualara.dbUtilLib.DBInstallException;
import com.qualara.rosetta.dbUtils.copyright.Copyright;

import java.sql.Connection;

/**
 * Backs up the tmwb and rosetta databases into a zip archive.
 */
@Copyright("\r\n\r\n" +
        "Licensed Materials - Property of Acme\r\n\r\n" +
        "Acme Products: Text Analytics\r\n\r\n" + 
        "(C) Copyright Acme Ltd. 2003, 2011\r\n\r\n" + 
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Acme Ltd.\r\n\r\n")
public class DBBackup
{

    public DBBackup()
    {
    }

    public int doBackup(String archivePath) throws DBInstallException
    {
        String pw = System.getProperty("user.name");

        Connection conn = com.qualara.dbUtilLib.Detection.createConnection("");

        BackupMySQL backupTool = new BackupMySQL();
        // Both databases go into the single archive at archivePath.
        backupTool.doZipBackup(conn, new String[]{"tmwb", "rosetta"},  archivePath);

        // Returns 0 on success. Failures surface as DBInstallException instead of a status code.
        return 0;
    }

}
