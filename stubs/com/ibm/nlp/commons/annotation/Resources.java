package com.ibm.nlp.commons.annotation;

import java.net.URL;

/**
 * Stand-in for the annotation library's resource lookup (outside code, not rebuilt): finds a
 * resource on the class path.
 */
public class Resources {

    public static URL getResource(String name) {
        URL url = Resources.class.getClassLoader().getResource(name);
        if (url == null) {
            throw new IllegalArgumentException("Resource " + name + " not found");
        }
        return url;
    }
}
