/*
 * Checked exception with only the default constructor, so there is no message or cause.
 */
package com.qualara.psapi.core;

public class ObjectLockedException extends Exception {
}
