package com.ibm.nlp.commons.annotation;

import java.util.Map;

/**
 * Stand-in for the annotation library's lattice (outside code, not rebuilt): a text with the
 * properties that analysis functions set on it.
 */
public class AnnotationLattice {

    private final String text;
    private final Map<String, Object> properties;

    public AnnotationLattice(String text, Map<String, Object> properties) {
        this.text = text;
        this.properties = properties;
    }

    public String text() {
        return text;
    }

    public Map<String, Object> properties() {
        return properties;
    }
}
