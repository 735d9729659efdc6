/*
 * A processor type with no members of its own.
 */
package com.qualara.psapi.transform;

public interface ObjectBuilder extends Processor {
}
