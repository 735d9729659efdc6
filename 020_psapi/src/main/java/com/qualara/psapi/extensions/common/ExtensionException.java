/*
 * Checked exception with only the default constructor, so there is no message or cause.
 */
package com.qualara.psapi.extensions.common;

public class ExtensionException extends Exception {
}
