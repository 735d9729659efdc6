/*
 * Implements BFProcessor by printing what it receives to standard output: the database name and
 * version, and each map row as field = value pairs; stream input and finish do nothing.
 */
package com.qualara.dbUtilLib;

import com.qualara.copyright.Copyright;

import java.io.BufferedReader;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Description: A BFProcessor that prints the database version and row data to standard output
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme Software\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Software 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Software.\r\n\r\n")
public class TestProcessor implements BFProcessor {
    
    public TestProcessor(  ){
    }

    public void processDBVersion( String dbName, String dbVersion )   {
        System.out.println("database >> " + dbName + "version >> " + dbVersion );
    }


    /**
     * Stream-based table data is ignored; only the map form prints.
     */
    public void processTableData( BufferedReader bufStream  )   {
    }

    public void processTableData( String table, HashMap rowData )  {
        String value;
        String field;
        // Fields print in HashMap iteration order, not column order, and each value must be a
        // String or the cast throws ClassCastException.
        Iterator keyset = rowData.keySet().iterator();
        while ( keyset.hasNext() ){
            field = (String)keyset.next();
            value = (String)rowData.get(field);
            // Null values print as <null>.
            if ( value == null )  {
                    value = "<null>";
            }
            System.out.print("|" + field + " = " + value );
        }
        // Ends the row's line; an empty map prints just |.
        System.out.println("|");
    }
    public void finish() throws DBInstallException {
    }
}
