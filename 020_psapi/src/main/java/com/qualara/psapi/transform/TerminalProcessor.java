package com.qualara.psapi.transform;

/**
 * A processor type that adds nothing to Processor.
 */
public interface TerminalProcessor extends Processor {
}
