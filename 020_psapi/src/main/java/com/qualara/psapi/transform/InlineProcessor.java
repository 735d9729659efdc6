/*
 * A processor type with no members of its own.
 */
package com.qualara.psapi.transform;

public interface InlineProcessor extends Processor {
}
