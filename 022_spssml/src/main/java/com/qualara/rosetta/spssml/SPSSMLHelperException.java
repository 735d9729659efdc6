package com.qualara.rosetta.spssml;

/**
 * An error while reading or writing SPSSML.
 */
public class SPSSMLHelperException extends RuntimeException {
}
