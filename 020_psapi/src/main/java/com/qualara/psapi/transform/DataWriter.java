/*
 * A processor type that adds no methods of its own.
 */
package com.qualara.psapi.transform;

public interface DataWriter extends Processor {
}
