/*
 * Declares no members; it only names a type for other code.
 */
package com.qualara.psapi.extensions.common;

public interface ServerCatalogManager {
}
