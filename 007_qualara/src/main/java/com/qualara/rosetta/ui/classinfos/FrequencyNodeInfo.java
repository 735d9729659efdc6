package com.qualara.rosetta.ui.classinfos;

import com.qualara.copyright.Copyright;

/**
 * Single method to determine the frequency of something.
 * 
 * 
 *
 */
@Copyright
public interface FrequencyNodeInfo
{

	/**
	 * Returns the frequency of the named object.
	 * 
	 * @return long the frequency
	 */
	public abstract long getFrequency();

}
