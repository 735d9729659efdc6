/*
 * A processor type with no members beyond those it inherits.
 */
package com.qualara.psapi.transform;

public interface DataTransformer extends Processor {
}
