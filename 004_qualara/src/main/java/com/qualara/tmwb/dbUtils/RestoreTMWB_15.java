package com.qualara.tmwb.dbUtils;

import com.qualara.dbUtilLib.BFRestorer;
import com.qualara.dbUtilLib.DBInstallException;
import com.qualara.dbUtilLib.ShoveSQL;
import com.qualara.copyright.Copyright;

import java.sql.Connection;
import java.util.HashMap;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class RestoreTMWB_15 extends BFRestorer {

    // Column names for the TMWB tables

    private static final String[] lib_excludesColumns = { "library_name", "owner", "dictionary_item_type",
            "term_type_name", };

    private static final String[] lib_libraryColumns = { "library_name", "owner", "annotation", "current_version",
            "current_version_datetime", "last_project", "is_special_shipped", };

    private static final String[] lib_library_versionsColumns = { "library_name", "owner", "version",
            "version_datetime", };

    private static final String[] lib_pattern_componentsColumns = { "library_name", "owner", "pattern_name",
            "pattern_component_index", "pattern_component_type", "pattern_component_text", "role", };

    private static final String[] lib_patternsColumns = { "library_name", "owner", "pattern_name", "type_name",
            "is_ordered", "annotation", "output_pattern", };

    private static final String[] lib_substitution_sourcesColumns = { "library_name", "owner", "target", "source", };

    private static final String[] lib_substitution_targetsColumns = { "library_name", "owner", "target", };

    private static final String[] lib_suffixesColumns = { "library_name", "owner", "suffix", };

    private static final String[] lib_termsColumns = { "library_name", "owner", "term", "type_name", "match_type",
            "is_forced", "is_negated", };

    /**
     * Includes match_type_default, the column that the migration stages fill with "0" for
     * lib_types rows.
     */
    private static final String[] lib_typesColumns = { "library_name", "owner", "type_name", "parent_type_name",
            "order_index", "do_inflected", "annotation", "match_type_restriction", "match_type_default",
            "use_parent_color", "color", };

    /**
     * This table's columns begin with file_name, while the other proj_ tables here begin with
     * project_name.
     */
    private static final String[] proj_builder_filesColumns = { "file_name", "default_type", "project_name", "owner",
            "file_type", "display_name", "file_data", };

    private static final String[] proj_excludesColumns = { "project_name", "owner", "library_name",
            "dictionary_item_type", "term_type_name", "is_selected", };

    private static final String[] proj_fuzzy_excludesColumns = { "project_name", "owner", "order_index",
            "fuzzy_exclude", };

    private static final String[] proj_mclefColumns = { "project_name", "owner", "mclef_text", };

    private static final String[] proj_mtagColumns = { "project_name", "owner", "mtag_text", };

    private static final String[] proj_pattern_componentsColumns = { "project_name", "owner", "library_name",
            "pattern_name", "pattern_component_index", "pattern_component_type", "pattern_component_text", "role", };

    private static final String[] proj_patternsColumns = { "project_name", "owner", "library_name", "pattern_name",
            "type_name", "is_ordered", "annotation", "output_pattern", "is_selected", };

    private static final String[] proj_projectColumns = { "project_name", "owner", "annotation", "current_version",
            "current_version_datetime", "app_owner", "language", "default_type_color", "default_pattern_gap", };

    private static final String[] proj_project_librariesColumns = { "project_name", "owner", "library_name",
            "library_owner", "library_version", "library_version_datetime", "library_annotation",
            "library_order_index", "is_selected", "is_modified", "is_special_shipped", };

    private static final String[] proj_project_versionsColumns = { "project_name", "owner", "version",
            "version_datetime", };

    private static final String[] proj_substitution_sourcesColumns = { "project_name", "owner", "library_name",
            "target", "source", };

    private static final String[] proj_substitution_targetsColumns = { "project_name", "owner", "library_name", "target",
            "is_selected", };

    private static final String[] proj_suffixesColumns = { "project_name", "owner", "library_name", "suffix", };

    private static final String[] proj_termsColumns = { "project_name", "owner", "library_name", "term", "type_name",
            "match_type", "is_forced", "is_negated", };

    /**
     * Also carries match_type_default, which the migration stages fill for proj_types rows just as
     * for lib_types.
     */
    private static final String[] proj_typesColumns = { "project_name", "owner", "library_name", "type_name",
            "parent_type_name", "order_index", "do_inflected", "annotation", "is_selected", "match_type_restriction",
            "match_type_default", "use_parent_color", "color", };

    /**
     * schema_version and tmb_version rows are inserted like any other table; finish sets the
     * version separately through ShoveSQL.
     */
    private static final String[] schema_versionColumns = { "version", };

    private static final String[] tmb_versionColumns = { "cmd", "version", };

    private static final String[] user_infoColumns = { "user_name", "last_updated", "is_need_update", };

    HashMap tmwbTables = new HashMap();

    /**
     * Holds the table of the previous row, so the debug log names a table once for each run of
     * consecutive rows.
     */
    String currentTable = ""; // for logging

    /**
     * Created in the constructor and used for every insert and for finish.
     */
    ShoveSQL shoveSQL = null;

    // Error and Logging Messages

    private static final String ERR_UPSTREAM_VERSION = "Internal Error: Error in upstream version";
    private static final String ERR_UPSTREAM_DATABASE = "Internal Error: Error in upstream database";
    private static final String ERR_UNKNOWN_TABLE = "Internal Error: Unknown table in processTableData";
    private static final String LOG_RESTORING_TABLE = "Restoring table: ";

    /**
     * The BFRestorer constructor stores the connection, and every insert and finish reuse it.
     */
    public RestoreTMWB_15(Connection conn) {
        super(conn);
        shoveSQL = new ShoveSQL();
    }

    /**
     * Checks the header and also prepares the table map; if it throws, tmwbTables stays empty and
     * every later row fails as an unknown table.
     */
    public void processDBVersion(String dbName, String version) throws DBInstallException {
        if (dbName.equals("tmwb")) {
            if (version.equals("1.5.0.0")) {
                tmwbTables.put("lib_excludes", lib_excludesColumns);
                tmwbTables.put("lib_library", lib_libraryColumns);
                tmwbTables.put("lib_library_versions", lib_library_versionsColumns);
                tmwbTables.put("lib_pattern_components", lib_pattern_componentsColumns);
                tmwbTables.put("lib_patterns", lib_patternsColumns);
                tmwbTables.put("lib_substitution_sources", lib_substitution_sourcesColumns);
                tmwbTables.put("lib_substitution_targets", lib_substitution_targetsColumns);
                tmwbTables.put("lib_suffixes", lib_suffixesColumns);
                tmwbTables.put("lib_terms", lib_termsColumns);
                tmwbTables.put("lib_types", lib_typesColumns);
                tmwbTables.put("proj_builder_files", proj_builder_filesColumns);
                tmwbTables.put("proj_excludes", proj_excludesColumns);
                tmwbTables.put("proj_fuzzy_excludes", proj_fuzzy_excludesColumns);
                tmwbTables.put("proj_mclef", proj_mclefColumns);
                tmwbTables.put("proj_mtag", proj_mtagColumns);
                tmwbTables.put("proj_pattern_components", proj_pattern_componentsColumns);
                tmwbTables.put("proj_patterns", proj_patternsColumns);
                tmwbTables.put("proj_project", proj_projectColumns);
                tmwbTables.put("proj_project_libraries", proj_project_librariesColumns);
                tmwbTables.put("proj_project_versions", proj_project_versionsColumns);
                tmwbTables.put("proj_substitution_sources", proj_substitution_sourcesColumns);
                tmwbTables.put("proj_substitution_targets", proj_substitution_targetsColumns);
                tmwbTables.put("proj_suffixes", proj_suffixesColumns);
                tmwbTables.put("proj_terms", proj_termsColumns);
                tmwbTables.put("proj_types", proj_typesColumns);
                tmwbTables.put("schema_version", schema_versionColumns);
                tmwbTables.put("tmb_version", tmb_versionColumns);
                tmwbTables.put("user_info", user_infoColumns);
            } else {
                throw new DBInstallException(ERR_UPSTREAM_VERSION);
            }
        } else {
            throw new DBInstallException(ERR_UPSTREAM_DATABASE);
        }

    }

    public void processTableData(String table, HashMap data) throws DBInstallException {

        // Gives null for an unregistered name, and for any name if processDBVersion has not run
        // yet.
        String[] tmwbColumns = (String[]) tmwbTables.get(table);

        if (tmwbColumns == null) {
            throw new DBInstallException(ERR_UNKNOWN_TABLE);
        }

        // Logging only when the table changes means rows for A, A, B, A produce three log lines:
        // A, B, then A again.
        if (!table.equals(currentTable)) {
            currentTable = table;
            LogFactory.getLog(this.getClass()).debug(LOG_RESTORING_TABLE + table);
        }

        // Passes the schema name tmwb, the table, its registered column array and the row map to
        // ShoveSQL; any exception it throws reaches the caller unchanged.
        shoveSQL.insertData(conn, "tmwb", table, tmwbColumns, data);
    }

    public void finish() throws DBInstallException {
        // record the schema version of the restored database
        shoveSQL.setDBVersion(conn, "tmwb", "1.5.0.0");
    }

}
