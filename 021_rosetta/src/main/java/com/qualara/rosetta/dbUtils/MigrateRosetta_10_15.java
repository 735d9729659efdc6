package com.qualara.rosetta.dbUtils;

import com.qualara.dbUtilLib.BFMigrator;
import com.qualara.dbUtilLib.BFProcessor;
import com.qualara.dbUtilLib.DBInstallException;
import com.qualara.rosetta.dbUtils.copyright.Copyright;

import java.sql.Connection;
import java.util.HashMap;

/**
 * The migrator for Rosetta from 1.0 to 1.5. It checks the upstream database and version and
 * passes the table data on to the downstream processor.
 */
@Copyright("\r\n\r\n" +
        "Licensed Materials - Property of Acme\r\n\r\n" +
        "Acme Products: Text Analytics\r\n\r\n" + 
        "(C) Copyright Acme Ltd. 2003, 2011\r\n\r\n" + 
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Acme Ltd.\r\n\r\n")
public class MigrateRosetta_10_15 extends BFMigrator
{
    private static final String ERR_UPSTREAM_VERSION = "Internal Error: Error in upstream version";
    private static final String ERR_UPSTREAM_DATABASE = "Internal Error: Error in upstream database";
    private static final String ERR_UNKNOWN_TABLE = "Internal Error: Unknown table in processTableData";

    public MigrateRosetta_10_15(BFProcessor downStream, Connection conn)
    {
        super(downStream, conn);
    }

    /**
     * Refuses to process unexpected input, rather than make bad records.
     */
    @Override
    public void processDBVersion(String databaseName, String versionString) throws DBInstallException
    {
        // The check is exact and case-sensitive; a null databaseName throws NullPointerException
        // rather than DBInstallException.
        if(!databaseName.equals("rosetta"))
            throw new DBInstallException(ERR_UPSTREAM_DATABASE);

        if(!versionString.equals("1.0.0.0"))
            throw new DBInstallException(ERR_UPSTREAM_VERSION);

        downStream.processDBVersion(databaseName, "1.5.0.0");
    }

    @Override
    public void processTableData(String tableName, HashMap dataMap) throws DBInstallException
    {
        if (tableName.equals("rosetta_questions"))
        {
            // Only rosetta_questions gains a column at 1.5; the key is added with a null value so
            // the downstream column list finds an entry for extraction_data.
            dataMap.put("extraction_data", null); // this column is new at 1.5
        }

        // Every table, changed or not, is passed on; the dataMap is modified in place before the
        // hand-off.
        downStream.processTableData(tableName, dataMap);
    }

}
