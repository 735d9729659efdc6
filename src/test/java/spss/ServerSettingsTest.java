/*
 * Runs the settings service against a temporary server folder that it finds through user.dir.
 * Settings are read as code:value strings and updates are written back into the files. Each test
 * starts from fresh wrapper.conf and axis2.xml files made in setup, and user.dir is restored
 * afterwards.
 */
package spss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The text-mining server's settings service: it reads the port and transport from conf/axis2.xml and
 * the memory and log settings from bin/wrapper.conf of the server folder it runs in, and writes
 * changed settings back into both files.
 */
class ServerSettingsTest {

    @TempDir
    Path tmp;

    private Path server;
    private String oldUserDir;

    @BeforeEach
    void serverFolder() throws Exception {
        server = tmp.resolve("TMWBServer");
        Files.createDirectories(server.resolve("bin"));
        Files.createDirectories(server.resolve("conf"));
        Files.writeString(server.resolve("bin/wrapper.conf"), "# wrapper settings\nwrapper.java.initmemory=128\n"
            + "wrapper.java.maxmemory=512\nwrapper.logfile.loglevel=INFO\nwrapper.logfile.maxsize=1m\n"
            + "wrapper.logfile.maxfiles=2\nwrapper.app.parameter.1=keep\n");
        Files.writeString(server.resolve("conf/axis2.xml"), "<axisconfig>"
            + "<transportReceiver name=\"http\" class=\"r\"><parameter name=\"port\">8080</parameter></transportReceiver>"
            + "<transportSender name=\"http\" class=\"s\"/></axisconfig>");
        // user.dir is a JVM-wide property, so the old value is kept for the AfterEach method to
        // restore. Later tests in the same JVM are then not pointed at this folder.
        oldUserDir = System.getProperty("user.dir");
        System.setProperty("user.dir", server.toString());
    }

    @AfterEach
    void restore() {
        System.setProperty("user.dir", oldUserDir);
    }

    @Test
    void settingsAreReadAndWrittenBack() throws Exception {
        SPSSServerSoapBindingImpl service = new SPSSServerSoapBindingImpl();
        List<String> settings = Arrays.asList(service.getServerSettings());
        // Going by the file contents, code 11 is the port, 12 and 13 are the initial and maximum
        // memory, 21 is the log level, 22 the log file size and 23 the number of log files. Code
        // 31 reads false when no SSL is configured.
        assertTrue(settings.containsAll(Arrays.asList("11:8080", "12:128", "13:512", "21:INFO", "22:1m", "23:2", "31:false")), settings.toString());

        assertEquals(SPSSServerSoapBindingImpl.SERVER_SETTINGS_SUCCESS,
            service.updateServerSettings(new String[] { "11:9090", "12:256", "13:1024", "21:DEBUG", "22:5m", "23:3", "31:false" }));
        settings = Arrays.asList(service.getServerSettings());
        assertTrue(settings.containsAll(Arrays.asList("11:9090", "12:256", "13:1024", "21:DEBUG", "22:5m", "23:3", "31:false")), settings.toString());
        String wrapper = Files.readString(server.resolve("bin/wrapper.conf"));
        // Lines the service does not manage, the leading comment and the app parameter, must
        // survive the rewrite.
        assertTrue(wrapper.startsWith("# wrapper settings\n") && wrapper.contains("wrapper.app.parameter.1=keep\n"), wrapper);
        String axis2 = Files.readString(server.resolve("conf/axis2.xml"));
        // Writing the settings puts the Synapse HttpCoreNIOSender class on the sender in
        // axis2.xml, even though the file started with a different class.
        assertTrue(axis2.contains("class=\"org.apache.synapse.transport.nhttp.HttpCoreNIOSender\""), axis2);
    }

    @Test
    void settingsWithAnEmptyValueAreWrittenBackAsRead() throws Exception {
        // no limit on the number of log files: the setting is there but empty
        Files.writeString(server.resolve("bin/wrapper.conf"), "wrapper.java.initmemory=128\nwrapper.java.maxmemory=512\n"
            + "wrapper.logfile.loglevel=INFO\nwrapper.logfile.maxsize=1m\nwrapper.logfile.maxfiles=\n");
        SPSSServerSoapBindingImpl service = new SPSSServerSoapBindingImpl();
        String[] settings = service.getServerSettings();
        // An empty maxfiles value reads back as 23: with nothing after the colon. Passing that
        // list straight back must keep the line empty, not drop it or fail.
        assertTrue(Arrays.asList(settings).contains("23:"), Arrays.toString(settings));

        assertEquals(SPSSServerSoapBindingImpl.SERVER_SETTINGS_SUCCESS, service.updateServerSettings(settings));
        String wrapper = Files.readString(server.resolve("bin/wrapper.conf"));
        assertTrue(wrapper.contains("wrapper.logfile.maxfiles=\n") && wrapper.contains("wrapper.java.initmemory=128\n"), wrapper);
    }

    @Test
    void sslWithACertificateThatCannotBeOpenedIsRefused() throws Exception {
        SPSSServerSoapBindingImpl service = new SPSSServerSoapBindingImpl();
        // Turning on SSL with code 32 naming a file that does not exist is refused as an invalid
        // certificate.
        assertEquals(SPSSServerSoapBindingImpl.INVALID_CERTIFICATE, service.updateServerSettings(new String[] { "11:9443",
            "31:true", "32:" + tmp.resolve("missing.p12"), "33:secret", "34:pkcs12" }));
        // The refused update is not written, so the port still reads 8080 rather than 9443.
        assertTrue(Arrays.asList(service.getServerSettings()).contains("11:8080"));
    }
}
