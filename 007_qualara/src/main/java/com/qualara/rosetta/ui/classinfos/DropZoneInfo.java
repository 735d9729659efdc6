package com.qualara.rosetta.ui.classinfos;

import com.qualara.copyright.Copyright;

/**
 * A single interface to determine the possible drop zone settings of user
 * object of a Node.
 * 
 */
@Copyright
public interface DropZoneInfo
{

	/**
	 * Returns whether the user object implements a category element zone
	 * 
	 * @return boolean whether the user object is a cat element zone
	 */
	public abstract boolean isCategoryElementZone();

	/**
	 * Returns whether the user object implements a master filter
	 * 
	 * @return boolean whether the user object is a master filter
	 */
	public abstract boolean isMasterFilterZone();

	/**
	 * Returns whether the user object is a response ID
	 * 
	 * @return boolean whether the user object is a response id
	 */
	public abstract boolean isResponseIDZone();

	/**
	 * Returns whether the user object is a a search term
	 * 
	 * @return boolean whether the user object is a a search term
	 */
	public abstract boolean isSearchTermZoneZone();

}
