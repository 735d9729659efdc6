package com.qualara.tmwb.dbUtils;

import com.qualara.dbUtilLib.BFMigrator;
import com.qualara.dbUtilLib.BFProcessor;
import com.qualara.dbUtilLib.DBInstallException;
import com.qualara.copyright.Copyright;

import java.sql.Connection;
import java.util.HashMap;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class MigrateTMWB_15_20 extends BFMigrator {

    // Error and Logging Messages
    private static final String ERR_UPSTREAM_VERSION = "Internal Error: Error in upstream version";
    private static final String ERR_UPSTREAM_DATABASE = "Internal Error: Error in upstream database";
    private static final String ERR_UNKNOWN_TABLE = "Internal Error: Unknown table in processTableData";

    public MigrateTMWB_15_20(BFProcessor downStream, Connection conn) {
        super(downStream, conn);
    }

    public void processDBVersion(String dbName, String version) throws DBInstallException {
        if (dbName.equals("tmwb")) {
            if (version.equals("1.5.0.0")) {
                downStream.processDBVersion(dbName, "2.0.0.0");
            } else {
                throw new DBInstallException(ERR_UPSTREAM_VERSION);
            }
        } else {
            throw new DBInstallException(ERR_UPSTREAM_DATABASE);
        }
    }

    public void processTableData(String table, HashMap data) throws DBInstallException {
        // type tables get a default match type
        if (table.equals("lib_types")) {
            // The value is always the string "0" and is set only when the row carries no
            // match_type_default.
            if (data.get("match_type_default") == null) {
                data.put("match_type_default", "0");
            }
        } else if (table.equals("proj_types")) {
            // Same rule as lib_types: a row that already holds a non-null value, such as "2",
            // keeps it.
            if (data.get("match_type_default") == null) {
                data.put("match_type_default", "0");
            }
        }

        // The same map object goes downstream, so a key added above is also visible to the caller.
        downStream.processTableData(table, data);
    }
}
