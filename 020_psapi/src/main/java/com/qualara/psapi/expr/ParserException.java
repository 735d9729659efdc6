/*
 * Checked exception with only the default constructor, so no message or cause is set.
 */
package com.qualara.psapi.expr;

public class ParserException extends Exception {
}
