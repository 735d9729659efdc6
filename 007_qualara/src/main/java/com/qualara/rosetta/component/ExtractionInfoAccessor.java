package com.qualara.rosetta.component;

/**
 * Read-only view of extraction state, for callers that only need to know whether extraction is
 * done or must be rerun.
 */
public interface ExtractionInfoAccessor {
	/**
	 * Return true if the state of any of the user settings has changed
	 * requiring another extraction.
	 * @return boolean identifying if the extraction is required
	 */
	public boolean isExtractionNeeded();
	/**
	 * Return true if the extraction process has already been done
	 * @return boolean identifying if the extraction process is done
	 */
	public boolean isExtractionProcessDone();



}
