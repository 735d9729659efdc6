package com.qualara.tmwb.exceptions;

/**
 * A term's matching type is none of those the language resources know.
 */
public class UnexpectedMatchingType extends Exception {
}
