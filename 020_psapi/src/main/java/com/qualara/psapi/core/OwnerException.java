/*
 * Checked exception with only the default constructor, so it sets no message or cause.
 */
package com.qualara.psapi.core;

public class OwnerException extends Exception {
}
