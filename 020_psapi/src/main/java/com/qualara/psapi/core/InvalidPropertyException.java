/*
 * Checked exception with only the default constructor, so it carries no message or cause.
 */
package com.qualara.psapi.core;

public class InvalidPropertyException extends Exception {
}
