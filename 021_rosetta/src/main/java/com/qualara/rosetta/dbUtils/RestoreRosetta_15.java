package com.qualara.rosetta.dbUtils;

import com.qualara.dbUtilLib.BFRestorer;
import com.qualara.dbUtilLib.DBInstallException;
import com.qualara.dbUtilLib.ShoveSQL;
import com.qualara.rosetta.dbUtils.copyright.Copyright;

import java.sql.Connection;
import java.util.HashMap;

/**
 * The restorer for Rosetta 1.5.0.0.
 *
 */

@Copyright("\r\n\r\n" +
        "Licensed Materials - Property of Acme\r\n\r\n" +
        "Acme Products: Text Analytics\r\n\r\n" + 
        "(C) Copyright Acme Ltd. 2003, 2011\r\n\r\n" + 
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Acme Ltd.\r\n\r\n")
public class RestoreRosetta_15 extends BFRestorer
{
    private static final String ERR_UPSTREAM_VERSION = "Internal Error: Error in upstream version";
    private static final String ERR_UPSTREAM_DATABASE = "Internal Error: Error in upstream database";
    private static final String ERR_UNKNOWN_TABLE = "Internal Error: Unknown table in processTableData";

    /**
     * Column lists per table, in the order handed to ShoveSQL.insertData. rosetta_questions
     * includes extraction_data, the column the 1.0 to 1.5 migrator adds with a null value.
     */
    private static final String [] rosettaProjectsColumns =
            {
                    "project_name",
                    "owner",
                    "annotation",
                    "question_count",
                    "project_data",
                    "modified"
            };
    private static final String [] rosettaSchemaColumns =
            {
                    "version"
            };

    private static final String [] rosetta_questionsColumns =
            {
                    "project_name",
                    "owner",
                    "question",
                    "question_data",
                    "category_data",
                    "extraction_data"
            };

    private static final String [] rosetta_category_setsColumns =
            {
                    "category_set_name",
                    "owner",
                    "category_data"
            };

     /**
      * Empty until processDBVersion succeeds. Keys are table names and values are the column
      * arrays above.
      */
     HashMap rosettaTables = new HashMap();

    ShoveSQL shoveSQL = null;

    /**
     * Each restorer needs the direct connection for use during installation.
     * @param conn
     */
    public RestoreRosetta_15(Connection conn)
    {
        super(conn);
        // One ShoveSQL instance is reused for every insert and for finish.
        shoveSQL = new ShoveSQL();
    }

    /**
     * Each database and version pair will be passed to this method.
     * The valid combinations of database/version should be recorded in the restorer.
     * @param databaseName
     * @param versionString
     * @throws DBInstallException
     */
    @Override
    public void processDBVersion(String databaseName, String versionString) throws com.qualara.dbUtilLib.DBInstallException
    {
        if(!databaseName.equals("rosetta"))
            throw new DBInstallException(ERR_UPSTREAM_DATABASE);

        if(!versionString.equals("1.5.0.0"))
            throw new DBInstallException(ERR_UPSTREAM_VERSION);

        // Registration happens only after both checks pass, so a rejected version leaves the map
        // empty and blocks every later insert.
        rosettaTables.put("rosetta_projects", rosettaProjectsColumns);
        rosettaTables.put("schema_version", rosettaSchemaColumns);
        rosettaTables.put("rosetta_questions", rosetta_questionsColumns);
        rosettaTables.put("rosetta_category_sets", rosetta_category_setsColumns);
    }

    /**
     * Inserts the table data into the rosetta database, using the column names recorded for the table.
     * @param tableName
     * @param dataMap
     * @throws DBInstallException
     */
    @Override
    public void processTableData(String tableName, HashMap dataMap) throws DBInstallException
    {
        // For example, "rosetta_questions" yields its six columns. A name never registered yields
        // null and the exception below, as does any name looked up before processDBVersion.
        String [] columnNames = (String []) rosettaTables.get(tableName);

        if(columnNames == null)
            throw new DBInstallException(ERR_UNKNOWN_TABLE);

        // Uses the connection held by the base restorer and always targets the "rosetta" database,
        // whatever table is passed.
        this.shoveSQL.insertData(conn, "rosetta", tableName, columnNames, dataMap);
    }


    public void finish() throws DBInstallException
    {
        this.shoveSQL.setDBVersion(conn, "tmwb", "1.5.0.0");
    }

}
