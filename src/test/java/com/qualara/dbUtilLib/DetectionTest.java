package com.qualara.dbUtilLib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The installers' DBSCHEMA check: the schema version read from a database, compared part by part
 * with the wanted one; the result is the installer's exit code.
 */
class DetectionTest {

    /**
     * Each test gets its own empty folder, so r.db starts with no tables.
     */
    @TempDir
    Path dir;

    @Test
    void schemaVersionIsReadAndComparedPartByPart() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("r.db"))) {
            // a database without a version table counts as 1.0.0.0
            assertEquals("1.0.0.0", Detection.getSchemaVersion(conn, "rosetta"));

            try (Statement st = conn.createStatement()) {
                st.execute("create table schema_version (version varchar(20))");
                // an empty version table is an error, not the default version
                assertThrows(DBInstallException.class, () -> Detection.getSchemaVersion(conn, "rosetta"));
                // The row goes in only after the empty-table check, which needs zero rows.
                st.execute("insert into schema_version values ('2.0.10.0')");
                // the tmwb database keeps its version in tmb_version
                st.execute("create table tmb_version (cmd varchar(20), version varchar(20))");
                st.execute("insert into tmb_version values ('tmb', '1.5.0.0')");
            }
            // The database name is matched regardless of case: "TMWB" reads tmb_version just as
            // "tmwb" would.
            String rosetta = Detection.getSchemaVersion(conn, "rosetta");
            assertEquals("2.0.10.0", rosetta);
            assertEquals("1.5.0.0", Detection.getSchemaVersion(conn, "TMWB"));

            // numbers, not text, decide: 2.0.10 is after 2.0.9
            assertEquals(1, Detection.compareVersions(rosetta, "2.0.9.0"));
            // Missing trailing parts count as zero, so two parts equal four.
            assertEquals(0, Detection.compareVersions("2.0", "2.0.0.0"));
            // a server version such as MySQL's carries a suffix after its numbers
            assertEquals(-1, Detection.compareVersions("5.0.45-community", "5.1.0.0"));
            // The suffix from the first dash is dropped, so this compares as 10.11.19 with a
            // fourth part of 0.
            assertEquals(0, Detection.compareVersions("10.11.19-MariaDB-0+deb12u1", "10.11.19.0"));
            // and the resource database's versions carry a prefix
            assertEquals(0, Detection.compareVersions("TA_18.0.0.0", "18.0.0.0"));
        }
    }
}
