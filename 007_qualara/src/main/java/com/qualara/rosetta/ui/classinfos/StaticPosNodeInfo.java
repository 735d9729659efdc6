package com.qualara.rosetta.ui.classinfos;

import com.qualara.copyright.Copyright;

/**
 * Allow access to a user object's static position
 * 
 */
@Copyright
public interface StaticPosNodeInfo
{
	/**
	 * Gives the user object's fixed position.
	 */
	public abstract int getStaticPos();
}
