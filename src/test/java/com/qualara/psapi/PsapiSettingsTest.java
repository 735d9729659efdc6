/*
 * Checks how VersionInfo reads version.txt from the directory named by the application.home system
 * property. The version is the first line's text before its dash, and a first line with no dash or
 * a missing file both give an empty string.
 */
package com.qualara.psapi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plug-in API's product version, read from version.txt in the application home.
 */
class PsapiSettingsTest {

    @TempDir
    Path home;

    @Test
    void productVersionIsTheFirstLineUpToItsDash() throws Exception {
        String old = System.getProperty("application.home");
        System.setProperty("application.home", home.toString());
        try {
            Files.writeString(home.resolve("version.txt"), "18.3.0.0-20210412\nsecond line-x\n");
            assertEquals("18.3.0.0", VersionInfo.getProductVersionFromFile());
            Files.writeString(home.resolve("version.txt"), "18.3.0.0\n");
            assertEquals("", VersionInfo.getProductVersionFromFile());
            Files.delete(home.resolve("version.txt"));
            assertEquals("", VersionInfo.getProductVersionFromFile());
        } finally {
            // The property is JVM-wide, so it is put back, or cleared if it was unset, even when
            // an assertion fails.
            if (old == null)
                System.clearProperty("application.home");
            else
                System.setProperty("application.home", old);
        }
    }
}
