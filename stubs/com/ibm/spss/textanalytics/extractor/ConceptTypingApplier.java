package com.ibm.spss.textanalytics.extractor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Stand-in for the text-analytics engine's concept typing (outside code, not rebuilt): it reads in
 * the resources it is given; typing concepts with them is not rebuilt.
 */
public class ConceptTypingApplier {

    private byte[] spssml;
    private byte[] typeBase;
    private byte[] typeUser;
    private String language;

    public void initWithXtrEnvir(InputStream spssmlStream, InputStream typeBaseStream, InputStream typeUserStream,
                                 String language) {
        spssml = read(spssmlStream);
        typeBase = read(typeBaseStream);
        typeUser = read(typeUserStream);
        this.language = language;
    }

    private static byte[] read(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
