/*
 * A processor type that declares nothing beyond Processor.
 */
package com.qualara.psapi.transform;

public interface DocumentBuilder extends Processor {
}
