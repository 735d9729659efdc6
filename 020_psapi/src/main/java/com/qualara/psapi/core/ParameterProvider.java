/*
 * Declares no members; it works only as a type that callers can pass around.
 */
package com.qualara.psapi.core;

public interface ParameterProvider {
}
