/*
 * Declares no members, so it serves only as a type.
 */
package com.qualara.psapi.transform;

public interface Comment {
}
