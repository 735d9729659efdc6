/*
 * A content container that adds nothing to what it inherits.
 */
package com.qualara.psapi.core;

public interface DocumentContainer extends ContentContainer {
}
