package com.ibm.nlp.commons.annotation;

/**
 * Stand-in for the annotation library's lattice (outside code, not rebuilt).
 */
public class AnnotationLattice {
}
