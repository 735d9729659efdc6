/*
 * A processor type that adds nothing to what it inherits.
 */
package com.qualara.psapi.transform;

public interface ModelBuilder extends Processor {
}
