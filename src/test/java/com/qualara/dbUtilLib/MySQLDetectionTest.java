package com.qualara.dbUtilLib;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

/**
 * The MySQL connection made for a given user, password, host and database: the JDBC URL that the
 * drivers are offered names the given host (no MySQL server runs here, so the connection fails).
 */
class MySQLDetectionTest {

    @Test
    void connectionGoesToTheGivenHost() throws Exception {
        List<String> urls = new ArrayList<>();
        Driver recorder = new Driver() {
            public Connection connect(String url, Properties info) { urls.add(url); return null; }
            public boolean acceptsURL(String url) { return url.startsWith("jdbc:mysql:"); }
            public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }
            public int getMajorVersion() { return 1; }
            public int getMinorVersion() { return 0; }
            public boolean jdbcCompliant() { return false; }
            public Logger getParentLogger() { return Logger.getGlobal(); }
        };
        DriverManager.registerDriver(recorder);
        try {
            assertThrows(DBInstallException.class, () -> MySQLDetection.createConnection("ann", "secret", "localhost", "tmwb"));
        } finally {
            DriverManager.deregisterDriver(recorder);
        }
        assertTrue(urls.size() == 1 && urls.get(0).startsWith("jdbc:mysql://localhost:"), urls.toString());
    }
}
