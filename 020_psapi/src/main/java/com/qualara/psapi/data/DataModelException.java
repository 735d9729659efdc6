/*
 * Checked exception with only the default constructor, so it carries no message or cause.
 */
package com.qualara.psapi.data;

public class DataModelException extends Exception {
}
