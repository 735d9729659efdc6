/*
 * Checked exception with only the default constructor, so it carries no message or cause.
 */
package com.qualara.psapi.session;

public class SessionException extends Exception {
}
