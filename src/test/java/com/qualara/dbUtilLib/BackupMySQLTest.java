package com.qualara.dbUtilLib;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.install.DBInstallTMBTest;
import com.qualara.tmwb.dbUtils.RestoreTMWB_20;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The installer's BACKUP: the resource database written into a zip of INSERT statements, dates
 * included, which the restorer reads into a newly installed database.
 */
class BackupMySQLTest {

    @TempDir
    Path dir;

    @Test
    void backupKeepsDatesAndRestores() throws Exception {
        Path from = dir.resolve("from");
        DBInstallTMBTest.install(from, from);
        ConnectionManager fromCM = new ConnectionManager("db", from.toString(), "tmwb_18");
        Timestamp saved = Timestamp.valueOf("2023-04-05 06:07:08");
        new DictionaryRepository(fromCM).saveLibrary(
                new ProjectLibrary(null, "Products", "ann", 3, saved, "mine", false, false, false, "", "English"));

        Path zip = dir.resolve("backup.zip");
        try (Connection conn = fromCM.getDBConnection()) {
            new BackupMySQL().doZipBackup(conn, new String[] { "tmwb" }, zip.toString());
        }
        try (ZipFile zipFile = new ZipFile(zip.toFile())) {
            String backup = new String(zipFile.getInputStream(zipFile.getEntry("tmwb")).readAllBytes(), "UTF-8");
            assertTrue(backup.contains("'2011-01-01 00:00:00.000'"), backup);
        }

        Path to = dir.resolve("to");
        DBInstallTMBTest.install(to, to);
        ConnectionManager toCM = new ConnectionManager("db", to.toString(), "tmwb_18");
        try (Connection conn = toCM.getDBConnection()) {
            for (String table : new String[] { "lib_library", "lib_library_versions", "schema_version", "tmb_version" })
                conn.createStatement().execute("delete from " + table);
            new BFReader().readZipBackupFile(zip.toString(), "tmwb", new RestoreTMWB_20(conn));
        }
        DictionaryRepository restored = new DictionaryRepository(toCM);
        ProjectLibrary lib = restored.getLibrary("Products", "ann");
        assertEquals(saved, lib.getLibraryDateTime());
        assertEquals("mine", lib.getLibraryAnnotation());
        assertEquals(Timestamp.valueOf("2011-01-01 00:00:00"), restored.getLibrary("Core Library", "").getLibraryDateTime());
    }

    @Test
    void backupWritesBlobDoubleTimeAndBooleanColumnsAndRestores() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("t.db"));
                Statement st = conn.createStatement()) {
            st.execute("create table t (id bigint, price double, data blob, at time, ok boolean)");
            st.execute("insert into t values (7, 2.5, x'414243', '10:11:12', 1)");
            StringWriter out = new StringWriter();
            try (BufferedWriter bw = new BufferedWriter(out)) {
                TMBBackupRestoreManager.getTableStructure("t", conn, bw);
            }
            Path zip = dir.resolve("other.zip");
            new BackupMySQL().doZipBackup(conn, new String[] { "rosetta" }, zip.toString());
            try (ZipFile zipFile = new ZipFile(zip.toFile())) {
                String backup = new String(zipFile.getInputStream(zipFile.getEntry("rosetta")).readAllBytes(), "UTF-8");
                assertTrue(backup.contains("\u0001QUJD"), backup);
            }
            st.execute("delete from t");
            new ShoveSQL().insertDataFromStream(conn, new BufferedReader(new StringReader(out.toString())));
            try (ResultSet rs = st.executeQuery("select * from t")) {
                assertTrue(rs.next(), out.toString());
                assertEquals(7, rs.getLong(1));
                assertEquals(2.5, rs.getDouble(2));
                assertArrayEquals("ABC".getBytes("UTF-8"), rs.getBytes(3));
                assertEquals("10:11:12", rs.getString(4));
                assertEquals(1, rs.getInt(5));
            }
        }
    }

    @Test
    void valueHoldingACommentStartIsRestoredWithTheRowsAfterIt() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("n.db"));
                Statement st = conn.createStatement()) {
            st.execute("create table notes (owner varchar(20), body varchar(20))");
            st.execute("insert into notes values ('bob', 'a/*b'), ('ann', 'pear')");
            StringWriter out = new StringWriter();
            try (BufferedWriter bw = new BufferedWriter(out)) {
                TMBBackupRestoreManager.getTableStructure("notes", conn, bw);
            }
            st.execute("delete from notes");
            new ShoveSQL().insertDataFromStream(conn, new BufferedReader(new StringReader(out.toString())));
            try (ResultSet rs = st.executeQuery("select count(*) from notes where body in ('a/*b', 'pear')")) {
                assertEquals(2, rs.getInt(1), out.toString());
            }
        }
    }
}
