/*
 * Empty base type for the handlers that NodeDelegate.getExecutionHandler returns.
 */
package com.qualara.psapi.extensions.common.spi2;

public interface ExecutionHandler {
}
