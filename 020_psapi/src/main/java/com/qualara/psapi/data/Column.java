/*
 * Empty interface that data models return in arrays and factories create.
 */
package com.qualara.psapi.data;

public interface Column {
}
