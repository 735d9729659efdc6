package com.qualara.rosetta.ui.classinfos;

import com.qualara.copyright.Copyright;

/**
 * A single interface to reveal the name of something.
 * 
 */
@Copyright
public interface NameNodeInfo
{
	/**
	 * Returns the name.
	 */
	public abstract String getName();
}
