package com.qualara.install;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.tmwb.dictionary.db_api.ConnectionManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The installer's INSTALL step creates the SQLite resource database from the shipped creation
 * script, in the application home, with its shipped library.
 */
class DBInstallTMBTest {

    @TempDir
    Path home;

    @Test
    void installCreatesDatabaseWithShippedLibrary() throws Exception {
        Files.createDirectories(home.resolve("conf"));
        Files.writeString(home.resolve("conf").resolve("db.properties"), "dbmsName=SQLite\n");
        String sqlDir = Paths.get(getClass().getResource("/install/sql/dbcreate_sqlite.tmwb").toURI()).getParent().toString();

        String oldHome = System.getProperty("application.home");
        System.setProperty("application.home", home.toString());
        try {
            assertEquals(0, new DBInstallTMB().doInstall("tmwb", sqlDir, home.toString(), false));
        } finally {
            if (oldHome == null)
                System.clearProperty("application.home");
            else
                System.setProperty("application.home", oldHome);
        }

        // the editor's connection layer finds the database where the installer put it
        ConnectionManager connectionManager = new ConnectionManager("db", home.toString(), "tmwb_18");
        try (Connection conn = connectionManager.getDBConnection();
             Statement stmt = conn.createStatement();
             ResultSet rs = stmt.executeQuery("select library_name, current_version from lib_library where owner = ''")) {
            assertTrue(rs.next());
            assertEquals("Core Library", rs.getString("library_name"));
            assertEquals(1, rs.getInt("current_version"));
        }
    }
}
