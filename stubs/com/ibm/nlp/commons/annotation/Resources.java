package com.ibm.nlp.commons.annotation;

/**
 * Stand-in for the annotation library's resources (outside code, not rebuilt).
 */
public class Resources {
}
