/*
 * Declares no members, so other code can only name and pass it.
 */
package com.qualara.psapi.session;

public interface Repository {
}
