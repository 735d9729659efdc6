package com.qualara.rosetta.ui.classinfos;

import com.qualara.copyright.Copyright;

/**
 * Allows a single point of access for multiple responses set.
 * 
 * 
 *
 */
@Copyright
public interface ResponsesInfo
{

	/**
	 * Returns an array of strings of the objects responses
	 */
	public abstract String[] getResponses();

}
