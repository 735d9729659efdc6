/*
 * Empty interface with no methods, used only as a type name.
 */
package com.qualara.psapi.task;

public interface Task {
}
