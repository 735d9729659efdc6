/*
 * A processor type that adds no members of its own.
 */
package com.qualara.psapi.transform;

public interface CompositeProcessor extends Processor {
}
