/*
 * Runs the translation clients end to end over HTTPS against a local TranslationServer. keytool
 * first writes one self-signed RSA key to a PKCS12 file. The server serves that key, and the
 * client trusts it through an SSLContext built from the same file. HttpsURLConnection's JVM-wide
 * default socket factory is swapped for that context's factory around four calls made in order on
 * one server: a synchronous translation, a translation as a job, a refused key, and the pair
 * listing.
 */
package com.qualara.lw.saas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.lw.saas.standin.TranslationServer;
import com.qualara.rosetta.component.lw.SDLAPICalls;

import java.io.FileInputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The translation clients against the service's stand-in on 127.0.0.1: signed requests, a text
 * translated synchronously and as a job, a wrong key refused, and the language pairs listed.
 */
class LWAccessServiceTest {

    @TempDir
    Path dir;

    @Test
    void textIsTranslatedThroughTheSignedService() throws Exception {
        String keystore = dir.resolve("lw.p12").toString();
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        assertEquals(0, new ProcessBuilder(keytool, "-genkeypair", "-keystore", keystore, "-storetype", "PKCS12",
                "-storepass", "changeit", "-alias", "lw", "-keyalg", "RSA", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1").inheritIO().start().waitFor());
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            trusted.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, tmf.getTrustManagers(), null);

        TranslationServer server = new TranslationServer();
        server.addAccount("12-34", "s3cret");
        server.addPair(new String[] { "7", "German", "English" });
        server.addTouchPoint(new String[] { "3", "News" });
        server.start(0, keystore, "changeit");
        SSLSocketFactory before = HttpsURLConnection.getDefaultSSLSocketFactory();
        // The factory is global to the JVM, so the one in place before is kept and restored in the
        // finally block, which puts other tests back on the default trust.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        try {
            String host = "127.0.0.1:" + server.getPort();
            // the text goes URL-encoded, as LWAccessMain sends it
            Response sync = LWAccess.translateSynchronous(host, 34, 12, "s3cret", 3, 7, "", "", "Guten+Tag%2C+Welt");
            assertEquals("netuG gaT, tleW", sync.getResponseData().getTranslatedText());

            // The job call is given a full https URL, while the synchronous call and the pair
            // listing take a bare host and port.
            Response job = LWAccess.translateAsynchronous("https://" + host, 34, 12, "s3cret", 3, 7, "", "", "netuG+gaT");
            assertEquals("Guten Tag", job.getResponseData().getTranslatedText());

            // A wrong key comes back as a Response carrying error code 401, not as an exception.
            Response refused = LWAccess.translateSynchronous(host, 34, 12, "wrong", 3, 7, "", "", "Tag");
            assertTrue(refused.hasError());
            assertEquals(401, refused.getErrorMessage().getErrorCode());

            // SDLAPICalls returns its own Response type, hence the qualified name; the one pair
            // registered above, 7 from German to English, is listed first.
            com.qualara.rosetta.component.lw.Response pairs = SDLAPICalls.getLanguagePairInfo(host, 34, 12, "s3cret");
            assertEquals("German", pairs.getResponseData().getLanguagePairs().get(0).getSourceLanguage().getName());
            assertEquals(7, pairs.getResponseData().getLanguagePairs().get(0).getID());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(before);
            server.stop();
        }
    }
}
