package com.ibm.nlp.commons.annotation;

import java.net.URI;
import java.util.function.UnaryOperator;

/**
 * Stand-in for the annotation library's factory of analysis functions (outside code, not
 * rebuilt): the analysis modules are not rebuilt, so a function built from any configuration
 * passes its lattice on unchanged and sets no property.
 */
public class AnalysisFunctionFactory {

    public UnaryOperator<AnnotationLattice> createAnalysisFunction(URI configuration) {
        return UnaryOperator.identity();
    }
}
