/*
 * Finds processor streams: the current one, the current processor diagram, or a stream looked up
 * by its id.
 */
package com.qualara.psapi.extensions.common;

import com.qualara.psapi.transform.ProcessorDiagram;
import com.qualara.psapi.transform.ProcessorStream;

public interface ProcessorStreamManager {

	public ProcessorStream getCurrentProcessorStream();

	public ProcessorDiagram getCurrentProcessorDiagram();

	public ProcessorStream getProcessorStreamForID(String id);
}
