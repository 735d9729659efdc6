package com.ibm.spss.textanalytics;

/**
 * Stand-in for the text-analytics engine's kinds of link between concepts (outside code, not
 * rebuilt): co-occurrence, specialisation (by inclusion, by semantics or both) and equivalence.
 */
public enum LinkType {
    HAS_COOC, HAS_SPE, HAS_SPE_SEM, HAS_SPE_AND_SEM, HAS_EQU
}
