/*
 * Keeps one static JKS key store, shared by all instances, that decides whether a server's
 * certificate chain is trusted. At class load the store is filled with the issuers accepted by the
 * platform's default X509 trust managers. addCert turns PEM text into X.509 certificates and adds
 * each one to the store, and it remembers normalized strings so the same text is only added once.
 * isTrusted builds a trust manager over the store as it stands at the time of the call, so
 * certificates added later are included.
 */
package com.qualara.ae.client.remote;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.ssl.TrustStrategy;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Custom trust strategy that trust a given certificate as well as known CA's.
 */
public class CustomTrustStrategy implements TrustStrategy {
    /** Client logger. */
    private static Logger log = LogManager.getLogger(CustomTrustStrategy.class);
    /**
     * Joined with counter to give each entry its own name, for example ca_alias0, ca_alias1.
     */
    private static final String alias = "ca_alias";
    /**
     * Shared by the static block and addCert and never reset, so a new entry never overwrites an
     * earlier one.
     */
    private static int counter = 0;
    private static final KeyStore keyStore;
    /**
     * Holds normalized PEM strings already added, so a repeated addCert returns before any
     * parsing.
     */
    private static final Set<String> cache = new HashSet<>();

    static {
        try {
            keyStore = KeyStore.getInstance("JKS");
            // Loading with null makes an empty store, which must happen before entries can be set.
            keyStore.load(null, null);

            // find all known CA's
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the platform's default trust material.
            tmf.init((KeyStore) null);

            TrustManager[] trustManagers = tmf.getTrustManagers();
            for (TrustManager tm : trustManagers) {
                if (tm instanceof X509TrustManager) {
                    X509TrustManager trustManager = (X509TrustManager) tm;
                    X509Certificate[] acceptedIssuers = trustManager.getAcceptedIssuers();
                    for (Certificate cert : acceptedIssuers) {
                        keyStore.setCertificateEntry(alias + counter++, cert);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure here stops the class from loading, so no instance can be built without
            // the default CAs.
            throw new SecurityException(e);
        }
    }

    private Collection<Certificate> generateCertificates(String sslCert) throws CertificateException, IOException {
        List<Certificate> certs = new LinkedList<>();
        InputStream is = null;
        try {
            is = new ByteArrayInputStream(sslCert.getBytes(StandardCharsets.UTF_8));

            java.security.cert.CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // Each pass reads one certificate, so a bundle of several PEM blocks gives one entry
            // per certificate.
            while (is.available() > 0) {
                Certificate cert = cf.generateCertificate(is);
                certs.add(cert);
            }
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return certs;
    }

    private String fixPEMFormat(String sslCert) {
        // we have to remove duplicate new line characters
        while (sslCert.contains("\\n\\n")) {
            sslCert = sslCert.replaceAll("\\\\n\\\\n", "\\\\n");
        }
        return sslCert.replaceAll("\\\\n", "\n").trim();
    }

    /**
     * Safe add of an X509 certificate
     * 
     * @param sslCert the certificate string
     */
    public synchronized void addCert(String sslCert) {

        String norm = fixPEMFormat(sslCert);
        // The normalized form is compared, so inputs that differ only in doubled escapes or outer
        // whitespace are treated as the same.
        if (cache.contains(norm)) {
            return;
        }

        // Add the certificate to the keyStore
        try {
            for (Certificate cert : generateCertificates(norm)) {
                keyStore.setCertificateEntry(alias + counter++, cert);
            }
            // Cached only after parsing succeeds, so a string that fails to parse is parsed again
            // on the next call.
            cache.add(norm);
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }

    @Override
    public boolean isTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {

            // Rebuilt on every call so that certificates added by addCert after class load are
            // seen.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            TrustManager[] trustManagers = tmf.getTrustManagers();
            for (TrustManager tm : trustManagers) {
                if (tm instanceof X509TrustManager) {
                    X509TrustManager trustManager = (X509TrustManager) tm;
                    try {
                        trustManager.checkServerTrusted(chain, authType);
                        // checkServerTrusted throws when it rejects the chain, so reaching this
                        // line means it was accepted.
                        return true;
                    } catch (CertificateException e) {
                        continue;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            if (log.isEnabled(Level.ERROR)) {
                log.error("Failed to check certificate.", e);
            }
            // A failure while building the factory is logged and counted as untrusted rather than
            // passed to the caller.
            return false;
        }
    }

}
