package com.ibm.spss.textanalytics.extractor;

import java.io.InputStream;

/**
 * Stand-in for the text-analytics engine's concept typing (outside code, not rebuilt): it is
 * given its resources (linguistic resources, base and user types, language); typing concepts with
 * them is not rebuilt, so it keeps none of them.
 */
public class ConceptTypingApplier {

    public void initWithXtrEnvir(InputStream spssmlStream, InputStream typeBaseStream, InputStream typeUserStream,
                                 String language) {
    }
}
