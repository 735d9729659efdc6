/*
 * A processor type that adds nothing to Processor.
 */
package com.qualara.psapi.transform;

public interface DataReader extends Processor {
}
